/*
 * Shows a crash report passed in through the launching intent and lets the user close it, save it
 * to a log file on external storage, or send it to another app. onCreate reads the two text extras
 * once into fields, and display, save and share all use them in the same order: text first, then
 * bug report. Saving goes through writeReport, which gets its folder from getReportDir. On success
 * the activity closes; on failure it logs the exception and stays open with a long toast.
 */
package com.evrotia.heart.ui.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.heart.ViewIds;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.log.SupLog;

import java.io.File;
import java.io.FileOutputStream;

public class CrashReportDialog extends Activity {

    private static final String    LOG_TAG = CrashReportDialog.class.getSimpleName();

    private String                 reportText;
    private String                 bugReport;
    private TextView               crashText;
    private File                   reportDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content transitions must be requested before setContentView, and the feature exists only
        // from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        setContentView(LayoutRes.activity_crash);

        crashText = (TextView) findViewById(ViewIds.crash_text);

        Intent intent = getIntent();

        if (intent != null) {
            bugReport = intent.getStringExtra(Intent.EXTRA_BUG_REPORT);
            reportText = intent.getStringExtra(Intent.EXTRA_TEXT);

            crashText.setText(reportText + bugReport);
        }
    }

    public void onCancel(View v) {
        finish();
    }

    public void onSave(View v) {
        try {
            // The millisecond timestamp gives each save its own name, for example crash-12345.log.
            writeReport("crash-" + System.currentTimeMillis() + ".log");
            finish();
        } catch (Exception e) {
            SupLog.errorWithException(LOG_TAG, "an error occured while writing report file...", e);
            Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show();
        }
    }

    public void onShare(View v) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, reportText + bugReport);
        Intent chooser = Intent.createChooser(intent, "选择分享");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    private File getReportDir() {

        // The folder is built once and cached. While storage is not mounted nothing is cached and
        // the field keeps its old value, so the method can return null.
        if (isExternalStorageMounted() && (null == reportDir)) {
            reportDir = new File(Environment.getExternalStorageDirectory(), "com.evrotia.heart/crash");
            if (!reportDir.exists())
                reportDir.mkdirs();
        }

        return reportDir;
    }

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void writeReport(String fileName) throws Exception {

        File report = new File(getReportDir(), fileName);
        // When the file already exists the report text is skipped, and only the separator and bug
        // report are appended.
        boolean append = report.exists();

        StringBuffer reportBuffer = new StringBuffer(">>>>>>>>>>>>>>>>>>>>>=========<<<<<<<<<<<<<<<<<<<<<");

        if (!append) {
            reportBuffer.append(reportText);
        }

        reportBuffer.append(bugReport);

        if (reportBuffer.length() > 0) {
            FileOutputStream fos = new FileOutputStream(report, append);
            try {
                fos.write(reportBuffer.toString().getBytes());
            } finally {
                fos.close();
            }
        }
    }

}
