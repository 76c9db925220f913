/*
 * Reports the result of a complaint submission. Any failure shows the same failed toast whatever
 * the error code and leaves the form open for another try, while success shows a confirmation and
 * finishes the ComplainActivity.
 */
package com.evrotia.heart.ui.livewallpaper.appeal;

import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class ComplaintSubmitCallback implements NetListener<Boolean> {
    final ComplainActivity complainActivity;

    ComplaintSubmitCallback(ComplainActivity complainActivity) {
        this.complainActivity = complainActivity;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
        Toast.makeText(ChatManager2.getContext(), StringResources.tip_submit_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(HttpAction action, Boolean result) {
        Toast.makeText(ChatManager2.getContext(), StringResources.tip_submit_successfully, Toast.LENGTH_SHORT).show();
        complainActivity.finish();
    }
}
