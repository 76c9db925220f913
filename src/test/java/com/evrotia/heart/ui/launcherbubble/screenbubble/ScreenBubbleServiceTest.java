package com.evrotia.heart.ui.launcherbubble.screenbubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.ui.launcherbubble.BubbleBgDimActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The floating chat: a friend's message brings up a bubble, the chat opens, text, emoji, magic and forwarded messages go out, home closes it; a missing overlay permission is asked for first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenBubbleServiceTest {
    private static final String ME = "100301";
    private static final String FRIEND = "100302";
    private static final String OTHER = "100303";
    private Application app;
    private ScreenBubbleService service;

    private static final EMCallBack NONE = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ChatManager2.init(app);
        // As GOLauncherApp does, until it runs the tests.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowSettings.setCanDrawOverlays(true);
        AccountBean me = new AccountBean();
        me.setUid(ME);
        me.setNickName("Me");
        me.setAccess_token("t");
        ChatManager2.getInstance().saveAccount(me);
        AccountManager.getInstance().setLastLoginUser(app, ME);
        for (String[] who : new String[][] {{FRIEND, "Ann"}, {OTHER, "Bo"}}) {
            ContactBean friend = new ContactBean();
            friend.setUid(who[0]);
            friend.setNickName(who[1]);
            friend.setLink(ContactBean.FriendLink.c2c.value());
            friend.setSetting(256);
            ContactManager.saveContact(app, friend);
        }
        EMChatManager.getInstance().login(ME, "<chat-password>", NONE);
        service = Robolectric.buildService(ScreenBubbleService.class).create().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private EMMessage friendSays(String text) {
        return friendSends(() -> ChatManager.getInstance().createTextMessage(text));
    }

    private EMMessage friendSends(java.util.function.Supplier<EMMessage> made) {
        return friendSends(FRIEND, made);
    }

    private EMMessage friendSends(String from, java.util.function.Supplier<EMMessage> made) {
        EMChatManager.getInstance().login(from, "<chat-password>", NONE);
        EMMessage message = made.get();
        message.setChatType(EMMessage.ChatType.Chat);
        message.setReceipt(ME);
        EMChatManager.getInstance().sendMessage(message, NONE);
        EMChatManager.getInstance().login(ME, "<chat-password>", NONE);
        idle(100);
        // The stand-in holds one signed-in user, so the friend's message came in as offline; here
        // it is announced as the SDK announces a message arriving while online.
        app.sendOrderedBroadcast(new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction())
                .putExtra("msgid", message.getMsgId()).putExtra("from", from), null);
        idle(100);
        return message;
    }

    /** Whether a shown text view under root ends with text, as the user sees it. */
    private static boolean shows(android.view.View root, String text) {
        return shown(root, text) != null;
    }

    /** The shown text view under root that ends with text, or null. */
    private static android.view.View shown(android.view.View root, String text) {
        if (root.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView) {
            return ((android.widget.TextView) root).getText().toString().endsWith(text) ? root : null;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static android.view.ViewGroup chatList(BubbleManager host) {
        return (android.view.ViewGroup) host.chatView.findViewById(ViewIds.chatRecyclerView);
    }

    /** Where the view is on the screen; it must lie whole, not 0 px, within the chat list the user sees. */
    private static android.graphics.Rect inList(BubbleManager host, android.view.View view) {
        idle(0);
        android.graphics.Rect list = new android.graphics.Rect();
        android.graphics.Rect at = new android.graphics.Rect();
        chatList(host).getGlobalVisibleRect(list);
        assertTrue(view + " is not shown", view.isShown() && view.getGlobalVisibleRect(at));
        assertTrue(view + " at " + at + ", the list at " + list, at.width() > 0 && at.height() > 0
                && at.width() == view.getWidth() && at.height() == view.getHeight() && list.contains(at));
        return at;
    }

    /** The row in the chat list that holds the view. */
    private static android.view.View rowOf(BubbleManager host, android.view.View view) {
        return rowOfList(chatList(host), view);
    }

    /** The message in view and its sender's avatar beside it: on the left of a friend's, on the right of one's own. */
    private static void besideAvatar(BubbleManager host, android.view.View message, boolean mine) {
        android.graphics.Rect at = inList(host, message);
        android.graphics.Rect avatar = inList(host, rowOf(host, message).findViewById(ViewIds.avatar));
        assertTrue(at + " beside " + avatar, (mine ? at.right <= avatar.left : avatar.right <= at.left)
                && avatar.top < at.bottom && at.top < avatar.bottom);
    }

    /** The latest row of the chat list. */
    private static android.view.View lastRow(BubbleManager host) {
        idle(0); // the list is laid out
        return chatList(host).getChildAt(chatList(host).getChildCount() - 1);
    }

    private static String clock(EMMessage message) {
        return new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(message.getMsgTime()));
    }

    /** Robolectric records startService; the service gets the last request as Android would. */
    private void deliverLastStart() {
        Intent request = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            request = started;
        }
        service.onStartCommand(request, 0, 1);
    }

    private EMMessage lastTo(String user) {
        List<EMMessage> chat = EMChatManager.getInstance().getConversation(user).getAllMessages();
        return chat.get(chat.size() - 1);
    }

    @Test
    public void friendsMessageShowsBubbleThenChatOpensSendsAndHomeKeyCloses() {
        BubbleManager host = ScreenBubbleService.bubbleHost;
        assertEquals(1, host.getBubbleCount()); // the recent-chat bubble
        EMChatManager.getInstance().deleteConversation(FRIEND); // the class's tests share the IM stand-in
        EMMessage hi = friendSays("hi");
        assertTrue(host.indexOfUser(FRIEND) >= 0);
        tapFriendsBubble(host);
        assertTrue(host.isExpanded());
        assertEquals(FRIEND, host.currentUserName);
        Intent dim = shadowOf(app).getNextStartedActivity(); // the dim backdrop behind the panel
        assertEquals(BubbleBgDimActivity.class.getName(), dim.getComponent().getClassName());
        BubbleBgDimActivity backdrop = Robolectric.buildActivity(BubbleBgDimActivity.class, dim).setup().get();
        besideAvatar(host, shown(chatList(host), "hi"), false);
        inList(host, shown(chatList(host), clock(hi))); // the time above the friend's message

        com.evrotia.heart.HeartTestSupport.type(host.chatView.getInputBox().findViewById(ViewIds.sendText), "hello Ann");
        com.evrotia.heart.HeartTestSupport.tap(host.chatView.getInputBox().findViewById(ViewIds.sendButton));
        idle(100);
        List<EMMessage> sent = EMChatManager.getInstance().getConversation(FRIEND).getAllMessages();
        EMMessage last = sent.get(sent.size() - 1);
        assertEquals("hello Ann", ((TextMessageBody) last.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, last.status);
        besideAvatar(host, shown(chatList(host), "hello Ann"), true);
        EMChatManager.getInstance().login(FRIEND, "<chat-password>", NONE); // the friend's side has it
        assertEquals("hello Ann", ((TextMessageBody) lastTo(ME).getBody()).getMessage());
        EMChatManager.getInstance().login(ME, "<chat-password>", NONE);

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(1000);
        assertFalse(host.isExpanded());
        assertTrue(backdrop.isFinishing());
    }

    @Test
    public void notificationTitledWithTheAppOpensTheRecentChats() throws Exception {
        friendSays("hi"); // sound is off for this account: one "new message" notice
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE);
        idle(1000);
        android.app.Notification notice = shadowOf(nm).getNotification(1);
        assertEquals("Social Screen", notice.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());

        notice.contentIntent.send(); // the user taps it
        Intent action = shadowOf(app).getNextStartedService();
        Robolectric.buildService(com.evrotia.heart.emmob.services.NotificationActionService.class, action)
                .create().startCommand(0, 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(20);
        }
        deliverLastStart();
        idle(3000);
        BubbleManager host = ScreenBubbleService.bubbleHost;
        assertTrue(host.isExpanded());
        assertEquals("recentChat", host.currentUserName);
        android.view.View name = shown(host.chatView, "Ann"); // the row's name in view, not 0 px
        android.graphics.Rect at = new android.graphics.Rect();
        assertTrue(at.toString(), name.getGlobalVisibleRect(at) && at.width() == name.getWidth() && at.width() > 0);
        assertTrue(shows(host.chatView, clock(lastTo(FRIEND))));
    }

    /** The friend's bubble on the screen: the user taps it and its chat opens. */
    private void tapFriendsBubble(BubbleManager host) {
        BubbleView head = null;
        for (int i = 0; i < host.screenBubbleContainer.getChildCount(); i++) {
            android.view.View child = host.screenBubbleContainer.getChildAt(i);
            if (child instanceof BubbleView && FRIEND.equals(((BubbleView) child).getUserName())) {
                head = (BubbleView) child;
            }
        }
        com.evrotia.heart.HeartTestSupport.tap(head);
        idle(3000);
    }

    @Test
    public void emojiFromThePanelAndAMagicMessageAreSent() {
        BubbleManager host = ScreenBubbleService.bubbleHost;
        friendSends(OTHER, () -> ChatManager.getInstance().createTextMessage("Bo here")); // his bubble too
        friendSays("hi");
        tapFriendsBubble(host);
        friendSays("look"); // while his chat is open: it comes into the list, then a wallpaper of his
        besideAvatar(host, shown(chatList(host), "look"), false);
        com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean wallpaper = new com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean();
        wallpaper.setmWallpaperUrl("file:///sdcard/w.png");
        friendSends(() -> ChatManager.getInstance().createWallpaperMessage(wallpaper, 1L));
        besideAvatar(host, lastRow(host).findViewById(ViewIds.image_wallpaper_prev), false);
        inList(host, lastRow(host).findViewById(ViewIds.set_wallpaper_flag));
        friendSends(OTHER, () -> ChatManager.getInstance().createTextMessage("from Bo")); // the other friend, meanwhile:
        assertFalse(shows(chatList(host), "from Bo")); // not in Ann's chat; his stay unread for his bubble
        assertEquals(2, EMChatManager.getInstance().getConversation(OTHER).getUnreadMsgCount());
        com.rockerhieu.emojicon.emoji.Emojicon smile = com.rockerhieu.emojicon.emoji.People.DATA[0];
        com.evrotia.heart.HeartTestSupport.tap(host.chatView.getInputBox().findViewById(ViewIds.button_emoji));
        idle(500); // the panel opens as the keyboard goes
        android.widget.GridView panel = (android.widget.GridView) host.chatView.getInputBox().findViewById(ViewIds.Emoji_GridView);
        com.evrotia.heart.HeartTestSupport.tap(panel.getChildAt(0));
        idle(500); // the grid takes the tap once its pressed state has shown
        com.evrotia.heart.HeartTestSupport.tap(host.chatView.getInputBox().findViewById(ViewIds.sendButton));
        idle(100);
        assertEquals(smile.getmEmoji(), ((TextMessageBody) lastTo(FRIEND).getBody()).getMessage());

        com.evrotia.heart.HeartTestSupport.tap(host.chatView.getInputBox().findViewById(ViewIds.button_more));
        idle(500); // the magic panel opens in the input's place: an emoji is picked and sent
        android.view.View magicPanel = host.chatView.getRootView();
        android.support.v7.widget.RecyclerView emojis = (android.support.v7.widget.RecyclerView)
                magicPanel.findViewById(ViewIds.emoji_detail_layout);
        com.evrotia.heart.HeartTestSupport.tap(emojis.getChildAt(0).findViewById(ViewIds.emoji_icon));
        idle(500); // the toolbar turns to send
        com.evrotia.heart.HeartTestSupport.tap(magicPanel.findViewById(ViewIds.btn_right_send));
        idle(100);
        EMMessage magic = lastTo(FRIEND);
        assertEquals(ChatManager.MsgType.MAGIC, ChatManager.getMsgType(magic));
        assertEquals(EMMessage.Status.SUCCESS, magic.status);
        besideAvatar(host, lastRow(host).findViewById(ViewIds.gif_image), true);

        com.evrotia.heart.HeartTestSupport.tap(host.chatView.getInputBox().findViewById(ViewIds.button_more));
        idle(500); // a wallpaper for the friend: the panel's wallpaper button opens the picker
        shadowOf(app).clearNextStartedActivities();
        com.evrotia.heart.HeartTestSupport.tap(magicPanel.findViewById(ViewIds.wallpaper));
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(com.evrotia.heart.ui.livewallpaper.LiveWallpaperSelectorActivity.class.getName(),
                picker.getComponent().getClassName());
        assertEquals(FRIEND, picker.getStringExtra("user_id"));
    }

    @Test
    public void aMessageForwardedToTheChatLastOpenReachesTheFriend() {
        BubbleManager host = ScreenBubbleService.bubbleHost;
        for (String uid : new String[] {FRIEND, OTHER}) { // as the contact sync gives them, for the picker's order
            com.evrotia.heart.emmob.contacts.ContactPinyin.initPinyin(ContactManager.getContact(uid));
        }
        friendSays("see this");
        tapFriendsBubble(host);
        com.evrotia.heart.HeartTestSupport.press(shown(chatList(host), "see this"), // the user holds the friend's message, taps forward
                android.view.ViewConfiguration.getLongPressTimeout() + 100);
        shadowOf(app).clearNextStartedActivities();
        com.evrotia.heart.HeartTestSupport.tap(host.chatView.findViewById(ViewIds.edit_forward));
        Intent pick = shadowOf(app).getNextStartedActivity();
        com.evrotia.socialscreen.ui.common.getdata.GetContactSendMessageActivity picker = Robolectric.buildActivity(
                com.evrotia.socialscreen.ui.common.getdata.GetContactSendMessageActivity.class, pick).setup().get();
        idle(0); // and picks the same friend, then confirms
        com.evrotia.heart.HeartTestSupport.tap(rowOfList(picker.findViewById(ViewIds.contactRecyclerView), shown(
                picker.findViewById(ViewIds.contactRecyclerView), "Ann")));
        com.evrotia.heart.HeartTestSupport.tap(((android.app.DialogFragment) picker.getFragmentManager()
                .findFragmentByTag("send_message")).getDialog().findViewById(ViewIds.ok));
        deliverLastStart();
        idle(3000);
        EMChatManager.getInstance().login(FRIEND, "<chat-password>", NONE); // the friend's side has it, from me
        EMMessage got = lastTo(ME);
        EMChatManager.getInstance().login(ME, "<chat-password>", NONE);
        assertEquals(ME, got.getFrom());
        assertEquals("see this", ((TextMessageBody) got.getBody()).getMessage());
    }

    /** The row of the list that holds the view. */
    private static android.view.View rowOfList(android.view.View list, android.view.View view) {
        while (view.getParent() != list) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }

    @Test
    public void withoutOverlayPermissionItIsAskedForAndTheChatOpensOnceGranted() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        android.support.v4.app.Fragment profile = com.evrotia.socialscreen.ui.contact.ContactScreensTest.openProfile(FRIEND);
        com.evrotia.heart.HeartTestSupport.tap(profile.getView().findViewById(ViewIds.fab)); // the friend's chat button
        assertEquals(app.getString(StringResources.access_setting_mashmallow_request_tip), ShadowToast.getTextOfLatestToast());
        idle(500);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true); // the user allows it on the system screen
        idle(4500);
        deliverLastStart();
        idle(3000);
        assertTrue(ScreenBubbleService.bubbleHost.isExpanded());
        assertEquals(FRIEND, ScreenBubbleService.bubbleHost.currentUserName);
    }

    @Test
    public void messageFromAFriendWithBubblesOffShowsNoBubble() {
        ContactBean friend = ContactManager.getContact(FRIEND);
        friend.setSetting(0);
        ContactManager.saveContact(app, friend);
        friendSays("hi");
        assertEquals(-1, ScreenBubbleService.bubbleHost.indexOfUser(FRIEND));
    }

    /** The centre of a shown view on the screen: its window's place (the overlay's params) and its place in the window. */
    private static int[] onScreen(android.view.View view) {
        android.view.WindowManager.LayoutParams window = (android.view.WindowManager.LayoutParams) view.getRootView().getLayoutParams();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {window.x + at[0] + view.getWidth() / 2, window.y + at[1] + view.getHeight() / 2};
    }

    /** A finger at (x, y) of the screen, dispatched to the root of the window that view is in, in that window's coordinates. */
    private void finger(android.view.View view, long down, int action, int x, int y) {
        android.view.WindowManager.LayoutParams window = (android.view.WindowManager.LayoutParams) view.getRootView().getLayoutParams();
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        event.offsetLocation(-window.x, -window.y); // the raw (screen) point stays
        view.getRootView().dispatchTouchEvent(event);
        idle(30);
    }

    @Test
    public void removingTheLastBubbleHidesTheStack() {
        BubbleManager host = ScreenBubbleService.bubbleHost;
        idle(100); // the windows are laid out
        BubbleView bubble = host.screenBubbleContainer.getBubbleViewList().get(0); // the user drags it onto the delete target
        int[] from = onScreen(bubble);
        long down = android.os.SystemClock.uptimeMillis();
        finger(bubble, down, android.view.MotionEvent.ACTION_DOWN, from[0], from[1]);
        int[] to = onScreen(host.displayBubbleContainer.getDeleteView());
        for (int i = 1; i <= 5; i++) {
            finger(bubble, down, android.view.MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 5, from[1] + (to[1] - from[1]) * i / 5);
        }
        finger(bubble, down, android.view.MotionEvent.ACTION_UP, to[0], to[1]);
        idle(2000);
        assertEquals(0, host.getBubbleCount());
        assertEquals(android.view.View.INVISIBLE, host.screenBubbleContainer.getVisibility());
    }

    @Test
    public void namesSetOnAnEmptyStackGetBubblesSideBySide() { // no screen calls setBubbleUsers yet: called as a caller would
        ScreenBubbleContainer stack = new ScreenBubbleContainer(app, ScreenBubbleService.bubbleHost);
        stack.setBubbleUsers(new java.util.ArrayList<>(java.util.Arrays.asList(FRIEND, OTHER)));
        List<BubbleView> views = stack.getBubbleViewList();
        assertEquals(2, views.size());
        assertEquals(OTHER, views.get(1).getUserName()); // the last name on the back view
        android.widget.FrameLayout.LayoutParams back = (android.widget.FrameLayout.LayoutParams) views.get(1).getLayoutParams();
        android.widget.FrameLayout.LayoutParams front = (android.widget.FrameLayout.LayoutParams) views.get(0).getLayoutParams();
        assertEquals(back.topMargin, front.topMargin); // in one row, the front one to the right
        assertTrue(front.leftMargin >= back.leftMargin + back.width);
    }
}
