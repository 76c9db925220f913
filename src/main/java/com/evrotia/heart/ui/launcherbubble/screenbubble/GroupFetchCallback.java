/*
 * Network callback for a group fetch started by NewMessageReceiver, which shows the group's bubble
 * once the group data arrives. A failure shows a short toast. Success needs a non-empty list whose
 * first element is a SupGroupBean.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.widget.Toast;

import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.util.MessageSettingsFilter;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

class GroupFetchCallback implements NetListener {

    final NewMessageReceiver receiver;
    final String user;

    GroupFetchCallback(NewMessageReceiver newMessageReceiver, String group) {
        this.receiver = newMessageReceiver;
        this.user = group;
    }

    @Override
    public void onFailure(HttpAction action, int code) {
        Toast.makeText(receiver.service.appContext, "Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        if (result instanceof List && !((List<?>) result).isEmpty()
                && ((List<?>) result).get(0) instanceof SupGroupBean) {
            // The bubble appears only when the group's display-bubble setting is on and the host
            // is not expanded.
            if (MessageSettingsFilter.hasSettingForUser(user, SupGroupBean.SETTING_DISPLAY_BUBBLE)) {
                if (!ScreenBubbleService.bubbleHost.isExpanded())
                    BubbleManager2.getInstance().showMessage(user, true);
            }
        }
    }
}
