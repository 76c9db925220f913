package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;

import com.evrotia.heart.ui.contact.ContactEventListener;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

import java.util.List;

/**
 * Each contact event is first handled by the base listener, then the notice list is refreshed;
 * an addition, deletion or refusal is not, as the base hands those to every listener, this one
 * included.
 */
class NoticeContactListener extends ContactEventListener {
    final BubbleNoticeView noticeView;

    NoticeContactListener(BubbleNoticeView noticeView, Context context) {
        super(context);
        this.noticeView = noticeView;
    }

    @Override
    public void onContactAdded(List<String> contacts) {
        // The flag is set by FriendRequestListener.onSuccess. Only the first added contact's
        // profile opens. Clearing the flag makes this happen once per accepted request.
        if (!contacts.isEmpty() && noticeView.openProfileOnAdd) {
            ProfileActivity.start(noticeView.getContext(), contacts.get(0));
            noticeView.openProfileOnAdd = false;
        }
        // Refreshes on every add, whether or not a profile was opened.
        noticeView.refreshNotices();
    }

    @Override
    public void onContactDeleted(List<String> usernames) {
        noticeView.refreshNotices();
    }

    @Override
    public void onContactInvited(String username, String reason) {
        super.onContactInvited(username, reason);
        noticeView.refreshNotices();
    }

    @Override
    public void onContactAgreed(String username) {
        super.onContactAgreed(username);
        noticeView.refreshNotices();
    }

    @Override
    public void onContactRefused(String username) {
        noticeView.refreshNotices();
    }
}
