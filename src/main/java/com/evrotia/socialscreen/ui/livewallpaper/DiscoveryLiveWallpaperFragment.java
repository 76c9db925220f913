/*
 * Shows a pull-to-refresh, two-column grid of leaderboard wallpapers, along with a title
 * drop-down, a camera button and an optional bomb button. Creating the view fills the grid from
 * the list WallpaperManager2 already holds, or schedules an automatic refresh when that list is
 * empty. A pull or a pending restart flag calls onRefresh, which asks WallpaperManager2 for a
 * fresh leaderboard and hands the result to a callback object built with this fragment. Camera and
 * bomb actions need a logged-in account; otherwise they show the unlock dialog. onResume redoes
 * the bomb visibility and unread-mark checks each time the fragment returns. The home-action
 * receiver is registered on attach and removed on detach.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.CustomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.Color2;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperSelectorActivity;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.heart.util.LauncherNavigator;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

import java.util.List;

/**
 * Acts as its own refresh listener and click listener for the views it builds. The
 * LiveWallpaperRefreshable hook routes outside refresh requests through the same pending-flag
 * check that onResume uses.
 */
public class DiscoveryLiveWallpaperFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LiveWallpaperRefreshable {
    private String mParam1;
    private String mParam2;

    /**
     * Fields without a modifier are package-private, so other classes in this package can read
     * them, unlike the private ones.
     */
    CustomSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    DiscoveryWallpaperAdapter adapter;
    private TranslationRelativeLayout rootLayout;
    private View titleLayout;
    View arrowView;
    Dialog moreDialog;
    private ImageView bombView;
    /**
     * First launcher start time in milliseconds, loaded once in onCreate; onResume measures the
     * eight-hour wait from it when no chat account exists.
     */
    private long firstLaunchTime;
    /**
     * Created with the fragment instance; onAttach registers it and onDetach unregisters it, so
     * the two calls must stay paired.
     */
    private BroadcastReceiver homeReceiver = new HomeActionReceiver(this);
    boolean refreshPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
        
