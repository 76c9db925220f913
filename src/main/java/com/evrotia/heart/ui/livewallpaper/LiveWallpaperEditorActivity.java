/*
 * lets the user lay animation clips over a cropped image, then save the result as a live wallpaper
 * or send it. onCreate reads the crop path and an optional recipient from the intent, shows the
 * image and slides the clip layout up from below the screen, and the canvas, back, save and send
 * views all go to onClick. the title bar and clip layout move together: hiding the title sends the
 * clips to HIDE, showing it brings them back to BOTTOM. saving and sending both build a
 * LiveWallpaperBean from the canvas as it stands; sending asks for a contact when no recipient was
 * passed and ends with RESULT_OK.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DimenRes;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.common.ConfirmDialogFragment;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.ui.livewallpaper.AnimationClipLayout.AnimationClipsLayoutPosition;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.common.getdata.GetContactSendMessageActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * the activity is its own click listener; onClick tells the sources apart by view id.
 */
public class LiveWallpaperEditorActivity extends Activity implements View.OnClickListener {
    /**
     * comes from the "crop_image_path" extra; an empty or missing value ends the activity in
     * onCreate before any view is looked up.
     */
    private String cropImagePath = null;
    /**
     * comes from the "send_to_user" extra; when empty, sendWallpaper lets the user pick a contact
     * instead.
     */
    private String sendToUser;

    /**
     * the title bar on the top.
     */
    private LinearLayout titleLayout;
    /**
     * the layout of the animation clips
     */
    AnimationClipLayout clipLayout;

    /**
     * animation clip recycler view.
     */
    private AnimationClipRecyclerView clipsRecyclerView;

