/*
 * Background task that crops the selected region of the image file, applying the activity's
 * rotation, and saves the result as a temp file. On the main thread it hands the path to the
 * editor. If region decoding or saving fails, it falls back to the crop view's visible bitmap. It
 * shares exiting and pendingText with CropAnimationEndListener, so the editor opens only after
 * both the save and the exit animation are done.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;

import java.io.File;

class CropSaveTask extends AsyncTask<Rect, Integer, File> {

    final LiveWallpaperCropActivity activity;

    CropSaveTask(LiveWallpaperCropActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    @Override
    protected File doInBackground(Rect... params) {
        return cropAndSave(params);
    }

    @Override
    protected void onPostExecute(File f) {
        handleSavedFile(f);
    }

    /**
     * Empty, so progress updates have no effect.
     */
    protected void updateProgress(Integer... values) {

    }

    /**
     * Only the first Rect is used; calling execute with no arguments throws here.
     */
    protected File cropAndSave(Rect... params) {
        File tempFile = null;
        Bitmap bitmap = LiveWallpaperHelper.decodeRotatedRegion(activity.imagePath, params[0], activity.rotation);
        if (bitmap != null) {
            // Bitmaps wider than 1080 pixels are scaled to exactly 1080 by 1920, whatever their
            // aspect ratio.
            if (bitmap.getWidth() > 1080) {
                try {
                    Bitmap temp = Bitmap.createScaledBitmap(bitmap, 1080, 1920, true);
                    // createScaledBitmap may return the same instance, so the source is recycled
                    // only when a new bitmap came back.
                    if (temp != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = temp;
                }
                catch (OutOfMemoryError ignore) {
                }
            }
            // Returns null when decoding produced no bitmap or saving failed; handleSavedFile
            // treats null as the signal to use the fallback.
            tempFile = LiveWallpaperHelper.saveBitmapToTempFile(activity, bitmap);
        }
        return tempFile;
    }

    /**
     * Runs on the main thread, which is why it can read the crop view for the fallback bitmap.
     */
    protected void handleSavedFile(File tempFile) {
        if (tempFile != null) {
            activity.pendingText = tempFile.getPath();
            // If the animation hasn't ended yet, the path stays in pendingText and
            // CropAnimationEndListener opens the editor instead.
            if (activity.exiting) {
                if (activity.fromSource == 21 || activity.fromSource == 23) {
                    LiveWallpaperHelper.openEditorWithSource(activity, activity.pendingText, activity.fromTakePhone, activity.fromSource);
                }
                else {
                    LiveWallpaperHelper.openEditor(activity, activity.pendingText, activity.sendToUser);
                }
                activity.exiting = false;
                activity.pendingText = null;
            }
        }
        else {
            // Fallback: saves whatever bitmap the crop view currently shows. If this save also
            // fails, pendingText is not set and the editor never opens.
            Bitmap bitmap = activity.cropView.getVisibleRectangleBitmap();
            tempFile = LiveWallpaperHelper.saveBitmapToTempFile(activity, bitmap);
            if (tempFile != null) {
                activity.pendingText = tempFile.getPath();
                if (activity.exiting) {
                    if (activity.fromSource == 21 || activity.fromSource == 23) {
                        LiveWallpaperHelper.openEditorWithSource(activity, activity.pendingText, activity.fromTakePhone, activity.fromSource);
                    }
                    else {
                        LiveWallpaperHelper.openEditor(activity, activity.pendingText, activity.sendToUser);
                    }
                    activity.exiting = false;
                    activity.pendingText = null;
                }
            }
        }
    }
}
