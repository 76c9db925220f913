/*
 * Panel that lists pending friend invitations in a RecyclerView and reports changes to a host
 * Handler. Construction inflates the layout, wires the adapter and the enter-heart button, and
 * registers a contact listener. It then loads invitations from InviteMessageManager, newest first,
 * and posts a refresh. notifyFriendAdded and notifyRequestHandled post to the Handler given
 * through setmHandler, so that Handler must be set before either runs. requestFriend sends a
 * friend request for a phone number through FriendRequestService.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.easemob.chat.EMContactListener;
import com.evrotia.heart.AccountManager;
import com.evrotia.heart.DrawableIds;
import com.evrotia.heart.IdIds;
import com.evrotia.heart.LayoutIds;
import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.emmob.manager.InviteMessageManager;
import com.evrotia.heart.ui.contact.ContactListenerRegistry;
import com.evrotia.heart.work.net.impl.FriendRequestService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class BubbleFriendRequestView extends RelativeLayout {
    private Handler messageHandler;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;


    /**
     * Rebuilt in place by loadInviteMessages; the list object itself is never reassigned here.
     */
    List<InviteMessage> inviteMessages = new ArrayList<>();
    boolean loaded;

    DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageOnLoading(DrawableIds.avatar)
            .showImageOnFail(DrawableIds.avatar)
            .showImageForEmptyUri(DrawableIds.avatar)
            .build();


    /**
     * Field initialisers run after the superclass constructor, so getContext() already returns the
     * constructor's context here.
     */
    private EMContactListener contactListener = new FriendRequestContactListener(this, getContext());

    Handler refreshHandler = new Handler();
    RecyclerView.Adapter<FriendRequestViewHolder> friendRequestAdapter;
    public BubbleFriendRequestView(Context context) {
        super(context);
        loaded = false;
        initView();
    }

    public BubbleFriendRequestView(Context context, AttributeSet attrs){
        super(context, attrs);
        loaded = false;
        initView();
    }

    private void initView(){
        // Inflated without a parent, so the root's layout attributes from XML are not applied; the
        // root is added to this view at the end of initView.
        View root = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_bubble_friend_request, null);
        recyclerView = (RecyclerView)root.findViewById(IdIds.requestRecyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        View enterHeartImageView = root.findViewById(IdIds.top_bar_enter_heart_friend_request);
        enterHeartImageView.setOnClickListener(new EnterHeartClickListener(this));

        friendRequestAdapter = new FriendRequestAdapter(this);
        recyclerView.setAdapter(friendRequestAdapter);

        // Registration happens once per construction, and only onDetach removes it.
        ContactListenerRegistry.register(contactListener);

        addView(root);
        loadInviteMessages();
    }

    public void setmHandler(Handler h){
        messageHandler = h;
    }

    protected void loadInviteMessages() {
        // Clearing first lets the method run again without duplicating entries.
        inviteMessages.clear();
        // Newest first
        for (InviteMessage inviteContact : InviteMessageManager.getInstance().getInviteMessages(getContext())) {
            // Inserting each at index 0 reverses the manager's order: A, B, C becomes C, B, A.
            inviteMessages.add(0, inviteContact);

        }
        // The refresh is queued on the thread that built this view and runs after this call
        // returns, not inline.
        refreshHandler.post(new RefreshRequestsRunnable(this));
    }


    final void notifyFriendAdded(String contactId){
        // Sends code 292 only when the id is now in the friends map; otherwise nothing is
        // reported.
        if(AccountManager.getInstance().getFriends().get(contactId) != null) {
            Message msg = new Message();
            msg.obj = contactId;
            msg.what  = 292;
            messageHandler.sendMessage(msg);
        }

    }

    final void notifyRequestHandled(String contactId){
        // Sent with code 312 in every case; the host tells the two messages apart by what and
        // reads the id from obj.
        Message msg = new Message();
        msg.obj = contactId;
        msg.what = 312;
        messageHandler.sendMessage(msg);
    }



    /**
     * This is not a framework callback, so the owner must call it; otherwise the listener stays in
     * ContactListenerRegistry.
     */
    protected void onDetach() {
        ContactListenerRegistry.unregister(contactListener);
    }

    final void requestFriend(String phoneNumber) {
        AccountManager am = AccountManager.getInstance();
        // The callback keeps this view and the phone number, and the request is sent as the
        // current user.
        FriendRequestService.getInstance(getContext()).requestFriend(new FriendRequestCallback(this, phoneNumber), am.getCurrentUserId(), phoneNumber);
    }
}
