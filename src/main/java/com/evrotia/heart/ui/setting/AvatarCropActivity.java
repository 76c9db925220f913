/*
 * Lets the user crop a picture from a file path and hands the cropped image file back to the
 * caller. start launches it for a result with the source path in an extra, and onCreate loads that
 * path into the CropAvatarView. The done menu action asks the view for the cropped bitmap, writes
 * it to a new temp file and returns that file's path under a second extra. onDestroy releases the
 * view's decoded source bitmap.
 */
package com.evrotia.heart.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.evrotia.heart.ResId;
import com.evrotia.heart.ResLayout;
import com.evrotia.heart.ResMenu;
import com.evrotia.heart.util.BitmapUtils;
import com.evrotia.heart.util.ScreenUtils;

import java.io.File;
import java.io.IOException;

/**
 * 裁剪图片
 *
 */
public class AvatarCropActivity extends AppCompatActivity {
    private CropAvatarView cropView;

    /**
     * The caller reads the result in onActivityResult for the same requestCode; the source file
     * path travels under "crop_avatar_extra" and the cropped file's path comes back under
     * "crop_DST_extra".
     */
    public static void start(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, AvatarCropActivity.class);
        intent.putExtra("crop_avatar_extra", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activity_avatar_crop);
        Toolbar toolbar = (Toolbar) findViewById(ResId.toolbar);
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        cropView = (CropAvatarView) findViewById(ResId.cropImg);

        String mUri = intent.getStringExtra("crop_avatar_extra");
        // Screen width is passed for both sizes, so the crop target, and with it the on-screen
        // frame, is sized from the screen width alone.
        cropView.loadImage(mUri, ScreenUtils.getScreenWidth(getApplicationContext()),
                           ScreenUtils.getScreenWidth(getApplicationContext()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResMenu.menu_avatar_crop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If the view yields no bitmap or no temp file can be made, nothing is returned and
        // control falls through to the default handling, leaving the activity open.
        if (item.getItemId() == ResId.action_done) {
            Bitmap mCropBitmap = cropView.getCropImageBitmap();
            if (mCropBitmap != null) {
                File tempFile = createImageFile(this);
                if (tempFile != null) {
                    BitmapUtils.saveBitmap(mCropBitmap, tempFile.getPath());
                    Intent intent = new Intent();
                    intent.putExtra("crop_DST_extra", tempFile.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cropView != null) {
            cropView.recycle();
        }
    }

    /**
     * Creates a uniquely named .jpg in the external cache directory, prefixed with JPEG_ and the
     * current millis; returns null if creation throws IOException.
     */
    private static File createImageFile(Context context) {
        // Create an image file name
        String timeStamp = "JPEG_" + System.currentTimeMillis() + "_";
        File albumDir = context.getExternalCacheDir();
        File imageFile = null;
        try {
            imageFile = File.createTempFile(timeStamp, /* prefix */
                    ".jpg", /* suffix */
                    albumDir /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imageFile;
    }
}
