/*
 * Routes incoming command messages to friend, group, version and wallpaper handlers by their
 * action string. Friend and version actions become task objects that a new RequestManager runs.
 * Those tasks read this dispatcher's listener list directly and report to each FriendCmdListener
 * when done. Group and wallpaper actions are parsed here and then sent as ordered broadcasts
 * through the app Context. For group commands, the local group record is updated before the
 * broadcast is sent. One shared instance comes from CmdDispatcherHolder.
 */
package com.evrotia.heart.work;

import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.GroupOptionerCMDBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.async.RequestManager;
import com.evrotia.heart.work.net.ApiClient;

import java.util.ArrayList;
import java.util.Iterator;

public class CmdDispatcher {
    /**
     * Package-private so tasks can iterate it; it is null, never empty, when no listener is
     * registered.
     */
    ArrayList<FriendCmdListener> listeners;
    private ArrayList<EMMessage> pendingMessages = new ArrayList<>();

    /**
     * The instance is created when CmdDispatcherHolder is first initialized, and JVM class
     * initialization makes that happen once.
     */
    public static CmdDispatcher getInstance() {
        return CmdDispatcherHolder.dispatcher;
    }

    /**
     * Duplicates are allowed, so a listener added twice receives every event twice.
     */
    public void addListener(FriendCmdListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }

