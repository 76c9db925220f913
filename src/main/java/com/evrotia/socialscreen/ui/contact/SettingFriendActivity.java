/*
 * Shows per-friend settings for the uid passed to start(). loadContact looks the contact up in
 * ContactManager and closes the screen when it is missing. Otherwise it sets up the toolbar, the
 * avatar and group entry, and three switches tied to setting flags; onNewIntent reruns it. Clicks
 * open the profile, start group creation, or confirm clearing history or deleting the friend. A
 * bubble_expand_action receiver, FinishOnExpandReceiver, is registered from onCreate to onDestroy.
 */
package com.evrotia.socialscreen.ui.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;
import com.evrotia.heart.ui.launcherbubble.CreateGroupActivity;
import com.evrotia.socialscreen.ui.common.AvatarView;

import java.util.ArrayList;

public class SettingFriendActivity extends AppCompatActivity implements View.OnClickListener {

    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_setting_friend);

        loadContact();
        // The receiver field is initialized with the object itself, before onCreate runs, so it is
        // not null here.
        registerReceiver(receiver, new IntentFilter("bubble_expand_action"));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context. The
     * extra_user_id key must match the one loadContact reads.
     */
    public static void start(
        Context context,
        String userId
    ) {
        Intent starter = new Intent(context, SettingFriendActivity.class);
        starter.putExtra("extra_user_id", userId);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * A null intent, or a uid unknown to ContactManager, finishes the screen before anything is
     * bound. Official accounts hide the group-creation layout and leave avatar, name and add
     * unbound. Clear and delete are bound for every account type.
     */
    private void loadContact() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("extra_user_id");
            ContactBean contact = ContactManager.getContact(userId);
            if (contact == null) {
                finish();
                return;
            }
            setupToolbar();
            
            if(contact.getIsOfficialAccount() == 1) {
                findViewById(ViewIds.create_group_layout).setVisibility(View.GONE);
            }else {
                AvatarView avatarView = (AvatarView) findViewById(ViewIds.avatar);
                avatarView.setOnClickListener(this);
                avatarView.setUser(contact);
                ((TextView) findViewById(ViewIds.name)).setText(contact.getDisplayName());
                findViewById(ViewIds.add).setOnClickListener(this);                
            }
            // Each switch reflects contact.getSettings for its flag value, and a change goes to
            // FriendSettingListener with the same flag and contact.
            bindSettingToggle(contact, ViewIds.wallpaper_message, 2, StringResources.profile_firend_allow_change_wallpaper);
            bindSettingToggle(contact, ViewIds.bubble_mute, 256, StringResources.profile_firend_allow_bubble_mute);
            bindSettingToggle(contact, ViewIds.magic_message, 1024, StringResources.profile_firend_allow_bubble_show);
            

            findViewById(ViewIds.clear).setOnClickListener(this);
            findViewById(ViewIds.delete_friend).setOnClickListener(this);
        } else {
            finish();
        }
    }

    /**
     * setIntent must come before loadContact, which reads getIntent(); without it the screen would
     * be rebuilt for the uid of the first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadContact();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new FinishOnExpandReceiver(this);

    /**
     * The listener is removed before setChecked and reattached after. So setting the stored value,
     * including when onNewIntent rebinds, does not reach FriendSettingListener. Nothing is bound
     * for a null contact.
     */
    private void bindSettingToggle(
        ContactBean contact,
        int viewId,
        int flag,
        int titleRes
    ) {
        if (contact != null) {
            CompoundButton switchView = (CompoundButton) findViewById(viewId);
            switchView.setText(titleRes);
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(contact.getSettings(flag));
            switchView.setOnCheckedChangeListener(new FriendSettingListener(this, contact, flag));
        }
    }

    /**
     * The [who] placeholder in the title resource is replaced by the display name ChatManager2
     * gives for userId.
     */
    private void setupToolbar() {
      Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      String who = ChatManager2.getInstance().getDisplayName(userId);
      String title_string = getResources().getString(StringResources.title_activity_setting_friend);
      title_string = title_string.replace("[who]", who);
      getSupportActionBar().setTitle(title_string);
    }

    @Override
    public boolean onSupportNavigateUp() {
      onBackPressed();
      return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.avatar) {
            ProfileActivity.start(this, userId);
        } else if (viewId == ViewIds.add) {
            // Passes a one-element list holding this friend's uid as the contacts to exclude when
            // creating a group.
            ArrayList<String> excludedContacts = new ArrayList<String>();
            excludedContacts.add(userId); 
            CreateGroupActivity.startCreateGroup(this, false, excludedContacts);
        } else if (viewId == ViewIds.clear) {
            // The confirm message replaces [who] with the friend's display name. Only the OK
            // button has a listener, ClearHistoryClickListener2, and both buttons pass empty text.
            SupportConfirmDialogFragment.newInstance()
                                        .setTitle(StringResources.profile_clear_history_title)
                                        .setMessage(
                                            this.getString(StringResources.profile_clear_history_message)
                                                .replace("[who]",
                                                         ChatManager2
                                                                     .getInstance()
                                                                     .getDisplayName(userId))
                                        )
                                        .setOkButton("", new ClearHistoryClickListener2(this))
                                        .setCancelButton("", null)
                                        .show(getSupportFragmentManager(), "clear_history");
        } else if (viewId == ViewIds.delete_friend) {
            confirmDeleteFriend();
        }
    }

    /**
     * Looks the contact up again by userId. The message is the detail text, a space, the display
     * name and a question mark, and DeleteFriendClickListener receives that contact.
     */
    private void confirmDeleteFriend() {
        ContactBean contact = ContactManager.getContact(userId);
        SupportConfirmDialogFragment.newInstance()
                                    .setTitle(StringResources.profile_delete_friend)
                                    .setMessage(this.getString(StringResources.profile_delete_friend_detail) + " " +
                                                contact.getDisplayName() + " ?")
                                    .setOkButton("", new DeleteFriendClickListener(this, contact))
                                    .setCancelButton("", null)
                                    .show(getSupportFragmentManager(), "delete_friend");
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Only request code 119 with RESULT_OK closes this screen; other results are left to the
        // parent.
        if (requestCode == 119) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

}
