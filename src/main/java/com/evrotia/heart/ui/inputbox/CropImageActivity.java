/*
 * Lets the user crop an image whose file path arrives in the launching intent. start2 opens the
 * activity for a result, and onCreate reads the path and starts a Timer that repeatedly runs
 * CropTimerTask, which wraps a ViewReadyTask holding the crop view and the timer. The save menu
 * action runs SaveCropRunnable on a new thread at most once, and saveBitmap creates the crop
 * directory before writing through BitmapSaver. onDestroy releases the view's decoded bitmap.
 */
package com.evrotia.heart.ui.inputbox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;

import com.evrotia.heart.IdIds;
import com.evrotia.heart.LayoutIds;
import com.evrotia.heart.MenuIds;
import com.evrotia.heart.ui.BackToolbarActivity;
import com.evrotia.heart.util.BitmapSaver;

import java.io.File;
import java.util.Timer;

/**
 * 巧用CropImageView 当做壁纸裁切
 * 
 */
public class CropImageActivity extends BackToolbarActivity {
  /**
   * Request code 100 is the value the caller's onActivityResult receives, and the extra key must
   * match the one onCreate reads.
   */
  public static void start2(Activity context, String path) {
    Intent intent = new Intent(context, CropImageActivity.class);

    intent.putExtra("crop_path_extra", path);
    context.startActivityForResult(intent, 100);

  }

  String sourcePath;
  CropImageView cropView;
  int cropIndex;
  String cropPath;
  /**
   * Guards the save action; this class never sets it back to true, so one activity instance starts
   * at most one save thread.
   */
  private boolean saveAllowed = true;
  /**
   * Evaluated once when the class loads, under the external storage root.
   */
  public static final String cropDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gomo/heart/wallpaper_crop";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent data = getIntent();
    if (data == null) {
      finish();
    }
    cropView = (CropImageView) findViewById(IdIds.cropImg);
    sourcePath = data.getStringExtra("crop_path_extra");
    startCropTimer();
  }

  /**
   * 开启裁切图片的 task
   */
  private void startCropTimer() {
    CropImageView cropView = (CropImageView) findViewById(IdIds.cropImg);

    Timer t = new Timer();
    ViewReadyTask cropTask = new ViewReadyTask(this, cropView, t);

    // The first run comes after 10 ms and then every 1000 ms, on the Timer's own background thread
    // rather than the UI thread.
    t.schedule(new CropTimerTask(this, cropTask), 10, 1000);

  }
  @Override
  protected int getLayoutId() {
    return LayoutIds.activity_crop_layout;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(MenuIds.menu_crop_wallpaper, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == IdIds.action_settings) {
      // The flag is checked and cleared on the UI thread right after the thread starts, so a
      // second tap sees false before it can start another save.
      if (saveAllowed) {
        new Thread(new SaveCropRunnable(this)).start();
        saveAllowed = false;
      }
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Static so the background runnable can call it; mkdirs also creates any missing parent
   * directories.
   */
  static void saveBitmap(Bitmap bitmap, String path) {
      File cropDir = new File(cropDirectory);
    if (!cropDir.exists()) {
      cropDir.mkdirs();
    }
    BitmapSaver.save(bitmap, path);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Frees the decoded source pixels when the activity goes away; the view may still be null if
    // layout lookup failed.
    if (cropView != null) {
      cropView.recycleBitmap();
    }
  }
}