        // Runs in onCreate, after the fragment is attached, so getActivity() can reach the
        // preferences.
        initFirstLaunchTime();
    }

    private void initFirstLaunchTime() {
        firstLaunchTime = GuidePrefs.getLauncherFirstStartTime(getActivity());
        // Zero means no time has been stored yet. The current time is saved once, and every later
        // launch reads that same value back.
        if (firstLaunchTime == 0) {
            firstLaunchTime = System.currentTimeMillis();
            GuidePrefs.setLauncherFirstStartTime(getActivity(), firstLaunchTime);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (TranslationRelativeLayout) inflater.inflate(LayoutRes.fragment_discovery_live_wallpaper, container, false);
        rootLayout.setOnEnterListener(this);
        
        // When the window reaches the top of the screen, keep the action bar below the status bar
        int[] location = new int[2];
        getActivity().getWindow().getDecorView().getLocationOnScreen(location);
        // getLocationOnScreen writes x into index 0 and y into index 1; a y of zero or less means
        // the window starts at the very top of the screen.
        if (location[1] <= 0) {
            rootLayout.findViewById(ViewIds.actionbar_layout).setPadding(0, DisplayMetricsUtil
                    .getStatusBarHeightCached(rootLayout.getContext()), 0, 0);
        }

        arrowView = rootLayout.findViewById(ViewIds.arrow);
        
        swipeRefreshLayout = (CustomSwipeRefreshLayout) rootLayout.findViewById(ViewIds.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(Color2.ChatAccentColor);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) rootLayout.findViewById(ViewIds.live_wallpaper_recyclerView);
        // The span count of 2 gives two wallpapers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(rootLayout.getContext(), 2));
        adapter = new DiscoveryWallpaperAdapter();
        recyclerView.setAdapter(adapter);
        // The item spacing is 2dp converted to pixels for the current display.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DisplayMetricsUtil.dipToPxWithInit(
                recyclerView.getContext(), 2)));
        recyclerView.addOnScrollListener(new DiscoveryScrollListener(this));
        // Left, top and right padding stay as the layout set them. Only the bottom padding is
        // replaced by the navigation bar height, so the last row can scroll clear of it.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                DisplayMetricsUtil.getNavigationBarHeight(rootLayout.getContext()));
        
        List<VoWallpaperDetail> wallpaperList = new WallpaperManager2().getLeaderboardWallpapers();
        // A null or empty cached list leaves the grid blank and schedules DiscoveryAutoRefreshTask
        // 3000 ms later, unless a refresh is already running.
        if (wallpaperList != null && !wallpaperList.isEmpty()) {
            adapter.setWallpapers(wallpaperList);
            adapter.notifyDataSetChanged();
        } else if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.postDelayed(new DiscoveryAutoRefreshTask(this), 3000);
        }
        
        titleLayout = rootLayout.findViewById(ViewIds.title_layout);
        titleLayout.setOnClickListener(this);
        rootLayout.findViewById(ViewIds.camera).setOnClickListener(this);
        
        // No click listener is set here; onResume attaches one only while the bomb is available.
        bombView = (ImageView) rootLayout.findViewById(ViewIds.bomb);
        
        return rootLayout;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: title_layout opens the drop-down, camera opens the selector, and
        // bomb shows a confirmation dialog.
        if (v.getId() == ViewIds.title_layout) {
            showMoreDialog(v);
        } else if (v.getId() == ViewIds.camera) {
            if (AccountManager.getInstance().isLoggedIn()) {
                LiveWallpaperSelectorActivity.startFromSource(getActivity(), 21);
                // Clears the upload-guide flag, which is the first condition onResume checks
                // before showing the unread mark.
                LiveWallpaperHelper.setGuideUploadWallpaperAvailable(rootLayout.getContext(), false);
            } else {
                showUnlockDialog();
            }
        } else if (v.getId() == ViewIds.bomb) {
            if (AccountManager.getInstance().isLoggedIn()) {
                // The OK button opens the selector through DiscoveryOpenSelectorClickListener; the
                // cancel button has no listener and only closes the dialog.
                CustomDialogFragment.newInstance()
                        .setMessage(getResources().getString(StringResources.content_boom_wallpaper_dialog))
                        .setTitle(getResources().getString(StringResources.title_boom_wallpaper_dialog))
                        .setOkButton(getResources().getString(StringResources.now_wallpaper_dialog),
                                new DiscoveryOpenSelectorClickListener(this))
                        .setCancelButton(getResources()
                                .getString(StringResources.later_boom_wallpaper_dialog), null)
                        .show(getFragmentManager(), "BoomDialog");
            } else {
                showUnlockDialog();
            }
        }
    }

    /**
     * Both the camera and bomb branches use this dialog for logged-out users. OK goes to
     * DiscoveryLoginClickListener and cancel goes to DiscoveryNoOpClickListener.
     */
    private void showUnlockDialog() {
        CustomDialogFragment.newInstance().setIcon(DrawableRes.dialog_unlock_function_head)
                .setMessage(StringResources.dialog_unlock_function_content)
                .setTitle(StringResources.dialog_unlock_function_title)
                .setOkButton(StringResources.dialog_login_ensure, new DiscoveryLoginClickListener(this))
                .setCancelButton(StringResources.dialog_login_cancel, new DiscoveryNoOpClickListener(this))
                .show(getFragmentManager(), "UnlockFunctionDialog");
    }

    private void showMoreDialog(View v) {
        // The arrow rotates on every open, including when the cached dialog is reused.
        arrowView.animate().rotationX(180);

        // The dialog is built only once. Its indicator margin and window offset come from the
        // arrow and anchor positions at the first click, and later opens reuse those values.
        if (moreDialog == null) {
            moreDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            moreDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            moreDialog.setOnDismissListener(new DiscoveryDialogDismissListener(this));

            View contentView = LayoutInflater.from(getActivity()).inflate(LayoutRes.dialog_more_layout, null);
            ImageView indicatorView = (ImageView) contentView.findViewById(ViewIds.indicator);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorView
                    .getLayoutParams();
            // Center the indicator under the arrow
            layoutParams.leftMargin = arrowView.getLeft()
                    + (arrowView.getWidth() - layoutParams.width) / 2;
            indicatorView.requestLayout();

            contentView.findViewById(ViewIds.my_follow).setOnClickListener(
                    new DiscoveryMyFollowingClickListener(this));
            contentView.findViewById(ViewIds.my_live_wallpaper).setOnClickListener(
                    new OpenMyWallpaperClickListener(this));
            moreDialog.setContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            moreDialog.setCanceledOnTouchOutside(true);

            Window window = moreDialog.getWindow();
            WindowManager.LayoutParams windowAttribute = window.getAttributes();
            // TOP|LEFT gravity makes the window's y value an offset from the top of the screen.
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            windowAttribute.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            windowAttribute.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The dialog's top sits one indicator height above the anchor's bottom edge. An anchor
            // at y 50, height 100, with indicator height 20 gives y = 130.
            windowAttribute.y = location[1] + v.getHeight() - layoutParams.height;
            
            window.setAttributes(windowAttribute);
        }
        moreDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Checked again on every resume, so the bomb can appear or disappear between visits.
        if (LiveWallpaperHelper.isBombAvailable(getActivity())) {
            bombView.setVisibility(View.VISIBLE);
            bombView.setOnClickListener(this);
        } else {
            bombView.setVisibility(View.GONE);
        }

        // Show the unread mark once eight hours have passed since first start or last login
        if (LiveWallpaperHelper.isGuideUploadWallpaperAvailable(getActivity())
                && ChatManager2.getInstance().getCurrentAccount() == null
                && System.currentTimeMillis() - firstLaunchTime > 8 * 60 * 60 * 1000) {
            rootLayout.findViewById(ViewIds.unread).setVisibility(View.VISIBLE);
        } else if (LiveWallpaperHelper.isGuideUploadWallpaperAvailable(getActivity())
                && AccountManager.getInstance().isLoggedIn()
                && System.currentTimeMillis() - GuidePrefs.getSupLoginTime(getActivity()) > 8 * 60
                        * 60 * 1000) {
            // For a logged-in account, the eight hours are measured from the stored login time
            // instead of the first launch.
            rootLayout.findViewById(ViewIds.unread).setVisibility(View.VISIBLE);
        } else {
            // Every other case hides the mark, including when the guide flag has already been
            // cleared by the camera action.
            rootLayout.findViewById(ViewIds.unread).setVisibility(View.GONE);
        }
        
        // Rebinds all grid items each time the fragment resumes.
        adapter.notifyDataSetChanged();
        
        // Applies a restart request that was raised while the fragment was paused.
        refreshIfNeeded();
    }

    @Override
    public void onRefresh() {
        // A new WallpaperManager2 is created on each refresh; the result reaches
        // DiscoveryLoadCallback, which holds this fragment.
        new WallpaperManager2().fetchLeaderboard(new DiscoveryLoadCallback(this));
    }

    @Override
    public void onAttach(Activity activity) {
        // The receiver only hears broadcasts with the action string "action_home".
        getActivity().registerReceiver(homeReceiver, new IntentFilter("action_home"));
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        getActivity().unregisterReceiver(homeReceiver);
        super.onDetach();
    }

    @Override
    public void refresh() {
        refreshIfNeeded();
    }

    private void refreshIfNeeded() {
        // The static flag is cleared before the refreshing check. If a refresh is already running,
        // the request is used up without starting a second fetch.
        if (LauncherNavigator.restartPending) {
            LauncherNavigator.restartPending = false;
            if (!swipeRefreshLayout.isRefreshing()) {
                // The spinner is shown manually because onRefresh is called directly here instead
                // of by a user pull.
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }
    }
}
