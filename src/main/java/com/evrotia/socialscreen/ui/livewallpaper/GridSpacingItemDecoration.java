/*
 * Insets every item by the same pixel spacing on all four sides. Two neighbouring items therefore
 * end up 2 × spacing apart, while the outer edges get a single spacing.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private Paint paint;
    private int spacing;

    public GridSpacingItemDecoration(int spacing)
    {
        this.spacing = spacing;
        paint = new Paint();
        paint.setColor(Color.GREEN);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
    	rect.set(spacing, spacing, spacing, spacing);
    }
}
