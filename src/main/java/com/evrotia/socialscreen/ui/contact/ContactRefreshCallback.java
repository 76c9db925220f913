/*
 * Takes the server's fresh record for the stranger being viewed and redraws the avatar, nickname
 * and detail rows with it. The response is read as a map keyed by uid. The fragment's contactBean
 * is replaced, so later follow and friend actions use the refreshed record. Failures leave the
 * argument data on screen.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.socialscreen.ui.common.AvatarView;

import java.util.Map;

class ContactRefreshCallback extends DefaultNetListener {
    final StrangerProfileFragment owner;
    final AvatarView avatarView;
    final LinearLayout detailLayout;
    final LayoutInflater inflater;

    ContactRefreshCallback(StrangerProfileFragment fragment, AvatarView avatarView, LinearLayout detaillayout, LayoutInflater inflater) {
        this.owner = fragment;
        this.avatarView = avatarView;
        this.detailLayout = detaillayout;
        this.inflater = inflater;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {
        // Skips the update when the fragment is detached or the map is null or empty.
        if (owner.isAdded() && response != null && ((Map) response).size() > 0) {
            ContactBean bean = (ContactBean) ((Map) response).get(owner.contactBean.getUid());
            owner.contactBean = bean;
            avatarView.setUser(bean);
            owner.nickNameView.setText(bean.getNickName());
            // Old rows are removed first because fillDetails only appends.
            detailLayout.removeAllViews();
            owner.fillDetails(detailLayout, inflater);
        }
    }
}
