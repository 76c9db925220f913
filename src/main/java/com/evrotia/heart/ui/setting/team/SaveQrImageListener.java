/*
 * Saves the bundled WeChat QR image to the public pictures folder as a JPEG, registers it through
 * MediaUtil, and reports the path or a failure by toast.
 */
package com.evrotia.heart.ui.setting.team;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.util.MediaUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class SaveQrImageListener implements View.OnClickListener {
    final AboutTeamActivity activity;

    SaveQrImageListener(AboutTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),
                DrawableRes.team_wechat);

        // Milliseconds since midnight UTC, cut down to seconds in 0..86399: at 01:00:00 UTC the
        // value is 3600, written as "03600" by the five-digit format.
        int timeInSeconds = (int) ((System.currentTimeMillis() % (1000 * 60 * 60 * 24)) / 1000);
        // The locale's default date format may contain slashes, which become underscores so the
        // date adds no path separators to the file name.
        String formatDate = SimpleDateFormat.getDateInstance().format(
                Calendar.getInstance().getTime()).replace('/', '_');
        String fileName = "SUP_IMAGE_" + formatDate + "_"
                + String.format("%05d", timeInSeconds) + ".jpg";
        File file = new File(MediaUtil.getPublicPicturesDir("Sup"), fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 90 of 100; the stream is flushed and closed before MediaUtil is told about
            // the file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

            MediaUtil.insertImage(v.getContext(), file.getPath());

            Toast.makeText(v.getContext(), "save in " + file,
                    Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(v.getContext(), "save failed", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(v.getContext(), "save failed", Toast.LENGTH_SHORT).show();
        }
    }
}