        this.listeners.add(listener);
    }

    /**
     * Removes one occurrence and resets the list to null when it empties, which keeps the
     * null-means-none rule.
     */
    public void removeListener(FriendCmdListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
            if (this.listeners.size() == 0) {
                this.listeners = null;
            }
        }

    }

    public void dispatch(EMMessage message) {
        if (null != message) {
            CmdMessageBody cmdBody = (CmdMessageBody)message.getBody();
            String action = cmdBody.action;
            try {
                // attr1 carries the payload: JSON for most actions, a user id for "delfriend" and
                // "again", and a wallpaper id for "wallpapersuccess". The "" default makes every
                // branch skip a missing payload.
                String from = message.getStringAttribute("attr1", "");
                String reason = message.getStringAttribute("attr2", "");

                // Unknown actions match no case and are ignored; "refuse" is accepted but does
                // nothing.
                switch (action) {
                    case "apply":
                        if (!TextUtils.isEmpty(from)) {
                            this.requestFriend(from, reason);
                        }
                        break;
                    case "agree":
                        if (!TextUtils.isEmpty(from)) {
                            this.agreeFriend(from);
                        }
                        break;
                    case "refuse":
                        break;
                    case "delfriend":
                        if (!TextUtils.isEmpty(from)) {
                            this.deleteFriend(from);
                        }
                        break;
                    case "updateuserinfo":
                        if (!TextUtils.isEmpty(from)) {
                            this.updateUserInfo(from);
                        }
                        break;
                    case "again":
                        if (!TextUtils.isEmpty(from)) {
                            this.retryFriend(from);
                        }
                        break;
                    case "addfriend":
                        if (!TextUtils.isEmpty(from)) {
                            this.addFriend(from);
                        }
                        break;
                    case "versionupdate":
                        if (!TextUtils.isEmpty(from)) {
                            this.updateVersion(from);
                        }
                        break;
                    case "GroupOptionerCmd":
                        if (!TextUtils.isEmpty(from)) {
                            handleGroupOptionerCmd(from);
                        }
                        break;
                    case "sharewallpaper":
                        if (!TextUtils.isEmpty(from)) {
                            handleShareWallpaper(from);
                        }
                        break;
                    case "wallpapersuccess":
                        if (!TextUtils.isEmpty(from)) {
                            handleWallpaperSuccess(from);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void requestFriend(String json, String reason) {
        // Each command gets a fresh RequestManager.
        RequestManager requestManager = new RequestManager();
        requestManager.sendRequest(null, new RequestFriendTask(this, json, reason));
    }

    public void agreeFriend(String json) {
        SupLog.debug("收到好友同意cmd, 把好友加到好友列表");
        RequestManager requestManager = new RequestManager();
        requestManager.sendRequest(null, new AgreeFriendTask(this, json));
    }

    private void deleteFriend(String json) {
        RequestManager requestManager = new RequestManager();
        // "delfriend" passes the bare user id, which DissolveGroupTask uses to look up and
        // downgrade the contact.
        requestManager.sendRequest(null, new DissolveGroupTask(this, json));
    }

    public void retryFriend(String json) {
        RequestManager requestManager = new RequestManager();
        // "again" also passes a bare user id, not JSON.
        requestManager.sendRequest(null, new RetryFriendTask(this, json));
    }

    public void addFriend(String json) {
        SupLog.debug("收到添加好友(不需要验证)cmd, 把好友加到好友列表");
        RequestManager requestManager = new RequestManager();
        requestManager.sendRequest(null, new AddFriendTask(this, json));
    }

    public void notifyFriendAgreed(ContactBean bean) {
        // Unlike the tasks, this checks only for null, which is enough because the list is never
        // left empty.
        if (this.listeners != null) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                FriendCmdListener listener = (FriendCmdListener) iterator.next();
                listener.onFriendAdded("agree", bean);
            }
        }

    }

    public void notifyFriendDeleted(String uid) {
        if (this.listeners != null) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                FriendCmdListener listener = (FriendCmdListener) iterator.next();
                listener.onFriendDeleted("delfriend", uid);
            }
        }

    }

    private void updateUserInfo(String json) {
        RequestManager requestManager = new RequestManager();
        requestManager.sendRequest(null, new UpdateUserInfoTask(this, json));
    }

    public void updateVersion(String json) {
        SupLog.debug("update version json : " + json);
        RequestManager requestManager = new RequestManager();
        requestManager.sendRequest(null, new UpdateVersionTask(this, json));
    }

    private void handleGroupOptionerCmd(String json) {
        SupLog.debug("group opt cmd json : " + json);
        GroupOptionerCMDBean cmdBean = null;
        try {
            // Malformed JSON is printed and leaves cmdBean null, so nothing is applied or
            // broadcast.
            cmdBean = ApiClient.getGson().fromJson(json, GroupOptionerCMDBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != cmdBean) {
            // Local data is updated before the broadcast, so receivers read the new group state.
            applyGroupChange(cmdBean);
            Intent intent = new Intent(GroupManager.getCmdAction());
            intent.putExtra("optionerCMD", cmdBean);
            // As an ordered broadcast it reaches receivers one at a time in priority order, and
            // any of them may abort it.
            ChatManager2.getContext().sendOrderedBroadcast(intent, null);
        }
    }

    private void applyGroupChange(GroupOptionerCMDBean cmdBean) {
        try {
            // Builds a group record holding only the id plus the single changed field before
            // saving it.
            SupGroupBean group = new SupGroupBean();
            group.setId(cmdBean.getGroupId());
            // Only avatar changes and renames touch local data; other types are only broadcast. A
            // null type throws here and is caught below.
            switch(cmdBean.getType()) {
                case GROUP_CHANGE_AVATAR:
                    GroupManager.saveGroup(group.setAvatar(cmdBean.getAvatar()));
                    break;
                case GROUP_RENAME:
                    GroupManager.saveGroup(group.setName(cmdBean.getGroupName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleShareWallpaper(String json) {
        SupLog.debug("share wallpaper cmd json : " + json);
        VoWallpaperDetail wallpaperDetail = null;
        try {
            // A parse failure leaves wallpaperDetail null, and then nothing is broadcast.
            wallpaperDetail = ApiClient.getGson().fromJson(json, VoWallpaperDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != wallpaperDetail) {
            Intent intent = new Intent(WallpaperManager2.getSharedWallpaperAction());
            intent.putExtra("wallpaperData", wallpaperDetail);
            ChatManager2.getContext().sendOrderedBroadcast(intent, null);
        }
    }

    private void handleWallpaperSuccess(String json) {
        Intent intent = new Intent(WallpaperManager2.getApprovedWallpaperAction());
        // The payload is passed on as the wallpaper id without being parsed.
        intent.putExtra("wallpaperId", json);
        ChatManager2.getContext().sendOrderedBroadcast(intent, null);
    }
}
