/*
 * Lists the friend invites stored by InviteManager, in reverse of their stored order. The shared
 * requests list is rebuilt by loadRequests on every resume, and whenever the command dispatcher
 * reports an added friend of type "apply". A contact listener, and this activity as a
 * FriendCmdListener, are registered in onCreate and removed in onDestroy. acceptRequest sends the
 * agree call to the server and hands the reply to AgreeRequestCallback.
 */
package com.evrotia.heart.ui.contact;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.easemob.chat.EMContactListener;
import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.emmob.manager.InviteManager;
import com.evrotia.heart.work.CmdDispatcher;
import com.evrotia.heart.work.FriendCmdListener;
import com.evrotia.heart.work.net.impl.ContactNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * 新朋友列表页
 */
public class FriendRequestActivity extends AppCompatActivity implements FriendCmdListener {

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    /**
     * Package-private so the helper classes of this package can reach the adapter.
     */
    RecyclerView.Adapter<FriendRequestViewHolder> adapter;

    TextView emptyView;

    private EMContactListener contactListener;
    /**
     * Cleared and refilled in place by loadRequests and never reassigned, so holders of this
     * reference always see the current list.
     */
    List<InviteMessage> requests = new ArrayList<>();

    /**
     * Activities are constructed on the main thread, so this Handler posts to the UI thread.
     */
    private Handler handler = new Handler();

    boolean openProfileOnAdd = false;

    public FriendRequestActivity() {
        // Built in the constructor, so the instance added in onCreate is the same one removed in
        // onDestroy.
        contactListener = new FriendRequestListener(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_friend_request);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyView = (TextView) findViewById(ViewIds.empty);
        recyclerView =  (RecyclerView) findViewById(ViewIds.friend_request_recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FriendRequestAdapter(this);
        recyclerView.setAdapter(adapter);
        // Added through a static method, so the removal in onDestroy is what stops the registry
        // from holding this activity.
        ContactEventListener.addListener(contactListener);
        CmdDispatcher.getInstance().addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up invites that changed while another screen was in
        // front.
        loadRequests();
    }

    @Override
    protected void onDestroy() {
        ContactEventListener.removeListener(contactListener);
        // Both listeners are removed before super.onDestroy, so no callback reaches an activity
        // being torn down.
        CmdDispatcher.getInstance().removeListener(this);

        super.onDestroy();
    }

    /**
     * May run on the thread that delivers a dispatcher event. The list is rebuilt on the calling
     * thread, and only the view update is posted with runOnUiThread.
     */
    final void loadRequests() {
        requests.clear();
        for (InviteMessage invite : InviteManager.getInstance().getInvites(this)) {
            // Inserting each invite at index 0 reverses the order: stored A, B, C become C, B, A.
            requests.add(0, invite);
        }
        // 设置EmptyView
        runOnUiThread(new EmptyViewUpdater(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onFriendAdded(String type, Object data) {
        // TextUtils.equals accepts null, so a null type just skips the reload.
        if (TextUtils.equals(type, "apply")) {
            loadRequests();
        }
    }

    @Override
    public void onFriendUpdated(String type, Object data) {
    }

    @Override
    public void onFriendDeleted(String type, Object data) {
    }

    void acceptRequest(String userId) {
        // The current user's uid is passed first and the applicant second; AgreeRequestCallback
        // keeps userId for the reply.
        ContactNetwork.getInstance(this).agreeContact(new AgreeRequestCallback(this, userId), ChatManager2.getInstance().getCurrentUid(), userId);
    }

    private void refreshRequest(String userId) {
        handler.post(new ShowBubbleTask(this, userId));
    }

}
