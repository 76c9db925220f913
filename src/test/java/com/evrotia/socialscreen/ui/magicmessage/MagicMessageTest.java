/*
 * Drives the magic message composer under Robolectric. Each test signs up a friend, builds the
 * composer the way the launcher's icon starts it, and makes one kind of content. sendTo then walks
 * the friend picker and checks what reaches the bubble service. composerWithAFriend must run
 * first: it signs up the sending account, makes it and the friend friends, and allows overlay
 * drawing before the composer is built. sendTo returns the message bean read back from the bubble
 * service's start intent, and each test checks the bean's type and payload.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import static com.evrotia.heart.HeartTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.heart.BackendTest;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.heart.ui.setting.ServerSupport;
import com.evrotia.socialscreen.ui.common.getdata.GetContactSendMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

/** The magic message composer, as the launcher's magic-face icon opens it: an emoji, a doodle or touch effects, sent to a friend through the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicMessageTest extends BackendTest {

    /** Where the view's top left is in its window, once laid out. */
    private static int[] onScreen(View view) {
        // Idling first lets pending layout run, so the location is not read from a view that has
        // not been placed yet.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /**
     * Signs the sender up, befriends it with the given friend, and allows overlays, all before the
     * composer exists. The composer is started with FLAG_ACTIVITY_NEW_TASK, as a start from
     * outside an activity needs.
     */
    private MagicInputActivity composerWithAFriend(AccountBean bob) throws Exception {
        ServerSupport.signUp(server, "13800000102", "a");
        // The current account after the sign-up is used as the friend's counterpart.
        HeartTestSupport.befriend(bob, "b", ChatManager2.getInstance().getCurrentAccount(), "a");
        ShadowSettings.setCanDrawOverlays(true);
        // the intent InvokeFilter.openMagicInputActivity builds for the magic-face icon
        return Robolectric.buildActivity(MagicInputActivity.class,
                new Intent(app(), MagicInputActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
    }

    /** Send, pick the friend, confirm: the message goes to the bubble service for him. */
    private static MagicMessageBean sendTo(MagicInputActivity composer, String friend) {
        HeartTestSupport.tap(composer.findViewById(ViewIds.btn_right_send));
        // Send starts the friend picker for a result, and the recorded request is kept so its
        // result can be fed back.
        ShadowActivity.IntentForResult pick = shadowOf(composer).getNextStartedActivityForResult();
        GetContactSendMessageActivity picker = Robolectric.buildActivity(GetContactSendMessageActivity.class,
                pick.intent).setup().get();
        RecyclerView friends = (RecyclerView) picker.findViewById(ViewIds.contactRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(friends.getChildAt(1)); // row 0 opens the group picker
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the send dialog, tagged send_message, sets the picker's result and finishes
        // the picker.
        HeartTestSupport.tap(((DialogFragment) picker.getFragmentManager().findFragmentByTag("send_message"))
                .getDialog().findViewById(ViewIds.ok));
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the result by itself, so the picker's code and data are
        // handed to the composer here, and the composer finishes on them.
        shadowOf(composer).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(composer.isFinishing());

        Intent bubble = null;
        // Drains every recorded service start; the last one that carries magicMsgBean wins, and
        // bubble stays null if none does.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            bubble = i.hasExtra("magicMsgBean") ? i : bubble;
        }
        assertEquals(ScreenBubbleService.class.getName(), bubble.getComponent().getClassName());
        // to must be a one-element list holding only the chosen friend's uid.
        assertEquals(Collections.singletonList(friend), bubble.getStringArrayListExtra("to"));
        return (MagicMessageBean) bubble.getSerializableExtra("magicMsgBean");
    }

    /**
     * Picks the first emoji in the panel, then checks that the sent bean has the emoji type and
     * that emoji's key.
     */
    @Test
    public void anEmojiMessageIsWrittenAndSentToAFriendsBubble() throws Exception {
        AccountBean bob = ServerSupport.signUp(server, "13800000101", "b");
        MagicInputActivity composer = composerWithAFriend(bob);
        HeartTestSupport.tap(composer.findViewById(ViewIds.emoji));
        RecyclerView emojis = (RecyclerView) composer.findViewById(ViewIds.emoji_detail_layout);
        shadowOf(Looper.getMainLooper()).idle();
        View first = emojis.getChildAt(0).findViewById(ViewIds.emoji_icon);
        HeartTestSupport.tap(first);

        MagicMessageBean message = sendTo(composer, bob.getUid());
        assertEquals(EnumInterface.MagicType.EMOJI, message.getMagicType());
        // The emoji view's tag holds its EmojiBean, whose key, turned into text, must equal the
        // bean's key string.
        assertEquals("" + ((EmojiBean) first.getTag()).emojiKey, message.getEmojiKeyString());
    }

    /**
     * Draws one stroke on the doodle canvas and previews it. The sent bean must hold one stroke of
     * doodle data and the canvas width.
     */
    @Test
    public void aDoodleIsDrawnAndSentToAFriendsBubble() throws Exception {
        AccountBean bob = ServerSupport.signUp(server, "13800000101", "b");
        MagicInputActivity composer = composerWithAFriend(bob);
        HeartTestSupport.tap(composer.findViewById(ViewIds.doole));
        View canvas = composer.findViewById(ViewIds.doodle_canvas);
        int[] at = onScreen(canvas);
        // One drag from 10,10 to 60,50 inside the canvas, 50 by 40 px, makes a single stroke.
        DragSupport.swipe(composer, at[0] + 10, at[1] + 10, at[0] + 60, at[1] + 50);
        // a frame of the screen (Robolectric draws none): the doodle reports its strokes as it plays them
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        HeartTestSupport.tap(composer.findViewById(ViewIds.preview)); // the doodle plays over the screen; a touch ends it
        View preview = composer.findViewById(ViewIds.mmv_preview);
        // The preview shows while the doodle plays and is hidden once it is tapped.
        assertTrue(preview.isShown());
        HeartTestSupport.tap(preview);
        assertFalse(preview.isShown());

        MagicMessageBean message = sendTo(composer, bob.getUid());
        assertEquals(EnumInterface.MagicType.DOODLE, message.getMagicType());
        assertEquals(1, message.getDoodleData().size());
        assertEquals(canvas.getWidth(), (int) message.getWidth());
    }

    /**
     * Chooses the heart touch effect and taps once inside the canvas. The sent bean must hold one
     * touch entry.
     */
    @Test
    public void aTouchEffectIsTappedAndSentToAFriendsBubble() throws Exception {
        AccountBean bob = ServerSupport.signUp(server, "13800000101", "b");
        MagicInputActivity composer = composerWithAFriend(bob);
        HeartTestSupport.tap(composer.findViewById(ViewIds.touch));
        HeartTestSupport.tap(composer.findViewById(ViewIds.magic_touch_heart));
        View canvas = composer.findViewById(ViewIds.touch_canvas);
        int[] at = onScreen(canvas);
        // A single tap 30 px in from the canvas's top left records one touch.
        DragSupport.tap(composer, at[0] + 30, at[1] + 30);
        // As in the doodle test, a frame drawn by hand lets the view report its touch data.
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));

        MagicMessageBean message = sendTo(composer, bob.getUid());
        assertEquals(EnumInterface.MagicType.TOUCH, message.getMagicType());
        assertEquals(1, message.getTouchData().size());
    }
}
