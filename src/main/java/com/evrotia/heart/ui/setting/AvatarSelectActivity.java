/*
 * Shows a three-column grid of avatars and hands the chosen image path back to the caller as the
 * activity result. onCreate builds the grid first, and avatars are loaded by an AvatarLoadTask
 * only once read-storage permission is held, either at once or after the request 112 callback. A
 * path can also come back from other screens. A camera capture (request 120) goes through the crop
 * screen (request 32) first, and a request 66 image is turned upright from its EXIF rotation
 * before it is returned.
 */
package com.evrotia.heart.ui.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.heart.util.FileUtil;
import com.evrotia.heart.util.MediaUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.List;

public class AvatarSelectActivity extends AppCompatActivity {
    int columnWidth;
    int padding;
    RecyclerView avatarRecyclerView;
    List<AvatarItem> avatars;
    /**
     * Image options for grid cells: cached in memory and EXIF-aware, decoded as RGB_565 at half
     * the bytes per pixel of ARGB_8888, grey on failure or empty URI, with a FadeInDisplayer of
     * 300.
     */
    DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .cacheInMemory(true).considerExifParams(true)
            .resetViewBeforeLoading(true)
            .showImageOnFail(android.R.color.darker_gray)
            .showImageForEmptyUri(android.R.color.darker_gray)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInDisplayer(300)).build();

    /**
     * The caller gets RESULT_OK with the path under "avatar_path_extra", or a cancelled result if
     * the user backs out.
     */
    public static void launch(Activity activity, int requestCode){
        Intent intent = new Intent(activity, AvatarSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_avatar_select);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());
        columnWidth = DisplayMetricsUtil.getScreenWidth(getApplicationContext()) / 3;
        // Worked example: a 1080 px wide screen gives 360 px columns and a padding unit of 3.
        padding = columnWidth / 120;
        initRecyclerView();
        loadAvatarsWithPermission();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * READ_EXTERNAL_STORAGE exists from API 16, so older devices load straight away. When it is
     * not yet granted, request 112 is raised and onRequestPermissionsResult loads the avatars only
     * if the user grants it.
     */
    private void loadAvatarsWithPermission(){
        if(Build.VERSION.SDK_INT >= 16){
            //获取读取外部存储的权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 112);
            }else{
                loadAvatars();
            }
        }else{
            loadAvatars();
        }
    }

    private void loadAvatars(){
        new AvatarLoadTask(this).execute();
    }

    private void initRecyclerView(){
        avatarRecyclerView = (RecyclerView) findViewById(ViewIds.avatar_recyclerView);
        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        avatarRecyclerView.setLayoutManager(layoutManager);
        // Negative padding lets the grid reach past its bounds by two units on the sides and one
        // unit at the top and bottom.
        avatarRecyclerView.setPadding(- padding * 2, -padding, -padding * 2, -padding);
        bindAdapter(); //给adapter绑定一个数据源
    }

    private void bindAdapter(){
        AvatarSelectAdapter adapter = new AvatarSelectAdapter(this);
        avatarRecyclerView.setAdapter(adapter);
    }

    /**
     * Every successful branch in onActivityResult ends here, which closes the picker with
     * RESULT_OK.
     */
    void returnAvatarResult(String path){
        Intent data = new Intent();
        data.putExtra("avatar_path_extra", path);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Image path expected back under request 66. While it is null, that result is dropped.
     */
    private String pendingImagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 66: {
                    if(pendingImagePath != null){
                        // A non-zero EXIF rotation means the pixels are stored sideways, so the
                        // file is decoded, rotated and overwritten in place before its path is
                        // returned. A zero rotation returns the file untouched.
                        int rotation = MediaUtil.readExifRotation(pendingImagePath);
                        if (rotation != 0) {  //当需要旋转的时候才去刷新图片
                            Bitmap src = BitmapFactory.decodeFile(pendingImagePath);
                            FileUtil.saveBitmap(MediaUtil.rotateBitmap(src, rotation), pendingImagePath);
                        }
                        returnAvatarResult(pendingImagePath);
                    }
                    break;
                }
                case 120:{
                    // A camera capture is not returned directly but cropped first under request
                    // 32. An empty or missing capture path ends here with nothing returned.
                    startCrop(LiveWallpaperHelper.getCapturedPath(requestCode, resultCode));
                    break;
                }
                case 32:{
                    if (data != null) {
                        // The cropped file's path is read from "crop_DST_extra". A result with no
                        // Intent returns nothing.
                        String path = data.getStringExtra("crop_DST_extra");
                        returnAvatarResult(path);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void startCrop(String avatarPath) {
        if(!TextUtils.isEmpty(avatarPath)) {
            File file = new File(avatarPath);
            if (file.exists()) {
                NewAvatarCropActivity.launch(this, avatarPath, 32);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 112:{
                // An empty grantResults means the request was interrupted, so it counts as denied.
                // On denial, no avatars are loaded into the grid.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    loadAvatars();
                }
            }
                break;
            case 113:{
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Photo capture starts only after request 113 is granted.
                    LiveWallpaperHelper.takePhoto(this);
                }
            }
                break;
        }
    }
}
