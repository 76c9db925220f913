/*
 * Group management screen. It shows cached groups, starts a GroupManager refresh whose
 * GroupRefreshCallback replaces the list and then asks for missing avatars, and re-reads the cache
 * in onResume. A GroupUpdateReceiver is registered for removed-user, invitation and
 * destroyed-group broadcasts for the activity's lifetime. The add item opens CreateGroupActivity.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.MenuRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.launcherbubble.CreateGroupActivity;
import com.evrotia.heart.util.GroupUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends AppCompatActivity {

    RecyclerView groupRecyclerView;

    private GroupManager groupManager = new GroupManager();
    /**
     * Reassigned by onResume and the two network callbacks. GroupAdapter reads this field on every
     * call.
     */
    List<SupGroupBean> groups = GroupUtil.getGroups();

    private BroadcastReceiver groupChangeReceiver = new GroupUpdateReceiver(this);

    LayoutInflater inflater;

    @Override protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_get_group);

        groupManager.fetchGroups(new GroupRefreshCallback(this));

        initViews();
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // receiver outlives the activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GroupManager.getUserRemovedAction());
        intentFilter.addAction(GroupManager.getInvitationAction());
        intentFilter.addAction(GroupManager.getDestroyAction());
        registerReceiver(groupChangeReceiver, intentFilter);
    }

    /**
     * Called from GroupRefreshCallback after a refresh. Its GroupLoadCallback only reloads the
     * list and does not call back here, so groups that still lack an avatar trigger no further
     * request.
     */
    final void loadMissingAvatars() {
        List<String> missedIds = new ArrayList<String>();
        for (SupGroupBean supGroupBean : groups) {
            if (supGroupBean != null &&
                    TextUtils.isEmpty(supGroupBean.getAvatar())
                    ) {
                missedIds.add(supGroupBean.getId());
            }
        }

        if (!missedIds.isEmpty()) {
            String[] groupIds = new String[missedIds.size()];
            missedIds.toArray(groupIds);
            groupManager.fetchSupGroups(ChatManager2.getInstance().getCurrentUid(),
                groupIds, new GroupLoadCallback(this), true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cache so changes made while the screen was not in front, for example in
        // CreateGroupActivity, appear when it returns.
        groups = GroupUtil.getGroups();
        groupRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override protected void onDestroy() {
        unregisterReceiver(groupChangeReceiver);
        super.onDestroy();
    }

    private void initViews() {
        initToolbar();
        inflater = LayoutInflater.from(this);
        initRecyclerView();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        // Uses the activity's own title rather than an Intent extra.
        toolbar.setTitle(getTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initRecyclerView() {
        groupRecyclerView = (RecyclerView) findViewById(ViewIds.groupRecyclerView);
        groupRecyclerView
                .setLayoutManager(new LinearLayoutManager(this));
        groupRecyclerView.setAdapter(new GroupAdapter(this));
    }

    @Override public boolean onCreateOptionsMenu( Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The add item is always inflated, whatever the state of the list.
        inflater.inflate(MenuRes.menu_action_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected( MenuItem item) {
        boolean handled;
        int id = item.getItemId();

        if (id == ViewIds.action_add) {
            CreateGroupActivity.startCreateGroup(this, false, null);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
