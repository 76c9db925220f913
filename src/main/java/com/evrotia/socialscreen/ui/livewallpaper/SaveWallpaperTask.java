/*
 * Copies the share activity's wallpaperFile to savedFile on a background thread, then registers
 * the copy through MediaUtil.insertImage. saveStarted and saveDone are set on the main thread
 * before and after, letting the activity tell whether a save is running or finished.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.os.AsyncTask;

import com.evrotia.heart.util.FileUtil;
import com.evrotia.heart.util.MediaUtil;

class SaveWallpaperTask extends AsyncTask
{
    final LiveWallpaperShareActivity shareActivity;

    SaveWallpaperTask(LiveWallpaperShareActivity activity)
    {
        super();
        shareActivity = activity;
    }

    protected Object doInBackground(Object params[])
    {
        try
        {
            FileUtil.copyFile(shareActivity.wallpaperFile, shareActivity.savedFile);
            MediaUtil.insertImage(shareActivity, shareActivity.savedFile.getPath());
        }
        catch(Exception exception)
        {
            // Errors are only printed; onPostExecute still marks the save done.
            exception.printStackTrace();
        }
        return null;
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        shareActivity.saveStarted = true;
        shareActivity.saveDone = false;
    }

    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        shareActivity.saveDone = true;
        shareActivity.saveStarted = false;
    }
}
