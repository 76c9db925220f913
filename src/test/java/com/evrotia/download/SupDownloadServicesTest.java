/*
 * Runs the self-update service under Robolectric against a local HTTP server that serves a fixed
 * 100 KiB array. A temporary folder is used as the mounted external storage. Each test starts the
 * service with a url and version. installerOpensTheApk then idles the main looper until an
 * ACTION_VIEW for an APK is started, and compares the file with the served bytes. The cases are a
 * second run after the auto-dismiss wait, an old file of the same name, a start with no intent,
 * and a pause and resume.
 */
package com.evrotia.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.evrotia.download.transfer.ChunkDownloader;
import com.evrotia.download.util.StorageUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The self-update service downloads a file served on 127.0.0.1, reports progress and the end, and offers the APK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupDownloadServicesTest {
    /**
     * Used as the external storage root, a new empty folder for each test.
     */
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();
    private HttpServer server;
    private final byte[] apk = new byte[100 * 1024];

    @Before
    public void setUp() throws Exception {
        // Byte i gets i times 31, so the pattern varies with position and a shifted or wrongly
        // joined file fails the byte comparison.
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free loopback port, which the tests read back through
        // getAddress; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sup.apk", ex -> {
            // The declared length equals the body, 102400 bytes, so the client sees a fixed
            // content length.
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageDirectory(sdcard.getRoot().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the download cache directory with 100000 blocks, all free and available, so
        // StatFs reads on that path report room.
        File dir = StorageUtils.resolveCacheDir(RuntimeEnvironment.getApplication(), "download", true);
        ShadowStatFs.registerStats(dir, 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void downloadsTheUpdateAndOpensTheInstaller() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sup.apk";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupDownloadServices.class)
                .putExtra(DownloadConstants.KEY_URL, url).putExtra(DownloadConstants.KEY_VERSION, "2.0");
        // create only runs onCreate, so each start is delivered by calling onStartCommand
        // directly.
        SupDownloadServices service = Robolectric.buildService(SupDownloadServices.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        installerOpensTheApk();
        // the installer was left; the service has stopped: the same update asked again is fetched again
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(DownloadConstants.DOWNLOAD_AUTO_DISMISS_WAITING_TIME));
        // A new service instance gets start id 2 with the same intent, and the full APK is checked
        // again.
        Robolectric.buildService(SupDownloadServices.class, intent).create().get().onStartCommand(intent, 0, 2);
        installerOpensTheApk();
    }

    @Test
    public void anOldFileOfTheSameNameIsReplacedNotAppendedTo() throws Exception {
        // left on the card by an earlier install, whose download records went with it
        File dir = StorageUtils.resolveCacheDir(RuntimeEnvironment.getApplication(), "download", true);
        // Three bytes under sup_2.0.apk. Appended to instead of replaced, they would give a
        // 102403-byte file, and the byte comparison would fail.
        Files.write(new File(dir, "sup_2.0.apk").toPath(), new byte[] {1, 2, 3});
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sup.apk";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupDownloadServices.class)
                .putExtra(DownloadConstants.KEY_URL, url).putExtra(DownloadConstants.KEY_VERSION, "2.0");
        Robolectric.buildService(SupDownloadServices.class, intent).create().get().onStartCommand(intent, 0, 1);
        installerOpensTheApk();
    }

    @Test
    public void aStickyRestartWithoutAnIntentStartsNothing() {
        SupDownloadServices service = Robolectric.buildService(SupDownloadServices.class).create().get();
        // A null intent is what the system passes when it restarts a sticky service.
        service.onStartCommand(null, 0, 1);
        // Runs posted main-thread work first, so a task started from there would be in tasksById.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.tasksById.isEmpty());
    }

    @Test
    public void anUpdatePausedAndResumedFromItsNotificationShowsAtMostAHundredPercent() throws Exception {
        // Starts with no permits, so the serving thread blocks at acquire until the test releases
        // it after the pause.
        Semaphore paused = new Semaphore(0);
        AtomicInteger requests = new AtomicInteger();
        server.createContext("/slow.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                // Request 0 and every request from 2 on get the whole body at once; only request 1
                // is held.
                if (requests.getAndIncrement() != 1) { // the first only asks the size
                    out.write(apk);
                    return;
                }
                out.write(apk, 0, 60 * 1024); // held there until the pause
                // The flush pushes 61440 of 102400 bytes, which is 60 percent, so the wait for 40
                // percent can end while the rest is held.
                out.flush();
                paused.acquireUninterruptibly();
                out.write(apk, 60 * 1024, apk.length - 60 * 1024);
            }
        });
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.apk";
        // The inner source makes these starts come from the service's notification, so the same
        // intent sent again pauses and then resumes.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SupDownloadServices.class)
                .putExtra(DownloadConstants.KEY_URL, url).putExtra(DownloadConstants.KEY_VERSION, "2.0")
                .putExtra(DownloadConstants.KEY_INTENT_SOURCE, DownloadConstants.VALUE_INTENT_INNER);
        SupDownloadServices service = Robolectric.buildService(SupDownloadServices.class, tap).create().get();
        service.onStartCommand(tap, 0, 1);
        // Takes the one task the first start put into tasksById, to watch its progress.
        DownloadTask task = service.tasksById.values().iterator().next();
        // Polls from the test thread while the download runs on its own threads.
        waitUntil(() -> task.progress >= 40);
        service.onStartCommand(tap, 0, 2); // pause
        // Lets the pause's main-thread work run before the held response is released.
        shadowOf(Looper.getMainLooper()).idle();
        paused.release();
        // Waits until no ChunkDownloader thread is alive, so the resume starts from a stopped
        // download.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ChunkDownloader));
        service.onStartCommand(tap, 0, 3); // resume
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> service.downloadManager.getTask(task.getTaskId()).status == 5);
        int shown = 0;
        // Runs the queued main-thread tasks one at a time and reads the notification after each,
        // so a value shown only briefly and then replaced is still caught.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shown = Math.max(shown, shadowOf(nm).getNotification(task.getTaskId()).extras.getInt(Notification.EXTRA_PROGRESS));
        }
        // Adding the 61440 bytes before the pause to a full 102400 after the resume would show 160
        // percent, which this bound rejects.
        assertTrue("shown " + shown + "%", shown > 0 && shown <= 100);
        installerOpensTheApk();
    }

    /** Waits up to ten seconds, without running the main looper, for the download threads to get there. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 500 polls of 20 ms give the ten seconds. On timeout it returns quietly and leaves the
        // next assertion to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    private void installerOpensTheApk() throws Exception {
        Intent view = null;
        // Same budget of 500 rounds of 20 ms. Each round idles the main looper so main-thread work
        // that opens the installer gets to run.
        for (int i = 0; i < 500 && view == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        // If nothing started in time, view is still null and this line throws.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // The data uri's path names the downloaded file, whose bytes must equal the served array
        // exactly.
        File file = new File(Uri.parse(view.getDataString()).getPath());
        assertTrue(file.getName().endsWith(".apk"));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }
}
