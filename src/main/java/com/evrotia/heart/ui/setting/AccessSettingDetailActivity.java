/*
 * Edits which contacts and groups hold one kind of permission, wallpaper, bubble or magic, chosen
 * by the activity_flag_extra value 0, 1 or 2. onCreate maps that value to a SupGroupBean setting
 * flag, fills the contact list synchronously from ContactNetwork, asks GroupManager for groups
 * through AccessGroupLoadCallback, and binds both lists to MemberAdapter instances. Additions
 * arrive through onActivityResult as id lists, each id sent as its own update, and
 * onContactsFinished or onGroupsFinished count completions. A shared LoadingDialogFragment stays
 * up until the count reaches the list size.
 */
package com.evrotia.heart.ui.setting;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.beans.SupGroupBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.emmob.manager.GroupManager;
import com.evrotia.heart.ui.common.LoadingDialogFragment;
import com.evrotia.heart.util.FloatWindowPermission;
import com.evrotia.heart.util.GroupUtil;
import com.evrotia.heart.work.net.DefaultNetListener;
import com.evrotia.heart.work.net.impl.ContactNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 权限设置详细页面
 */
public class AccessSettingDetailActivity extends AppCompatActivity{
    private RecyclerView    memberRecyclerView;
    private RecyclerView    groupRecyclerView;
    private TextView        permissionSettingTitle;

