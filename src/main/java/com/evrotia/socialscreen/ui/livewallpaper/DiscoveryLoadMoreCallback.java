/*
 * Handles the response to a discovery load-more request sent by DiscoveryScrollListener. The
 * returned list replaces the adapter's data, and the adapter is notified of the size change. On
 * both success and failure the fragment's refreshPending flag is cleared, so the next scroll to
 * the end can fetch again. The no-more-data toast appears only while the fragment is attached.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Activity;
import android.widget.Toast;

import com.evrotia.heart.R;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultFlagNetListener;

import java.util.List;

class DiscoveryLoadMoreCallback extends DefaultFlagNetListener {

    final DiscoveryScrollListener parent;

    DiscoveryLoadMoreCallback(DiscoveryScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccessWithFlag(HttpAction action, Object response, boolean hasMoreData) {
        int oldSize = parent.fragment.adapter.getItemCount();
        // The response replaces the whole list. Growing from 20 to 35 calls notifyItemRangeInserted(20, 15); shrinking
        // from 40 to 30 calls notifyItemRangeRemoved(30, 10); equal sizes call it with a count of 0.
        parent.fragment.adapter.setWallpapers((List<VoWallpaperDetail>) response);
        int newSize = parent.fragment.adapter.getItemCount();
        if(newSize > oldSize){
            parent.fragment.adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
        } else{
            parent.fragment.adapter.notifyItemRangeRemoved(newSize, oldSize - newSize);
        }
        // Without this reset, onScrolled would never send another page request.
        parent.fragment.refreshPending = false;
        Activity activity = parent.fragment.getActivity();
        // getActivity() returns null once the fragment is detached, so the toast is skipped in
        // that case.
        if(!hasMoreData && activity != null){
            Toast.makeText(activity, R.string.discover_live_wallpaper_no_more,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {}

    @Override
    public void onFailure(HttpAction action, int errorCode) {
        parent.fragment.refreshPending = false;
    }
}
