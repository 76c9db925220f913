package com.evrotia.heart.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotia.heart.ChatManager2;

/**
 * The unread count is stored per user, in a file named from the current uid. Every method does
 * nothing, or returns 0, when ChatManager2 has no context.
 */
public class FriendRequestBadge {

    public static void incrementUnreadCount() {
        Context context = ChatManager2.getContext();
        if (context != null) {
            int count = getUnreadCount();
            count++;
            SharedPreferences pref = context.getSharedPreferences(
                    ChatManager2.getInstance().getCurrentUid() + "_friendReqUnreadCound",
                    Context.MODE_PRIVATE);
            // commit writes synchronously on the calling thread.
            pref.edit().putInt("UnreadCound", count).commit();
        }
    }

    public static void decrementUnreadCount() {
        Context context = ChatManager2.getContext();
        if (context != null) {
            int count = getUnreadCount();
            // The count never drops below 0.
            if (count > 0) {
                count--;
            }
            SharedPreferences pref = context.getSharedPreferences(
                    ChatManager2.getInstance().getCurrentUid() + "_friendReqUnreadCound",
                    Context.MODE_PRIVATE);
            pref.edit().putInt("UnreadCound", count).commit();
        }
    }

    public static int getUnreadCount() {
        Context context = ChatManager2.getContext();
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(
                    ChatManager2.getInstance().getCurrentUid() + "_friendReqUnreadCound",
                    Context.MODE_PRIVATE);
            return pref.getInt("UnreadCound", 0);
        }
        return 0;
    }

    public static void clearUnreadCount() {
        Context context = ChatManager2.getContext();
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(
                    ChatManager2.getInstance().getCurrentUid() + "_friendReqUnreadCound",
                    Context.MODE_PRIVATE);
            // After removal, getUnreadCount returns the default 0.
            pref.edit().remove("UnreadCound").commit();
        }
    }
}
