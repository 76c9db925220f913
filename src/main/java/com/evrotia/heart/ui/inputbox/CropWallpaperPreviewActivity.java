/*
 * Shows a cropped wallpaper image and lets the user accept it or crop again. On creation it reads
 * the source image path from the launching intent and opens the crop screen straight away. A
 * successful result with request code 100 loads the cropped file into the preview. Accepting
 * through the settings action, or any other activity result, ends the screen with RESULT_OK and
 * the current cropped path under "set_after_crop_path". That path is null when no crop has been
 * accepted. Back and Up both clear the path and reopen the crop screen.
 */
package com.evrotia.heart.ui.inputbox;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;

import com.evrotia.heart.IdIds;
import com.evrotia.heart.LayoutIds;
import com.evrotia.heart.ui.BaseToolbarActivity;

import java.io.File;

public class CropWallpaperPreviewActivity extends BaseToolbarActivity {

    private String cropImagePath;
    private ImageView previewImage;

    private String resultPath;
    /**
     * onActivityResult matches this code to recognise a crop result; other codes and non-OK
     * results are treated as the end of this screen.
     */
    private final int cropRequestCode = 100;

    boolean needsToolbarReveal;

    Toolbar toolbar;
    /**
     * Callers read the outcome in their own onActivityResult under reqCode; fromActivity is stored
     * as "flag_from_activity" but nothing in this class reads it back.
     */
    public static void start(Activity activity, int reqCode, String cropImagePath,int fromActivity){
        Intent intent = new Intent(activity, CropWallpaperPreviewActivity.class);
        intent.putExtra("set_wallpaper_crop_image_path", cropImagePath);
        intent.putExtra("flag_from_activity", fromActivity);
        ActivityCompat.startActivityForResult(activity, intent, reqCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (intent == null) {
            finish();
        } else {
            toolbar = (Toolbar) findViewById(IdIds.toolbar_actionbar);

            cropImagePath = intent.getStringExtra("set_wallpaper_crop_image_path");
            previewImage = (ImageView)findViewById(IdIds.set_wallpaper_preview_img);
            previewImage.setOnClickListener(new PreviewImageClickListener(this)  );
            CropImageActivity.start(this, cropImagePath);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Moves the toolbar from its current translation back to its resting position over 200 ms,
        // then clears the flag so the animation runs once per request.
        if (needsToolbarReveal) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0.0f);
            animator.setDuration(200).start();
            needsToolbarReveal = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_crop_wallpaper_preview;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Clearing the path first means that if the reopened crop screen is then cancelled,
            // the result sent back carries null.
            resultPath = null;
            CropImageActivity.start(this, cropImagePath);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        if(cropRequestCode == reqCode && resultCode == RESULT_OK){
            resultPath = data.getStringExtra("crop_path_extra");
            // A missing or empty path ends this screen without calling setResult here.
            if (resultPath == null || "".equals(resultPath)) {
                finish();
            } else {
                previewImage.setImageURI(Uri.fromFile(new File(resultPath)));
            }
        }else {

            // Cancelling the crop screen also lands here, so the caller gets RESULT_OK with
            // whatever path was last accepted, possibly null.
            Intent intent = new Intent();
            intent.putExtra("set_after_crop_path", resultPath);

            setResult(RESULT_OK, intent);
            finish();

        }
        super.onActivityResult(cropRequestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        int id = item.getItemId();
        if (id == IdIds.action_settings) {

            Intent intent = new Intent();
            intent.putExtra("set_after_crop_path", resultPath);
            setResult(RESULT_OK, intent);
            finish();

            result = true;
        } else if(id == android.R.id.home){

            resultPath = null;
            CropImageActivity.start(this, cropImagePath);
            result = true;
        }

        if(result){
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }

    }

}
