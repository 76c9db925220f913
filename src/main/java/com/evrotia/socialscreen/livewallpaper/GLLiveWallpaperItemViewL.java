/*
 * Message row aligned left, with one GLLiveWallpaperSubItemView at the top-left behind a gap
 * margin; binding, refresh and taps are all delegated to it. The row is smallItemHeight minus gap
 * tall while the child is itemHeight tall. Child clipping is off, so a taller child can draw past
 * the row.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.easemob.chat.EMMessage;
import com.go.gl.widget.GLAbsListView;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

public class GLLiveWallpaperItemViewL extends GLLiveWallpaperBaseItemView {

	private GLLiveWallpaperSubItemView subItemView;

	public GLLiveWallpaperItemViewL(Context context) {
		super(context);
	}

	public GLLiveWallpaperItemViewL(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GLLiveWallpaperItemViewL(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	void initViews() {
		setClipChildren(false);
		GLAbsListView.LayoutParams params = new GLAbsListView.LayoutParams(GLAbsListView.LayoutParams.MATCH_PARENT, LiveWallpaperHelper.smallItemHeight
				- LiveWallpaperHelper.gap);
		setLayoutParams(params);

		subItemView = new GLLiveWallpaperSubItemView(getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LiveWallpaperHelper.itemWidth, LiveWallpaperHelper.itemHeight, Gravity.TOP | Gravity.LEFT);
		lp.leftMargin = LiveWallpaperHelper.gap;
		addView(subItemView, lp);
	}

	public void bindMessage(EMMessage message, boolean showTail) {
		subItemView.bind(message, showTail);
	}

	@Override
	public boolean hitTest(int x, int y) {
		Rect rect = new Rect();
		subItemView.getHitRect(rect);
		// x and y are row coordinates, and the child receives them relative to its own top-left.
		// The child's result is ignored, so the return reflects only the child's rectangle.
		boolean hit = rect.contains(x, y);
		if (hit) {
			subItemView.hitTest(x - subItemView.getLeft(), y - subItemView.getTop());
		}
		return hit;
	}

	@Override
	void refresh() {
		subItemView.refresh();
	}
}
