/*
 * Runs on the UI thread after a remark is saved. It shows the new remark, stores it in the
 * fragment's contact, then broadcasts a wallpaper update and an action_refresh_remark intent for
 * receivers elsewhere in the app.
 */
package com.evrotia.socialscreen.ui.contact;

import android.content.Intent;

import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class RemarkRefreshRunnable implements Runnable {

    final RemarkUpdateCallback parent;

    RemarkRefreshRunnable(RemarkUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.remarkCallback.fragment.remarkContent.setText(parent.newRemark);
        parent.remarkCallback.fragment.contact.setRemark(parent.newRemark);
        LiveWallpaperHelper.broadcastUpdateWallpaper(parent.remarkCallback.fragment.getActivity());
        parent.remarkCallback.fragment.getActivity().sendBroadcast(new Intent("action_refresh_remark"));
    }
}
