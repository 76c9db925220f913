/*
 * Builds the contacts panel. When an account is logged in it shows a layout with request, add and
 * group entries above the sorted contact list; otherwise it shows a login prompt. Construction
 * inflates the views and hooks a friend-event listener into the command dispatcher and a refresh
 * broadcast receiver; both call refreshList, refreshContactCount and updateBadge. The list is
 * rebuilt whenever the logged-in user id changes, and refreshOnVisible re-checks login and the
 * badge each time the panel is shown. doCleanup must run to detach the listener and the receiver.
 */
package com.evrotia.golauncher.diy.appdrawer.contacts.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLRelativeLayout;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ShellListView;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.utils.DrawableLoader;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.InviteManager;
import com.evrotia.heart.ui.ContactLoginHelper;
import com.evrotia.heart.ui.contact.FriendRequestActivity;
import com.evrotia.heart.work.CmdDispatcher;
import com.evrotia.heart.work.FriendCmdListener;
import com.evrotia.heart.ChatManager2;
import com.evrotia.socialscreen.ui.common.getdata.GroupActivity;
import com.evrotia.socialscreen.ui.contact.ContactAddActivity;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GLContactsContainer extends GLFrameLayout implements OnClickListener {
    private ShadowTextView badgeView;
    private GLView requestEntry;
    private GLView addContactEntry;
    private GLView groupEntry;
    private GLView bottomBar;
    private GLView emptyView;
    private GLView loginButton;
    private ShellListView contactListView;
    private ContactListAdapter contactAdapter;

    private GLLinearLayout loginPromptView;
    private GLRelativeLayout loggedInView;
    private GLRelativeLayout listHeaderView;
    private FriendCmdListener friendEventListener = new ContactFriendListener(this);
     private BroadcastReceiver refreshReceiver = new ContactRefreshReceiver(this);
    /**
     * Unread friend-request count shown on the badge. refreshContactCount re-reads it from
     * InviteManager, and opening the request entry sets it to zero.
     */
    private int pendingRequestCount;
    /**
     * User id the current list was loaded for. It is null until the first logged-in check, so the
     * first login always triggers a load.
     */
    private String listLoadedUid;

    public GLContactsContainer(Context context) {
        super(context);
        // Runs after initViews, whose login check may already have loaded the list. This call
        // builds and binds an adapter whether or not an account is logged in.
        initViews();
        loadContacts();
    }

    private void initViews() {
        pendingRequestCount = InviteManager.getUnreadCount(getContext());

        loggedInView = (GLRelativeLayout) GLLayoutInflater.from(getContext()).inflate(R.layout.contact_container, null);
        listHeaderView = (GLRelativeLayout) GLLayoutInflater.from(getContext())
                .inflate(R.layout.contact_list_header, null);
        addView(loggedInView);

        // This lookup, and the id lookups after it, work only because loggedInView was added as a
        // child just above.
        contactListView = (ShellListView) findViewById(R.id.contact_listview);
        contactListView.addHeaderView(listHeaderView);

        GLImageView groupIcon = (GLImageView) findViewById(R.id.group_icon);
        groupIcon.setImageDrawable(DrawableLoader.load(R.drawable.icon_group_chat));
        badgeView = (ShadowTextView) findViewById(R.id.process_number);
        // Stays hidden until updateBadge, at the end of initViews, finds a positive count.
        badgeView.setVisible(false);
        requestEntry = findViewById(R.id.apply_item);
        requestEntry.setOnClickListener(this);
        addContactEntry = findViewById(R.id.add_item);
        addContactEntry.setOnClickListener(this);
        groupEntry = findViewById(R.id.group_item);
        groupEntry.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);
        bottomBar = findViewById(R.id.bottom_bar);

        loggedInView.setOnClickListener(this);

        // Both hooks hold this container. doCleanup removes them, so it has to run before the
        // container is dropped.
        CmdDispatcher.getInstance().addListener(friendEventListener);
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("action_refresh_remark");
        getContext().registerReceiver(refreshReceiver, refreshFilter);

        updateBadge();
        updateLoginState();
    }

    /**
     * Logged in: drop any login prompt and load the list if it was not loaded for this user yet,
     * so another user logging in after a logout sees their own list. Logged out: add the prompt
     * once and hide the list.
     */
    private void updateLoginState() {
        if (AccountManager.getInstance().isLoggedIn()) {
            if (loginPromptView != null) {
                loginPromptView.setVisible(false);
                // The listener is cleared before the prompt is removed, so the detached button no
                // longer refers to this container.
                loginButton.setOnClickListener(null);
                removeView(loginPromptView);
                loginPromptView = null;
                loginButton = null;
            }
            String uid = ChatManager2.getInstance().getCurrentUid();
            // Expects a non-null uid while logged in. A repeat call for the same user skips the
            // reload.
            if (!uid.equals(listLoadedUid)) {
                listLoadedUid = uid;
                loadContacts();
            }
            loggedInView.setVisible(true);
        } else {
            if (loginPromptView == null) {
                loginPromptView = (GLLinearLayout) GLLayoutInflater.from(getContext()).inflate(
                        R.layout.contact_login_prompt, null);
                addView(loginPromptView);
                // Searched after addView so that the prompt's button is among this container's
                // children.
                loginButton = findViewById(R.id.contact_login_btn);
                loginButton.setOnClickListener(this);
            }
            loggedInView.setVisible(false);
        }
    }

    /**
     * Only re-reads the count; callers pair it with updateBadge to show the change.
     */
    final void refreshContactCount() {
        pendingRequestCount = InviteManager.getUnreadCount(getContext());
    }

    /**
     * Clears the unread count kept by InviteManager as well as the local copy.
     */
    private void clearRequestBadge() {
        InviteManager.clearUnreadCount();
        pendingRequestCount = 0;
    }

    /**
     * A positive count is shown as text, e.g. 3 pending requests show "3". Zero or a negative
     * count hides the badge.
     */
    final void updateBadge() {
        if (pendingRequestCount > 0) {
            badgeView.getTextView().setText(pendingRequestCount + "");
            badgeView.setVisible(true);
        } else {
            badgeView.setVisible(false);
        }
    }

    /**
     * Builds and binds a new adapter on each call, so rows stacked in the old adapter go with it.
     * The empty check then picks between the list and the empty state.
     */
    private void loadContacts() {
        contactAdapter = new ContactListAdapter();
        contactAdapter.setContacts(loadSortedContacts());
        contactListView.bindAdapter(contactAdapter);
        if (!contactAdapter.isEmpty()) {
            showContactList();
        } else {
            showEmptyState();
        }
    }

    private void showContactList() {
        emptyView.setVisibility(GONE);
        requestEntry.setVisibility(VISIBLE);
        addContactEntry.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
        contactListView.setVisibility(VISIBLE);
    }

    /**
     * With no contacts, the request and add entries and the bottom bar are hidden along with the
     * list, leaving only the empty view.
     */
    private void showEmptyState() {
        emptyView.setVisibility(VISIBLE);
        requestEntry.setVisibility(GONE);
        addContactEntry.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
        contactListView.setVisibility(GONE);
    }

    /**
     * Reuses the adapter made by loadContacts, so loadContacts must have run first. The contacts
     * are fetched and sorted again, then the same visibility choice is made.
     */
    public void refreshList() {
        contactAdapter.setContacts(loadSortedContacts());
        contactAdapter.notifyDataSetChanged();
        if (!contactAdapter.isEmpty()) {
            showContactList();
        } else {
            showEmptyState();
        }
    }

    /**
     * Sorts the list from ChatManager2 in place with a default-locale Collator, which breaks ties
     * between equal getPyInitial keys by display name.
     */
    public List<ContactBean> loadSortedContacts() {
        List<ContactBean> contacts = ChatManager2.getInstance().getContacts();
        Collator collator = Collator.getInstance(Locale.getDefault());
        Collections.sort(contacts, new ContactNameComparator(this, collator));
        return contacts;
    }

    @Override
    public void onClick(GLView view) {
        switch (view.getId()) {
            case R.id.apply_item:
                // Activities here start from AppGlobals.getContext() with FLAG_ACTIVITY_NEW_TASK,
                // which Android requires when the context is not an Activity.
                badgeView.setVisible(false);
                clearRequestBadge();
                Intent requestIntent = new Intent(getContext(), FriendRequestActivity.class);
                requestIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppGlobals.getContext().startActivity(requestIntent);
                break;
            case R.id.add_item:
                Intent addIntent = new Intent(getContext(), ContactAddActivity.class);
                addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppGlobals.getContext().startActivity(addIntent);
                break;
            case R.id.group_item:
                Intent groupIntent = new Intent(getContext(), GroupActivity.class);
                groupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppGlobals.getContext().startActivity(groupIntent);
                break;
            case R.id.contact_login_btn:
                ContactLoginHelper.startLogin(AppGlobals.getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the panel is hidden. On show it re-checks login first, which may swap in
     * the prompt or reload the list for a new user, then re-reads and redraws the badge.
     */
    public void refreshOnVisible(boolean visible) {
        if (!visible) {
            return;
        }
        updateLoginState();
        refreshContactCount();
        updateBadge();

    }

    @Override
    public void doCleanup() {
        super.doCleanup();
        // Undoes the two registrations made in initViews; a second call would make
        // unregisterReceiver throw.
        getContext().unregisterReceiver(refreshReceiver);
        CmdDispatcher.getInstance().removeListener(friendEventListener);
    }

}
