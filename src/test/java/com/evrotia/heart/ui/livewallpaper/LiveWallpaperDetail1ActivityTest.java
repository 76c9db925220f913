/*
 * Drives the wallpaper detail screen end to end under Robolectric. A small PNG is written to the
 * cache directory and wrapped in a wallpaper chat message, which is passed to
 * LiveWallpaperHelper.openDetailFromMessage. The activity intent that call starts is then used to
 * build LiveWallpaperDetail1Activity. setUp initializes ChatManager2 and the image loader and
 * records user 100601 as the saved account and last login before either test builds a screen. Each
 * test judges the outcome by whether the activity is finishing and by the action of the newest
 * broadcast the application sent.
 */
package com.evrotia.heart.ui.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** A wallpaper received in a chat is opened from the message and set, or deleted from the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveWallpaperDetail1ActivityTest {
    /**
     * The Robolectric application serves as the context, and its shadow is read for started
     * activities and sent broadcasts.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ChatManager2 is initialized here, before its instance is used below to save the account.
        ChatManager2.init(app);
        // The image loader gets a default configuration before any activity that may load the
        // wallpaper file is built.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        // The uid 100601 is the same id given to setLastLoginUser and to the chat login in the
        // delete test, so all three refer to one user.
        AccountBean me = new AccountBean();
        me.setUid("100601");
        me.setNickName("Me");
        me.setAccess_token("t");
        ChatManager2.getInstance().saveAccount(me);
        AccountManager.getInstance().setLastLoginUser(app, "100601");
    }

    private EMMessage wallpaperTo(String friend) throws Exception {
        File image = new File(app.getCacheDir(), "wall.png");
        // The try-with-resources closes the stream, so the PNG is fully written before its path
        // goes into the bean.
        try (FileOutputStream out = new FileOutputStream(image)) {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(36, 64,
                    java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        }
        LiveWallpaperBean bean = new LiveWallpaperBean();
        bean.setmWallpaperUrl("file://" + image.getPath());
        EMMessage message = ChatManager.getInstance().createWallpaperMessage(bean, 1L);
        // Chat type and receipt are set after creation, which makes this a single chat addressed
        // to friend.
        message.setChatType(EMMessage.ChatType.Chat);
        message.setReceipt(friend);
        return message;
    }

    @Test
    public void wallpaperFromAChatIsSetFromItsDetail() throws Exception {
        EMMessage message = wallpaperTo("100602");
        LiveWallpaperHelper.openDetailFromMessage(app, message);
        // openDetailFromMessage only starts an activity, so its intent is taken from the
        // application's queue and checked to target the detail screen.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveWallpaperDetail1Activity.class.getName(), open.getComponent().getClassName());

        // Building from that same intent keeps its extras; setup() runs the activity through
        // create, start and resume.
        LiveWallpaperDetail1Activity detail = Robolectric.buildActivity(LiveWallpaperDetail1Activity.class, open).setup().get();
        HeartTestSupport.tap(detail.findViewById(ViewIds.set_wallpaper));
        // Advancing the main looper by one second runs the tasks the tap posted, including ones
        // delayed up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(detail.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked, since earlier ones may be in the list; with two
        // broadcasts sent, index 2 - 1 = 1 is read.
        Intent set = sent.get(sent.size() - 1);
        assertEquals("action_set_wallpaper", set.getAction());
        // The message id extra ties the set action to this very message.
        assertEquals(message.getMsgId(), set.getStringExtra("live_wallpaper_message_id"));
    }

    @Test
    public void wallpaperDeletedFromItsDetailLeavesTheChat() throws Exception {
        // Logs in as 100601 with a callback that ignores every outcome; the test does not wait on
        // it.
        EMChatManager.getInstance().login("100601", "<chat-password>", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMMessage message = wallpaperTo("100603");
        EMChatManager.getInstance().saveMessage(message); // as a sent message is kept
        // The conversation is keyed by the receipt id 100603, and the count of one confirms the
        // save before anything is deleted.
        EMConversation chat = EMChatManager.getInstance().getConversation("100603");
        assertEquals(1, chat.getAllMessages().size());
        LiveWallpaperHelper.openDetailFromMessage(app, message);
        LiveWallpaperDetail1Activity detail = Robolectric.buildActivity(LiveWallpaperDetail1Activity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        HeartTestSupport.tap(detail.findViewById(ViewIds.delete));
        // Running pending main-looper tasks lets the confirmation dialog attach, so it can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        HeartTestSupport.tap(((DialogFragment) detail.getFragmentManager().findFragmentByTag("delete_live_wallpaper"))
                .getDialog().findViewById(ViewIds.ok));

        assertTrue(detail.isFinishing());
        // The same conversation object is read again; zero messages shows the delete removed it
        // from the chat.
        assertEquals(0, chat.getAllMessages().size());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // A delete ends with action_update_wallpaper, where a set ends with action_set_wallpaper.
        assertEquals("action_update_wallpaper", sent.get(sent.size() - 1).getAction());
    }
}
