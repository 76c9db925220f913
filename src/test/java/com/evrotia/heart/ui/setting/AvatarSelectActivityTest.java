/*
 * Tests two ways of changing the avatar. In the gallery test, a red 300x300 JPEG is written to the
 * app's external files folder and handed to a test MediaStore provider; the test then picks the
 * photo's tile in the avatar picker, passes the result to the profile editor, saves, and checks
 * the avatar URL the server stores. In the camera test, an activity is registered for the capture
 * intent and a green 800x600 JPEG is written where the picker asked the camera to save; the
 * capture result and then the cropper's result are passed back by hand. NATIVE graphics mode gives
 * real JPEG encoding and decoding, so size and pixel checks are meaningful.
 */
package com.evrotia.heart.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrotia.heart.BackendTest;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperMakeTest;
import com.evrotia.socialscreen.ui.contact.ContactScreensTest;
import com.evrotia.socialscreen.ui.contact.ProfileEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Changing the avatar: the profile editor opens the picker, a gallery photo is picked and uploaded; a camera photo is cropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarSelectActivityTest extends BackendTest {

    @Test
    public void photoPickedFromTheGalleryBecomesTheAvatar() throws Exception {
        Application app = HeartTestSupport.app();
        AccountBean me = ServerSupport.signUp(server, "13700000031", "pw");
        // A new account starts with an empty avatar, so a URL seen later can only come from this
        // upload.
        assertEquals("", ServerSupport.login("13700000031", "pw").data.getAvatar());
        // Lets the picker read the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers the shared Gallery provider under the MediaStore authority so the picker's
        // queries reach it; the photo file is handed to it through its static photo field further
        // down.
        Robolectric.setupContentProvider(LiveWallpaperMakeTest.Gallery.class, MediaStore.AUTHORITY);
        File photo = new File(app.getExternalFilesDir(null), "me.jpg");
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // try-with-resources closes the stream, so the JPEG is complete on disk before the picker
        // reads it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LiveWallpaperMakeTest.Gallery.photo = photo;

        ProfileEditActivity edit = ContactScreensTest.myProfileEditor(me.getUid());
        HeartTestSupport.tap(edit.findViewById(ViewIds.avatar));
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        AvatarSelectActivity picker = Robolectric.buildActivity(AvatarSelectActivity.class, pick.intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(ViewIds.avatar_recyclerView);
        HeartTestSupport.await(() -> grid.getChildCount() > 1); // the gallery is read off the main thread
        HeartTestSupport.tap(grid.getChildAt(1)); // a photo's tile; tile 0 is the camera
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The editor does not get the picker's result on its own here; passing it on with
        // RESULT_OK and the picker's intent is what gives the editor the chosen photo.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        HeartTestSupport.tapAction(edit.getWindow().getDecorView(), ViewIds.action_done);
        HeartTestSupport.await(edit::isFinishing);
        String avatar = ServerSupport.login("13700000031", "pw").data.getAvatar();
        // The avatar is passed as the failure message, so a wrong URL shows up in the report.
        assertTrue(avatar, avatar.startsWith(server.baseUrl()));
        // The upload must not delete or move the picked file.
        assertTrue(photo.exists()); // the user's photo stays in the gallery
    }

    @Test
    public void photoTakenWithTheCameraIsCroppedAndReturned() throws Exception {
        Application app = HeartTestSupport.app();
        AccountBean me = ServerSupport.signUp(server, "13700000032", "pw");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the package manager resolve the
        // capture intent that the picker sends.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.setupContentProvider(LiveWallpaperMakeTest.Gallery.class, MediaStore.AUTHORITY);

        ProfileEditActivity edit = ContactScreensTest.myProfileEditor(me.getUid());
        HeartTestSupport.tap(edit.findViewById(ViewIds.avatar));
        AvatarSelectActivity picker = Robolectric.buildActivity(AvatarSelectActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(ViewIds.avatar_recyclerView);
        HeartTestSupport.await(() -> grid.getChildCount() > 0);
        // Tile 0 is the camera tile, so this starts a capture rather than picking a photo.
        HeartTestSupport.tap(grid.getChildAt(0));
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        // The picker chooses where the photo goes and passes it as EXTRA_OUTPUT; the test writes
        // the image to that path itself and later returns null data, as a camera that saved to
        // EXTRA_OUTPUT does.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap shot = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888); // what the camera app writes
        shot.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        // The cropper gets the captured file's path under the crop_avatar_extra key.
        assertEquals(output.getPath(), crop.intent.getStringExtra("crop_avatar_extra"));
        NewAvatarCropActivity cropper = Robolectric.buildActivity(NewAvatarCropActivity.class, crop.intent).setup().get();
        HeartTestSupport.await(() -> cropper.doneButton.getVisibility() == View.VISIBLE);
        HeartTestSupport.tap(cropper.doneButton);
        HeartTestSupport.await(cropper::isFinishing);
        // Hands the cropper's result code and intent back to the picker, which is then expected to
        // finish with the avatar path in its own result.
        shadowOf(picker).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        assertTrue(picker.isFinishing());
        File avatar = new File(shadowOf(picker).getResultIntent().getStringExtra("avatar_path_extra"));
        Bitmap cropped = BitmapFactory.decodeFile(avatar.getPath());
        // An 800x600 shot comes back with equal sides, so it was cropped to a square.
        assertEquals(cropped.getWidth(), cropped.getHeight()); // the square the crop view shows
        int middle = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        // The thresholds leave room for JPEG shifting colours slightly; strong green with almost
        // no red shows that the saved image comes from the camera's green photo.
        assertTrue(Color.green(middle) > 240 && Color.red(middle) < 16); // the camera's photo
    }
}
