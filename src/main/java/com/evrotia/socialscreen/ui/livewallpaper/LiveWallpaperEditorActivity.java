/*
 * Shows the cropped image from the crop_image_path extra under a panel of animation clips, and on
 * "done" either opens the share screen or starts an upload of the edited wallpaper. onCreate
 * finishes at once when that path is empty; otherwise it builds the views, slides the clip panel
 * up from below the screen and registers for wallpaper-change broadcasts. Uploading runs in steps
 * (thumbnail file, wallpaper file, then metadata), and the URL fields decide which step
 * startUpload resumes at. Callback, task, listener and receiver objects are built with this
 * activity and reach back into its package-private fields and final methods. onDestroy unregisters
 * the receiver and deletes the uploaded thumbnail file.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.animation.Animator;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DimenRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.R;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail.UploadWallpaperType;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.common.ConfirmDialogFragment;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.ui.livewallpaper.AnimationClipLayout;
import com.evrotia.heart.ui.livewallpaper.AnimationClipRecyclerView;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.util.BitmapUtils;
import com.evrotia.heart.util.ExternalStorageUtil;
import com.evrotia.heart.util.FileUtil;
import com.evrotia.heart.work.net.impl.UploadFileImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveWallpaperEditorActivity extends Activity implements View.OnClickListener {
    /**
     * Root view for the placed clips. It is read by LiveWallpaperBean.build and is given focus
     * before each screenshot.
     */
    FrameLayout animationClipsCanvas;
    AnimationClipLayout animationClipLayout;
    private LinearLayout titleLayout;
    private AnimationClipRecyclerView animationClipsRecyclerView;
    private View screenshotLayout;

    /**
     * Stays null until submitWallpaper builds it; reportShareResult, openWallpaperDetail and
     * applyWallpaper read it afterwards.
     */
    private LiveWallpaperBean wallpaperBean;
    /**
     * Guard that limits applyWallpaper to one broadcast per activity instance.
     */
    private boolean wallpaperApplied;
    private String cropImagePath = null;
    private boolean fromTakePhone;
    private int from;

    /**
     * Set only by isScreenshotSaved, and startUpload builds thumbnailFile from it, so a screenshot
     * must be captured before the first upload.
     */
    private String thumbnailPath;
    private File thumbnailFile;
    File wallpaperFile;
    File screenshotFile;
    /**
     * saveWallpaper proceeds only while both screenshotTaken and saving are false; they are
     * package-private so other classes can set them.
     */
    boolean screenshotTaken;
    boolean saving;

    /**
     * An empty URL means that file has not been uploaded yet, so startUpload runs that step; a
     * filled URL lets it skip the step.
     */
    String wallpaperUrl;
    String thumbnailUrl;
    boolean thumbnailSaved;
    /**
     * Once true, further startUpload calls only re-show the progress dialog and start no new
     * request.
     */
    boolean uploading;
    Long wallpaperId;
    private String userId;
    boolean shareReady;
    private com.evrotia.heart.ui.common.LoadingDialogFragment uploadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_live_wallpaper_editor_to_share);
        cropImagePath = getIntent().getStringExtra(KEY_CROP_IMAGE_PATH);
        fromTakePhone = getIntent().getBooleanExtra("from_take_phone", false);
        from = getIntent().getIntExtra("from", 0);
        // Returns before any view or receiver is set up; onDestroy repeats this check to decide
        // whether to unregister.
        if (TextUtils.isEmpty(cropImagePath)) {
            finish();
            return;
        }
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        ImageView wallpaperImageView = (ImageView) findViewById(R.id.wallpaper);
        Uri uri = Uri.fromFile(new File(cropImagePath));
        wallpaperImageView.setImageURI(uri);
        animationClipsCanvas = (FrameLayout) findViewById(R.id.animation_clips_canvas);
        animationClipsCanvas.setFocusable(true);
        animationClipsCanvas.setFocusableInTouchMode(true);
        animationClipsCanvas.setOnClickListener(this);

        animationClipLayout = (AnimationClipLayout) findViewById(R.id.animation_clips_layout);
        screenshotLayout = findViewById(R.id.screenshot_layout);

        // Below KitKat a 25dp status bar height is subtracted from the start position; on KitKat
        // and later it stays 0.
        int statusBarHeight = 0;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.KITKAT) {
            statusBarHeight = com.evrotia.heart.util.DisplayMetricsUtil.dipToPxWithInit(this, 25.0F);
        }

        int realScreenHeight = com.evrotia.heart.util.DisplayMetricsUtil.getRealScreenHeight(this);
        int tabHeight = getResources().getDimensionPixelOffset(DimenRes.tab_height_with_statusBar);
        // Places the panel just above the tab area, e.g. a 1920px screen with a 150px tab and no
        // status bar gives start 1770.
        int start = realScreenHeight - statusBarHeight - tabHeight;
        animationClipLayout.setTranslationY(start);
        // Raises the target by the panel's bottomOffset, 24dp and the navigation bar. Continuing
        // the example, bottomOffset 300, 24dp = 72px and no navigation bar give 1770 - 300 - 72 =
        // 1398, so the panel slides up 372px.
        int bottom = start - animationClipLayout.bottomOffset
                - com.evrotia.heart.util.DisplayMetricsUtil.dipToPxWithInit(this, 24.0F) - com.evrotia.heart.util.DisplayMetricsUtil.getNavigationBarHeight(this);
        animationClipLayout.animate().translationY(bottom);
        animationClipsRecyclerView = (AnimationClipRecyclerView) findViewById(R.id.animation_clips_recyclerView);
        EditorThumbnailAdapter adapter = new EditorThumbnailAdapter(this);
        animationClipsRecyclerView.setAdapter(adapter);
        // Bottom padding equal to the navigation bar keeps the last row of clips above it.
        animationClipsRecyclerView.setPadding(0, 0, 0,
                com.evrotia.heart.util.DisplayMetricsUtil.getNavigationBarHeight(this));

        // The wallpaper file is the crop image itself; it is both uploaded and measured by the
        // storage-space check.
        wallpaperFile = new File(cropImagePath);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered only on this non-empty-path branch, which matches the guarded unregister in
        // onDestroy.
        registerReceiver(wallpaperChangedReceiver, intentFilter);
    }

    @Override
    public void onBackPressed() {
        // A translationY of 0 means the panel is fully open. Back first lowers it to BOTTOM, and
        // only a later back asks whether to drop the edit.
        if (animationClipLayout.getTranslationY() == 0) {
            animationClipLayout.animateTo(AnimationClipLayout.AnimationClipsLayoutPosition.BOTTOM);
        } else {
            showCancelEditDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.animation_clips_canvas) {
            // Tapping the canvas toggles the title bar and the clip panel together; hidden is
            // judged by the title bar's translationY alone.
            if (isTitleBarHidden()) {
                showTitleBar();
            } else {
                hideTitleBar();
            }
        } else if (viewId == R.id.back) {
            showCancelEditDialog();
        } else if (viewId == R.id.done) {
            // For 23 the dialog's OK button goes to EditorSaveClickListener and its cancel button
            // to EditorActionClickListener; for 21 the share screen opens; any other value makes
            // done do nothing.
            if (from == 23) {
                CustomDialogFragment.newInstance()
                        .setMessage(getResources().getString(R.string.edit_activity_content_boom_wallpaper_dialog))
                        .setTitle(getResources().getString(R.string.title_boom_wallpaper_dialog))
                        .setOkButton(getResources().getString(R.string.now_wallpaper_dialog), new EditorSaveClickListener(this))
                        .setCancelButton(getResources().getString(R.string.later_boom_wallpaper_dialog), new EditorActionClickListener(this))
                        .show(getFragmentManager(), "BoomDialog");
            } else if (from == 21) {
                openShareActivity();
            }
        }
    }

    /**
     * Re-entrant: while an upload runs, a call only re-shows the dialog. Otherwise it fills
     * missing files and the user id lazily, then starts the first unfinished step.
     */
    final void startUpload() {
        if (uploading) {
            showUploadDialog(getFragmentManager(),
                    getResources().getString(R.string.live_wallpaper_is_sending), false, "upload");
        } else {
            showUploadDialog(getFragmentManager(),
                    getResources().getString(R.string.live_wallpaper_is_sending), false, "upload");
            uploading = true;

            if (wallpaperFile == null) {
                wallpaperFile = new File(cropImagePath);
            }
            if (thumbnailFile == null) {
                thumbnailFile = new File(thumbnailPath);
            }
            if (TextUtils.isEmpty(userId)) {
                userId = ChatManager2.getInstance().getCurrentUid();
            }

            // Order is thumbnail, then wallpaper, then metadata. For example, thumbnailUrl set but
            // wallpaperUrl empty resumes at uploadWallpaper.
            if (TextUtils.isEmpty(thumbnailUrl)) {
                uploadThumbnail();
            } else {
                if (TextUtils.isEmpty(wallpaperUrl)) {
                    uploadWallpaper();
                } else {
                    submitWallpaper();
                }
            }
        }
    }

    final void saveWallpaper() {
        // 3个条件都满足时才允许存储
        if (fromTakePhone && !screenshotTaken && !saving) {
            // Needs the file size to be strictly below the free external bytes. For example, a 3
            // MB file with 2 MB free only shows the lack-of-space toast.
            long length = wallpaperFile.length();
            long availableExternalStorageBytes = ExternalStorageUtil.getAvailableExternalStorageBytes();
            if (length < availableExternalStorageBytes) {
                if (FileUtil.isExternalStorageMounted()) {
                    screenshotFile = new File(FileUtil.getWallpaperPath(),
                            "sup_wallpaper_" + createFileName());
                    // One AsyncTask instance can be executed only once, so this field supports a
                    // single save per activity.
                    saveWallpaperTask.execute();
                } else {
                    Toast.makeText(this, "isExternalStorageWritable false",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.tip_lack_of_storage_space),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String createFileName() {
        // Names have one-second resolution, so two saves in the same second produce the same file
        // name.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
    }

    AsyncTask saveWallpaperTask = new WallpaperSaveTask(this);

    private void uploadThumbnail() {
        UploadFileImpl.getInstance(LiveWallpaperEditorActivity.this).uploadFile(
                new ThumbnailUploadCallback(this), userId, thumbnailFile);
    }

    final void uploadWallpaper() {
        UploadFileImpl.getInstance(LiveWallpaperEditorActivity.this).uploadFile(
                new WallpaperUploadCallback(this), userId, wallpaperFile);
    }

    /**
     * Builds the bean from the canvas only on first use, so clips changed after that are not sent;
     * the upload type is always drifting.
     */
    final void submitWallpaper() {
        if (wallpaperBean == null) {
            wallpaperBean = LiveWallpaperBean.build(cropImagePath, animationClipsCanvas);
        }
        WallpaperManager2 wallpaperManager = new WallpaperManager2();
        wallpaperManager.uploadWallpaper(wallpaperUrl, thumbnailUrl,
                wallpaperBean.getmAnimationClipsBeans(), UploadWallpaperType.drifting,
                new WallpaperInfoUploadCallback(this));
    }

    /**
     * Broadcasts a detail record pairing wallpaperBean with the current user's id, avatar and
     * nickname and a set count of 0.
     */
    final void openWallpaperDetail() {
        VoWallpaperDetail vd = new VoWallpaperDetail();
        VoUserBase user = new VoUserBase();
        user.setUid(ChatManager2.getInstance().getCurrentUid());
        user.setAvatar(ChatManager2.getInstance().getCurrentAvatar());
        user.setNickName(ChatManager2.getInstance().getCurrentNickName());
        vd.setWallpaper(wallpaperBean);
        vd.setBase(user);
        vd.setSetCount(0);
        LiveWallpaperHelper.broadcastWallpaperDetail(this, vd);

    }

    /**
     * The OK button goes to ComplainClickListener; cancel has no listener and only closes the
     * dialog.
     */
    final void showComplaintDialog() {
        ConfirmDialogFragment.newInstance()
                .setTitle(R.string.notice)
                .setMessage(R.string.content_to_complaint_dialog)
                .setOkButton(R.string.ensure_to_complaint_dialog, new ComplainClickListener(this))
                .setCancelButton(R.string.i_know, null)
                .show(getFragmentManager(), "to_complain");
    }

    /**
     * Single-button notice; its only button is handled by EditorNoOpClickListener.
     */
    final void showComplaintAlreadyDialog() {
        ConfirmDialogFragment.newInstance()
                .setTitle(R.string.notice)
                .setMessage(R.string.content_complaint_already_dialog)
                .hideCancelButton()
                .setOkButton(getResources().getString(R.string.i_know),
                new EditorNoOpClickListener(this))
                .show(getFragmentManager(), "complaint_already");
    }

    final void applyWallpaper() {
        if (!wallpaperApplied) {
            LiveWallpaperHelper.broadcastLiveWallpaper(this, wallpaperBean);
            wallpaperApplied = true;
        }
    }

    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate only when a crop path was given.
     */
    private BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver(this);

    /**
     * Passed to the share screen and matched in onActivityResult.
     */
    static final int REQUEST_CODE_SHARE_LIVE_WALLPAPER = 0xF1;

    /**
     * Launches sharing only after a thumbnail was written; on failure isScreenshotSaved has
     * already shown a toast. The bean passed is built fresh from the canvas and is separate from
     * wallpaperBean.
     */
    final void openShareActivity() {
        boolean isScreenshotSaved = isScreenshotSaved();
        if (isScreenshotSaved) {
            LiveWallpaperShareActivity.launch(this, REQUEST_CODE_SHARE_LIVE_WALLPAPER,
                    LiveWallpaperBean.build(cropImagePath, animationClipsCanvas),
                    thumbnailPath, cropImagePath, fromTakePhone);
        }
    }

    final boolean isScreenshotSaved() {
        // Puts focus on the canvas, then removes earlier temp files, so after capture only the
        // newest temp_ thumbnail is left.
        animationClipsCanvas.requestFocus();
        deleteTempFiles();
        // Captures the screenshot layout as a 504 by 893 bitmap; both a null bitmap and a failed
        // write return false with the same toast.
        Bitmap b = BitmapUtils.captureView(screenshotLayout, 504, 893);
        if (b != null) {
            // Timestamped in milliseconds and prefixed temp_, which is the prefix deleteTempFiles
            // later matches.
            thumbnailPath = FileUtil.getSdcardPath() + "/temp_" + System.currentTimeMillis() + ".jpg";
            thumbnailSaved = FileUtil.saveBitmapChecked(b, thumbnailPath);
            if (!thumbnailSaved) {
                Toast.makeText(this, "创建缩略图失败", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } else {
            Toast.makeText(this, "创建缩略图失败", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Deletes every regular file in the sdcard directory whose name contains temp_, including
     * files that this activity did not create.
     */
    private void deleteTempFiles() {
        File destDir = new File(FileUtil.getSdcardPath());
        if (destDir.exists()) {
            File[] listFiles = destDir.listFiles();
            for (File file : listFiles) {
                if (file.isFile() && file.getName().contains("temp_")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Confirmation before leaving the editor; the OK button is handled by
     * EditorFinishClickListener.
     */
    private void showCancelEditDialog() {
        ConfirmDialogFragment.newInstance()
                .setTitle(R.string.live_wallpaper_cancel_edit_title)
                .setMessage(R.string.live_wallpaper_cancel_edit_message)
                .setOkButton(null, new EditorFinishClickListener(this))
                .show(getFragmentManager(), "finish");
    }

    /**
     * Fills wallpaperBean with the server id, the drifting type ordinal, the current uid and both
     * uploaded URLs, then logs the result of addApproved. It requires submitWallpaper to have
     * built the bean first.
     */
    public void reportShareResult(Long wallpaperId) {
        VoWallpaperDetail vd = new VoWallpaperDetail();
        VoUserBase user = new VoUserBase();
        user.setAvatar(ChatManager2.getInstance().getCurrentAvatar());
        user.setNickName(ChatManager2.getInstance().getCurrentNickName());
        user.setUid(ChatManager2.getInstance().getCurrentUid());
        wallpaperBean.setId(wallpaperId);
        wallpaperBean.setType(UploadWallpaperType.drifting.ordinal());
        wallpaperBean.setUid(ChatManager2.getInstance().getCurrentUid());
        wallpaperBean.setmWallpaperUrl(wallpaperUrl);
        wallpaperBean.setmThumbnailsUrl(thumbnailUrl);
        vd.setWallpaper(wallpaperBean);
        vd.setSetCount(0);
        vd.setBase(user);
        WallpaperManager2 wallpaperManager = new WallpaperManager2();
        SupLog.info("addShareResult:" + wallpaperManager.addApproved(vd));
    }

    public void showUploadDialog(FragmentManager fragmentManager, String message, boolean canceledOnTouchOutside, String tag) {
        // Reuses a dialog already registered under the tag; if it is showing, it is dismissed and
        // shown again so the new message and flag take effect.
        uploadDialog = (com.evrotia.heart.ui.common.LoadingDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (uploadDialog == null) {
            uploadDialog = com.evrotia.heart.ui.common.LoadingDialogFragment.newInstance();
        }
        uploadDialog.setMessage(message);
        uploadDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (uploadDialog.isAdded()) {
            uploadDialog.dismissAllowingStateLoss();
        }
        uploadDialog.show(fragmentManager, tag);
    }

    public void dismissUploadDialog() {
        // Dismisses only an attached dialog.
        if (uploadDialog != null && uploadDialog.getFragmentManager() != null) {
            uploadDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the share screen passes OK upward and closes the editor; any
        // other result keeps the editor open.
        if (requestCode == REQUEST_CODE_SHARE_LIVE_WALLPAPER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private boolean isTitleBarHidden() {
        return titleLayout.getTranslationY() != 0;
    }

    private void hideTitleBar() {
        animateHideTitleBar(null);
    }

    private void animateHideTitleBar(Animator.AnimatorListener listener) {
        // Slides the bar up by its own height while the clip panel moves to HIDE.
        titleLayout.animate().translationY(-titleLayout.getHeight()).setListener(listener);
        animationClipLayout.animateTo(AnimationClipLayout.AnimationClipsLayoutPosition.HIDE);
    }

    private void showTitleBar() {
        titleLayout.animate().translationY(0);
        animationClipLayout.animateTo(AnimationClipLayout.AnimationClipsLayoutPosition.BOTTOM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the receiver is only registered when a crop image path was given
        if (!TextUtils.isEmpty(cropImagePath)) {
            unregisterReceiver(wallpaperChangedReceiver);
        }
        // thumbnailFile is set only by startUpload, so a thumbnail that was captured but never
        // uploaded is removed later by deleteTempFiles, not here.
        if (thumbnailFile != null && thumbnailFile.exists()) {
            thumbnailFile.delete();
        }
    }

    private static final String KEY_CROP_IMAGE_PATH = "crop_image_path";
}
