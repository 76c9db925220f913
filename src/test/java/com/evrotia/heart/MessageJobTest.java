/*
 * Runs one chat exchange end to end against the test backend. Two accounts are signed up and made
 * friends, and Bob saves a vibrate-only notification setting. Ann then sends a text message and a
 * magic message through the chat SDK. Signing in as each user in turn switches whose state the app
 * holds, so the settings tap must happen while Bob is signed in and the sends while Ann is. The
 * test then waits for both messages to reach Bob's conversation and for a notification to be
 * posted.
 */
package com.evrotia.heart;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.ui.setting.NotifySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.evrotia.heart.HeartTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageJobTest extends BackendTest {

    @Test
    public void textAndMagicMessagesReachTheFriendWithANotification() throws Exception {
        AccountBean ann = HeartTestSupport.signUp(server, "13700000001", "a");
        AccountBean bob = HeartTestSupport.signUp(server, "13700000002", "b");
        HeartTestSupport.befriend(bob, "b", ann, "a");
        // Bob turns vibration on (sound stays off) in his notification settings
        HeartTestSupport.signIn("13700000002", "b");
        // Clears earlier toasts so that the wait below counts only toasts raised after the vibrate
        // tap.
        ShadowToast.reset();
        HeartTestSupport.tap(Robolectric.buildActivity(NotifySettingActivity.class).setup().get(), ViewIds.vibrate);
        HeartTestSupport.await(() -> ShadowToast.shownToastCount() > 0);
        HeartTestSupport.signIn("13700000001", "a");

        EMMessage text = ChatManager.getInstance().createTextMessage("hi Bob");
        text.setTo(bob.getUid());
        EMChatManager.getInstance().sendMessage(text, null);
        EMMessage magic = ChatManager.getInstance().createMagicMessage("kiss");
        magic.setTo(bob.getUid());
        EMChatManager.getInstance().sendMessage(magic, null);

        HeartTestSupport.signIn("13700000002", "b");
        EMConversation withAnn = EMChatManager.getInstance().getConversation(ann.getUid());
        // The indexes below expect the messages in send order: the text at 0 and the magic message
        // at 1.
        HeartTestSupport.await(() -> withAnn.getAllMessages().size() == 2);
        EMMessage first = withAnn.getAllMessages().get(0);
        assertEquals("hi Bob", ((TextMessageBody) first.getBody()).getMessage());
        // The magic message is recognised through ChatManager.getMsgType, not by its body class as
        // the text message is.
        assertEquals(ChatManager.MsgType.MAGIC, ChatManager.getMsgType(withAnn.getAllMessages().get(1)));

        // the receiver routes the new messages to the notifier
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        HeartTestSupport.await(() -> shadowOf(nm).size() > 0);
        // This is exact equality, not a bit test, so any extra default flag such as sound or
        // lights makes it fail.
        assertEquals(Notification.DEFAULT_VIBRATE, shadowOf(nm).getAllNotifications().get(0).defaults); // no sound
    }
}
