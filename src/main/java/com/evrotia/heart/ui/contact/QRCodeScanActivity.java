/*
 * Scans QR codes through the camera preview and acts on the decoded text. The camera opens only
 * once a preview surface exists and camera permission is granted. onResume either opens it at
 * once, when hasSurface is already true, or waits for surfaceCreated. requestCamera asks for
 * permission with request code 113, and onRequestPermissionsResult opens the camera once it is
 * granted. handleDecodeResult takes a decoded result: it looks up a user whose id follows
 * "sup:uid:", or offers a dialog for any other text. onPause stops decoding and closes the camera,
 * so each resume starts fresh.
 */
package com.evrotia.heart.ui.contact;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;
import com.evrotia.heart.ui.contact.qrcode.CameraManager;
import com.evrotia.heart.ui.contact.qrcode.CaptureActivityHandler;
import com.evrotia.heart.ui.contact.qrcode.InactivityTimer;
import com.evrotia.heart.ui.contact.qrcode.ViewfinderView;
import com.evrotia.heart.util.BrowserLauncher;

import java.io.IOException;
import java.util.Vector;

public class QRCodeScanActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Assigned in onResume. onRequestPermissionsResult reads its holder, which works because
     * permission is only requested after onResume.
     */
    SurfaceView previewView; // 相机显示界面
    /**
     * Replaced on every onResume and closed in onPause; getCameraManager returns the current
     * instance.
     */
    private CameraManager cameraManager; // 相机管理器
    /**
     * Null while no camera is open; created on a successful open and set back to null in onPause.
     */
    private CaptureActivityHandler captureHandler; // 解码管理器
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to decide between
     * opening now and waiting for the callback.
     */
    private boolean hasSurface; // 在Surface状态未变化时避免二次加载导致相机异常
    private boolean cameraAsked; // 本次打开界面已请求过相机权限
    private InactivityTimer inactivityTimer; // 相机超时回收
    /**
     * Set to true on every onResume; vibrate reads it.
     */
    private boolean playBeep;
    /**
     * Never assigned anything but null here; passed unchanged to CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private ViewfinderView viewfinderView; // 取景器界面
    /**
     * Package-private; holds the id taken from the last scanned code for the lookup that queryUser
     * starts.
     */
    String userId;
    /**
     * Shared by queryUser and dismissProgressDialog; onDestroy dismisses it so the dialog window
     * does not outlive the activity.
     */
    private ProgressDialog progressDialog;

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * View init interfaces
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_scan);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());
        hasSurface = false;
        // Created once per activity. onResume and onPause resume and pause it, and only onDestroy
        // shuts it down.
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new manager on each resume, because onPause closed the driver of the old one; the
        // viewfinder is pointed at the new instance.
        cameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(ViewIds.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        inactivityTimer.onResume();
        previewView = (SurfaceView) findViewById(ViewIds.preview_view);
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            // Activity重新调用也会调用surfaceCreated(SurfaceHolder holder)
            // 初始化相机
            requestCamera(surfaceHolder);
        } else {
            // 等待activity创建完成调用surfaceCreated
            surfaceHolder.addCallback(this);
        }
        // These resets run after requestCamera, so a handler built during this resume received the
        // values from before them.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The decode handler is stopped and dropped before the driver closes, so the next open
        // builds a new one.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        cameraManager.closeDriver();
        // activity销毁不会触发surfaceDestroy
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = previewView.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // The timer is shut down only here; onPause only pauses it.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Empty text shows a failure tip. Text without the prefix opens a confirm dialog and returns
     * early, so the screen stays open until a dialog button acts. Text with the prefix starts a
     * user lookup. In both the empty and the prefix cases, finish() follows right away.
     */
    public void handleDecodeResult(Result rawResult) {
        inactivityTimer.onActivity(); // 重置下次回收时间
        vibrate(); // 震动

        String result = rawResult.getText();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(QRCodeScanActivity.this, getResources().getString(StringResources.tip_scan_fail), Toast.LENGTH_SHORT).show();
        } else {
            if (!result.contains("sup:uid:")) { // 对结果进行判断处理
                // Text that BrowserLauncher takes as an HTTP URL gets the display message;
                // anything else, such as plain words, gets the search message.
                String message = BrowserLauncher.isHttpUrl(result) ?
                        getResources().getString(StringResources.scan_browser_to_display) :
                        getResources().getString(StringResources.scan_browser_to_search);
                // CopyAndCloseListener receives the raw scanned text; CloseClickListener receives
                // only the activity.
                SupportConfirmDialogFragment.newInstance().setTitle("提示").setMessage(message).setOkButton("确认", new CopyAndCloseListener(this, result)).setCancelButton(
                        getResources().getString(StringResources.setting_logout_cancel), new CloseClickListener(this)).show(getSupportFragmentManager(), "scan_result");
                return;
            } else {
                // 查看好友详情
                queryUser(result);
            }
        }
        // 跳转回前保证的界面
        finish();
    }

    // 查询添加好友的信息
    private void queryUser(String result) {
        // A dialog that is already showing is reused, so repeated scans do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("拼命请求中....");
            progressDialog.show();
        }
        // Example: "sup:uid:12345" gives "12345". replace removes every occurrence, not only a
        // leading one, so "abc sup:uid:7" gives "abc 7".
        userId = result.replace("sup:uid:", "");
        String[] userIds = new String[1];
        userIds[0] = userId;
        // A one-element array, because requestContacts takes a batch of ids.
        new ContactManager().requestContacts(this, ChatManager2.getInstance().getCurrentUid(), userIds, new SearchUserCallback(this));
    }

    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Open the camera, asking for the camera permission first if needed
     */
    private void requestCamera(SurfaceHolder holder) {
        // Fails fast on a null holder; both callers pass a holder from previewView or from the
        // surface callback.
        if (holder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // 避免重复打开导致coredump
        if (cameraManager.isOpen()) {
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, a short explanation is shown before the permission is
            // requested again, once per opening of the screen, so a denial is not asked again on
            // the resume that follows it.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                cameraAsked = true;
                // 113 links this request to the matching case in onRequestPermissionsResult; the
                // two values must stay equal.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 113);
            } else if (!cameraAsked) {
                cameraAsked = true;
                Toast.makeText(this, "扫描二维码需要相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 113);
            }
        } else {
            // Permission is already held, so the camera opens straight away.
            openCamera(holder);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // Failures are only logged, which leaves captureHandler null until a later open
            // succeeds.
            cameraManager.openDriver(holder);
            // The null check keeps one handler per open; onPause clears it for the next one.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet, cameraManager);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first callback while hasSurface is false opens the camera; repeats are ignored.
        if (!hasSurface) {
            hasSurface = true;
            // Activity重新调用也会调用surfaceCreated(SurfaceHolder holder)
            // 初始化相机
            requestCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of using a surface that no
        // longer exists.
        hasSurface = false;
    }

    /**
     * Null whenever no camera is open.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Vibrate after a scan
     */
    private void vibrate() {
        // Vibrates for 200 ms only while playBeep is true, and every onResume sets it to true.
        if (playBeep) {
            // 震动
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 113:
                // An empty grantResults array counts as a denial and leaves the camera closed. On
                // a grant, openCamera is called directly with the holder of the previewView set in
                // onResume.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera(previewView.getHolder());
                }
                break;
            default:
                break;
        }
    }
}
