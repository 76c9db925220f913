package com.evrotia.socialscreen.ui.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class AvatarUploadCallback implements NetListener<String> {

    final SocialProfileActivity activity;

    AvatarUploadCallback(SocialProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpAction task, int code) {
        UiHelper.dismissDialog();
        Toast.makeText(activity, activity.getResources().getString(StringResources.tip_sign_up_avatar_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(HttpAction task, String url) {
        // An empty url leaves the current account's avatar unchanged, but activity.account below
        // still receives it.
        if (!TextUtils.isEmpty(url)) {
            ChatManager2.getInstance().getCurrentAccount().setAvatar(url);
        }
        // The field is cleared, so the file is not uploaded again; the file stays, as it may be
        // the user's own photo picked from the gallery.
        activity.avatarFile = null;
        activity.account.setAvatar(url);
        activity.account.setNickName(activity.nickName);
        // The update is sent for the current account from ChatManager2, not for activity.account.
        activity.updateProfile(ChatManager2.getInstance().getCurrentAccount());
    }
}
