/*
 * Listener that loads the following list into MyFollowingActivity and dismisses the progress
 * dialog in both outcomes. On success it swaps in the new list and shows the empty view when there
 * are no rows. On failure it animates in the load-failure panel, hides the empty view and empties
 * the list.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

import com.evrotia.heart.beans.wallpaper.VoUserBase;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

import java.util.ArrayList;
import java.util.List;

class FollowingLoadCallback implements NetListener {
    final MyFollowingActivity activity;

    FollowingLoadCallback(MyFollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        UiHelper.dismissDialog();
        activity.loadFailLayout.setVisibility(View.GONE);
        // A null result keeps the current list, so the empty-view check below then reflects the
        // earlier rows.
        if (result != null) {
            activity.followings.clear();
            // The field gets a new list reference; the adapter reads activity.followings on each
            // call, so it picks up the new list.
            activity.followings = new ArrayList<VoUserBase>((List<VoUserBase>)result);
        }
        activity.emptyView.setVisibility(activity.followings.isEmpty() ? View.VISIBLE : View.GONE);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(HttpAction action, int resultCode) {
        UiHelper.dismissDialog();
        // Starting at zero alpha and zero scale lets the panel grow to full size over 500 ms after
        // a 500 ms delay.
        activity.loadFailLayout.setAlpha(0);
        activity.loadFailLayout.setScaleX(0);
        activity.loadFailLayout.setScaleY(0);
        activity.loadFailLayout.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(500L).setDuration(500L).start();
        activity.loadFailLayout.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.followings.clear();
        activity.adapter.notifyDataSetChanged();
    }

}
