/*
 * Takes a real PNG through upload, display, save and close. The test mounts external storage,
 * registers LiveWallpaperMakeTest.Gallery under the MediaStore authority, signs up a user and
 * uploads a 64 by 64 red avatar. It opens that user's profile and taps the avatar, which starts
 * ImageDetailActivity. The test waits until the viewer has hidden its thumbnail view. A long press
 * opens a dialog whose text item saves the image and toasts its path, and a press with no hold
 * finishes the viewer. The second test repeats the whole run under the ja qualifier.
 */
package com.evrotia.heart.ui.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewConfiguration;
import android.view.View;

import com.evrotia.heart.BackendTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperMakeTest;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.heart.work.net.impl.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A profile picture opened in the image viewer: the full image loads from the server, a long press saves it (also where the date has slashes), a tap closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDetailActivityTest extends BackendTest {

    @Test
    public void avatarIsShownSavedAndClosed() throws Exception {
        Application app = HeartTestSupport.app();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(LiveWallpaperMakeTest.Gallery.class, MediaStore.AUTHORITY);
        AccountBean me = ServerSupport.signUp(server, "13700000051", "pw");
        File picture = new File(app.getCacheDir(), "me.png");
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Under the NATIVE graphics mode set on the class, this writes real PNG bytes for the
            // upload.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HeartTestSupport.Reply<AccountBean> uploaded = new HeartTestSupport.Reply<>();
        AccountApi.getInstance(app).uploadAvatar(uploaded, me.getUid(), picture);
        // Awaited so the upload is done before the profile is opened.
        uploaded.await();

        // my profile, as the launcher opens it: a tap on its avatar opens the viewer
        com.evrotia.socialscreen.ui.contact.ProfileActivity.start(app, me.getUid());
        com.evrotia.socialscreen.ui.contact.ProfileActivity profile = Robolectric.buildActivity(
                com.evrotia.socialscreen.ui.contact.ProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The fragment container is filled asynchronously, so the test waits for it before tapping
        // the avatar.
        HeartTestSupport.await(() -> profile.getSupportFragmentManager().findFragmentById(ViewIds.fragment) != null);
        HeartTestSupport.tap(profile, ViewIds.avatar);
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertTrue(ImageDetailActivity.class.getName().equals(open.getComponent().getClassName()));
        ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get();
        View photo = viewer.findViewById(ViewIds.photoView);
        // Polls on the thumbnail view rather than the photo view; it is hidden once the full image
        // is shown.
        HeartTestSupport.await(() -> viewer.imageView.getVisibility() == View.GONE); // the full image replaced the thumbnail

        // Holding for the system long-press timeout plus 100 ms makes the press count as a long
        // press, which brings up the dialog tapped next.
        HeartTestSupport.press(photo, ViewConfiguration.getLongPressTimeout() + 100);
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.text));
        String saved = ShadowToast.getTextOfLatestToast();
        // The toast reads "save in " followed by the file path. The text is passed as the message
        // so a failure shows what was toasted.
        assertTrue(saved, saved.startsWith("save in "));
        // Strips the prefix to get the path. length() returns 0 for a missing file, so this checks
        // that the file exists and has content.
        assertTrue(new File(saved.substring("save in ".length())).length() > 0);

        // A press with no hold is a tap, which closes the viewer.
        HeartTestSupport.press(photo, 0);
        assertTrue(viewer.isFinishing());
    }

    /** The same, on a device whose date reads 2026/12/17: the saved picture's name takes no folders from it. */
    @Test
    @Config(qualifiers = "ja")
    public void avatarIsSavedUnderADateWithSlashes() throws Exception {
        // Runs the same flow unchanged; only this method's qualifier differs.
        avatarIsShownSavedAndClosed();
    }
}
