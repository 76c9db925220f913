package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

/** The group of an invitation tip was unknown; once it is fetched the tip is saved. */
class InviteOtherGroupCallback implements NetListener<Object> {
    final Context context;
    final String uid;
    final String nickname;
    final String names;

    InviteOtherGroupCallback(Context context, String uid, String nickname, String names) {
        this.context = context;
        this.uid = uid;
        this.nickname = nickname;
        this.names = names;
    }

    @Override
    public void onSuccess(HttpAction action, Object data) {
        BubbleMessageHelper.saveOtherInviteTip(context, uid, nickname, names);
    }
}
