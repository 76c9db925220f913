/*
 * Saves the user's crop off the main thread: doInBackground decodes the chosen rectangle of the
 * avatar file with the activity's rotation, scales it when wide and writes a temp file.
 * onPostExecute hands that path back through the activity result, falls back to the view's visible
 * bitmap when no file came back, and finishes the activity in every case.
 */
package com.evrotia.heart.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

import java.io.File;

class CropSaveTask extends AsyncTask<Rect, Integer, File> {
    final NewAvatarCropActivity activity;

    CropSaveTask(NewAvatarCropActivity activity) {
        this.activity = activity;
    }

    @Override
    protected File doInBackground(Rect... params) {
        return cropBitmap(params);
    }

    @Override
    protected void onPostExecute(File file) {
        handleResult(file);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        handleProgress(progress);
    }

    protected void handleProgress(Integer... progress) {
        // do nothing
    }

    /**
     * Crop bitmap
     *
     * @param params
     * @return file of the cropped bitmap, or null
     */
    protected File cropBitmap(Rect... params) {
        File file = null;
        Bitmap bitmap = LiveWallpaperHelper
                .decodeRotatedRegion(activity.avatarPath,
                        params[0], activity.rotation);
        // A null bitmap from the region decode makes this return null, which triggers the fallback
        // in handleResult.
        if (bitmap != null) {
            Bitmap des;
            int w, h, maxSize = 512;
            des = bitmap;
            // Anything wider than 512 px becomes exactly 512 by 512, so a 1024 by 768 crop is
            // saved as 512 by 512; narrower bitmaps are saved as decoded.
            if (bitmap.getWidth() > maxSize) {
                w = h = maxSize;
                try {
                    des = Bitmap.createScaledBitmap(bitmap, w, h, true);
                    // The source is recycled only when a new bitmap came back; if scaling runs out
                    // of memory the unscaled bitmap is saved instead.
                    if (des != bitmap) {
                        bitmap.recycle();
                    }
                } catch (OutOfMemoryError e) {
                    // Do nothing, use original bitmap
                }
            }
            file = LiveWallpaperHelper.saveBitmapToTempFile(activity, des);
        }
        return file;
    }

    protected void handleResult(File file) {
        // Save to temporarily file
        if (file != null) {
            activity.pendingPath = file.getPath();
        } else {
            // This fallback runs on the main thread and saves what the crop view currently shows.
            Bitmap bitmap = activity.cropView.getVisibleRectangleBitmap();
            file = LiveWallpaperHelper.saveBitmapToTempFile(activity, bitmap);
            if (file != null) {
                activity.pendingPath = file.getPath();
            }
        }

        if (!TextUtils.isEmpty(activity.pendingPath)) {
            Intent intent = new Intent();
            // The caller reads the new file's path from the "crop_DST_extra" extra.
            intent.putExtra("crop_DST_extra", file.getPath());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "fail", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
