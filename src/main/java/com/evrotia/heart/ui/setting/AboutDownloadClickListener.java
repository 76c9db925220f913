/*
 * Starts downloading the APK version held by an AboutActivity when a view is clicked.
 */
package com.evrotia.heart.ui.setting;

import android.view.View;

import com.evrotia.download.SupDownloadServices;

class AboutDownloadClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutDownloadClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // apkVersion is read at click time, not at construction, so it must be non-null before any
        // click can happen.
        SupDownloadServices.startDownload(activity, activity.apkVersion.getUrl(),
                activity.apkVersion.getVersionName());
    }
}
