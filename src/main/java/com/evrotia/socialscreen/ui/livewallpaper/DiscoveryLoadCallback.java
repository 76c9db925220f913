/*
 * Receives the network result for the discovery wallpaper list and updates the fragment's adapter
 * and pull-to-refresh spinner. Both outcomes stop the refresh indicator, and a failure also shows
 * a short toast.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Activity;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

class DiscoveryLoadCallback implements NetListener {
    final DiscoveryLiveWallpaperFragment fragment;

    DiscoveryLoadCallback(DiscoveryLiveWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpAction action, int code) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        // getActivity() returns null once the fragment is detached, so the toast, which needs a
        // context, is skipped in that case.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Toast.makeText(activity, StringResources.failed_to_load_picture,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(HttpAction action, Object result) {
        // The result is taken to be a List; setWallpapers must run before the notify.
        fragment.adapter.setWallpapers((List) result);
        fragment.adapter.notifyDataSetChanged();
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