    /**
     * Page selector from the intent: 0 wallpaper, 1 bubble, 2 magic; any other value falls back to
     * the wallpaper flag, title and tip.
     */
    private int flagExtra = 0;
    MemberAdapter    memberAdapter, groupAdapter;
    List<ContactBean> contacts = new ArrayList<>();
    List<SupGroupBean>  groups = new ArrayList<>();
    /**
     * Setting flag sent with every load and update request; it is assigned only in onCreate.
     */
    private int permissionFlag = SupGroupBean.SETTING_WALLPAPER;
    private GroupManager groupManager = new GroupManager();
    private DefaultNetListener<List<SupGroupBean>> groupListCallback = new AccessGroupLoadCallback(this);
    /**
     * Ids from the most recent picker result; the add loops and the finished counters index into
     * it.
     */
    ArrayList<String>           selectedIds;
    /**
     * Per-adapter update-in-progress flags: index 0 for memberAdapter, index 1 for any other
     * adapter.
     */
    boolean[]                   syncFlags = {false, false};
    /**
     * Names collected for the end-of-batch failure toast; the contact list is cleared on every OK
     * result, the group list only for the group request code.
     */
    List<String>                deniedContactNames = new ArrayList<>();
    List<String>                deniedGroupNames = new ArrayList<>();
    /**
     * Count of finished requests in the current batch, reset to 0 when a new result arrives and
     * compared with selectedIds.size().
     */
    private int                 processedCount = 0;
    private String              addFailedTip;
    String                      removeFailedTip;
    private LoadingDialogFragment permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_access_setting_detail);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        permissionSettingTitle = (TextView) findViewById(ViewIds.permission_setting_title);
        // Picks the vendor-specific title text for MIUI, Huawei or Meizu; on other ROMs the
        // layout's text stays.
        if(FloatWindowPermission.isMiui()){//小米的权限
            permissionSettingTitle.setText(StringResources.access_detail_miui_setting_title);
        }else if(FloatWindowPermission.isHuawei()){
            permissionSettingTitle.setText(StringResources.access_detail_huawei_setting_title);
        }else if(FloatWindowPermission.isMeizu()){
            permissionSettingTitle.setText(StringResources.access_detail_flyme_setting_title);
        }
        permissionSettingTitle.setOnClickListener(new FloatWindowClickListener(this));
        // Hidden by default; only the bubble page can make it visible again.
        permissionSettingTitle.setVisibility(View.GONE);

        flagExtra = getIntent().getIntExtra("activity_flag_extra",0);
        int titleId = StringResources.title_activity_wallpaper_access;
        if(0 == flagExtra){//壁纸权限设置页面
            permissionFlag = SupGroupBean.SETTING_WALLPAPER;
            titleId = StringResources.title_activity_wallpaper_access;
            permissionSettingTitle.setVisibility(View.GONE);
        }else if(1 == flagExtra){//气泡权限设置页面
            permissionFlag = SupGroupBean.SETTING_DISPLAY_BUBBLE;
            titleId = StringResources.title_activity_bubble_access;
            // The vendor permission entry shows on the bubble page for MIUI, Huawei, or Meizu when
            // isApi21 is set.
            if(FloatWindowPermission.isMiui() || FloatWindowPermission.isHuawei() || (FloatWindowPermission.isMeizu() && FloatWindowPermission.isApi21)){
                permissionSettingTitle.setVisibility(View.VISIBLE);
            }else {
                permissionSettingTitle.setVisibility(View.GONE);
            }
        }else if(2 == flagExtra){
            permissionFlag = SupGroupBean.SETTING_DISPLAY_MAGIC;
            titleId = StringResources.title_activity_magic_access;
            permissionSettingTitle.setVisibility(View.GONE);
        }
        // Failure suffixes are read once here so the completion handlers can append them to the
        // name list.
        addFailedTip = getResources().getString(StringResources.setting_added_failed);
        removeFailedTip = getResources().getString(StringResources.setting_remove_failed);
        getSupportActionBar().setTitle(getResources().getString(titleId));
        // Order matters: contacts is filled before the adapters are built, while groups is
        // requested first and handed to its adapter in whatever state it has when
        // initRecyclerViews runs.
        loadContacts();
        loadGroups();
        initRecyclerViews();
    }

    private void loadContacts(){
        List<ContactBean> contactList = ContactNetwork.getInstance(getApplicationContext()).getContacts(permissionFlag, null);
        // Clears and refills the same list object instead of reassigning, so the reference given
        // to memberAdapter stays the one this activity edits.
        contacts.clear();
        contacts.addAll(contactList);
    }

    private void loadGroups(){
        groupManager.loadGroupsWithoutSetting(getApplicationContext(), permissionFlag, groupListCallback);
    }

    private void initRecyclerViews() {
        TextView tipView = (TextView) findViewById(ViewIds.select_contact_access_tip);
        int tipTextId = StringResources.access_detail_wallpaper_contact_tip;
        if(0 == flagExtra){
            tipTextId = StringResources.access_detail_wallpaper_contact_tip;
        }else if(1 == flagExtra){
            tipTextId = StringResources.access_detail_bubble_contact_tip;
        }else if(2 == flagExtra){
            tipTextId = StringResources.access_detail_magic_contact_tip;
        }
        tipView.setText(getResources().getString(tipTextId));

        memberRecyclerView = (RecyclerView) findViewById(ViewIds.memberRecyclerView);
        groupRecyclerView = (RecyclerView) findViewById(ViewIds.groupRecyclerView);

        memberAdapter = new MemberAdapter(this, contacts);
        groupAdapter = new MemberAdapter(this, groups);

        MemberLayoutManager contactLayoutManager = new MemberLayoutManager(this, this, 5, memberAdapter);
        memberRecyclerView.setLayoutManager(contactLayoutManager);
        memberRecyclerView.setAdapter(memberAdapter);

        MemberLayoutManager groupLayoutManager = new MemberLayoutManager(this, this, 5, groupAdapter);
        groupRecyclerView.setLayoutManager(groupLayoutManager);
        groupRecyclerView.setAdapter(groupAdapter);

        memberRecyclerView.setOnTouchListener(new ContactAdapterTouchListener(this));

        groupRecyclerView.setOnTouchListener(new GroupAdapterTouchListener(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Marks the adapter as being updated and refreshes it only on the false-to-true change, so
     * repeated begin calls cause a single notifyDataSetChanged.
     */
    void beginAdapterUpdate(MemberAdapter adapter) {
        if (memberAdapter == adapter) {
            if (!syncFlags[0]) {
                syncFlags[0] = true;
                adapter.notifyDataSetChanged();
            }
        } else {
            if (!syncFlags[1]) {
                syncFlags[1] = true;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the flag set by beginAdapterUpdate and refreshes once; a call without a matching
     * begin does nothing.
     */
    void endAdapterUpdate(MemberAdapter adapter) {
        if (memberAdapter == adapter) {
            if (syncFlags[0]) {
                syncFlags[0] = false;
                adapter.notifyDataSetChanged();
            }
        } else {
            if (syncFlags[1]) {
                syncFlags[1] = false;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves permissions unchanged.
        if(resultCode == RESULT_OK){
            deniedContactNames.clear();
            switch (requestCode){
                // Request code 34 carries contact uids under contact_list; 35 carries group ids
                // under group_list.
                case 34:
                    if(data != null){
                        selectedIds = data.getStringArrayListExtra("contact_list");
                        processedCount = 0;
                        // One update per selected id, all started in this loop; the dialog is
                        // shown once before the first, and an empty list shows no dialog and sends
                        // nothing.
                        for(int i=0;i<selectedIds.size();i++){
                            if(i == 0){
                                showPermissionDialog(getFragmentManager(),false,"setting permission");
                            }
                            addContactPermission(i);
                        }
                    }
                    break;
                case 35:
                    deniedGroupNames.clear();
                    if(data != null){
                        selectedIds = data.getStringArrayListExtra("group_list");
                        processedCount = 0;
                        for(int i=0;i<selectedIds.size();i++){
                            if(i == 0){
                                showPermissionDialog(getFragmentManager(),false,"setting permission");
                            }
                            addGroupPermission(i);
                        }
                    }
                    break;
            }
        }
    }

    private void addContactPermission(int i) {
        // Looks the uid up in ChatManager2's contact map; besides the callback, the final argument
        // false here versus true in removeContactPermission separates add from remove.
        ContactBean contactBean = ChatManager2.getInstance().getContactMapByUid().get(selectedIds.get(i));
        ContactManager manager = new ContactManager();
        manager.updateSetting(this, new AddContactCallback(this, contactBean), contactBean, permissionFlag, false);
    }

    void onContactsFinished(ArrayList<String> selectedIds){
        // Counts one finished request; when the count reaches the batch size the dialog closes,
        // the list refreshes and failures are reported. Example: 3 ids finish at counts 1, 2, 3
        // and only the third does the wrap-up.
        processedCount++;
        if(processedCount == selectedIds.size()){
            dismissPermissionDialog();
            memberAdapter.notifyDataSetChanged();
            if(deniedContactNames.size() > 0){
                // List.toString gives [a, b]; substring strips the brackets so the toast reads a,
                // b followed by the failure tip.
                Toast.makeText(this, deniedContactNames.toString().substring(1, deniedContactNames.toString().length() - 1) + " " + addFailedTip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void addGroupPermission(int i) {
        SupGroupBean groupBean = GroupManager.getGroup(selectedIds.get(i));
        // Same pattern for groups through GroupUtil, with false as the add argument.
        GroupUtil.updateGroupSetting(getApplicationContext(), groupBean.getId(), permissionFlag, false, new AddGroupCallback(this, groupBean));
    }

    /**
     * Group twin of onContactsFinished, using the same processedCount and batch-size check.
     */
    void onGroupsFinished(ArrayList<String> selectedIds) {
        processedCount++;
        if(processedCount == selectedIds.size()){
            groupAdapter.notifyDataSetChanged();
            dismissPermissionDialog();
            if(deniedGroupNames.size() > 0){
                Toast.makeText(this, deniedGroupNames.toString().substring(1, deniedGroupNames.toString().length() - 1) + " " + addFailedTip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void removeContactPermission(int toBeRemovedPos){
        // Positions at or past the end of contacts are ignored, with no dialog and no request.
        if(toBeRemovedPos <= contacts.size() - 1 ){
            ContactBean contactBean = contacts.get(toBeRemovedPos);
            showPermissionDialog(getFragmentManager(),false,"setting permission");
            ContactManager manager = new ContactManager();
            manager.updateSetting(this, new RemoveContactCallback(this, contactBean), contactBean, permissionFlag, true);
        }
    }

    final void removeGroupPermission(int toBeRemovedPos) {
        // Same bounds rule for groups; a valid position shows the dialog and sends one update with
        // true for removal.
        if(toBeRemovedPos <= groups.size() -1){
            SupGroupBean groupBean = groups.get(toBeRemovedPos);
            showPermissionDialog(getFragmentManager(),false,"setting permission");
            GroupUtil.updateGroupSetting(getApplicationContext(), groupBean.getId(),
                    permissionFlag, true, new RemoveGroupCallback(this, groupBean));
        }
    }

    public void showPermissionDialog(FragmentManager fragmentManager,boolean isCancelable,String tag){
        // Reuses a dialog already registered under the tag or creates one; if it is attached it is
        // dismissed first so show does not add the same fragment twice. Every caller passes false
        // and setting permission.
        permissionDialog = (LoadingDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (null == permissionDialog){
            permissionDialog = LoadingDialogFragment.newInstance();
        }
        permissionDialog.setCanceledOnTouchOutside(isCancelable);
        if (permissionDialog.isAdded()) {
            permissionDialog.dismissAllowingStateLoss();
        }
        permissionDialog.show(fragmentManager, tag);
    }

    /**
     * Dismisses only while the dialog is attached. dismissAllowingStateLoss avoids
     * failing after the activity state has been saved.
     */
    public void dismissPermissionDialog(){
        // permissionDialog stays null until the first show, so a dismiss before that does nothing.
        if(permissionDialog != null && permissionDialog.isAdded() && permissionDialog.getFragmentManager()!= null){
            permissionDialog.dismissAllowingStateLoss();
        }
    }
}
