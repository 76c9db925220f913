/*
 * Supplies the parts of a message notification: title, content, sub text and ticker strings, an
 * icon resource id, sound and vibrate flags, and a launch intent for a conversation id and an
 * IntentAction.
 */
package com.evrotia.heart.emmob.applib;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;

public interface HXNotifier$HXNotificationInfoProvider {

    public String getTitle(EMMessage message);

    public String getContent(EMMessage message);

    public String getSubText(EMMessage message);

    public String getTicker(EMMessage message);

    public Intent getIntent(Context context, String conversationId, HXNotifier$HXNotificationInfoProvider$IntentAction intentAction);

    public int getIconResId(EMMessage message);

    public boolean isSoundEnabled(EMMessage message);

    public boolean isVibrateEnabled(EMMessage message);

}
