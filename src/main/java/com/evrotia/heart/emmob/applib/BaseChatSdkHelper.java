/*
 * Sets up the chat SDK once, and only in the process whose name equals the package name. It then
 * configures chat options and a notifier, and relays SDK connection and group events to abstract
 * hooks that a subclass implements. init must run first: it creates config, the notifier and the
 * info provider. registerListeners then attaches ConnectionStateListener and GroupChangeListener,
 * which call back into the hooks. The constructor stores each new instance in a static field, so
 * getInstance returns the most recently constructed helper, or null before any exists.
 */
package com.evrotia.heart.emmob.applib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMGroupChangeListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMGroupManager;
import com.evrotia.heart.emmob.manager.ChatNotifier;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.codec.AppUtils;

import java.util.Iterator;
import java.util.List;

/**
 * sdk初始化的类
 **/
public abstract class BaseChatSdkHelper {

    private static BaseChatSdkHelper instance = null;
    protected Context context = null;
    protected SdkSettings config = null;
    /**
     * Stays false after a failed call or a call from another process, so the next init tries
     * again. It becomes true only after initChatOptions returns.
     */
    private boolean sdkInited = false;
    protected EMConnectionListener connectionListener = null;
    protected HXNotifier notifier = null;
    protected EMGroupChangeListener groupListener = null;

    protected BaseChatSdkHelper() {
        instance = this;
    }

    /**
     * Synchronized so two threads cannot both pass the sdkInited check. Once inited, later calls
     * skip everything and return true. Context and config are assigned before the process check,
     * so config is set even when this returns false.
     */
    public synchronized boolean init(Context context) {
        boolean success = true;
        SupLog.debug("huan xin init mSdkInited = " + sdkInited);
        if (!sdkInited) {
            this.context = context;
            config = createConfig();

            int pid = android.os.Process.myPid();
            String processAppName = getProcessName(pid);
            Log.d("HXSDKHelper", "process app name : " + processAppName);

            // Example: in a secondary process named like "<package>:push", getProcessName finds no
            // resolvable application and returns null, so init returns false without touching
            // EMChat.
            if (processAppName == null ||
                    !processAppName.equalsIgnoreCase(config.getPackageName())) {
                Log.e("HXSDKHelper", "enter the service process!");

                return false;
            } else {
                // The SDK is initialized first and the push config, debug mode and chat options
                // are applied afterwards. sdkInited is set last, so an exception on the way leaves
                // init retryable.
                EMChat.getInstance().init(context);
                String appid = AppUtils.getManifestString("mipushAppid", "YOUR_MIPUSH_APP_ID");
                String appkey = AppUtils.getManifestString("mipushAppkey", "YOUR_MIPUSH_APP_KEY");

                EMChatManager.getInstance().setMipushConfig(appid, appkey);

                EMChat.getInstance().setDebugMode(config.isDebugMode());

                Log.d("HXSDKHelper", "initialize EMChat SDK");

                initChatOptions();
                sdkInited = true;
            }

        }

        return success;
    }

    public static BaseChatSdkHelper getInstance() {
        return instance;
    }

    public SdkSettings getConfig() {
        return config;
    }

    /**
     * Copies the invitation, roster and ack choices from config into the SDK's shared chat
     * options. It then creates the notifier and gives it the context and the subclass's info
     * provider; the base getNotificationInfoProvider returns null.
     */
    protected void initChatOptions() {
        Log.d("HXSDKHelper", "init HuanXin Options");

        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setAcceptInvitationAlways(config.shouldAcceptInvitationAlways());
        options.setUseRoster(config.useRoster());
        options.setRequireAck(config.requireAck());
        options.setRequireDeliveryAck(config.requireDeliveryAck());

        // This one false value is applied to all four of the SDK's built-in sound, vibrate and
        // background notification switches.
        boolean notificationEnabled = false;


        options.setNoticeBySound(notificationEnabled);
        options.setNoticedByVibrate(notificationEnabled);
        options.setNotifyBySoundAndVibrate(notificationEnabled);
        options.setShowNotificationInBackgroud(notificationEnabled);

        // The notifier exists only after a successful init in the main process; until then
        // getNotifier returns null.
        notifier = createNotifier();
        notifier.init(context);
        HXNotifier.HXNotificationInfoProvider notificationInfoProvider = getNotificationInfoProvider();
        notifier.setInfoProvider(notificationInfoProvider);
    }

    protected HXNotifier createNotifier() {
        return new ChatNotifier();
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public void logout(final EMCallBack callback) {
        EMChatManager.getInstance().logout(true, callback);
    }

    public boolean isLoggedIn() {
        return EMChat.getInstance() != null && EMChat.getInstance().isLoggedIn();
    }

    protected HXNotifier.HXNotificationInfoProvider getNotificationInfoProvider() {
        return null;
    }

    /**
     * Synchronized. The listener objects are created once and reused, so unregisterListeners
     * removes exactly the objects that were added, and a later call re-adds the same ones.
     */
    public synchronized void registerListeners() {
        Log.d("HXSDKHelper", "init listener");
        if (connectionListener == null) {
            connectionListener = new ConnectionStateListener(this);
        }
        EMChatManager.getInstance().addConnectionListener(connectionListener);

        if (groupListener == null) {
            groupListener = new GroupChangeListener(this);
        }
        EMGroupManager.getInstance().addGroupChangeListener(groupListener);
    }

    /**
     * Walks the running processes for the one with this pid. getApplicationInfo throws for a
     * process name that is not an installed package name; the catch swallows it and the loop ends
     * with null.
     */
    private String getProcessName(int pid) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        PackageManager pm = this.context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pid) {
                    // only accept processes whose application info can be resolved
                    pm.getApplicationLabel(
                            pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }

        return null;
    }

    public synchronized void setAppInited() {
        EMChat.getInstance().setAppInited();
    }

    public synchronized void unregisterListeners() {
        if (connectionListener != null) {
            if (EMChatManager.getInstance() != null) {
                EMChatManager.getInstance().removeConnectionListener(connectionListener);
            }
        }
        if (groupListener != null) {
            EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
        }
    }

    /**
     * This hook and the six after it are called from ConnectionStateListener and
     * GroupChangeListener. onConflict is the only one with a default, which does nothing.
     */
    protected abstract void onAccountRemoved();

    protected void onConflict() {
    }

    protected abstract void onConnected();

    protected abstract void onDisconnected(int errorCode);

    protected abstract void onUserRemoved(String groupId, String groupName);

    protected abstract void onGroupDestroy(String groupId, String groupName);

    protected abstract void onInvitationReceived(String groupId, String groupName, String inviter,
                                                 String reason);

    /**
     * Called from init before the process check, so it runs even in a process where init then
     * returns false.
     */
    protected abstract SdkSettings createConfig();
}
