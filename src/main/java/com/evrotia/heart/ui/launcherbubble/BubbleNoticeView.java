/*
 * Lists pending notices (group commands, invitations and a wallpaper notice) in a RecyclerView
 * backed by noticeList. init inflates the layout, attaches the adapter, registers a contact
 * listener and two broadcast receivers, then fills the list. release undoes those registrations,
 * zeroes the wallpaper counter and flushes pending group commands, so it must be called when the
 * view is discarded. The adapter, receivers, listener and runnables all get this view.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.easemob.chat.EMContactListener;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.GroupOptionerCMDBean;
import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.emmob.manager.InviteManager;
import com.evrotia.heart.ui.contact.ContactEventListener;
import com.evrotia.heart.util.GroupUtil;
import com.evrotia.heart.work.net.impl.ContactNetwork;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class BubbleNoticeView extends RelativeLayout {
    private RecyclerView.Adapter<BubbleNoticeViewHolder> requestAdapter;
    List<Object> noticeList = new ArrayList<>();
    Handler handler;
    private BroadcastReceiver contactReceiver;
    private BroadcastReceiver messageReceiver;
    /**
     * Static, so it is shared by all instances; any value above zero adds one wallpaper entry, and
     * only release zeroes it.
     */
    static int wallpaperNoticeCount = 0;

    public BubbleNoticeView(Context context) {
        super(context);
        init();
    }

    public BubbleNoticeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    boolean openProfileOnAdd = false;

    DisplayImageOptions avatarOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageOnLoading(DrawableRes.avatar)
            .showImageOnFail(DrawableRes.avatar)
            .showImageForEmptyUri(DrawableRes.avatar).build();

    private void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(LayoutRes.layout_bubble_notice, this, false);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(ViewIds.requestRecyclerView);
        recyclerView.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(getContext()));
        this.requestAdapter = new NoticeListAdapter(this);
        recyclerView.setAdapter(requestAdapter);
        ContactEventListener.addListener(contactListener);
        registerContactReceiver();
        registerMessageReceiver();
        addView(contentView);
        refreshNotices();
    }

    /**
     * The field initializer runs after super() and before init(), so the listener already exists
     * when init registers it.
     */
    private EMContactListener contactListener = new NoticeContactListener(this, getContext());

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Rebuilds the list from scratch, skipping items already present by equals. Each entry is
     * inserted at index 0, so the order comes out reversed: commands [A, B] and invites [X] give
     * [X, B, A], with "wallpaper_notice" in front when the counter is positive.
     */
    protected void refreshNotices() {
        noticeList.clear();
        List<GroupOptionerCMDBean> pendingCommands = GroupUtil.getPendingCommands();
        for (GroupOptionerCMDBean cmd : pendingCommands) {
            if (noticeList.contains(cmd)) {

            } else {
                noticeList.add(0, cmd);
            }
        }
        InviteManager manager = InviteManager.getInstance();
        List<InviteMessage> inviteMessgeList = manager.getInvites(getContext());
        for (InviteMessage inviteMessage : inviteMessgeList) {
            if (noticeList.contains(inviteMessage)) {

            } else {
                noticeList.add(0, inviteMessage);
            }
        }
        if (wallpaperNoticeCount > 0) {
            if (noticeList.contains("wallpaper_notice")) {
                noticeList.remove("wallpaper_notice");
                noticeList.add(0, "wallpaper_notice");
            } else {
                noticeList.add(0, "wallpaper_notice");
            }
        }
        requestAdapter.notifyDataSetChanged();
    }

    public static void incrementWallpaperNotice() {
        wallpaperNoticeCount++;
    }

    private void registerContactReceiver() {
        String action = GroupManager.getDestroyAction();
        IntentFilter intentFilter = new IntentFilter(action);
        contactReceiver = new NoticeReceiver(this);
        getContext().registerReceiver(contactReceiver, intentFilter);
    }

    private void registerMessageReceiver() {
        String action = GroupManager.getUserRemovedAction();
        IntentFilter intentFilter = new IntentFilter(action);
        messageReceiver = new NoticeRefreshReceiver(this);
        getContext().registerReceiver(messageReceiver, intentFilter);
    }

    protected void release() {
        ContactEventListener.removeListener(contactListener);
        if (contactReceiver != null) {
            getContext().unregisterReceiver(contactReceiver);
            contactReceiver = null;
        }
        if (messageReceiver != null) {
            getContext().unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        wallpaperNoticeCount = 0;
        GroupUtil.flushPendingCommands();
    }

    /**
     * Created while the view is constructed, so it posts to that thread's Looper.
     */
    private Handler mainHandler = new Handler();

    /**
     * Asks the network layer for the fans count between the current user and peerId;
     * FriendRequestListener gets the result together with this view.
     */
    final void fetchFansCount(final String peerId) {
        ContactNetwork.getInstance(getContext())
                .fetchFansCount(ChatManager2.getInstance().getCurrentUid(), peerId, new FriendRequestListener(this, peerId));
    }

    /**
     * Posts the refresh through mainHandler, so NoticeRefreshRunnable runs on the thread that
     * built the view even when called from a network callback.
     */
    final void postNotice(final String msg) {
        mainHandler.post(new NoticeRefreshRunnable(this, msg));
    }

}
