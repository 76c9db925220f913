/*
 * Shows a full-screen detail of a wallpaper from the shared feed, with the author's name and
 * avatar, a follow button, a set count and a set-as-wallpaper action. start passes a serialized
 * detail plus "from" and type values; startById passes only an id, which onCreate resolves through
 * WallpaperManager2's local lookup. When "from" is 22, the passed count is replaced by saved
 * copies, set-wallpaper is hidden, and the more button is hidden for the author. After initViews,
 * onCreate starts an asynchronous set-count fetch, loads favorites, and may schedule the follow
 * tip. The Square* helper classes are built with this activity and work on its package-visible
 * fields and methods, such as followBubble, countView, followButton and the follow and report
 * calls.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.ui.common.processBarUtil.CircleIndeterminateProgressDrawable;
import com.evrotia.heart.ui.common.progresstextview.ProgressTextView2;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperView;
import com.evrotia.heart.util.DeviceCompat;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.common.AvatarView;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves every clickable view, and each tap first removes any hot bubble before
 * dispatching by id.
 */
public class SquareLiveWallpaperDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Inflated by hand and kept so bubbles can be added to and removed from it. showHotGuide adds
     * them with FrameLayout.LayoutParams, so the layout's root must accept those.
     */
    View rootView;
    private View hotLayout;
    private TextView hotBubble;
    /**
     * Tapping the wallpaper or the follow button removes this bubble from rootView and sets it to
     * null.
     */
    TextView followBubble;
    boolean wallpaperSetDone;
    /**
     * Set once recordSetWallpaper has been sent, so later set-wallpaper taps don't send it again.
     */
    boolean followRequested;
    /**
     * If true, setAsWallpaper skips recording the set.
     */
    boolean followedBefore;
    boolean requestPending;
    /**
     * Set when the follow tip is scheduled.
     */
    boolean followPrompted;
    /** Set by the follow/unfollow callbacks when the request succeeded; read when the follow animation ends. */
    boolean pendingFavorite;

    /**
     * Read from the intent with a default of 0; the value 22 selects the path that uses the passed
     * detail.
     */
    int from;
    /**
     * Only filled on the by-id path.
     */
    private Long wallpaperId;
    /**
     * Limits the local count increase to once per screen instance.
     */
    private boolean countIncremented;

    /**
     * Starts empty, so isFavorite returns false until something fills the list.
     */
    List<VoWallpaperDetail> favoriteWallpapers = new ArrayList<>();
    VoWallpaperDetail savedDetail;

    VoWallpaperDetail wallpaperDetail;

    /**
     * Created during field initialization with this activity, and attached to followButton in
     * initViews.
     */
    private ProgressTextView2.AnimationListener followAnimationListener = new SquareFollowAnimationListener(this);
    private int wallpaperType;

    public static void startById(Context context, Long wallpaperId) {
        Intent i = new Intent(context, SquareLiveWallpaperDetailActivity.class);
        i.putExtra("live_wallpaper_id", wallpaperId);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static void start(Context context, VoWallpaperDetail wallpaperDetail, int from, int type) {
        Intent i = new Intent(context, SquareLiveWallpaperDetailActivity.class);
        i.putExtra("live_wallpaper_bean", wallpaperDetail);
        i.putExtra("from", from);
        i.putExtra("live_wallpaper_type", type);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(LayoutRes.activity_square_live_wallpaper_detail, null);
        setContentView(rootView);

        from = getIntent().getIntExtra("from", 0);
        wallpaperType = getIntent().getIntExtra("live_wallpaper_type", 0);
        // Detail path: the passed count is overwritten first by the helper's saved detail when its
        // id matches, then by the locally stored copy. For example, passed 5, helper 8 and local 9
        // show 9.
        if (from == 22) {
            wallpaperDetail = (VoWallpaperDetail) getIntent().getSerializableExtra("live_wallpaper_bean");

            //获取本地保存的wallpaperDetail，是获取setCount值
            WallpaperManager2 manager = new WallpaperManager2();
            savedDetail = manager.getWallpaperById(wallpaperDetail.getId());

            //更新推荐地图的setcount值
            VoWallpaperDetail savedWallpaperDetail = LiveWallpaperHelper.getWallpaperDetail(this);
            if (savedWallpaperDetail != null && wallpaperDetail.getId().equals(savedWallpaperDetail.getId())) {
                wallpaperDetail.setSetCount(savedWallpaperDetail.getSetCount());
            }

            if (savedDetail != null) {
                wallpaperDetail.setSetCount(savedDetail.getSetCount());
            }
        } else {
            // A missing id gives 0; if the lookup returns null, the check below closes the screen.
            wallpaperId = getIntent().getLongExtra("live_wallpaper_id", 0);
            WallpaperManager2 manager = new WallpaperManager2();
            wallpaperDetail = manager.getWallpaperById(wallpaperId);
        }
        if (wallpaperDetail == null) {
            finish();
        } else {
            // initViews has to run first because maybeShowFollowGuide reads followButton and the
            // count fetch updates the bound views.
            initViews();
            reloadSetCount();
            loadFavoriteList();
            maybeShowFollowGuide();
        }
    }


    /**
     * Returns early if the guide is switched off, the button already shows following, or the
     * viewer is the author. Otherwise it posts SquareGuideTipTask after 500 ms.
     */
    private void maybeShowFollowGuide() {
        if (!LiveWallpaperHelper.isGuideFollowAvailable(this)) {
            return;
        }

        // Depends on initViews having already set the inverse state for authors in approvedUsers.
        if (followButton.getInverse()) {
            return;
        }

        if (ChatManager2.getInstance().getCurrentUid().equals(wallpaperDetail.getBase().getUid())) {
            return;
        }

        followButton.postDelayed(new SquareGuideTipTask(this), 500);
        followPrompted = true;
    }

    private void initViews() {
        titleLayout = (LinearLayout)findViewById(ViewIds.title_layout);
        findViewById(ViewIds.back).setOnClickListener(this);

        nameView = (TextView)findViewById(ViewIds.name);
        avatarView = (AvatarView) findViewById(ViewIds.avatar);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);

        countView = (TextView) findViewById(ViewIds.count);


        wallpaperView = (LiveWallpaperView) findViewById(ViewIds.wallpaper);
        wallpaperView.setOnClickListener(this);

        menuLayout = (LinearLayout)findViewById(ViewIds.menu_layout);
        menuLayout.setPadding(0, 0, 0, DisplayMetricsUtil.getNavigationBarHeight(this));

        followButton = (ProgressTextView2) findViewById(ViewIds.follow);
        // Labels are passed in follow, following order.
        followButton.setShowText(new String[]{getResources().getString(StringResources.wallpaper_detail_follow),
            getResources().getString(StringResources.wallpaper_detail_following)});
        followButton.setOnClickListener(this);

        ImageView moreButton = (ImageView)findViewById(ViewIds.more);

        // Uses the base object's equals, so the author must match an entry in the shared
        // approvedUsers collection.
        if (WallpaperManager2.approvedUsers.contains(wallpaperDetail.getBase())) {
            followButton.setInverse(true);
        }
        followButton.setAnimationListener(followAnimationListener);

        // The author never sees a follow button on their own wallpaper.
        if (ChatManager2.getInstance().getCurrentUid().equals(wallpaperDetail.getBase().getUid())) {
            followButton.setVisibility(View.GONE);
        }

        progressView = (ProgressBar)findViewById(ViewIds.progress_view);
        loadingDrawable = new CircleIndeterminateProgressDrawable(this);
        loadingDrawable.setPaintColor(0xFFFFFF);
        progressView.setIndeterminateDrawable(loadingDrawable);

        loadFailLayout = findViewById(ViewIds.load_fail_layout);
        reloadView = findViewById(ViewIds.reload);
        reloadView.setOnClickListener(this);


        wallpaperView.loadWallpaper(wallpaperDetail.getWallpaper(), progressView, loadFailLayout);

        hotLayout = findViewById(ViewIds.hot_layout);

        DeviceCompat.hideNavigationBar(getWindow());

        // From path 22, set-wallpaper is hidden with no listener, and the author also loses the
        // more menu. The other path wires both buttons.
        if (from == 22) {
            findViewById(ViewIds.set_wallpaper).setVisibility(View.GONE);
            if (ChatManager2.getInstance().getCurrentUid().equals(wallpaperDetail.getBase().getUid())) {
                moreButton.setVisibility(View.GONE);
            } else {
                moreButton.setOnClickListener(this);
            }
        } else {
            findViewById(ViewIds.set_wallpaper).setOnClickListener(this);
            moreButton.setOnClickListener(this);
        }
        // A count of 0 shows the loading text until the fetch reports a value.
        if (wallpaperDetail.getSetCount() == 0) {
            countView.setText(getResources().getString(StringResources.count_loading));
        } else {
            countView.setText("" + wallpaperDetail.getSetCount());
        }
        // The hot area is tappable only while the guide flag is on; showHotGuide switches it off.
        if (LiveWallpaperHelper.isGuideHotAvailable(this)) {
            hotLayout.setOnClickListener(this);
        }
    }

    private void reloadSetCount() {
        WallpaperManager2 manager2 = new WallpaperManager2();
        // Fetches by the detail's own id as a string; SquareSetCountCallback receives this
        // activity to handle the result.
        manager2.fetchWallpaperDetail(wallpaperDetail.getId() + "", new SquareSetCountCallback(this));
    }

    private void loadFavoriteList() {
        WallpaperManager2 manager2 = new WallpaperManager2();
        manager2.loadFavorites(this, new SquareListLoadCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Runs on every tap, so any touch dismisses the hot bubble.
        if (hotBubble != null) {
            ((ViewGroup)rootView).removeView(hotBubble);
            hotBubble = null;
        }

        if (view.getId() == ViewIds.avatar || view.getId() == ViewIds.name ) {
            Context context = view.getContext();
            ProfileActivity.start(context, wallpaperDetail.getBase().getUid());
        } else if (view.getId() == ViewIds.wallpaper) {
            if (followBubble != null) {
                ((ViewGroup)rootView).removeView(followBubble);
                followBubble = null;
            }

            toggleBars();
        } else if (view.getId() == ViewIds.reload) {
            reloadWallpaper();
        } else if (view.getId() == ViewIds.more){
            showMoreMenu(view);
        } else if (view.getId() == ViewIds.set_wallpaper) {
            setAsWallpaper();
        } else if (view.getId() == ViewIds.follow) {
            if (followBubble != null) {
                ((ViewGroup)rootView).removeView(followBubble);
                followBubble = null;
            }
            // Logged-out users get the login dialog; otherwise this only starts the button's
            // progress animation.
            if (!AccountManager.getInstance().isLoggedIn()) {
                showUnlockDialog();
            } else {
                followButton.startProgressAnimation();
            }
        } else if (view.getId() == ViewIds.count) {
            // Removes the count listener so repeated taps can't stack fetches; only code that sets
            // a new listener makes it tappable again.
            countView.setText(getResources().getString(StringResources.count_loading));
            countView.setOnClickListener(null);
            reloadSetCount();
        } else if (view.getId() == ViewIds.back) {
            finish();
        } else if (view.getId() == ViewIds.hot_layout) {
            showHotGuide();
        }
    }

    /**
     * Builds a bubble whose text includes the set count. The bubble is placed at the bottom-left
     * of rootView, overlapping the menu.
     */
    private void showHotGuide() {
        hotBubble = new TextView(this);
        hotBubble.setBackgroundResource(DrawableRes.bubble_left);
        hotBubble.setText(String.format(getResources().getString(StringResources.guide_introduce_hot), wallpaperDetail.getSetCount() + ""));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT);
        // Margins shift the bubble 3 dp left of the count and 20 dp into the menu. For example, at
        // density 2, a count left of 300 px gives a left margin of 294, and a menu 160 px tall
        // gives a bottom margin of 120. getLeft is measured within the count's parent.
        params.leftMargin = countView.getLeft() - DisplayMetricsUtil.dipToPxWithInit(this, 3);
        params.bottomMargin = menuLayout.getHeight() - DisplayMetricsUtil.dipToPxWithInit(this, 20);
        ((ViewGroup)rootView).addView(hotBubble, params);

        // Stored as off, so the guide is shown once; removing the listener and clearing the
        // background also stop it from coming back on this screen.
        LiveWallpaperHelper.setGuideHotAvailable(this, false);
        hotLayout.setOnClickListener(null);
        hotLayout.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Same sequence as the published detail screen: the failure layout fades out in 400 ms, and
     * progress fades in from 300 ms to 800 ms, when SquareBindWallpaperTask runs.
     */
    private void reloadWallpaper() {
        reloadView.setOnClickListener(null);

        loadFailLayout.setAlpha(1);
        loadFailLayout.setScaleX(1);
        loadFailLayout.setScaleY(1);
        loadFailLayout.animate()
                .alpha(0)
                .scaleX(0.5f)
                .scaleY(0.5f)
                .setDuration(400)
                .start();

        progressView.animate()
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setStartDelay(300)
                .setDuration(500)
                .start();
        progressView.setVisibility(View.VISIBLE);

        progressView.postDelayed(new SquareBindWallpaperTask(this), 800);
    }

    private void setAsWallpaper() {
        // Status 16 or 17 blocks the action and shows the failed-to-load toast.
        if (wallpaperView.getLoadingStatus() == 16
                || wallpaperView.getLoadingStatus() == 17) {
            Toast.makeText(this,
                    getResources().getString(StringResources.failed_to_load_picture),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (!wallpaperSetDone) {
                wallpaperSetDone = true;
                LiveWallpaperHelper.broadcastWallpaperDetail(SquareLiveWallpaperDetailActivity.this, wallpaperDetail);
                // Only logged-in users add a favorite and raise the shown count, each at most once
                // because of wallpaperSetDone.
                if (AccountManager.getInstance().isLoggedIn()) {
                    addFavorite();
                    incrementSetCount();
                }
                Toast.makeText(this,
                        getResources().getString(StringResources.tip_set_as_wallpaper_successfully),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this,
                        getResources().getString(StringResources.tip_set_as_wallpaper_already),
                        Toast.LENGTH_SHORT).show();
            }
            // Reached on repeat taps too, but followRequested keeps the record call to one; the
            // author and users in a followed state never send it.
            if (followedBefore || followRequested || ChatManager2.getInstance().getCurrentUid().equals(wallpaperDetail.getBase().getUid())) {
                return;
            }
            followRequested = true;
            recordSetWallpaper();
        }
    }

    /**
     * Raises only the displayed count by one, for example 41 to 42. It is skipped if it already
     * happened, if the viewer is the author, or if the wallpaper is already in favoriteWallpapers.
     */
    final void incrementSetCount() {
        if (countIncremented) {
            return;
        }
        if (ChatManager2.getInstance().getCurrentUid().equals(wallpaperDetail.getBase().getUid())) {
            return;
        }
        if (isFavorite()) {
            return;
        }
        countIncremented = true;
        wallpaperDetail.setSetCount(wallpaperDetail.getSetCount() + 1);
        countView.setText("" + wallpaperDetail.getSetCount());
    }
    private void toggleBars() {
        if (titleLayout.getTranslationY() == 0) {
            hideBars(null);
        } else {
            titleLayout.animate().translationY(0);
            menuLayout.animate().translationY(0);
        }
    }

    /**
     * Linear scan comparing the detail ids with equals.
     */
    private boolean isFavorite() {
        for (VoWallpaperDetail detail : favoriteWallpapers) {
            if (detail.getId().equals(wallpaperDetail.getId())) {
                return true;
            }
        }
        return false;
    }

    private void hideBars(Animator.AnimatorListener listener) {
        titleLayout.animate().translationY(-titleLayout.getHeight()).setListener(listener);
        menuLayout.animate().translationY(menuLayout.getHeight());
    }

    private LinearLayout titleLayout;
    private LinearLayout menuLayout;
    LiveWallpaperView wallpaperView;
    private TextView nameView;
    private AvatarView avatarView;
    TextView countView;
    ProgressTextView2 followButton;
    ProgressBar progressView;
    View loadFailLayout;
    View reloadView;
    private CircleIndeterminateProgressDrawable loadingDrawable;

    /**
     * Mirrors the published screen's menu with delete hidden and report wired; the popup goes to
     * the top-end corner, 72 dp above the tapped button.
     */
    private void showMoreMenu(View v) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        View view = LayoutInflater.from(this).inflate(LayoutRes.dialog_wallpaper_detail_more_layout, null);
        view.findViewById(ViewIds.delete).setVisibility(View.GONE);
        View reportLayout = view.findViewById(ViewIds.report);
        reportLayout.setOnClickListener(new SquareReportClickListener(this, dialog));

        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.END);

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.y = location[1] - DisplayMetricsUtil.dipToPxWithInit(this, 72);
        window.setAttributes(wl);
    }

    public void showUnlockDialog() {
        CustomDialogFragment.newInstance()
                .setIcon(DrawableRes.dialog_unlock_function_head)
                .setMessage(StringResources.dialog_unlock_function_content)
                .setTitle(StringResources.dialog_unlock_function_title)
                .setOkButton(StringResources.dialog_login_ensure, new SquareLoginClickListener(this))
                .setCancelButton(StringResources.dialog_login_cancel, new SquareNoOpClickListener(this))
                .show(getFragmentManager(), "UnlockFunctionDialog");
    }

    /**
     * Reports by the inner wallpaper's id, unlike the fetch and lookup, which use the detail's own
     * id.
     */
    final void reportWallpaper() {
        new WallpaperManager2().reportWallpaper(wallpaperDetail.getWallpaper().getId() + "", new SquareFeedbackCallback(this));
    }

    final void recordSetWallpaper() {
        new WallpaperManager2().recordSetWallpaper(wallpaperDetail.getWallpaper().getId() + "", new SquareLoadingFlagCallback(this));
    }

    /**
     * Follow sends the whole author object, while unfollow below sends only the uid.
     */
    final void followUser() {
        WallpaperManager2 wallpaperManager2 = new WallpaperManager2();
        wallpaperManager2.followUser(wallpaperDetail.getBase(), new SquareFollowStateCallback(this));
    }

    final void unfollowUser() {
        WallpaperManager2 wallpaperManager2 = new WallpaperManager2();
        wallpaperManager2.unfollowUser(wallpaperDetail.getBase().getUid(), new SquareFollowStateReverseCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds on every return to the foreground. When onCreate has already finished the
        // activity, onResume does not run, so the unset nameView is never reached.
        nameView.setText(wallpaperDetail.getBase().getDisplayName());
        avatarView.setAvatarUri(wallpaperDetail.getBase().getDisplayAvatar());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // followButton stays null when onCreate finished before initViews.
        if (followButton != null) {
            followButton.stop();
        }
    }

    final void addFavorite() {
        WallpaperManager2 wallpaperManager2 = new WallpaperManager2();
        long addFavoriteResult = wallpaperManager2.addFavorite(wallpaperDetail);
        // The result is only logged; failures don't change the screen.
        SupLog.info("addFavoriteResult:" + addFavoriteResult);
    }
}
