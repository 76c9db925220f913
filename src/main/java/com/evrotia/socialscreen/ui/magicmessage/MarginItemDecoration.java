/*
 * Gives each RecyclerView item the margin_small dimension as its left and right offset and no
 * vertical offset, so neighbouring items end up two margins apart.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrotia.heart.DimenRes;

class MarginItemDecoration extends RecyclerView.ItemDecoration {

    final MagicInputActivity activity;

    MarginItemDecoration(MagicInputActivity activity) {
        this.activity = activity;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The dimension is looked up from resources on every call rather than stored.
        int margin = activity.getResources().getDimensionPixelSize(DimenRes.margin_small);
        outRect.set(margin, 0, margin, 0);
    }

}
