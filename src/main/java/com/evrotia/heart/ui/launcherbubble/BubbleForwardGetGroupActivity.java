/*
 * Group picker that lists the groups held by GroupCache, lets the user pick some and returns their
 * ids. onCreate reads the title, choice mode and preselected ids from the intent, builds the list,
 * and asks GroupManager to load groups, with GroupLoadCallback receiving the outcome.
 * loadMissingAvatars asks the manager to fetch the groups that have no avatar. The done action
 * maps picked positions to group ids, and onSelectionDone sets them as the result, tells the
 * static listener if there is one, and finishes.
 */
package com.evrotia.heart.ui.launcherbubble;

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
import android.view.MenuItem;

import com.evrotia.heart.DataManager;
import com.evrotia.heart.ResId;
import com.evrotia.heart.ResLayout;
import com.evrotia.heart.ResMenu;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.util.GroupCache;
import com.evrotia.socialscreen.ui.common.getdata.OnSelectionDoneListener;

import java.util.ArrayList;
import java.util.List;

public class BubbleForwardGetGroupActivity extends AppCompatActivity implements OnSelectionDoneListener {

    /**
     * Cleared in finish and onDestroy so it never outlives the picker, but kept across a
     * configuration change so the recreated picker reports.
     */
    private static OnSelectionDoneListener listener;

    LayoutInflater inflater;
    RecyclerView groupRecyclerView;

    private int titleResId;

    boolean multipleChoice;

    /**
     * Group ids preselected by the caller; may be null when the extra is absent.
     */
    ArrayList<String> defaultList;
    private GroupManager manager = new GroupManager();
    /**
     * Taken from GroupCache when the activity object is constructed; selectedPositions index
     * straight into it.
     */
    List<SupGroupBean> groups = GroupCache.getGroups();
    ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * Started for a result, so the caller's onActivityResult receives the returned ids under the
     * given request code.
     */
    public static void start(Activity activity, int requestCode, int titleResId, boolean multipleChoice
            , ArrayList<String> defaultList) {
        Intent intent = new Intent(activity, BubbleForwardGetGroupActivity.class);
        intent.putExtra("title_resId", titleResId);
        intent.putExtra("is_multiple_choice", multipleChoice);
        intent.putStringArrayListExtra("default_list", defaultList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activity_get_group);

        Intent intent = getIntent();
        // Without an intent the defaults stay: title 0, single choice and no preselection.
        if (intent != null) {
            titleResId = intent.getIntExtra("title_resId", 0);
            multipleChoice = intent.getBooleanExtra("is_multiple_choice", false);
            defaultList = intent.getStringArrayListExtra("default_list");
        }
        initViews();
        // Loading starts only after initViews, so the list and its adapter already exist.
        manager.loadGroups(new GroupLoadCallback(this));
    }

    /**
     * Skips null entries and groups that already have an avatar; a fetch is sent, as one array for
     * the current user, only when at least one id is left. Example: group A with an empty avatar,
     * group B with an avatar and a null entry give [A].
     */
    final void loadMissingAvatars() {
        List<String> ids = new ArrayList<>();
        for (SupGroupBean groupBean : groups) {
            if (groupBean != null && TextUtils.isEmpty(groupBean.getAvatar())) {
                ids.add(groupBean.getId());
            }
        }
        if (!ids.isEmpty()) {
            String[] array = new String[ids.size()];
            ids.toArray(array);
            manager.fetchGroups(DataManager.getInstance().getCurrentUser(), array, new GroupAvatarCallback(this), true);
        }
    }

    private void initViews() {
        initToolbar();
        inflater = LayoutInflater.from(this);
        initGroupList();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(ResId.toolbar);
        toolbar.setTitle(titleResId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initGroupList() {
        groupRecyclerView = (RecyclerView) findViewById(ResId.groupRecyclerView);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        groupRecyclerView.setAdapter(new GroupListAdapter(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same scheme as the contact picker: a plain title and no done item until
        // something is picked.
        if (selectedPositions.isEmpty()) {
            getSupportActionBar().setTitle(titleResId);
        } else {
            getSupportActionBar().setTitle(selectedPositions.size() + " selected");
            getMenuInflater().inflate(ResMenu.menu_action_done, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == ResId.action_done) {
            ArrayList<String> list = new ArrayList<>();
            // Positions map straight to groups with no header offset: [2, 0] gives the ids of
            // groups 2 and 0, in pick order.
            for (int position : selectedPositions) {
                list.add(groups.get(position).getId());
            }
            // Ids go in the group list, and the contact list is null here.
            onSelectionDone(-1, null, list);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void finish() {
        listener = null;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (!isChangingConfigurations()) {
            listener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSelectionDone(int requestCode, ArrayList<String> contactList,
            ArrayList<String> groupList) {
        // The result intent carries contactList as given, but the listener receives null contacts
        // and RESULT_OK; it is called before finish, which clears it.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("contact_list",
                contactList);
        intent.putStringArrayListExtra("group_list", groupList);
        setResult(RESULT_OK, intent);
        if (listener != null) {
            listener.onSelectionDone(RESULT_OK, null, groupList);
        }
        finish();
    }

}
