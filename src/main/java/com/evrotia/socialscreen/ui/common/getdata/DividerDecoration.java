/*
 * Decorates the contact list around the "more" row: it adds a gap of item_margin below that row
 * and draws a divider line along its bottom edge. The paint is set up once from the divider height
 * and divider colour resources.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrotia.heart.Color2;
import com.evrotia.heart.DimenRes;

//为“更多”项添加分隔线
public class DividerDecoration extends RecyclerView.ItemDecoration {
	private Paint paint = new Paint();
	private int dividerMargin, itemMargin;

	public DividerDecoration(Context context) {
		super();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(context.getResources().getDimensionPixelOffset(DimenRes.divider_height));
		paint.setColor(context.getResources().getColor(Color2.dividerColor));
		dividerMargin = context.getResources().getDimensionPixelOffset(DimenRes.divider_margin);
		itemMargin = context.getResources().getDimensionPixelOffset(DimenRes.item_margin);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(canvas, parent, state);
		// Only the first attached child is checked, since the adapter places the "more" row at
		// position 0; once that row scrolls off, no line is drawn.
		int cnt = parent.getChildCount();
		if (cnt > 0) {
			View view = parent.getChildAt(0);
			RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
			if (holder instanceof MoreViewHolder) {
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
				if (params != null) {
					// The line runs across the canvas width, inset by dividerMargin on both sides.
					canvas.drawLine(dividerMargin, view.getBottom(), canvas.getWidth() - dividerMargin,
							view.getBottom(), paint);
				}
			}
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (isMoreItem(view, parent)) {
			// Only the bottom offset is set; the other edges stay zero.
			outRect.set(0, 0, 0, itemMargin);
		} else {
			super.getItemOffsets(outRect, view, parent, state);
		}
	}

	private boolean isMoreItem(View view, RecyclerView parent) {
		RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
		return holder instanceof MoreViewHolder;
	}
}
