/*
 * Supplies per-item offsets for the wallpaper grid: each item gets a bottom gap of 2 dp in pixels,
 * and layout positions 1, 4, 7 and so on add the same gap on the left and right.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrotia.heart.util.DisplayMetricsUtil;

class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final LiveWallpaperSelectorActivity activity;
    GridSpacingDecoration(LiveWallpaperSelectorActivity activity){
        this.activity = activity;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

        // Computed on every call through DisplayMetricsUtil, with the activity passed in as
        // context.
        int space = DisplayMetricsUtil.dipToPxWithInit(activity, 2.0F);

        // the middle column of three also gets spacing on both sides
        if(params.getViewLayoutPosition() % 3 == 1){
            outRect.set(space,0,space,space);
        }else {
            outRect.set(0,0,0,space);
        }
    }
}
