/*
 * Network listener for a group lookup. If the result is a non-empty list whose first element is a
 * SupGroupBean with the open chat's id, the bean is stored on the chat view and its display name
 * is shown. Every other result and every failure is ignored.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.text.TextUtils;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

class GroupInfoCallback implements NetListener {


    final BubbleChatView chatView;

    GroupInfoCallback(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onSuccess(HttpAction httpAction, Object result) {
        if (result instanceof List) {
            List resultList = (List) result;
            if (!resultList.isEmpty()) {
                Object item = resultList.get(0);
                if (item instanceof SupGroupBean) {
                    // A group whose id differs from chatId leaves both group and the title
                    // unchanged.
                    if (TextUtils.equals(chatView.chatId, ((SupGroupBean) item).getId())) {
                        chatView.group = (SupGroupBean) item;
                        // If nameText is still null, only the group field is set, and the name is
                        // not written.
                        if (chatView.nameText != null) {
                            chatView.nameText.setText(BubbleMessageHelper.getGroupDisplayName(chatView.group));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(HttpAction httpAction, int errorCode) {
    }
}
