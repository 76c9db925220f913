/*
 * A started service that hosts the screen bubbles. onCreate sets up the dimensions, a
 * BubbleManager in a static field, four broadcast receivers and a command listener, and onDestroy
 * releases them. Each start intent carries extras that onStartCommand reads to choose one action:
 * show a message, open a chat, add a wallpaper, magic or forwarded message, remove bubbles or
 * refresh them. Static helpers build those intents; on Android M and later they first check the
 * draw-over-other-apps permission, and if it is missing they show a tip and retry after a delay.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.ui.launcherbubble.BubbleMessageHelper;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.setting.AccessSettingFloatWindowActivity;
import com.evrotia.heart.util.FloatWindowPermission;
import com.evrotia.heart.util.GroupUtil;
import com.evrotia.heart.util.ServiceUtil;
import com.evrotia.heart.work.CmdDispatcher;
import com.evrotia.heart.work.FriendCmdListener;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;

import java.util.ArrayList;

public class ScreenBubbleService extends Service {
    /**
     * The application context, set in onCreate; receivers are registered on it and unregistered
     * from it in onDestroy.
     */
    Context appContext;

    /**
     * Static and shared; set in onCreate and nulled in onDestroy. The open* methods do nothing
     * while it is null.
     */
    static BubbleManager bubbleHost;
    private BroadcastReceiver newMessageReceiver;
    private BroadcastReceiver closeDialogsReceiver;
    private BroadcastReceiver localeReceiver;
    private FriendCmdListener workCallback;
    private BroadcastReceiver screenOffReceiver;

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        BubbleConfig.initDimensions(appContext);
        bubbleHost = new BubbleManager(appContext);
        bubbleHost.attach();
        registerNewMessageReceiver();
        registerWorkCallback();
        registerCloseDialogsReceiver();
        registerLocaleReceiver();
        registerScreenOffReceiver();
        super.onCreate();
    }

    /**
     * Both are reassigned on every onStartCommand; openForwardSettings relies on them, so it may
     * run only after that assignment.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        prefs = appContext.getSharedPreferences("BUBBLE_SP", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        if (intent != null) {
            boolean bubble = intent.getBooleanExtra("isOpenBubble", false);
            boolean destroyBubble = intent.getBooleanExtra("removeBubble", false);
            boolean updateProfile = intent.getBooleanExtra("updateProfile", false);
            String from = intent.getStringExtra("from");
            int bubbleStartFlag = intent.getIntExtra("bubbleStartFlag", 0);
            LiveWallpaperBean lwBean = (LiveWallpaperBean) intent
                    .getSerializableExtra("liveWallPaperBean");
            MagicMessageBean magicMsgBean = (MagicMessageBean) intent.getSerializableExtra("magicMsgBean");
            EMMessage forwardMessage = intent.getParcelableExtra("forwardMessage");
            ArrayList<String> to = intent.getStringArrayListExtra("to");

            /* Valid source to determine which flow to follow */
            boolean validSource = from != null
                    && !TextUtils.isEmpty(from)
                    && (TextUtils.equals(from, "recentChat")
                    || TextUtils.equals(from, "friendRequest") || BubbleMessageHelper
                    .getGroupType(from) != -1);

            // Any non-empty from value runs the forward-settings check, even when the source is
            // not a valid one.
            if (from != null && !TextUtils.isEmpty(from)) {
                openForwardSettings(bubbleStartFlag);
            }

            // For a valid source, the first payload present wins: magic message, then wallpaper,
            // then forwarded message. Without a payload, a chat opens only when isOpenBubble is
            // set and shouldShowFloatPrompt agrees; otherwise only the bubble is shown.
            if (validSource) {
                if (magicMsgBean != null) {
                    openMagicMessage(magicMsgBean, to);
                } else if (lwBean != null) {
                    openWallpaperMessage(lwBean, to, bubble);
                } else if (forwardMessage != null) {
                    openForwardMessage(forwardMessage, to.get(0));
                } else if (bubble && FloatWindowPermission.shouldShowFloatPrompt(appContext)) {
                    openBubbleChat(from);
                } else {
                    BubbleManager2.getInstance().showMessage(from, false);
                }
            } else if (destroyBubble && to != null) {
                for (String user : to) {
                    BubbleManager2.getInstance().removeMessage(user);
                }
            } else if (updateProfile && to != null) {
                String updateUserId = to.isEmpty() ? null : to.get(0);
                BubbleManager2.getInstance().refreshBubble();
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it until
        // it is started again.
        return START_NOT_STICKY;
    }

    /**
     * After the pressed flag is stored, calls only show the bubble toast if needed. The first time
     * bubble permission is required, the flag is committed synchronously, the toast is recorded as
     * shown for this start flag, and the float-window settings screen opens.
     */
    private void openForwardSettings(int bubbleStartFlag) {
        if (prefs.getBoolean("isForwardSettingBtnPressed", false)) {
            FloatWindowPermission.showBubbleToastIfNeeded(appContext, bubbleStartFlag);
        } else {
            if (FloatWindowPermission.shouldShowBubblePermission(appContext)) {
                prefsEditor.putBoolean("isForwardSettingBtnPressed", true);
                prefsEditor.commit();
                FloatWindowPermission.saveBubbleToastShown(this, bubbleStartFlag, true);

                Intent intent = new Intent(appContext, AccessSettingFloatWindowActivity.class);
                // A new task is needed because the activity is started from a non-activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bubbleStartFlag", bubbleStartFlag);
                appContext.startActivity(intent);
            }
        }
    }

    private void openBubbleChat(String user) {
        if (bubbleHost != null && !TextUtils.isEmpty(user)) {
            bubbleHost.openChat(user);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only through startService; binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void registerNewMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // The priority orders this receiver against others for the same ordered broadcast.
        intentFilter.setPriority(3);
        newMessageReceiver = new NewMessageReceiver(this);
        appContext.registerReceiver(newMessageReceiver, intentFilter);
    }

    private void registerCloseDialogsReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        closeDialogsReceiver = new HomeKeyReceiver(this);
        appContext.registerReceiver(closeDialogsReceiver, intentFilter);
    }

    private void registerLocaleReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        localeReceiver = new ShowBubbleReceiver(this);
        appContext.registerReceiver(localeReceiver, intentFilter);
    }

    private void registerScreenOffReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenOffReceiver = new HideBubbleReceiver(this);
        appContext.registerReceiver(screenOffReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Each registration is undone and its field nulled, so a later pass skips what is already
        // released; pending group commands are flushed last.
        if (newMessageReceiver != null) {
            appContext.unregisterReceiver(newMessageReceiver);
            newMessageReceiver = null;
        }
        if (closeDialogsReceiver != null) {
            appContext.unregisterReceiver(closeDialogsReceiver);
            closeDialogsReceiver = null;
        }
        if (workCallback != null) {
            CmdDispatcher.getInstance().removeListener(workCallback);
            workCallback = null;
        }
        if (localeReceiver != null) {
            appContext.unregisterReceiver(localeReceiver);
            localeReceiver = null;
        }
        if (bubbleHost != null) {
            bubbleHost.destroy();
            bubbleHost = null;
        }
        if (screenOffReceiver != null) {
            appContext.unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
        GroupUtil.flushPendingCommands();

        super.onDestroy();
    }

    /**
     * Handler() binds to the looper of the thread that initialises this class, which must have
     * one; it runs the delayed permission tasks.
     */
    private static Handler mainHandler = new Handler();

    /**
     * Saves the friend-request and recent-chat pseudo contacts.
     */
    public static void addSpecialContacts() {
        //添加好友请求会话
        ContactBean friendRequestContact = new ContactBean();
        // The uids match the recentChat and friendRequest values that onStartCommand accepts as
        // valid sources.
        friendRequestContact.setAvatar("");
        friendRequestContact.setUid("friendRequest");
        friendRequestContact.setNickName("friend_request");
        ContactManager.saveContact(ChatManager2.getContext(), friendRequestContact);

        //添加最近会话
        ContactBean recentChatContact = new ContactBean();
        recentChatContact.setAvatar("");
        recentChatContact.setUid("recentChat");
        recentChatContact.setNickName("recent_chat");
        ContactManager.saveContact(ChatManager2.getContext(), recentChatContact);
    }

    /**
     * Uses only the first recipient: shows the bubble, adds the message without opening the chat,
     * and makes the chat visible.
     */
    private void openMagicMessage(MagicMessageBean magicMsgBean, ArrayList<String> to) {
        if (bubbleHost != null) {
            String user = to.get(0);
            EMMessage emMessage = ChatManager.getInstance().createMagicMessage(
                    magicMsgBean.toString());
            BubbleManager2.getInstance().showMessage(user, false);
            bubbleHost.addMessage(emMessage, user, false);
            bubbleHost.setChatVisible(true);
        }
    }

    private void openWallpaperMessage(LiveWallpaperBean lwBean, ArrayList<String> to, boolean open) {
        if (bubbleHost != null) {
            // One timestamp id is shared by the wallpaper messages for all recipients.
            long id = System.currentTimeMillis();
            for (String user : to) {
                EMMessage emMessage = ChatManager.getInstance().createWallpaperMessage(lwBean,
                        id);
                BubbleManager2.getInstance().showMessage(user, false);
                bubbleHost.addMessage(emMessage, user, open);
                bubbleHost.setChatVisible(true);
                if (open) {
                    bubbleHost.openChat(user);
                }
            }
        }
    }

    /**
     * The from parameter receives the first recipient id. That user is selected, the recent chat
     * opens and becomes visible, and then the message is delivered for that single id.
     */
    private void openForwardMessage(EMMessage message, String from) {
        if (bubbleHost != null && message != null) {
            ArrayList<String> ids = new ArrayList<String>();
            ids.add(from);
            bubbleHost.selectUser(from, false, true);
            bubbleHost.openRecentChat();
            bubbleHost.setChatVisible(true);
            bubbleHost.updateChatMessages(ids, message);
        }
    }

    private void registerWorkCallback() {
        workCallback = new FriendEventListener(this);
        CmdDispatcher.getInstance().addListener(workCallback);
    }

    /**
     * On M and later the start goes through the overlay permission check; before M the open intent
     * is sent at once, with flag -1 and no source.
     */
    public static void startBubbles(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startBubbleWhenPermitted(-1, null, false);
        } else {
            sendOpenIntent(-1, context, null, false);
        }
    }

    /**
     * A source equal to the current account's uid is ignored. Otherwise the inner branches differ
     * only in passing null in place of an empty source.
     */
    public static void startBubbleWithSource(int bubbleStartFlag, Context context, String source, boolean open) {
        if (source != null && !TextUtils.isEmpty(source)
                && TextUtils.equals(source, ChatManager2.getInstance().getCurrentAccount().getUid()))
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (source != null && !TextUtils.isEmpty(source)) {
                startBubbleWhenPermitted(bubbleStartFlag, source, open);
            } else {
                startBubbleWhenPermitted(bubbleStartFlag, null, open);
            }
        } else {
            if (source != null && !TextUtils.isEmpty(source)) {
                sendOpenIntent(bubbleStartFlag, context, source, open);
            } else {
                sendOpenIntent(bubbleStartFlag, context, null, open);
            }
        }
    }

    public static void startBubbleForWallpaper(int bubbleStartFlag, Context context, boolean open, LiveWallpaperBean lwBean, ArrayList<String> to) {
        startBubbleWithExtras(bubbleStartFlag, context, open, lwBean, null, null, to);
    }

    public static void startBubbleForMagicMessage(int bubbleStartFlag, Context context, boolean open, MagicMessageBean magicMessageBean, ArrayList<String> to) {
        startBubbleWithExtras(bubbleStartFlag, context, open, null, magicMessageBean, null, to);
    }

    public static void startBubbleForMessage(int bubbleStartFlag, Context context, boolean open, EMMessage forwardMessage, ArrayList<String> to) {
        startBubbleWithExtras(bubbleStartFlag, context, open, null, null, forwardMessage, to);
    }

    public static void sendRemoveBubble(Context context, String user) {
        ArrayList<String> ids = new ArrayList<String>();
        if (!TextUtils.isEmpty(user)) {
            ids.add(user);
        }
        sendRemoveIntent(context, ids);
    }

    public static void sendUpdateProfile(Context context, String user) {
        sendUpdateProfileIntent(context, user);
    }

    /**
     * to must hold at least one id, because its first entry becomes the from value. On M and
     * later, one permitted start is sent for each non-null payload.
     */
    private static void startBubbleWithExtras(int bubbleStartFlag, Context context, boolean open, LiveWallpaperBean lwBean,
            MagicMessageBean magicMessageBean, EMMessage forwardMessage, ArrayList<String> to) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lwBean != null) {
                startBubbleWithExtrasPermitted(bubbleStartFlag, to.get(0), open, lwBean, null, null, to);
            }
            if (magicMessageBean != null) {
                startBubbleWithExtrasPermitted(bubbleStartFlag, to.get(0), open, null, magicMessageBean, null, to);
            }
            if (forwardMessage != null) {
                startBubbleWithExtrasPermitted(bubbleStartFlag, to.get(0), open, null, null, forwardMessage, to);
            }
        } else {
            sendStartIntent(bubbleStartFlag, context, to.get(0), open, lwBean, magicMessageBean, forwardMessage, to);
        }
    }

    /**
     * Optional extras are added only when present, and an empty recipient list is left out, so
     * onStartCommand reads null for to.
     */
    static void sendStartIntent(int bubbleStartFlag, Context context, String from, boolean open, LiveWallpaperBean lwBean, MagicMessageBean magicMessageBean, EMMessage forwardMessage,
            ArrayList<String> to) {
        Intent intent = new Intent(context, ScreenBubbleService.class);
        intent.putExtra("from", from);
        intent.putExtra("isOpenBubble", open);
        intent.putExtra("bubbleStartFlag", bubbleStartFlag);
        if (lwBean != null) {
            intent.putExtra("liveWallPaperBean", lwBean);
        }
        if (magicMessageBean != null) {
            intent.putExtra("magicMsgBean", magicMessageBean);
        }
        if (forwardMessage != null) {
            intent.putExtra("forwardMessage", forwardMessage);
        }
        if (to != null && to.size() > 0) {
            intent.putExtra("to", to);
        }
        context.startService(intent);
    }

    static void sendOpenIntent(int bubbleStartFlag, Context context, String from, boolean open) {
        Intent intent = new Intent(context, ScreenBubbleService.class);
        intent.putExtra("from", from);
        intent.putExtra("isOpenBubble", open);
        intent.putExtra("bubbleStartFlag", bubbleStartFlag);
        context.startService(intent);
    }

    /**
     * An empty id list is still sent; onStartCommand then loops over no users.
     */
    private static void sendRemoveIntent(Context context, ArrayList<String> ids) {
        Intent intent = new Intent(context, ScreenBubbleService.class);
        intent.putExtra("removeBubble", true);
        intent.putExtra("to", ids);
        context.startService(intent);
    }

    private static void sendUpdateProfileIntent(Context context, String user) {
        ArrayList<String> ids = new ArrayList<String>();
        if (!TextUtils.isEmpty(user)) {
            ids.add(user);
        }
        Intent intent = new Intent(context, ScreenBubbleService.class);
        intent.putExtra("updateProfile", true);
        intent.putExtra("to", ids);
        context.startService(intent);
    }

    public static void stopBubbleService(Context context) {
        // Stops the service only if ServiceUtil finds it running under its full class name.
        if (ServiceUtil.isServiceRunning(
                "com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService", context)) {
            Intent stopIntent = new Intent(context, ScreenBubbleService.class);
            context.stopService(stopIntent);
        }
    }

    /**
     * On M and later, when overlay drawing is not allowed, opens the system permission page for
     * this package.
     */
    static void requestOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    private static void startBubbleWhenPermitted(int bubbleStartFlag, String from, boolean open) {
        startBubbleWithExtrasPermitted(bubbleStartFlag, from, open, null, null, null, null);
    }

    /**
     * Acts only on M and later, since earlier versions are handled by the callers. With
     * permission, a payload goes in a start intent and no payload goes in an open intent. Without
     * permission, a tip is shown and a BubbleLaunchTask carrying every argument is posted to run
     * after 5000 ms.
     */
    private static void startBubbleWithExtrasPermitted(int bubbleStartFlag, String from, boolean open, LiveWallpaperBean lwBean, MagicMessageBean magicMessageBean,
            EMMessage forwardMessage, ArrayList<String> to) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(ChatManager2.getContext())) {
                if (lwBean != null || magicMessageBean != null || forwardMessage != null) {
                    sendStartIntent(bubbleStartFlag, ChatManager2.getContext(), from, open, lwBean, magicMessageBean, forwardMessage, to);
                } else {
                    sendOpenIntent(bubbleStartFlag, ChatManager2.getContext(), from, open);
                }
            } else {
                showOverlayPermissionTip();
                mainHandler.postDelayed(new BubbleLaunchTask(
                        lwBean,
                        magicMessageBean,
                        forwardMessage,
                        bubbleStartFlag,
                        from,
                        open,
                        to)
                , 5000L);
            }
        }
    }

    /**
     * Shows the permission toast only while overlay drawing is still denied, then posts a
     * BubbleRestoreTask to run after 500 ms.
     */
    static void showOverlayPermissionTip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(ChatManager2.getContext())) {
                // Show permission request toast
                Toast.makeText(ChatManager2.getContext(), StringResources.access_setting_mashmallow_request_tip,
                        Toast.LENGTH_LONG).show();
                mainHandler.postDelayed(new BubbleRestoreTask()
                        , 500L);
            }
        }
    }
}
