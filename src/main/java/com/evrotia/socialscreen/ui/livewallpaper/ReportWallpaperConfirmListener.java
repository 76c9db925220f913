/*
 * Runs once the report is confirmed: it shows a dialog tagged "wallpaper_report" through UiHelper,
 * then calls reportWallpaper on the detail activity, reached through the parent click listener.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.socialscreen.ui.UiHelper;

class ReportWallpaperConfirmListener implements View.OnClickListener {
    final ReportWallpaperClickListener parentListener;

    ReportWallpaperConfirmListener(ReportWallpaperClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        UiHelper.showDialog(parentListener.activity.getFragmentManager(), "wallpaper_report");
        parentListener.activity.reportWallpaper();
    }
}
