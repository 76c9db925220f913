/*
 * Runs once deletion is confirmed: it shows a dialog tagged "wallpaper_delete" through UiHelper,
 * then calls deleteWallpaper on the detail activity, reached through the parent click listener.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.socialscreen.ui.UiHelper;

class DeleteWallpaperConfirmListener implements View.OnClickListener {
    final DeleteWallpaperClickListener parentListener;

    DeleteWallpaperConfirmListener(DeleteWallpaperClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        UiHelper.showDialog(parentListener.activity.getFragmentManager(), "wallpaper_delete");
        parentListener.activity.deleteWallpaper();
    }
}
