/*
 * Click handler for the discovery fragment's more dialog: it starts MyLiveWallpaperActivity from
 * the fragment's activity, then dismisses that dialog.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

/**
 * Opens user's own wallpaper list.
 */
class OpenMyWallpaperClickListener implements View.OnClickListener {
    final DiscoveryLiveWallpaperFragment fragment;

    OpenMyWallpaperClickListener(DiscoveryLiveWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MyLiveWallpaperActivity.start(fragment.getActivity());
        fragment.moreDialog.dismiss();
    }
}
