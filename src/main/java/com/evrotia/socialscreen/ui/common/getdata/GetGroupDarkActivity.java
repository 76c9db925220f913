/*
 * Shows the groups from GroupUtil in a list on a screen started for a result with a serializable
 * "content" payload, and closes at once when that payload is missing. The groups list is read when
 * the activity object is built, before onCreate runs. loadMissingAvatars gathers the ids of groups
 * with no avatar and asks the GroupInfoManager to fetch them for the current user, with the reply
 * going to an AvatarLoadCallback. The manager's listener is set during initViews.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.evrotia.heart.HeartManager;
import com.evrotia.heart.R;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.GroupInfoManager;
import com.evrotia.heart.util.GroupUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetGroupDarkActivity extends Activity implements View.OnClickListener {
    RecyclerView groupList;
    LayoutInflater inflater;
    Serializable content;
    private GroupInfoManager emmobManager = new GroupInfoManager();
    /**
     * Field initializers run at construction, so this list is read once per activity instance and
     * this class does not reload it.
     */
    List<SupGroupBean> groups = GroupUtil.getGroups();

    /**
     * Stores the payload under the "content" key that onCreate checks; a null object ends the
     * screen right away.
     */
    public static void start(Activity context, int requestCode, Serializable object) {
        Intent starter = new Intent(context, GetGroupDarkActivity.class);
        starter.putExtra("content", object);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            content = intent.getSerializableExtra("content");
        }
        if(content == null) {
            // 没有资源，直接退出该页面
            finish();
        } else {
            setContentView(R.layout.activity_get_group_dark);
            initViews();
        }
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        findViewById(R.id.back).setOnClickListener(this);
        initGroupList();
        // The listener is attached after the list adapter exists, so its callbacks can reach a
        // ready list.
        emmobManager.setListener(new GroupScrollListener(this));
    }

    /**
     * Package-private and final so helper classes in this package can call it. Null groups are
     * skipped, and TextUtils.isEmpty counts both null and "" as missing, so avatars null, "a.png",
     * "" yield two ids.
     */
    final void loadMissingAvatars() {
        List<String> ids = new ArrayList<>();
        for (SupGroupBean group : groups) {
            if (group != null && TextUtils.isEmpty(group.getAvatar())) {
                ids.add(group.getId());
            }
        }
        // No fetch is made when every group already has an avatar.
        if (!ids.isEmpty()) {
            // The array is sized to the list so toArray fills it in place.
            String[] groupIds = new String[ids.size()];
            ids.toArray(groupIds);
            emmobManager.fetchGroups(HeartManager.getInstance().getCurrentUser(), groupIds, new AvatarLoadCallback(this), true);
        }
    }

    private void initGroupList() {
        groupList = (RecyclerView) findViewById(R.id.groupRecyclerView);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.setAdapter(new GroupListAdapter(this));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back view is handled; clicks from any other view are ignored.
        if (id == R.id.back) {
            finish();
        }
    }

}
