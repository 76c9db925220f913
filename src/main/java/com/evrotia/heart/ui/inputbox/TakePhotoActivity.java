/*
 * Takes a photo, previews it and returns its file path, optionally after cropping it as a
 * wallpaper. Creation starts the camera through AvatarUtil. A result with request code 2 takes the
 * new file path from AvatarUtil.photoPath, rewrites the file upright if it carries a rotation, and
 * shows it. Turning on the wallpaper toggle opens CropWallpaperPreviewActivity with request code
 * 34; the path it returns, when present, replaces the photo path. The settings action ends the
 * screen with RESULT_OK and the current path under "avatar_path_extra".
 */
package com.evrotia.heart.ui.inputbox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evrotia.heart.DrawableIds;
import com.evrotia.heart.IdIds;
import com.evrotia.heart.LayoutIds;
import com.evrotia.heart.MenuIds;
import com.evrotia.heart.ui.BaseToolbarActivity;
import com.evrotia.heart.ui.image.ImageLoaderHelper;
import com.evrotia.heart.util.AvatarUtil;
import com.evrotia.heart.util.BitmapRotator;
import com.evrotia.heart.util.BitmapSaver;

import uk.co.senab.photoview.PhotoView;

public class TakePhotoActivity extends BaseToolbarActivity implements View.OnClickListener  {

    public static final void start(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Path of the photo now shown. It stays null until a capture succeeds, and while it is null a
     * cancelled or empty result finishes the screen.
     */
    private String imagePath;



    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_take_photo_preview;
    }

    private PhotoView photoView;
    private ImageButton sendAsWallpaperButton;
    private TextView retakeView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decor view also reports clicks here, but onClick acts only on the retake and
        // wallpaper-toggle ids, so other taps do nothing.
        getWindow().getDecorView().setOnClickListener(this);

        photoView = (PhotoView)findViewById(IdIds.photoView);

        sendAsWallpaperButton = (ImageButton)findViewById(IdIds.is_send_img_as_wallpaper);
        // The wallpaper toggle and its label start hidden.
        sendAsWallpaperButton.setVisibility(View.INVISIBLE);

        findViewById(IdIds.set_wallpaper_text).setVisibility(View.INVISIBLE);

        sendAsWallpaperButton.setOnClickListener(this);

        retakeView = (TextView)findViewById(IdIds.retake);
        retakeView.setOnClickListener(this);

        AvatarUtil.takePhoto(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.menu_take_avatar_photo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if ( id == IdIds.action_settings) {

            Intent intent = new Intent();
            intent.putExtra("avatar_path_extra", imagePath);
            setResult(RESULT_OK, intent);
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if(vid == IdIds.retake){
            AvatarUtil.takePhoto(this);
        }else if(vid == IdIds.is_send_img_as_wallpaper){
            // Sets the radio image for the new state before the flag itself is flipped below.
            if(wallpaperChecked){
                sendAsWallpaperButton.setImageResource(DrawableIds.radio_button_off);
            }else {
                sendAsWallpaperButton.setImageResource(DrawableIds.radio_button_on);
            }
            wallpaperChecked = !wallpaperChecked;

            if(wallpaperChecked) {
                // Only turning the toggle on opens the crop screen; turning it off keeps the
                // current path, which may already be the cropped one.
                CropWallpaperPreviewActivity.start(this, 34, imagePath, 2);

            }
        }
    }

    /**
     * Tracks the wallpaper toggle; every place that changes it also sets the radio image to match.
     */
    private boolean wallpaperChecked;


    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled or failed result keeps an existing photo on screen. With no photo yet, as
        // when the first camera launch is cancelled, there is nothing to show, so the screen
        // closes.
        if(resultCode != RESULT_OK){
            if(imagePath == null) {
                finish();
            }
            return;
        }
        switch (reqCode){
            case 2:
                if(AvatarUtil.photoPath != null) {
                    imagePath = AvatarUtil.photoPath;


                    int degree = BitmapRotator.getRotationDegree(imagePath);
                    // A non-zero degree means the saved file is rotated; the upright bitmap
                    // overwrites the same path, so later loads and the returned path see it
                    // upright.
                    if(degree != 0 ) {
                        Bitmap rotatedBitmap = BitmapRotator.rotate(BitmapFactory.decodeFile(imagePath), degree);
                        BitmapSaver.save(rotatedBitmap, imagePath);
                    }


                    Bitmap bitmap = ImageLoaderHelper.loadBitmap(imagePath);
                    photoView.setImageBitmap(bitmap);
                    // A new photo has not been cropped, so the toggle is reset to off.
                    sendAsWallpaperButton.setImageResource(DrawableIds.radio_button_off);
                    wallpaperChecked = false;

                }

                // Reached with imagePath null only when AvatarUtil.photoPath was null and no
                // earlier photo exists.
                if(imagePath == null) {
                    finish();
                }

                break;
            case 34:
                // The crop preview screen sends null here when the user backed out of cropping,
                // and the toggle is then reset to off below.
                String cropImagePath = data.getStringExtra("set_after_crop_path");
                if(cropImagePath != null) {
                    imagePath = data.getStringExtra("set_after_crop_path");
                    Bitmap bitmap = ImageLoaderHelper.loadBitmap(imagePath);
                    photoView.setImageBitmap(bitmap);
                    sendAsWallpaperButton.setImageResource(DrawableIds.radio_button_on);
                    wallpaperChecked = true;
                }else{
                    sendAsWallpaperButton.setImageResource(DrawableIds.radio_button_off);
                    wallpaperChecked = false;
                }

                break;
        }
    }
}
