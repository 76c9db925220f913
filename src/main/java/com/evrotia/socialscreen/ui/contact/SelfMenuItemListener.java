/*
 * Handles the own-profile toolbar menu: the wallpaper action opens MyLiveWallpaperActivity at page
 * 1 and returns true to consume the click. Other items return false, leaving them unhandled here.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.evrotia.heart.ViewIds;
import com.evrotia.socialscreen.ui.livewallpaper.MyLiveWallpaperActivity;

class SelfMenuItemListener implements Toolbar.OnMenuItemClickListener {
    final SelfProfileFragment owner;

    SelfMenuItemListener(SelfProfileFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == ViewIds.action_wallpaper) {
            MyLiveWallpaperActivity.startAtPage(this.owner.getActivity(), 1);
            return true;
        }
        return false;
    }
}
