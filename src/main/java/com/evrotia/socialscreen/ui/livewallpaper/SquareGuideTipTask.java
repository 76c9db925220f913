/*
 * Adds a follow guide bubble to the square detail screen's root view, below the follow button,
 * then turns the guide off in LiveWallpaperHelper. The position comes from the button's laid-out
 * bottom edge, so the placement is only meaningful after layout; before layout getBottom() is 0.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.heart.R;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.util.DisplayMetricsUtil;

class SquareGuideTipTask implements Runnable
{
	final SquareLiveWallpaperDetailActivity	activity;

	SquareGuideTipTask(SquareLiveWallpaperDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.followBubble = new TextView(activity);
		activity.followBubble.setBackgroundResource(R.drawable.bubble_up);
		activity.followBubble.setText(activity.getResources()
				.getString(R.string.guide_to_follow));
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT);
		layoutParams.rightMargin = DisplayMetricsUtil.dipToPxWithInit(
				activity, 30.0F);
		// The bubble sits at the top right of the root, 30 dip in from the right edge and 2 dip
		// below the button's bottom.
		layoutParams.topMargin = activity.followButton.getBottom()
				+ DisplayMetricsUtil.dipToPxWithInit(activity, 2.0F);
		((ViewGroup) activity.rootView).addView(activity.followBubble,
				layoutParams);
		LiveWallpaperHelper.setGuideFollowAvailable(activity, false);
	}
}
