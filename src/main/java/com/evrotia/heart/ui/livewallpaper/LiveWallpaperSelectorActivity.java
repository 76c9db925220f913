/*
 * lets the user choose a local picture, or take a photo, as the base of a live wallpaper. the
 * static starters pass the target user, whether the call came from a bubble, and a source code as
 * extras; onCreate reads them and sets up a three-column grid whose adapter reads this activity's
 * pictures list. pictures load once storage access is granted, a captured photo goes on to the
 * cropper, and a RESULT_OK for request 114 is passed back to the caller. finish restarts the
 * bubble service when the screen came from a bubble and clears the image memory cache.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AvatarItem;
import com.evrotia.heart.ui.common.FadeInDisplayer;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class LiveWallpaperSelectorActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private boolean fromBubble;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a context that is not an activity, such as a
     * service.
     */
    public static void startForUser(Context context, String user, boolean fromBubble) {
        Intent intent = new Intent(context, LiveWallpaperSelectorActivity.class);
        intent.putExtra("user_id", user);
        intent.putExtra("from_bubble", fromBubble);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void startFromSource(Context context, int from) {
        Intent intent = new Intent(context, LiveWallpaperSelectorActivity.class);
        intent.putExtra("from", from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * no NEW_TASK flag here: an activity launched into a new task returns a cancelled result to
     * its caller right away.
     */
    public static void startForUserForResult(Activity act, String user, int requestCode) {
        Intent intent = new Intent(act, LiveWallpaperSelectorActivity.class);
        intent.putExtra("user_id", user);
        intent.putExtra("from_bubble", false);
        act.startActivityForResult(intent, requestCode);
    }

    public static void startFromSourceForResult(Activity act,int from,int requestCode) {
        Intent intent = new Intent(act, LiveWallpaperSelectorActivity.class);
        intent.putExtra("from", from);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * filled by loadPictures; PictureGridAdapter reads this field on every call, so replacing the
     * list is enough for the adapter to see the new one.
     */
    ArrayList<AvatarItem> pictures = new ArrayList<>();
            /**
             * options for the grid images: memory cache on, EXIF rotation applied, RGB_565 at half
             * the memory of ARGB_8888, gray for failed or empty URIs, and a 300 ms fade in.
             */
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .considerExifParams(true).resetViewBeforeLoading(true)
                    .showImageOnFail(android.R.color.darker_gray)
                    .showImageForEmptyUri(android.R.color.darker_gray)
                    .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInDisplayer(300)).build();
    /**
     * taken from the "from" extra, 0 when absent; the values 21 and 23 pick the cropper variant in
     * onActivityResult.
     */
    int fromSource;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // with no intent, userId stays null and both flags keep their defaults.
        if (intent != null) {
            userId = intent.getStringExtra("user_id");
            fromBubble = intent.getBooleanExtra("from_bubble", false);
            fromSource = intent.getIntExtra("from", 0);
        }
        setContentView(LayoutRes.activity_live_wallpaper_selector);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // whether the device has a camera decides if the grid reserves its first cell for the
        // camera item.
        boolean hasCamera = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);

        recyclerView = (RecyclerView) findViewById(ViewIds.picture_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        recyclerView.setAdapter(new PictureGridAdapter(this, hasCamera));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Below API 16 pictures load right away. From API 16 on, storage permission is checked
        // first, and request 112 finishes loading in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        112);
            } else {
                loadPictures();
            }
        } else {
            loadPictures();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed normally finishes the activity, which runs the bubble and cache steps in
        // finish().
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void loadPictures() {
        pictures = LiveWallpaperHelper.loadLocalImages(getApplicationContext());
        // the adapter is notified from position 1, after the first cell.
        recyclerView.getAdapter().notifyItemRangeInserted(1, pictures.size() + 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // an empty grantResults means the request was cancelled; a denial or cancel leaves the
        // grid empty for 112 and takes no photo for 113.
        switch (requestCode) {
            case 112:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadPictures();
                }
                break;
            case 113:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LiveWallpaperHelper.takePhoto(this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 114:
                // a cancelled result for 114 keeps this picker open for another choice.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 120:
                String imagePath = LiveWallpaperHelper.getCapturedPath(requestCode, resultCode);
                // the path is used only if non-empty and the file exists, so a cancelled or failed
                // capture opens nothing.
                if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                    // sources 21 and 23 use the cropper variant that also receives the source and
                    // true; any other source uses the plain cropper with the user id.
                    if (fromSource ==21 || fromSource == 23) {
                        LiveWallpaperHelper.openCropperWithSource(this, imagePath, userId,fromSource, true);
                    } else {
                        LiveWallpaperHelper.openCropper(this, imagePath, userId);
                    }
                }
                break;
        }
    }

    @Override
    public void finish() {
        // restarts the bubble with source 1 for this user when the screen was opened from a
        // bubble.
        if (fromBubble) {
            ScreenBubbleService.startBubbleWithSource(1, this, userId, true);
        }
        // the memory cache is cleared here and again in onDestroy, so it is emptied also when the
        // activity is destroyed without finish().
        ImageLoader.getInstance().clearMemoryCache();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache();
    }
}
