/*
 * Tests the QR-code screens without a real camera. Codes come from the app's own show screen or
 * from encodeQrCode and are painted into a synthetic YUV preview frame. Each frame is either
 * decoded directly with ZXing or handed to the scanner through the shadow camera's preview
 * callback. setUp saves a local signed-in account and grants the camera permission; the tests that
 * use a backend start it and stop it in try/finally. A scan's outcome is read from what the
 * scanner leaves: a scan_result fragment, a started activity or a toast.
 */
package com.evrotia.heart.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.contact.qrcode.CameraManager;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.socialscreen.ui.contact.ContactScreensTest;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendServer;

/** My QR code is shown, and the scanner reads codes from the camera preview: a user's code opens the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCodeTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ChatManager2.init(app);
        // As GOLauncherApp does, until it runs the tests.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        // A local account with uid 100401 and token t is saved and marked as the last login, so
        // screens find a signed-in user without a server.
        AccountBean me = new AccountBean();
        me.setUid("100401");
        me.setNickName("Me");
        me.setAccess_token("t");
        ChatManager2.getInstance().saveAccount(me);
        AccountManager.getInstance().setLastLoginUser(app, "100401");
        // The scanner needs CAMERA granted to open its preview.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The signed-in user's code, as the QR-code row of his profile page (last in its details) shows it. */
    private static Bitmap myQrCode() throws Exception {
        // Opens the signed-in user's own profile fragment and finds its details layout.
        android.support.v4.app.Fragment self = ContactScreensTest.openProfile(ChatManager2.getInstance().getCurrentUid());
        android.view.ViewGroup details = (android.view.ViewGroup) self.getView().findViewById(ViewIds.detail_layout);
        // The tap starts QRCodeShowActivity; its recorded intent is then built into a live
        // activity.
        HeartTestSupport.tap(details.getChildAt(details.getChildCount() - 1));
        QRCodeShowActivity show = Robolectric.buildActivity(QRCodeShowActivity.class,
                shadowOf(self.getActivity()).getNextStartedActivity()).setup().get();
        ImageView image = (ImageView) show.findViewById(ViewIds.qrcode_image);
        // The image is expected to be a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** The code drawn into the middle of a preview frame's luminance plane, white around it. */
    private static byte[] frameShowing(Bitmap code, int width, int height) {
        // A YUV 4:2:0 frame holds width*height luma bytes followed by half as many chroma bytes,
        // hence *3/2; at 640x480 that is 460800 bytes, of which only the first 307200 are drawn
        // on.
        byte[] frame = new byte[width * height * 3 / 2];
        // 0xff is full brightness, so every luma byte starts white; the chroma bytes are filled
        // too, but a luminance reader ignores them.
        java.util.Arrays.fill(frame, (byte) 0xff);
        // The code takes 5/8 of the shorter side and is centred: at 640x480 it is a 300-pixel
        // square from x=170, y=90, with white margin all round.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Nearest-neighbour scaling: for a 400-pixel code at side 300, frame column 150
                // reads bitmap column 150*400/300 = 200.
                int pixel = code.getPixel(x * code.getWidth() / side, y * code.getHeight() / side);
                // the code's light modules are transparent over the screen's white
                boolean dark = Color.alpha(pixel) >= 128 && Color.red(pixel) < 128;
                // Luma is stored row by row, so a pixel sits at row*width plus column.
                frame[(top + y) * width + left + x] = (byte) (dark ? 0 : 0xff);
            }
        }
        return frame;
    }

    /**
     * Opens the scanner from the add screen and calls surfaceCreated itself with the preview
     * view's holder, since no surface is created here; cameraOf reads the camera only after this
     * call.
     */
    private QRCodeScanActivity scanner() {
        QRCodeScanActivity scan = ContactScreensTest.fromAddScreen(ViewIds.scan, QRCodeScanActivity.class);
        scan.surfaceCreated(((SurfaceView) scan.findViewById(ViewIds.preview_view)).getHolder());
        return scan;
    }

    /**
     * Reads CameraManager's private camera field by reflection, so frames can be fed through that
     * Camera's shadow.
     */
    private static Camera cameraOf(QRCodeScanActivity scan) throws Exception {
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(scan.getCameraManager());
    }

    /**
     * A decoded result shows up as a fragment tagged scan_result; with no such fragment, nothing
     * has been decoded yet.
     */
    private static boolean scanned(QRCodeScanActivity scan) {
        return scan.getSupportFragmentManager().findFragmentByTag("scan_result") != null;
    }

    /**
     * Waits up to 100 rounds of 20 ms real sleep plus 20 ms of looper time, about two seconds in
     * all. The sleep lets work off the main thread progress, and idleFor runs what it posts. On
     * timeout it returns quietly, so callers assert scanned themselves.
     */
    private static void waitForDecode(QRCodeScanActivity scan) throws Exception {
        for (int i = 0; i < 100 && !scanned(scan); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Paints the code into a 640x480 frame and reads its whole luminance plane, uncropped and not
     * mirrored. The plane is binarised and then decoded, and the call throws if no code is found.
     */
    private static String decode(Bitmap code) throws Exception {
        byte[] frame = frameShowing(code, 640, 480);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(frame, 640, 480, 0, 0, 640, 480, false)))).getText();
    }

    @Test
    public void myCodeCarriesMyUserId() throws Exception {
        BackendServer server = HeartTestSupport.startServer();
        try {
            AccountBean me = ServerSupport.signUp(server, "13700000024", "pw");
            // The shown code must decode to the sup:uid: prefix followed by the account's uid.
            assertEquals("sup:uid:" + me.getUid(), decode(myQrCode()));
        } finally {
            HeartTestSupport.stop(server);
        }
    }

    @Test
    public void aScannedUserCodeOpensTheUsersProfile() throws Exception {
        BackendServer server = HeartTestSupport.startServer();
        try {
            AccountBean ann = ServerSupport.signUp(server, "13700000021", "pw");
            Bitmap annsCode = myQrCode(); // ann shows hers
            // A second account signs in, so the scan is made by someone other than Ann.
            HeartTestSupport.signUp(server, "13700000022", "pw");
            HeartTestSupport.signIn("13700000022", "pw");
            HeartTestSupport.settle();
            shadowOf(app).clearNextStartedActivities(); // ann's log-out screen
            QRCodeScanActivity scan = scanner();
            Camera camera = cameraOf(scan);
            // The frame is built at the preview size the camera reports, so its bytes line up with
            // the rows the scanner expects.
            Camera.Size size = camera.getParameters().getPreviewSize();
            shadowOf(camera).invokePreviewCallback(frameShowing(annsCode, size.width, size.height));
            // The profile intent is awaited, since the lookup goes through the server.
            HeartTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            android.content.Intent profile = shadowOf(app).getNextStartedActivity();
            assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(ann.getUid(), profile.getStringExtra("user_id"));
        } finally {
            HeartTestSupport.stop(server);
        }
    }

    @Test
    public void aCodeOfNoKnownUserIsReported() throws Exception {
        BackendServer server = HeartTestSupport.startServer();
        try {
            ServerSupport.signUp(server, "13700000023", "pw");
            QRCodeScanActivity scan = scanner();
            Camera camera = cameraOf(scan);
            Camera.Size size = camera.getParameters().getPreviewSize();
            // No account with this uid has been registered on this server.
            Bitmap nobody = QRCodeShowActivity.encodeQrCode("sup:uid:999999", 400);
            shadowOf(camera).invokePreviewCallback(frameShowing(nobody, size.width, size.height));
            HeartTestSupport.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(StringResources.tip_search_no_user), ShadowToast.getTextOfLatestToast());
            // No screen was started after the failed lookup.
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            HeartTestSupport.stop(server);
        }
    }

    @Test
    public void aScannedLinkIsOfferedToOpen() throws Exception {
        // No server is started, since a link needs no lookup.
        QRCodeScanActivity scan = scanner();
        Camera camera = cameraOf(scan);
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap link = QRCodeShowActivity.encodeQrCode("http://example.org/wallpaper", 400);
        shadowOf(camera).invokePreviewCallback(frameShowing(link, size.width, size.height));
        waitForDecode(scan);
        assertTrue(scanned(scan));
        // The scanner stays open until the user acts on the offer.
        assertFalse(scan.isFinishing());
        android.support.v4.app.DialogFragment offer = (android.support.v4.app.DialogFragment)
                scan.getSupportFragmentManager().findFragmentByTag("scan_result");
        // Cleared before the tap, so the next started activity is the one the offer opens.
        shadowOf(app).clearNextStartedActivities();
        HeartTestSupport.tap(offer.getDialog().findViewById(ViewIds.ok)); // the user takes the offer
        android.content.Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.org/wallpaper", browser.getDataString());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aFrameWithoutACodeIsSkippedAndTheNextOneRead() throws Exception {
        QRCodeScanActivity scan = scanner();
        Camera camera = cameraOf(scan);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An all-zero frame is uniformly dark with no code in it. After the wait no result
        // fragment exists, and the same camera then decodes the next frame, so a miss does not
        // stop scanning.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        waitForDecode(scan);
        assertFalse(scanned(scan));
        Bitmap link = QRCodeShowActivity.encodeQrCode("http://example.org/wallpaper", 400);
        shadowOf(camera).invokePreviewCallback(frameShowing(link, size.width, size.height));
        waitForDecode(scan);
        assertTrue(scanned(scan));
    }
}
