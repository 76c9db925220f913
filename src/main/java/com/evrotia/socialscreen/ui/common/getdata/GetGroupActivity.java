/*
 * Group picker. It shows groups from the cached GroupUtil list and refreshes them with a
 * GroupManager fetch whose response goes to a GroupHttpCallback. loadMissingAvatars gathers the
 * ids of groups without an avatar and asks for them all in one fetchSupGroups request. The done
 * item turns selectedPositions into group ids, and onSelectionDone sets the result, notifies the
 * static pendingCallback and finishes.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.app.Activity;
import android.content.Intent;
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
import com.evrotia.heart.util.GroupUtil;

import java.util.ArrayList;
import java.util.List;

public class GetGroupActivity extends AppCompatActivity
    implements
    SelectionCallback {

    /**
     * Separate from GetContactActivity.pendingCallback. It is cleared in finish() and onDestroy(),
     * but kept across a configuration change so the recreated picker still reports.
     */
    static SelectionCallback pendingCallback;

    RecyclerView groupRecyclerView;

    private int titleResId;

    ArrayList<String> defaultList;
    boolean multipleChoice;
    GroupManager groupManager = new GroupManager();
    /**
     * Filled from the cache when the activity is constructed, so the list can show groups before
     * any fetch returns.
     */
    List<SupGroupBean> groups = GroupUtil.getGroups();

    /**
     * Indexes into groups directly. Unlike the contact picker, there is no header row to skip.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

    LayoutInflater inflater;

    public static void startForResult(Activity activity, int requestCode, int titleResId,
                             boolean multipleChoice, ArrayList<String> defaultList
    ) {
        // Unlike the contact picker, this passes no maximum count and no source list.
        Intent intent = new Intent(activity, GetGroupActivity.class);
        intent.putExtra("title_resId", titleResId);
        intent.putExtra("is_multiple_choice", multipleChoice);

        intent.putStringArrayListExtra("default_list", defaultList);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_get_group);

        Intent intent = getIntent();
        // Without an intent, the picker keeps its defaults: title 0, single choice and a null
        // default list.
        if (intent != null) {
            titleResId = intent.getIntExtra("title_resId", 0);
            multipleChoice = intent.getBooleanExtra("is_multiple_choice", false);
            defaultList = intent.getStringArrayListExtra("default_list");
        }

        initViews();

        // Called after initViews, so groupRecyclerView is set before the fetch is started.
        groupManager.fetchGroups(new GroupHttpCallback(this));
    }

    /**
     * Null entries are skipped. For example, groups A (no avatar), B (has avatar) and null lead to
     * one request for A's id. No request is sent when no group lacks an avatar.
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
            groupManager.fetchSupGroups(ChatManager2.getInstance().getCurrentUid(), groupIds,
                new GroupDataCallback(this), true);
        }
    }

    private void initViews() {
        initToolbar();
        inflater = LayoutInflater.from(this);
        initRecyclerView();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        toolbar.setTitle(titleResId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initRecyclerView() {
        groupRecyclerView = (RecyclerView) findViewById(ViewIds.groupRecyclerView);
        groupRecyclerView
                .setLayoutManager(new LinearLayoutManager(this));
        groupRecyclerView.setAdapter(new GroupListAdapter(this));
    }

    @Override public boolean onCreateOptionsMenu( Menu menu) {
        // Re-run whenever the options menu is invalidated. The done item appears only while at
        // least one group is picked.
        if (selectedPositions.isEmpty()) {
            getSupportActionBar().setTitle(titleResId);
        } else {
            getSupportActionBar().setTitle(selectedPositions.size() + " selected");
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(MenuRes.menu_action_done, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected( MenuItem item) {
        boolean handled;
        int id = item.getItemId();
        if (id == ViewIds.action_done) {
            ArrayList<String> selectedList = new ArrayList<String>();
            for (int position : selectedPositions) {
                selectedList.add(groups.get(position)
                    .getId());
            }
            // A group pick carries no contacts, so the contact list is null.
            onSelectionDone(RESULT_OK, null, selectedList);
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

    @Override public void finish() {
        pendingCallback = null;
        super.finish();
    }

    @Override protected void onDestroy() {
        // Kept across a configuration change, so the recreated picker can still report.
        if (!isChangingConfigurations()) {
            pendingCallback = null;
        }
        super.onDestroy();
    }

    /**
     * The result intent carries both lists, but the callback always receives null for contacts.
     */
    @Override
    public void onSelectionDone(int resultCode, ArrayList<String> contactList,
                                ArrayList<String> groupList) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("contact_list", contactList);
        intent.putStringArrayListExtra("group_list", groupList);
        setResult(RESULT_OK, intent);

        if (pendingCallback != null) {
            // Runs before finish(), which clears the callback, so it is called at most once per
            // picker.
            pendingCallback.onSelectionDone(RESULT_OK, null, groupList);
        }
        finish();
    }
}
