/*
 * Root layout of the live-wallpaper page, and it reacts to being slid sideways. Each
 * setTranslationX call moves the refresh area by the same amount and moves the action bar
 * vertically in proportion. Any non-negative value also triggers a refresh and the guide bubbles,
 * each of which is shown once. The introduction guide is shown directly, while the favorite guide
 * depends on a favorites fetch handled by TranslationListCallback. Any touch-down first animates
 * out a visible bubble and then dispatches normally.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrotia.heart.ViewIds;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

public class TranslationRelativeLayout extends RelativeLayout {
	private View actionBarLayout;
	private View swipeRefreshLayout;

	private LiveWallpaperRefreshable enterListener;
	private GuideIntroductionLayout introductionLayout;
	private GuideFavoriteLayout favoriteLayout;

	public TranslationRelativeLayout(Context context) {
		super(context);
	}

	public TranslationRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TranslationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The bubbles are dismissed on ACTION_DOWN only, and the event still goes on to the
		// children.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (introductionLayout != null && introductionLayout.isBubbleShown())
				introductionLayout.animateOut();
			if (favoriteLayout != null && favoriteLayout.isBubbleShown())
				favoriteLayout.animateOut();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void setTranslationX(float x) {
		// The child views are looked up lazily on the first translation, so both IDs must exist in
		// the layout by then.
		if (actionBarLayout == null) {
			actionBarLayout = findViewById(ViewIds.actionbar_layout);
		}
		if (swipeRefreshLayout == null) {
			swipeRefreshLayout = findViewById(ViewIds.swipe_refresh_layout);
		}
		// The vertical offset scales with the fraction of the width moved. On a 1080px-wide layout
		// with a 120px bar, x = -540 gives -540 / 1080 * 120 = -60.
		actionBarLayout.setTranslationY(x / getWidth() * actionBarLayout.getHeight());
		swipeRefreshLayout.setTranslationX(x);
		// This fires on every call with x of zero or more, including repeated zeros, so refresh
		// can run several times.
		if (x >= 0 && enterListener != null) {
			enterListener.refresh();
			if (LiveWallpaperHelper.isGuideIntroductionAvailable(getContext()))
				showIntroductionGuide();
			// The guide is not shown here; the fetched favorites go to TranslationListCallback,
			// which holds this layout.
			if (LiveWallpaperHelper.isGuideFavoriteAvailable(getContext()))
				new WallpaperManager2().loadFavorites(getContext(), new TranslationListCallback(this));
		}
	}

	public void setOnEnterListener(LiveWallpaperRefreshable enterListener) {
		this.enterListener = enterListener;
	}

	private void showIntroductionGuide() {
		if (introductionLayout == null) {
			introductionLayout = new GuideIntroductionLayout(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addView(introductionLayout, params);
		}
		introductionLayout.animateIn();
		// The flag is cleared right after showing, so later translations skip the introduction
		// guide.
		LiveWallpaperHelper.setGuideIntroductionAvailable(getContext(), false);
	}

	final void showFavoriteGuide() {
		if (favoriteLayout == null) {
			favoriteLayout = new GuideFavoriteLayout(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The bubble sits three quarters of the way down the action bar, for example 90px for
			// a 120px bar. This needs actionBarLayout to be already looked up by setTranslationX.
			params.topMargin = actionBarLayout.getHeight() * 3 / 4;
			addView(favoriteLayout, params);
		}
		favoriteLayout.animateIn();
		LiveWallpaperHelper.setGuideFavoriteAvailable(getContext(), false);
	}
}
