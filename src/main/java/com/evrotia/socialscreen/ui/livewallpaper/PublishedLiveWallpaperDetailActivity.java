/*
 * Shows a full-screen preview of one wallpaper the user has published, passed as a serialized
 * VoWallpaperDetail under "live_wallpaper_bean". onCreate closes at once if that extra is missing;
 * otherwise initViews binds the views and hands the progress and failure views to
 * LiveWallpaperView so it can switch them during loading. A single onClick routes taps by view id:
 * showing or hiding the bars, reloading, opening a popup whose only option is delete, setting the
 * wallpaper, or leaving. deleteWallpaper removes the entry through WallpaperManager2 and closes
 * the screen with RESULT_OK on success. wallpaperSetDone makes the set-wallpaper broadcast happen
 * at most once per instance.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.animation.Animator;
import android.app.Activity;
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

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.common.processBarUtil.CircleIndeterminateProgressDrawable;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperView;
import com.evrotia.heart.util.DeviceCompat;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.UiHelper;

public class PublishedLiveWallpaperDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These views and the detail are package-visible rather than private.
     */
    LiveWallpaperView wallpaperView;
    ProgressBar progressView;
    View loadFailLayout;
    View reloadView;
    VoWallpaperDetail wallpaperDetail;

    private LinearLayout titleLayout;
    private LinearLayout menuLayout;
    private TextView countView;
    private CircleIndeterminateProgressDrawable loadingDrawable;
    /**
     * Kept in memory only, so a new instance of the screen can broadcast again.
     */
    private boolean wallpaperSetDone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_published_live_wallpaper_detail);

        wallpaperDetail = (VoWallpaperDetail) getIntent().getSerializableExtra("live_wallpaper_bean");
        if (wallpaperDetail == null) {
            // initViews is skipped, so no view fields or click listeners are set up.
            finish();
        } else {
            initViews();
        }
    }

    private void initViews() {
        titleLayout = (LinearLayout)findViewById(ViewIds.title_layout);


        wallpaperView = (LiveWallpaperView) findViewById(ViewIds.wallpaper);
        wallpaperView.setOnClickListener(this);

        menuLayout = (LinearLayout)findViewById(ViewIds.menu_layout);
        // Bottom padding equal to the navigation bar height keeps the menu buttons clear of the
        // bar when it reappears.
        menuLayout.setPadding(0, 0, 0, DisplayMetricsUtil.getNavigationBarHeight(this));

        countView = (TextView) findViewById(ViewIds.count);
        // Concatenating with "" turns the count into text before it reaches the TextView.
        countView.setText("" + wallpaperDetail.getSetCount());

        ImageView moreButton = (ImageView)findViewById(ViewIds.more);
        moreButton.setOnClickListener(this);


        findViewById(ViewIds.set_wallpaper).setOnClickListener(this);
        findViewById(ViewIds.back).setOnClickListener(this);

        progressView = (ProgressBar)findViewById(ViewIds.progress_view);
        loadingDrawable = new CircleIndeterminateProgressDrawable(this);
        loadingDrawable.setPaintColor(0xFFFFFF);
        progressView.setIndeterminateDrawable(loadingDrawable);

        loadFailLayout = findViewById(ViewIds.load_fail_layout);
        reloadView = findViewById(ViewIds.reload);
        reloadView.setOnClickListener(this);

        // The view receives progressView and loadFailLayout so it can show or hide them itself as
        // loading succeeds or fails.
        wallpaperView.loadWallpaper(wallpaperDetail.getWallpaper(), progressView, loadFailLayout);
        // Runs after the padding above has read the navigation bar height.
        DeviceCompat.hideNavigationBar(getWindow());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.wallpaper) {
            toggleBars();
        } else if (view.getId() == ViewIds.reload) {
            reload();
        } else if (view.getId() == ViewIds.more){
            showMoreMenu(view);
        } else if (view.getId() == ViewIds.set_wallpaper) {
            setAsWallpaper();
        } else if (view.getId() == ViewIds.back) {
            finish();
        }
    }

    /**
     * Removes the reload listener so repeated taps cannot start overlapping reloads during the
     * animation.
     */
    private void reload() {
        reloadView.setOnClickListener(null);

        // Resets alpha and scale to 1 so the fade starts from full size even if an earlier run
        // left the layout shrunk.
        loadFailLayout.setAlpha(1);
        loadFailLayout.setScaleX(1);
        loadFailLayout.setScaleY(1);
        loadFailLayout.animate()
                .alpha(0)
                .scaleX(0.5f)
                .scaleY(0.5f)
                .setDuration(400)
                .start();

        // Fades in after a 300 ms delay over 500 ms, so it finishes at 800 ms, the same moment the
        // posted load below runs.
        progressView.animate()
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setStartDelay(300)
                .setDuration(500)
                .start();
        progressView.setVisibility(View.VISIBLE);

        progressView.postDelayed(new DetailLoadRunnable(this), 800);
    }

    private void toggleBars() {
        // Any non-zero offset, including one partway through an animation, counts as hidden, so
        // the bars slide back in.
        if (titleLayout.getTranslationY() == 0) {
            hideBars(null);
        } else {
            titleLayout.animate().translationY(0);
            menuLayout.animate().translationY(0);
        }
    }

    private void hideBars(Animator.AnimatorListener listener) {
        // Each bar slides off by its own height: the title moves up and the menu moves down.
        // Passing null also clears any listener left on the title animator.
        titleLayout.animate().translationY(-titleLayout.getHeight()).setListener(listener);
        menuLayout.animate().translationY(menuLayout.getHeight());
    }

    private void setAsWallpaper() {
        // While the view reports status 16 or 17, the user gets the failed-to-load toast and
        // nothing is broadcast.
        if (wallpaperView.getLoadingStatus() == 16
                || wallpaperView.getLoadingStatus() == 17) {
            Toast.makeText(this,
                    getResources().getString(StringResources.failed_to_load_picture),
                    Toast.LENGTH_SHORT).show();
        } else {
            // A second tap only shows the already-set toast.
            if (!wallpaperSetDone) {
                wallpaperSetDone = true;
                LiveWallpaperHelper.broadcastWallpaperDetail(PublishedLiveWallpaperDetailActivity.this, wallpaperDetail);
                Toast.makeText(this,
                        getResources().getString(StringResources.tip_set_as_wallpaper_successfully),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this,
                        getResources().getString(StringResources.tip_set_as_wallpaper_already),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showMoreMenu(View v) {
        // Opens a translucent dialog with the report option hidden; the delete listener gets the
        // dialog so it can close it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        View view = LayoutInflater.from(this).inflate(LayoutRes.dialog_wallpaper_detail_more_layout, null);
        view.findViewById(ViewIds.report).setVisibility(View.GONE);
        view.findViewById(ViewIds.delete).setOnClickListener(new DeleteOptionClickListener(this, dialog));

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
        // Anchors the popup near the tapped button at the top-end corner. For example, a button at
        // screen y 200 px at density 2 gives 200 − 144 = 56 px.
        wl.y = location[1] - DisplayMetricsUtil.dipToPxWithInit(this, 72);
        window.setAttributes(wl);
    }

    /**
     * Package-visible so code outside this class can trigger it.
     */
    final void deleteWallpaper() {
        WallpaperManager2 wallpaperManager2 = new WallpaperManager2();
        // Removal uses the inner wallpaper's id as a string, and the returned count is checked at
        // once, so the call completes before any toast.
        long result = wallpaperManager2.removeApproved(wallpaperDetail.getWallpaper().getId() + "");
        // The shared dialog is dismissed whether or not the removal worked.
        UiHelper.dismissDialog();
        if (result > 0) {
            Toast.makeText(PublishedLiveWallpaperDetailActivity.this,
                    getResources().getString(StringResources.tip_delete_successfully),
                    Toast.LENGTH_SHORT).show();
            // RESULT_OK only reaches a caller that started this screen for a result.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Toast.makeText(PublishedLiveWallpaperDetailActivity.this,
                    getResources().getString(StringResources.tip_fail_to_delete),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void start(Context context, VoWallpaperDetail wallpaperDetail) {
        Intent i = new Intent(context, PublishedLiveWallpaperDetailActivity.class);
        i.putExtra("live_wallpaper_bean", wallpaperDetail);
        // NEW_TASK lets a context that is not an Activity start this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
