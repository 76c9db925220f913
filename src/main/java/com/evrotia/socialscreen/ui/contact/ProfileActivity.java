/*
 * Shows a user's profile as one of three fragments, chosen from the user_id extra. The choice is
 * made again on each new intent and on each friend add, delete or update reported through
 * CmdDispatcher, so the screen follows contact changes. Users not found locally are fetched over
 * the network, with ProfileMapCallback when logged in and ProfileLoadCallback otherwise. A
 * receiver for bubble_expand_action is registered for the activity's lifetime.
 */
package com.evrotia.socialscreen.ui.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.util.DeviceCompat;
import com.evrotia.heart.work.CmdDispatcher;
import com.evrotia.heart.work.FriendCmdListener;
import com.evrotia.heart.work.net.impl.ContactNetwork;

public class ProfileActivity extends AppCompatActivity implements FriendCmdListener {
    String userId;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a context that is not an
     * activity.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user_id", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_profile_main);
        readUserId();

        CmdDispatcher.getInstance().addListener(this);
        registerReceiver(receiver, new IntentFilter("bubble_expand_action"));
    }

    private void readUserId() {
        Intent intent = getIntent();
        // With no intent there is no user to show, so the activity closes.
        if (intent != null) {
            userId = intent.getStringExtra("user_id");
            loadProfile();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent so that readUserId sees the new user_id.
        setIntent(intent);
        readUserId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the listener as soon as the activity is finishing so friend events stop
        // reloading a closing screen; onDestroy removes it as well.
        if (isFinishing()) {
            CmdDispatcher.getInstance().removeListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        CmdDispatcher.getInstance().removeListener(this);
    }

    private void loadProfile() {
        // 检查是不是自己
        if (AccountManager.getInstance().isLoggedIn() && TextUtils.equals(userId, ChatManager2.getInstance().getCurrentAccount().getUid())) {
            showMyProfile();
        } else {
            // A hit in ChatManager2's uid map goes to showStrangerProfile, which shows
            // ContactDetailFragment; a hit from ContactManager.getContact goes to
            // showFriendProfile, which shows StrangerProfileFragment.
            ContactBean bean = ChatManager2.getInstance().getContactMapByUid().get(userId);
            if (bean != null) {
                // 检查是不是好友
                showStrangerProfile(bean);
                return;
            }
            bean = ContactManager.getContact(userId);
            if (bean != null) {
                showFriendProfile(bean);
                return;
            }
            // Offline with no local data there is nothing to show, so a toast appears and the
            // screen closes.
            if (!DeviceCompat.isNetworkConnected(this)) {
                Toast.makeText(this, StringResources.failed_to_load_picture, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            if (AccountManager.getInstance().isLoggedIn()) {
                new ContactManager().requestContacts(
                        this,
                        ChatManager2.getInstance().getCurrentAccount().getUid(),
                        new String[]{userId},
                        new ProfileMapCallback(this));
            } else {
                ContactNetwork.getInstance(this.getApplicationContext()).searchContact(ChatManager2.getInstance().getCurrentUid(), userId, new ProfileLoadCallback(this));

            }
        }
    }

    void showFriendProfile(ContactBean contact){
        showFragment(StrangerProfileFragment.newInstance(contact));
    }

    void showStrangerProfile(ContactBean contact) {
        showFragment(ContactDetailFragment.newInstance(contact));
    }

    void showMyProfile() {
        showFragment(SelfProfileFragment.newInstance());
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.fragment, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onFriendAdded(String uid, Object result) {
        loadProfile();
    }

    @Override
    public void onFriendDeleted(String uid, Object result) {
        loadProfile();
    }

    @Override
    public void onFriendUpdated(String uid, Object result) {
        loadProfile();
    }

    private BroadcastReceiver receiver = new FinishOnExpandReceiver2(this);
}