    /**
     * the canvas which holds the wallpaper and animation clips.
     */
    FrameLayout canvasLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_live_wallpaper_editor);
        cropImagePath = getIntent().getStringExtra("crop_image_path");
        sendToUser = getIntent().getStringExtra("send_to_user");
        // with no image there is nothing to edit, so the activity finishes at once and none of the
        // views below are set up.
        if (TextUtils.isEmpty(cropImagePath)) {
            finish();
        } else {
            titleLayout = (LinearLayout) findViewById(ViewIds.title_layout);
            findViewById(ViewIds.back).setOnClickListener(this);
            findViewById(ViewIds.set_wallpaper).setOnClickListener(this);
            findViewById(ViewIds.send).setOnClickListener(this);

            ImageView wallpaperImageView = (ImageView) findViewById(ViewIds.wallpaper);
            wallpaperImageView.setImageURI(Uri.fromFile(new File(cropImagePath)));

            // the canvas which holds the wallpaper and clips.
            canvasLayout = (FrameLayout) findViewById(ViewIds.animation_clips_canvas);
            // focusable in touch mode so the canvas can take focus when touched; its clicks toggle
            // the title bar in onClick.
            canvasLayout.setFocusable(true);
            canvasLayout.setFocusableInTouchMode(true);
            canvasLayout.setOnClickListener(this);


            // initialize the clip layout.
            clipLayout = (AnimationClipLayout) findViewById(ViewIds.animation_clips_layout);

            // below KitKat the status bar height is taken off the screen height as well.
            int statusBarHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? DisplayMetricsUtil
                    .dipToPxWithInit(this, 25f) : 0;
            // the start offset is the full screen height less the status bar (below KitKat only)
            // and the tab height; e.g. a 1920 px screen on API 19 or later with a 200 px tab
            // height gives 1720.
            int hvgaClipLayoutHeight = DisplayMetricsUtil.getRealScreenHeight(this) - statusBarHeight -
                    getResources().getDimensionPixelOffset(DimenRes.tab_height_with_statusBar);
            clipLayout.setTranslationY(hvgaClipLayoutHeight);
            int clipLayoutPaddingBottom = clipLayout.bottomOffset;
            // the animation target lifts the layout further by its bottomOffset, 24dp and the
            // navigation bar height; continuing the example with bottomOffset 100, 24dp = 72 px at
            // density 3 and a 144 px navigation bar, 1720 - 100 - 72 - 144 = 1404.
            int moveProductionForHvgaToWvgaScreen =
                    hvgaClipLayoutHeight - clipLayoutPaddingBottom -
                            DisplayMetricsUtil.dipToPxWithInit(this, 24f) -
                            DisplayMetricsUtil.getNavigationBarHeight(this);
            // setTranslationY takes effect at once and animate() starts from there, so the layout
            // slides up on entry instead of appearing in place.
            clipLayout.animate().translationY(moveProductionForHvgaToWvgaScreen);

            clipsRecyclerView = (AnimationClipRecyclerView) findViewById(ViewIds.animation_clips_recyclerView);
            clipsRecyclerView.setAdapter(new EditorClipAdapter(this));

            //navigation bar height setting.
            clipsRecyclerView.setPadding(0, 0, 0, DisplayMetricsUtil.getNavigationBarHeight(this));
        }
    }

    @Override
    public void onBackPressed() {
        // move the clip layout back down when it is at the top, otherwise ask whether to cancel editing.
        if (clipLayout.getTranslationY() == 0) {
            // translation 0 is the top position, the same test ClipLayoutGestureListener makes on
            // startTranslationY before choosing a direction.
            clipLayout.animateTo(AnimationClipsLayoutPosition.BOTTOM);
        } else {
            showCancelEditDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // tapping the canvas toggles the title bar; isTitleHidden counts any non-zero translation,
        // so a tap in the middle of a hide animation shows the title again.
        if (id == ViewIds.animation_clips_canvas) {
            if (isTitleHidden()) {
                showTitle();
            } else {
                hideTitle();
            }

        } else if (id == ViewIds.back) {
            showCancelEditDialog();

        } else if (id == ViewIds.set_wallpaper) {
            // disable onclick event listener on the canvas.
            canvasLayout.setOnClickListener(null);
            // the bean is built before the hide animation starts, so it captures the clips as they
            // are at the tap; EditorSaveAnimationListener receives it and runs when the title has
            // slid away.
            LiveWallpaperBean liveWallpaperBean = LiveWallpaperBean.build(cropImagePath, canvasLayout);
            animateTitleHide(new EditorSaveAnimationListener(this, liveWallpaperBean));

        } else if (id == ViewIds.send) {
            // sending needs either a logged-in account or a chat nickname; only when both are
            // missing is the unlock dialog shown.
            if (!AccountManager.getInstance().isLoggedIn() &&
                    TextUtils.isEmpty(ChatManager2.getInstance().getCurrentNickName())) {
                showUnlockFunctionDialog();
            } else {
                sendWallpaper();
            }
        }
    }

    /**
     * the ok button goes to EditorActionClickListener and cancel to EditorNoOpClickListener, both
     * given this activity; "UnlockFunctionDialog" is the fragment tag.
     */
    public void showUnlockFunctionDialog() {
        CustomDialogFragment.newInstance()
                .setIcon(DrawableRes.dialog_unlock_function_head)
                .setMessage(StringResources.dialog_unlock_function_content)
                .setTitle(StringResources.dialog_unlock_function_title)
                .setOkButton(StringResources.dialog_login_ensure, new EditorActionClickListener(this))
                .setCancelButton(StringResources.dialog_login_cancel, new EditorNoOpClickListener(this))
                .show(getFragmentManager(), "UnlockFunctionDialog");
    }

    /**
     * only an ok button is set, with null text and an EditorFinishClickListener; reached from the
     * back view and from onBackPressed when the clips are not at the top.
     */
    private void showCancelEditDialog() {
        ConfirmDialogFragment.newInstance()
                .setTitle(StringResources.live_wallpaper_cancel_edit_title)
                .setMessage(StringResources.live_wallpaper_cancel_edit_message)
                .setOkButton(null, new EditorFinishClickListener(this))
                .show(getFragmentManager(), "finish");
    }

    private void sendWallpaper() {
        if (TextUtils.isEmpty(sendToUser)) {
            // with no preset recipient the contact picker opens under request code 241, the same
            // code onActivityResult matches on.
            GetContactSendMessageActivity.startForResult(this,
                    241,
                    StringResources.get_contact_get_contact,
                    false,
                    Integer.MAX_VALUE,
                    true,
                    null,
                    null);
        } else {
            // with a preset recipient the bean goes straight to showLiveWallpaperBubble for that
            // user, and RESULT_OK is returned to the caller.
            LiveWallpaperBean liveWallpaperBean = LiveWallpaperBean.build(cropImagePath, canvasLayout);
            LiveWallpaperHelper.showLiveWallpaperBubble(this, liveWallpaperBean, sendToUser, false);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 241:
                // a cancelled pick or missing data leaves the editor open so the user can keep
                // editing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> members = data.getStringArrayListExtra("contact_list");
                    ArrayList<String> chatrooms = data.getStringArrayListExtra("group_list");
                    // only one target is used: the first picked contact wins, otherwise the first
                    // group; any further picks are ignored.
                    if (members != null && !members.isEmpty()) {
                        LiveWallpaperBean liveWallpaperBean = LiveWallpaperBean.build(cropImagePath, canvasLayout);
                        LiveWallpaperHelper.showLiveWallpaperBubble(LiveWallpaperEditorActivity.this, liveWallpaperBean,
                                members.get(0), false);
                    } else if (chatrooms != null && !chatrooms.isEmpty()) {
                        LiveWallpaperBean liveWallpaperBean = LiveWallpaperBean.build(cropImagePath, canvasLayout);
                        LiveWallpaperHelper.showLiveWallpaperBubble(LiveWallpaperEditorActivity.this, liveWallpaperBean,
                                chatrooms.get(0), false);
                    }
                    // the editor closes with RESULT_OK even when both lists are empty, as long as
                    // the picker itself returned OK with data.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * determine whether the title layout is hidden.
     *
     * @return true if the title layout is moved away from its place.
     */
    private boolean isTitleHidden() {
        return titleLayout.getTranslationY() != 0;
    }

    /**
     * hide the title.
     */
    private void hideTitle() {
        animateTitleHide(null);
    }

    /**
     * hide the title with an animator listener.
     *
     * @param listener the animator listener to be called when the title hiding animation ends.
     */
    private void animateTitleHide(Animator.AnimatorListener listener) {
        // the title moves up by its own height, just out of view; ViewPropertyAnimator keeps its
        // listener for later animations, so the null passed from hideTitle replaces any listener
        // set by an earlier call.
        titleLayout.animate()
                .translationY(-titleLayout.getHeight())
                .setListener(listener);
        // the clip layout leaves in step with the title.
        clipLayout.animateTo(AnimationClipsLayoutPosition.HIDE);
    }

    /**
     * show the title.
     */
    private void showTitle() {
        // showing reverses both moves: the title returns to 0 and the clips go back to BOTTOM, not
        // to TOP.
        titleLayout.animate().translationY(0);
        clipLayout.animateTo(AnimationClipsLayoutPosition.BOTTOM);
    }
}
