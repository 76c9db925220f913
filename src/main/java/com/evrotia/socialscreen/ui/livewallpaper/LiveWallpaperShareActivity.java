/*
 * Second step of publishing a live wallpaper. launch passes the bean, thumbnail path, wallpaper
 * path and take-photo flag as extras. Depending on LiveWallpaperHelper.isBombAvailable, onCreate
 * shows either the bomb layout or the normal layout and wires only the buttons of the visible one.
 * Share buttons save a copy and upload as common, the publish-bomb button uploads as drifting, and
 * set buttons save, broadcast the wallpaper and return RESULT_OK. Uploads resume in the order
 * thumbnail, wallpaper, metadata, depending on which URLs are already filled. The wallpaper-change
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.R;
import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.util.ExternalStorageUtil;
import com.evrotia.heart.util.FileUtil;
import com.evrotia.heart.work.net.impl.UploadFileImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 动态壁纸社区分享界面
 */
public class LiveWallpaperShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the intent extra in onCreate; reportShareResult later writes the server id, type,
     * uid and URLs into it.
     */
    private LiveWallpaperBean wallpaperBean;
    private String thumbnailPath;
    private String wallpaperPath;
    private boolean fromTakePhone;
    private File thumbnailFile;
    File wallpaperFile;
    File savedFile;

    private LinearLayout normalLayout;
    private LinearLayout bombLayout;

    private boolean wallpaperApplied;
    String wallpaperUrl;
    String thumbnailUrl;
    /**
     * saveWallpaper runs only while both saveStarted and saveDone are false; they are
     * package-private so the save task side can set them.
     */
    boolean saveStarted;
    boolean saveDone;
    boolean uploading;
    boolean shareReady;
    private String userId;
    Long wallpaperId;
    /**
     * Fixed by the first startUpload call of a run; submitWallpaper and reportShareResult read it.
     */
    VoWallpaperDetail.UploadWallpaperType uploadType;
    private com.evrotia.heart.ui.common.LoadingDialogFragment uploadDialog;
    /**
     * Keeps the message of the running upload so that repeated taps re-show the same text.
     */
    private String uploadMessage = "";

    /**
     * Starts for a result so that the editor's onActivityResult can close the editor on RESULT_OK.
     */
    public static void launch(Activity activity, int requestCode, LiveWallpaperBean bean, String thumbnailPath, String wallpaperPath, boolean fromTakePhone) {
        Intent intent = new Intent(activity, LiveWallpaperShareActivity.class);
        intent.putExtra(KEY_THUMBNAIL_PATH, thumbnailPath);
        intent.putExtra(KEY_WALLPAPER_BEAN, bean);
        intent.putExtra(KEY_WALLPAPER_PATH, wallpaperPath);
        intent.putExtra(KEY_FROM_TAKE_PHOTO, fromTakePhone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_live_wallpaper_share);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());

        normalLayout = (LinearLayout) findViewById(R.id.normal_layout);
        bombLayout = (LinearLayout) findViewById(R.id.bomb_layout);
        // Only the visible layout's buttons get click listeners, so the hidden layout's buttons do
        // nothing.
        boolean bombAvailable = LiveWallpaperHelper.isBombAvailable(this);
        if (bombAvailable) {
            normalLayout.setVisibility(View.GONE);
            bombLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_publish_bomb).setOnClickListener(this);
            findViewById(R.id.btn_wallpaper_share_boom).setOnClickListener(this);
            findViewById(R.id.btn_wallpaper_set_boom).setOnClickListener(this);
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            bombLayout.setVisibility(View.GONE);
            findViewById(R.id.btn_share).setOnClickListener(this);
            findViewById(R.id.btn_wallpaper_set).setOnClickListener(this);
        }

        thumbnailPath = getIntent().getStringExtra(KEY_THUMBNAIL_PATH);
        wallpaperPath = getIntent().getStringExtra(KEY_WALLPAPER_PATH);
        wallpaperBean = (LiveWallpaperBean) getIntent().getSerializableExtra(KEY_WALLPAPER_BEAN);
        fromTakePhone = getIntent().getBooleanExtra(KEY_FROM_TAKE_PHOTO, false);
        // Both files are created directly from the extras, so callers of launch must pass non-null
        // paths.
        thumbnailFile = new File(thumbnailPath);
        wallpaperFile = new File(wallpaperPath);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_share || viewId == R.id.btn_wallpaper_share_boom) {
            // The save does nothing unless the image came from the camera, and the upload proceeds
            // either way.
            saveWallpaper();
            startUpload(false);
        } else if (viewId == R.id.btn_wallpaper_set || viewId == R.id.btn_wallpaper_set_boom) {
            saveWallpaper();
            // Broadcasts directly rather than through applyWallpaperOnce, so wallpaperApplied is
            // left unchanged.
            LiveWallpaperHelper.broadcastLiveWallpaper(this, wallpaperBean);
            Toast.makeText(this, getResources().getString(R.string.tip_set_as_wallpaper_successfully), Toast.LENGTH_SHORT).show();
            // RESULT_OK makes the editor finish as well.
            setResult(RESULT_OK);
            finish();
        } else if (viewId == R.id.btn_publish_bomb) {
            startUpload(true);
        }
    }

    private void saveWallpaper() {
        // 3个条件都满足时才允许存储
        if (fromTakePhone && !saveStarted && !saveDone) {
            // Requires the file size to be strictly below the free external bytes, the same rule
            // as the editor uses.
            long length = wallpaperFile.length();
            long availableExternalStorageBytes = ExternalStorageUtil.getAvailableExternalStorageBytes();
            if (length < availableExternalStorageBytes) {
                if (FileUtil.isExternalStorageMounted()) {
                    savedFile = new File(FileUtil.getWallpaperPath(),
                            "sup_wallpaper_" + createFileName());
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
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
    }

    /**
     * A single AsyncTask instance, which can be executed only once per activity.
     */
    AsyncTask saveWallpaperTask = new SaveWallpaperTask(this);

    final void applyWallpaperOnce() {
        if (!wallpaperApplied) {
            LiveWallpaperHelper.broadcastLiveWallpaper(this, wallpaperBean);
            wallpaperApplied = true;
        }
    }

    /**
     * Despite its class name, it is registered for ACTION_WALLPAPER_CHANGED.
     */
    private BroadcastReceiver wallpaperChangedReceiver = new UploadResultReceiver(this);

    private void startUpload(boolean bomb) {
        // While an upload runs, the bomb argument is ignored, e.g. tapping share and then publish
        // bomb still uploads as common.
        if (uploading) {
            showUploadDialog(getFragmentManager(), uploadMessage, false, "upload");
        } else {
            if (bomb) {
                uploadType = VoWallpaperDetail.UploadWallpaperType.drifting;
                uploadMessage = getResources().getString(R.string.live_wallpaper_is_sending);
            } else {
                uploadType = VoWallpaperDetail.UploadWallpaperType.common;
                uploadMessage = getResources().getString(R.string.wallpaper_upload);
            }
            showUploadDialog(getFragmentManager(), uploadMessage, false, "upload");
            uploading = true;

            // Only wallpaperFile is rebuilt here; thumbnailFile is always set in onCreate.
            if (wallpaperFile == null) {
                wallpaperFile = new File(wallpaperPath);
            }
            if (TextUtils.isEmpty(userId)) {
                userId = ChatManager2.getInstance().getCurrentUid();
            }

            // Filled URLs skip finished steps, so a retry continues where the previous chain
            // stopped.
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

    private void uploadThumbnail() {
        UploadFileImpl.getInstance(this).uploadFile(
                new ThumbnailUploadCallback2(this), userId, thumbnailFile);
    }

    final void uploadWallpaper() {
        UploadFileImpl.getInstance(this).uploadFile(
                new WallpaperUploadCallback2(this), userId, wallpaperFile);
    }

    final void submitWallpaper() {
        WallpaperManager2 wallpaperManager = new WallpaperManager2();
        // Sends the type chosen in startUpload, which must therefore have run first.
        wallpaperManager.uploadWallpaper(wallpaperUrl, thumbnailUrl,
                wallpaperBean.getmAnimationClipsBeans(), uploadType,
                new WallpaperInfoUploadCallback2(this));
    }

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

    public void reportShareResult(Long wallpaperId) {
        VoWallpaperDetail vd = new VoWallpaperDetail();
        VoUserBase user = new VoUserBase();
        user.setAvatar(ChatManager2.getInstance().getCurrentAvatar());
        user.setNickName(ChatManager2.getInstance().getCurrentNickName());
        user.setUid(ChatManager2.getInstance().getCurrentUid());

        int uploadWallpaperType = 0;
        // Every value other than drifting, including null, is recorded as common.
        if (uploadType == VoWallpaperDetail.UploadWallpaperType.drifting) {
            uploadWallpaperType = VoWallpaperDetail.UploadWallpaperType.drifting.ordinal();
        } else {
            uploadWallpaperType = VoWallpaperDetail.UploadWallpaperType.common.ordinal();
        }

        wallpaperBean.setId(wallpaperId);
        wallpaperBean.setType(uploadWallpaperType);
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
        // The dialog lives in the framework fragment manager, while the complaint dialogs use the
        // support manager, so their tags do not clash.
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
        if (uploadDialog != null && uploadDialog.getFragmentManager() != null) {
            uploadDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The OK button goes to ComplainClickListener2; cancel only closes the dialog.
     */
    final void showComplaintDialog() {
        SupportConfirmDialogFragment.newInstance()
                .setTitle(R.string.notice)
                .setMessage(R.string.content_to_complaint_dialog)
                .setOkButton(R.string.ensure_to_complaint_dialog, new ComplainClickListener2(this))
                .setCancelButton(R.string.i_know, null)
                .show(getSupportFragmentManager(), "to_complain");
    }

    /**
     * Single-button notice handled by ShareNoOpClickListener.
     */
    final void showComplaintAlreadyDialog() {
        SupportConfirmDialogFragment.newInstance()
                .setTitle(R.string.notice)
                .setMessage(R.string.content_complaint_already_dialog)
                .hideCancelButton()
                .setOkButton(getResources().getString(R.string.i_know),
                        new ShareNoOpClickListener(this))
                .show(getSupportFragmentManager(), "complaint_already");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaves through back handling without setting a result, so the editor receives no OK and
        // stays open.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters unconditionally because onCreate always registers; no temp files are deleted
        // here.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    private static final String KEY_THUMBNAIL_PATH = "thumbnail_path";
    private static final String KEY_WALLPAPER_BEAN = "wallpaper_bean";
    private static final String KEY_WALLPAPER_PATH = "wallpaper_path";
    /**
     * Its value matches the literal extra name that the editor reads in its own onCreate.
     */
    private static final String KEY_FROM_TAKE_PHOTO = "from_take_phone";
}
