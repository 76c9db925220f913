/*
 * Shows one favorited wallpaper full screen, from a VoWallpaperDetail passed as a serialized
 * extra. Top and bottom bars can slide out of view, and the author can be followed, viewed,
 * deleted from favorites or reported. start() stores the extra under the key that onCreate reads
 * back; onCreate finishes at once when the extra is missing, otherwise initViews wires every view
 * to this single click handler. Network and storage work goes to WallpaperManager2 with callback
 * and listener objects built with this activity. The non-private fields and the final action
 * methods are the members those package classes can reach.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.common.processBarUtil.CircleIndeterminateProgressDrawable;
import com.evrotia.heart.ui.common.progresstextview.ProgressTextView2;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperView;
import com.evrotia.heart.util.DeviceCompat;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.common.AvatarView;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

/**
 * Every tappable view shares this onClick, which branches on the view id.
 */
public class FavoriteLiveWallpaperDetailActivity extends AppCompatActivity implements View.OnClickListener {

    LiveWallpaperView wallpaperView;
    ProgressTextView2 followButton;
    ProgressBar progressView;
    View loadFailLayout;
    View reloadView;

    private TextView nameText;
    private AvatarView avatarView;
    private CircleIndeterminateProgressDrawable progressDrawable;
    VoWallpaperDetail detail;
    /**
     * Set on the first successful apply and never reset in this class, so it stays true for the
     * life of this activity.
     */
    boolean wallpaperApplied;
    boolean reported;
    private LinearLayout titleLayout;
    private LinearLayout menuLayout;
    /**
     * Built when the activity is constructed and attached to the follow button in initViews.
     */
    private ProgressTextView2.AnimationListener animationListener = new FavoriteFollowAnimationListener(this);

    public static void start(Context context, VoWallpaperDetail detail) {
        Intent intent = new Intent(context, FavoriteLiveWallpaperDetailActivity.class);
        intent.putExtra("live_wallpaper_bean", detail);
        // NEW_TASK lets start() be called from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_favorite_live_wallpaper_detail);
        // The key must match the one start() writes. A missing extra ends the activity before any
        // view is looked up.
        detail = (VoWallpaperDetail) getIntent().getSerializableExtra("live_wallpaper_bean");
        if (detail == null) {
            finish();
        } else {
            initViews();
        }
    }

