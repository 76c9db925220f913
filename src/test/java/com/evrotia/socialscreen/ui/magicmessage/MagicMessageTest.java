package com.evrotia.socialscreen.ui.magicmessage;

import static com.evrotia.heart.HeartTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.socialscreen.ui.common.getdata.GetContactSendMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import backend.BackendServer;

/** The magic message composer, as the launcher's magic-face icon opens it: an emoji, sent to a friend through the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicMessageTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HeartTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        HeartTestSupport.stop(server);
    }

    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void anEmojiMessageIsWrittenAndSentToAFriendsBubble() throws Exception {
        AccountBean bob = ServerSupport.signUp(server, "13800000101", "b");
        AccountBean ann = ServerSupport.signUp(server, "13800000102", "a");
        HeartTestSupport.befriend(bob, "b", ann, "a");
        ShadowSettings.setCanDrawOverlays(true);
        MagicInputActivity composer = Robolectric.buildActivity(MagicInputActivity.class,
                new Intent(app(), MagicInputActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();

        composer.findViewById(ViewIds.emoji).performClick();
        RecyclerView emojis = (RecyclerView) composer.findViewById(ViewIds.emoji_detail_layout);
        layout(emojis);
        View first = emojis.getChildAt(0).findViewById(ViewIds.emoji_icon);
        first.performClick();
        composer.findViewById(ViewIds.btn_right_send).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(composer).getNextStartedActivityForResult();
        GetContactSendMessageActivity picker = Robolectric.buildActivity(GetContactSendMessageActivity.class,
                pick.intent).setup().get();
        RecyclerView friends = (RecyclerView) picker.findViewById(ViewIds.contactRecyclerView);
        layout(friends);
        friends.getChildAt(1).performClick(); // row 0 opens the group picker
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) picker.getFragmentManager().findFragmentByTag("send_message"))
                .getDialog().findViewById(ViewIds.ok).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(composer).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(composer.isFinishing());

        Intent bubble = null;
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            bubble = i.hasExtra("magicMsgBean") ? i : bubble;
        }
        assertEquals(ScreenBubbleService.class.getName(), bubble.getComponent().getClassName());
        assertEquals(Collections.singletonList(bob.getUid()), bubble.getStringArrayListExtra("to"));
        MagicMessageBean message = (MagicMessageBean) bubble.getSerializableExtra("magicMsgBean");
        assertEquals(EnumInterface.MagicType.EMOJI, message.getMagicType());
        assertEquals("" + ((EmojiBean) first.getTag()).emojiKey, message.getEmojiKeyString());
    }
}
