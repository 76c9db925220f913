/*
 * Shows one group's profile for the group id carried in the intent: title with member count,
 * member grid, avatar, name, three setting switches, and clear-history and delete or exit actions.
 * onCreate and onNewIntent both go through loadGroupFromIntent. That method reads the cached
 * SupGroupBean and either fetches it first or binds it at once. A receiver for
 * "bubble_expand_action" is registered in onCreate and unregistered in onDestroy. Results from the
 * group avatar screen and the member picker act on the cached group. reloadGroup re-reads the
 * cache and refreshes the title, grid and grid height. Every click on a handled view also ends
 * member-removal mode.
 */
package com.evrotia.socialscreen.ui.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DimenRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.common.ConfirmDialogFragment;
import com.evrotia.heart.ui.common.InputDialogFragment;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;
import com.evrotia.heart.util.GroupUtil;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.common.AvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群资料界面
 */
public class ProfileGroupActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in setupMembersList. stopRemovingMembers, reloadGroup and updateMembersHeight all
     * need bindViews to have run first.
     */
    RecyclerView membersView;
    private AvatarView avatarView;
    TextView nameView;

    /**
     * Cached copy from GroupManager, replaced whenever the cache is read again. Later methods read
     * it without null checks, so they assume it was loaded.
     */
    SupGroupBean group;
    LayoutInflater inflater;
    /**
     * Instance used for network fetches, while cache reads go through the static
     * GroupManager.getGroup.
     */
    GroupManager groupManager = new GroupManager();
    /**
     * When set, stopRemovingMembers clears this and redraws the member grid once.
     */
    boolean removingMembers = false;



    public static void start(Context context, String groupId) {
        Intent starter = new Intent(context, ProfileGroupActivity.class);
        starter.putExtra("extra_group_id", groupId);
        // This flag lets callers start the screen from a Context that is not an Activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_profile_group);
        loadGroupFromIntent();
        // The receiver is registered even when loadGroupFromIntent has already called finish,
        // which keeps it paired with the unregister in onDestroy.
        registerReceiver(receiver, new IntentFilter("bubble_expand_action"));
    }

    private void loadGroupFromIntent() {
        Intent intent = getIntent();
        // A missing intent or an empty group id closes the screen, since there is no group to
        // show.
        if (intent == null) {
            finish();
            return;
        }
        String groupId = intent.getStringExtra("extra_group_id");
        if (!TextUtils.isEmpty(groupId)) {
            // This may be null for a group not yet cached; loadGroup then fetches it.
            group = GroupManager.getGroup(groupId);
            loadGroup(groupId);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so loadGroupFromIntent reads the new group id.
        setIntent(intent);
        loadGroupFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Initialized with the object, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver receiver = new CloseBubbleReceiver(this);


    /**
     * A group missing from the cache, or one with no avatar, goes through fetchAndSaveSupGroup with
     * GroupInfoCallback. Otherwise views bind from the cache at once and the group is fetched,
     * with a copy of the current member list passed in for comparison.
     */
    private void loadGroup(final String groupId) {
        if (group == null || TextUtils.isEmpty(group.getAvatar())) {
            groupManager.fetchAndSaveSupGroup(ChatManager2.getInstance().getCurrentUid(), groupId,
                    new GroupInfoCallback(this, groupId));
        } else {
            bindViews();
            ArrayList<String> oldMembers;
            List<String> members = group.getMembers();
            if (members != null) {
                // The copy freezes the member list as a baseline, so later changes to the group's
                // own list cannot alter it.
                oldMembers = new ArrayList<>(members);
            } else {
                oldMembers = null;
            }
            groupManager.fetchGroup(groupId, new MembersLoadCallback(this, groupId, oldMembers));
        }

    }

    /**
     * Compares as sets, ignoring order and repeats; for example [a, b, b] and [b, a] count as the
     * same. Both lists must be non-null.
     */
    boolean sameMembers(List<String> group1, List<String> group2) {
        return group1.containsAll(group2) && group2.containsAll(group1);
    }

    /**
     * updateTitle runs first because it installs the toolbar as the action bar. setupMembersList
     * must come before updateMembersHeight, which reads the adapter's item count.
     */
    final void bindViews() {
        updateTitle();
        inflater = LayoutInflater.from(this);
        setupMembersList();
        updateMembersHeight();
        avatarView = (AvatarView) findViewById(ViewIds.avatar);
        avatarView.setGroup(group);
        nameView = (TextView) findViewById(ViewIds.name);
        nameView.setText(group.getName());

        findViewById(ViewIds.avatarLayout).setOnClickListener(this);
        findViewById(ViewIds.nameLayout).setOnClickListener(this);
        // Each switch is tied to one setting type value, used both to read its initial state and
        // by its toggle listener.
        setupSwitch(ViewIds.wallpaper_message, 2, StringResources.profile_firend_allow_change_wallpaper);
        setupSwitch(ViewIds.bubble_mute, 256, StringResources.profile_firend_allow_bubble_mute);
        setupSwitch(ViewIds.magic_message, 1024, StringResources.profile_firend_allow_bubble_show);
        findViewById(ViewIds.clear).setOnClickListener(this);
        findViewById(ViewIds.delete).setOnClickListener(this);
    }

    private void updateMembersHeight() {
        ViewGroup.LayoutParams params = membersView.getLayoutParams();
        int size = membersView.getAdapter().getItemCount();
        // Rounds up to whole rows. For example, 12 items in rows of 5 give 12/5 = 2 plus 1 for the
        // remainder, so 3 rows. The height is then 3 item heights plus padding above and below.
        int yCount = (size / MEMBER_X_COUNT) + (size % MEMBER_X_COUNT > 0 ? 1: 0);
        params.height = yCount * getResources().getDimensionPixelOffset(DimenRes.member_item_height)
                + 2 * getResources().getDimensionPixelOffset(DimenRes.member_item_padding);
        // Needed for the new height to take effect.
        membersView.requestLayout();
    }

    /**
     * 一行显示多少个成员
     */
    static final int MEMBER_X_COUNT = 5;

    private void setupMembersList() {
        membersView = (RecyclerView) findViewById(ViewIds.memberRecyclerView);
        membersView.setLayoutManager(new GridLayoutManager(this, MEMBER_X_COUNT));
        membersView.setAdapter(new MemberListAdapter(this));
    }



    private void setupSwitch(int viewId, int settingType, int textId) {
        CompoundButton notifySwitch = (CompoundButton) findViewById(viewId);
        notifySwitch.setText(textId);
        // The old listener is cleared before setChecked, so setting the initial state does not
        // fire a toggle.
        notifySwitch.setOnCheckedChangeListener(null);
        notifySwitch.setChecked(group.getGroupSetting(settingType));
        notifySwitch.setOnCheckedChangeListener(new NotifyToggleListener(this, settingType));
    }

    private boolean isOwner() {
        String currentUid = ChatManager2.getInstance().getCurrentUid();
        return TextUtils.equals(currentUid, group.getOwner());
    }

    /**
     * 群成员是否能再加成员
     */
    final boolean canAddMember() {
        List<String> members = group.getMembers();
        // Allows adding only below 20 members; a null member list allows nothing.
        return members != null && members.size() < 20;
    }

    /**
     * 群主是否能踢除群成员
     */
    final boolean canRemoveMember() {
        List<String> members = group.getMembers();
        // Only the owner can remove members, and only when someone besides a single member is
        // present.
        return isOwner() && members != null && members.size() > 1;
    }

    private void updateTitle() {
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        List<String> members = group.getMembers();
        String title = getResources().getString(StringResources.title_activity_group);
        // Appends the member count, for example "(3)"; a null list shows "(0)".
        title += "(" + (members != null ? members.size(): 0) + ")";
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treated like the back button, then the superclass handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.avatarLayout) {
            ProfileGroupAvatarActivity.start(this, AVATAR_SELECT_REQUEST_CODE, group.getId());
        } else if (id == ViewIds.nameLayout) {
            showRenameDialog();
        } else if (id == ViewIds.clear) {
            showClearHistoryDialog();
        } else if (id == ViewIds.delete) {
            showDeleteOrExitDialog();
        }

        // Runs after every click this handler receives, whatever the target.
        stopRemovingMembers();
    }


    private void showRenameDialog() {
        InputDialogFragment.newInstance()
                .setTitle(StringResources.group_name)
                .setContent(group.getName())
                .setMaxLength(16)
                .setOnInputListener(new RenameGroupListener(this))
                .show(getSupportFragmentManager(), "remark");
    }

    /**
     * The "[who]" placeholder in the message is replaced with the group name.
     */
    private void showClearHistoryDialog() {
        SupportConfirmDialogFragment.newInstance()
                .setTitle(StringResources.profile_clear_history_title)
                .setMessage(getString(StringResources.profile_clear_history_message).replace("[who]", group.getName()))
                .setOkButton("", new ClearHistoryClickListener(this))
                .setCancelButton("", null)
                .show(getSupportFragmentManager(), "clear_history");
    }


    private void showDeleteOrExitDialog() {
        // Owners are offered to destroy the group, other members to exit it. Each choice has its
        // own message, listener and fragment tag.
        if (isOwner()) {
            ConfirmDialogFragment.newInstance()
                    .setTitle(StringResources.group_destroy_warning_title)
                    .setMessage(StringResources.group_destroy_warning)
                    .setOkButton("", new DestroyGroupClickListener(this))
                    .setCancelButton("", null)
                    .show(getFragmentManager(), "delete_group");
        } else {
            ConfirmDialogFragment.newInstance()
                    .setTitle(StringResources.group_destroy_warning_title)
                    .setMessage(StringResources.group_exit_warning)
                    .setOkButton("", new ExitGroupClickListener(this))
                    .setCancelButton("", null)
                    .show(getFragmentManager(), "exit_group");
        }
    }

    final void stopRemovingMembers() {
        if (removingMembers) {
            removingMembers = false;
            RecyclerView.Adapter adapter = membersView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加群成员请求码
     */
    static final int ADD_NOTIFY_MESSAGE_REQUEST = 128;
    static final int AVATAR_SELECT_REQUEST_CODE = 129;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_NOTIFY_MESSAGE_REQUEST) {
                ArrayList<String> addList = data.getStringArrayListExtra("contact_list");
                // The picked contact ids are copied into an array for GroupUtil.inviteMembers,
                // which is also told whether the current user owns the group.
                String[] newUids = new String[addList.size()];
                addList.toArray(newUids);
                UiHelper.showDialog(getFragmentManager(), StringResources.waiting, false, "add_member");
                GroupUtil.inviteMembers(group.getId(), newUids, isOwner(), new AddMembersCallback(this, addList));
            } else if (requestCode == AVATAR_SELECT_REQUEST_CODE) {
                // The avatar screen's result means the cached group may hold a new avatar, so it
                // is re-read and rebound. This needs avatarView from bindViews.
                group = GroupManager.getGroup(group.getId());
                avatarView.setGroup(group);
            }

        }
    }

    /**
     * Re-reads the cache after membership changes. It updates the title count, redraws the grid
     * and recomputes its height, because the row count may have changed.
     */
    final void reloadGroup() {
        group = GroupManager.getGroup(group.getId());
        List<String> members = group.getMembers();
        String newTitle = getResources().getString(StringResources.title_activity_group)
                + "(" + (members != null ? members.size() : 0) + ")";
        getSupportActionBar().setTitle(newTitle);
        RecyclerView.Adapter adapter = membersView.getAdapter();
        adapter.notifyDataSetChanged();
        updateMembersHeight();
    }
}