    private void initViews() {
        titleLayout = (LinearLayout) findViewById(ViewIds.title_layout);
        (findViewById(ViewIds.back)).setOnClickListener(this);
        nameText = (TextView) findViewById(ViewIds.name);
        avatarView = (AvatarView) findViewById(ViewIds.avatar);
        avatarView.setOnClickListener(this);
        nameText.setOnClickListener(this);

        wallpaperView = (LiveWallpaperView) findViewById(ViewIds.wallpaper);
        wallpaperView.setOnClickListener(this);

        menuLayout = (LinearLayout) findViewById(ViewIds.menu_layout);
        menuLayout.setPadding(0, 0, 0,
                DisplayMetricsUtil.getNavigationBarHeight(FavoriteLiveWallpaperDetailActivity.this));
        ((ImageView) findViewById(ViewIds.more)).setOnClickListener(this);
        findViewById(ViewIds.set_wallpaper).setOnClickListener(this);

        followButton = (ProgressTextView2) findViewById(ViewIds.follow);
        // Holds the not-following label first and the following label second.
        followButton.setShowText(new String[] {
                getResources().getString(StringResources.wallpaper_detail_follow),
                getResources().getString(StringResources.wallpaper_detail_following)
        });
        followButton.setOnClickListener(this);

        // When the author's base object is already in the static approvedUsers collection, the
        // button starts inverted, showing the following state.
        if (WallpaperManager2.approvedUsers.contains(detail.getBase())) {
            followButton.setInverse(true);
        }

        followButton.setAnimationListener(animationListener);

        // No follow button on one's own wallpaper
        if (ChatManager2.getInstance().getCurrentUid().equals(detail.getBase().getUid())) {
            followButton.setVisibility(View.GONE);
        }

        progressView = (ProgressBar) findViewById(ViewIds.progress_view);
        progressDrawable = new CircleIndeterminateProgressDrawable(this);
        // The progress spinner gets its own circular drawable in place of the default one.
        progressDrawable.setPaintColor(0xffffff);
        progressView.setIndeterminateDrawable(progressDrawable);
        loadFailLayout = findViewById(ViewIds.load_fail_layout);

        reloadView = findViewById(ViewIds.reload);
        reloadView.setOnClickListener(this);

        // The progress view and the failure layout are passed with the wallpaper for the load to
        // use.
        wallpaperView.loadWallpaper(detail.getWallpaper(), progressView, loadFailLayout);

        // menuLayout already has bottom padding equal to the navigation bar height, so the menu
        // keeps its position whether the bar is shown or hidden.
        DeviceCompat.hideNavigationBar(getWindow());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.avatar || v.getId() == ViewIds.name) {
            ProfileActivity.start(FavoriteLiveWallpaperDetailActivity.this, detail.getBase()
                    .getUid());
        } else if (v.getId() == ViewIds.wallpaper) {
            toggleBars();
        } else if (v.getId() == ViewIds.reload) {
            showReloadAnimation();
        } else if (v.getId() == ViewIds.more) {
            showMoreMenu(v);
        } else if (v.getId() == ViewIds.set_wallpaper) {
            setAsWallpaper();
        } else if (v.getId() == ViewIds.follow) {
            // Only starts the button's progress animation; this branch sends no request itself.
            followButton.startProgressAnimation();
        } else if (v.getId() == ViewIds.back) {
            finish();
        }
    }

    private void showReloadAnimation() {
        // Stops further reload taps while the animation runs; this method does not attach the
        // listener again.
        reloadView.setOnClickListener(null);
        
        //Reset loadFailLayout state
        loadFailLayout.setAlpha(1f);
        loadFailLayout.setScaleX(1f);
        loadFailLayout.setScaleY(1f);
        // The failure layout shrinks and fades over 400 ms. The spinner fades in after 300 ms over
        // 500 ms, so it ends at 800 ms, the same moment FavoriteDetailInitTask is posted.
        loadFailLayout.animate().alpha(0).scaleX(0.5f).scaleY(0.5f)
                .setDuration(400).start();
        
        progressView.animate().alpha(1f).scaleX(1f).scaleY(1f)
        .setStartDelay(300).setDuration(500).start();
        progressView.setVisibility(View.VISIBLE);
        
        progressView.postDelayed(new FavoriteDetailInitTask(this), 800);
    }

    private void toggleBars() {
        // A translation of zero means the bars are fully shown, so the tap hides them; any other
        // value slides both back.
        if (titleLayout.getTranslationY() == 0) {
            hideBars(null);
        } else {
            titleLayout.animate().translationY(0);
            menuLayout.animate().translationY(0);
        }
    }

    private void hideBars(Animator.AnimatorListener listener) {
        // Each bar slides out by its own height, the title bar up and the menu down. Only the
        // title animation carries the caller's listener.
        titleLayout.animate().translationY(-titleLayout.getHeight()).setListener(listener);
        menuLayout.animate().translationY(menuLayout.getHeight());
    }

    private void setAsWallpaper() {
        // Statuses 16 and 17 mean the wallpaper failed to load
        if (wallpaperView.getLoadingStatus() != 16 &&
                wallpaperView.getLoadingStatus() != 17) {
            // After the first successful apply, later taps only show the already-set message.
            if (!wallpaperApplied) {
                wallpaperApplied = true;
                // The chosen wallpaper is sent as a broadcast; this activity does not apply it
                // itself.
                LiveWallpaperHelper.broadcastWallpaperDetail(this, detail);
                Toast.makeText(this,
                        getResources().getString(StringResources.tip_set_as_wallpaper_successfully),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this,
                        getResources().getString(StringResources.tip_set_as_wallpaper_already),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this,
                    getResources().getString(StringResources.failed_to_load_picture),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showMoreMenu(View anchor) {
        // A new dialog is built on each tap, unlike the cached one in the discovery fragment.
        final Dialog moreDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        moreDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        View contentView = LayoutInflater.from(this).inflate(
                LayoutRes.dialog_wallpaper_detail_more_layout, null);
        // Both menu listeners receive the dialog along with this activity.
        contentView.findViewById(ViewIds.delete).setOnClickListener(
                new DeleteWallpaperClickListener(this, moreDialog));
        contentView.findViewById(ViewIds.report).setOnClickListener(
                new ReportWallpaperClickListener(this, moreDialog));
        moreDialog.setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        moreDialog.setCanceledOnTouchOutside(true);
        // Shown before its window attributes change; setAttributes then updates the visible
        // window.
        moreDialog.show();

        Window window = moreDialog.getWindow();
        WindowManager.LayoutParams windowAttribute = window.getAttributes();
        // TOP|END places the menu against the end edge and makes y an offset from the top.
        window.setGravity(Gravity.TOP | Gravity.END);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        windowAttribute.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowAttribute.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The menu is raised 120dp above the anchor's top. On a 3x density screen with the anchor
        // at y 1800, y = 1800 - 360 = 1440.
        windowAttribute.y = location[1]
                - DisplayMetricsUtil.dipToPxWithInit(FavoriteLiveWallpaperDetailActivity.this, 120);

        window.setAttributes(windowAttribute);
    }

    final void deleteWallpaper() {
        // The wallpaper id becomes a string. A result above zero counts as success, and zero or
        // less shows the failure message.
        int result = new WallpaperManager2().removeFavorite(detail.getWallpaper().getId() + "");
        // The dialog is dismissed for both success and failure, before any message appears.
        UiHelper.dismissDialog();

        if (result > 0) {
            Toast.makeText(FavoriteLiveWallpaperDetailActivity.this,
                    getResources().getString(StringResources.tip_delete_successfully), Toast.LENGTH_SHORT)
                    .show();
            // RESULT_OK tells a caller that started this activity for a result that the favorite
            // was removed, and the activity then closes.
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(FavoriteLiveWallpaperDetailActivity.this,
                    getResources().getString(StringResources.tip_fail_to_delete),
                    Toast.LENGTH_SHORT).show();
        }
    }

    final void reportWallpaper() {
        // Returns at once; the outcome arrives through FeedbackCallback.
        new WallpaperManager2().reportWallpaper(detail.getWallpaper().getId() + "",
                new FeedbackCallback(this));
    }

    final void followUser() {
        // Sends the author's whole base object, and the outcome goes to FavoriteStatusCallback.
        new WallpaperManager2().followUser(detail.getBase(), new FavoriteStatusCallback(this));
    }

    final void blockUser() {
        // Despite its name, this calls unfollowUser with the author's uid, and
        // FavoriteDetailCallback handles the result.
        new WallpaperManager2().unfollowUser(detail.getBase().getUid(),
                new FavoriteDetailCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Name and avatar are read again from detail on every resume.
        nameText.setText(detail.getBase().getDisplayName());
        avatarView.setAvatarUri(detail.getBase().getDisplayAvatar());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // followButton stays null when onCreate finished early because the extra was missing.
        if (followButton != null) {
            followButton.stop();
        }
    }
}
