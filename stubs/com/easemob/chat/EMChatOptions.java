/* Stand-in for the Easemob IM SDK (not available): chat options as the app sets them. */
package com.easemob.chat;

/**
 * The setters only store flags, and only acceptInvitationAlways is read elsewhere, whereas the SDK
 * also acts on the sound and vibration options when new messages come in.
 */
public class EMChatOptions {
    boolean acceptInvitationAlways, useRoster, requireAck, requireDeliveryAck;
    boolean noticeBySound, noticedByVibrate, notifyBySoundAndVibrate, showNotificationInBackground;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setUseRoster(boolean value) {
        useRoster = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void setNoticeBySound(boolean value) {
        noticeBySound = value;
    }

    public void setNoticedByVibrate(boolean value) {
        noticedByVibrate = value;
    }

    public void setNotifyBySoundAndVibrate(boolean value) {
        notifyBySoundAndVibrate = value;
    }

    public void setShowNotificationInBackgroud(boolean value) {
        showNotificationInBackground = value;
    }
}
