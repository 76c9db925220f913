/*
 * Receives the uid-keyed contact map requested in ContactDetailFragment.onCreateView and refreshes
 * the fragment with the server copy. It replaces the fragment's contact, avatar, nickname and
 * detail rows. Failures and null or empty maps leave the argument copy on screen.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.socialscreen.ui.common.AvatarView;

import java.util.Map;

class UserInfoCallback extends DefaultNetListener {
    final ContactDetailFragment fragment;
    final AvatarView avatarView;
    final LinearLayout detailLayout;
    final LayoutInflater inflater;

    UserInfoCallback(
        ContactDetailFragment fragment,
        AvatarView avatarView,
        LinearLayout detailLayout,
        LayoutInflater inflater
    ) {
        this.fragment = fragment;
        this.avatarView = avatarView;
        this.detailLayout = detailLayout;
        this.inflater = inflater;
    }

    @Override
    public void onFailure(HttpAction action, int resultCode) {
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        if ((result != null) && (((Map<String, ContactBean>) result).size() > 0)) {
            // The bean is looked up by the uid of the current contact. It becomes what
            // toggleFollow, the remark flow and the settings entry read afterwards.
            ContactBean bean = ((Map<String, ContactBean>) result).get(fragment.contact.getUid());
            fragment.contact = bean;
            avatarView.setUser(bean);
            fragment.nickNameView.setText(bean.getNickName());
            fragment.renderDetails(detailLayout, inflater);
        }
    }

}
