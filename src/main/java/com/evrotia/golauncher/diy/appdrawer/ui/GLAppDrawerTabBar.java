/*
 * Builds the app drawer's top tab bar and keeps its highlighted tab in step with the drawer state.
 * It holds four tab items, all apps, folder, settings and app store, and registers itself with
 * AppDrawerState so that onStateChanged receives every action switch. When the state becomes 256
 * or 2048, switchTab shrinks the old current tab's title to 0.9 and grows the new one's back to
 * 1.0 through a shared AnimationSequence started by GLViewRegistry. The three main tabs then
 * refresh their own look through updateState. Most bar and click callbacks do nothing.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.go.gl.animation.Animation;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.controller.ControllerListener;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.ui.gl.GLActionBar;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.utils.ScreenMetrics;

/**
 * <br>功能简述: 应用程序功能条
 * <br>功能详细描述:所有应用，应用专辑，设置，应用商店
 */
public class GLAppDrawerTabBar extends GLActionBar implements OnClickListener, ControllerListener {

	TabBarItemView folderTab;
	private SettingsTabItem widgetsTab;
	/**
	 * Holds the tab whose title is at full size; it starts as allAppsTab and is changed only
	 * through setCurrentTab.
	 */
	TabBarItemView currentTab;
	AllAppsTabItem allAppsTab;
	/**
	 * 当前模式下Tab图标大小
	 */
	private float iconSize;

	/**
	 * One sequence is reused for every tab switch and is reset before each new set of animations
	 * is added.
	 */
	private AnimationSequence tabAnimationSet;

	public GLAppDrawerTabBar(Context context) {

		super(context);
		// The animation sequence and iconSize must exist before initTabs, which uses both; reset
		// runs last because it calls updateState on the tabs that initTabs creates.
		tabAnimationSet = new AnimationSequence(false, 0);
		readIconSize();
		initTabs();
		setOnClickListener(this);
		AppDrawerState.getInstance().addListener(this);
		reset();
	}

	private void readIconSize() {

		iconSize = mContext.getResources().getDimensionPixelSize(R.dimen.tabbar_icon_size);
	}

	@Override
	public void reset() {

		// Stretches the background down by the host's top padding, with no right padding, unlike
		// onSizeChanged.
		setBackgroundStretch(0, AppGlobals.getDiyHost().getTopPadding(), 0, 0);
		setBackgroundResource(R.drawable.public_top_bar);
		allAppsTab.updateState();
		folderTab.updateState();
		widgetsTab.updateState();
	}

	private void initTabs() {

		setItemCount(3);
		// app
		{
			allAppsTab = new AllAppsTabItem(this, mContext);
			allAppsTab.setIconSpan(R.drawable.appdrawer_tab_apps);
			// Every tab's text size is set from the tab-bar icon dimension read in readIconSize.
			allAppsTab.setTextSize(iconSize);
		}
		// folder
		{
			folderTab = new FolderTabItem(this, mContext);
			folderTab.setIconSpan(R.drawable.appdrawer_tab_folder);
			folderTab.setTextSize(iconSize);
		}
		// setting
		{
			widgetsTab = new SettingsTabItem(this, mContext);
			widgetsTab.setIconSpan(R.drawable.appdrawer_tab_widgets);
			widgetsTab.setTextSize(iconSize);
			// The settings and app store tabs are 50 dp wide; the folder and all-apps tabs share
			// one 80 dp params object.
			FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(
					ScreenMetrics.dip2px(50.0F), FrameLayout.LayoutParams.MATCH_PARENT);
			addItem(-1, widgetsTab, 1, itemParams);
		}
		// appstore
		{
			TabBarItemView appstoreTab = new AppStoreTabItem(this, mContext);
			appstoreTab.setIconSpan(R.drawable.appdrawer_tab_appstore);
			appstoreTab.setTextSize(iconSize);
			FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(
					ScreenMetrics.dip2px(50.0F), FrameLayout.LayoutParams.MATCH_PARENT);
			addItem(-1, appstoreTab, 1, itemParams);
		}

		// At start-up the folder title is shrunk to 0.9 with zero duration and stays shrunk, so
		// only the all-apps title is at full size, matching currentTab.
		tabAnimationSet.reset();
		tabAnimationSet.add(folderTab.titleView, createPressAnimation(0L), null);
		GLViewRegistry.activate(tabAnimationSet);

		FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(ScreenMetrics.dip2px(80.0F),
				FrameLayout.LayoutParams.MATCH_PARENT);
		addItem(-1, folderTab, 1, tabParams);
		addItem(-1, allAppsTab, 1, tabParams);
		setCurrentTab(allAppsTab);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		ShellHost shellHost = AppGlobals.getDiyHost();
		// On every resize the background stretch also picks up the host's right padding.
		setBackgroundStretch(0, shellHost.getTopPadding(), shellHost.getRightPadding(), 0);
	}

	@Override
	public void setShown(boolean showAnimation) {

	}

	@Override
	public void onBarSwitched(boolean showAnimation) {

	}

	@Override
	public void onClick(GLView v) {

	}

	@Override
	public void onBarAdded() {

	}

	@Override
	public void onBarRemoved() {

	}

	@Override
	public void onStateChanged(GridActionHandler oldAction, GridActionHandler newAction, Object[] params) {

		// The new action's state selects the tab.
		switchTab(newAction.getState());

	}

	/**
	 * State 256 selects all apps and state 2048 selects the folder tab, each with a 130 ms shrink
	 * of the old title and grow of the new one. If the tab is already current, or the state is any
	 * other value, no animation runs, but all three tabs still refresh their state.
	 */
	private void switchTab(int type) {
		switch (type) {
			case 256 :
				if (currentTab != allAppsTab) {
					tabAnimationSet.reset();
					tabAnimationSet.add(
							allAppsTab.titleView,
							createReleaseAnimation(130L),
							null);
					tabAnimationSet.add(currentTab.titleView,
							createPressAnimation(130L), null);
					GLViewRegistry.activate(tabAnimationSet);
					setCurrentTab(allAppsTab);
				}
				break;
			case 2048 :
				if (currentTab != folderTab) {
					tabAnimationSet.reset();
					tabAnimationSet.add(currentTab.titleView,
							createPressAnimation(130L), null);
					tabAnimationSet.add(folderTab.titleView,
							createReleaseAnimation(130L), null);
					GLViewRegistry.activate(tabAnimationSet);
					setCurrentTab(folderTab);
				}
				break;
		}
		allAppsTab.updateState();
		folderTab.updateState();
		widgetsTab.updateState();
	}

	@Override
	public void onModeChanged(GridActionHandler oldAction, GridActionHandler newAction, Object[] params) {

	}

	private void setCurrentTab(TabBarItemView tab) {

		currentTab = tab;
	}

	private ScaleAnimation createPressAnimation(long duration) {

		ScaleAnimation animation = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(duration);

		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		return animation;
	}

	private ScaleAnimation createReleaseAnimation(long duration) {

		ScaleAnimation animation = new ScaleAnimation(0.9F, 1.0F, 0.9F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(duration);

		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		return animation;
	}

	public void setTabSelected( final boolean isSelected ) {

		// Only the all-apps tab's touch handling is switched; the other tabs are left as they are.
		allAppsTab.setTouchEnabled(isSelected);
	}
}
