/*
 * Shows recent contacts from ContactManager in a vertical list, or an empty-state image with the
 * search box hidden when there are none. A ViewFlipper toolbar switches between modes by
 * EnumInterface.ToolbarType ordinal. Cancel returns to normal mode and clears the adapter's
 * selection. Delete removes each selected contact's conversation through EMChatManager and its row
 * through the adapter. The search watcher and key listener receive this activity so they can reach
 * its fields.
 */
package com.evrotia.socialscreen.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.easemob.chat.EMChatManager;
import com.evrotia.heart.R;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.ui.AbstractActivity;
import com.evrotia.socialscreen.ui.ContactManager;
import com.evrotia.socialscreen.ui.magicmessage.EnumInterface;

import java.util.ArrayList;
import java.util.List;

public class RecentActivity extends AbstractActivity implements View.OnClickListener{

    RecyclerView recentRecycler;
    RecentContactAdapter recentAdapter;
    private ImageView backButton;
    private ImageView deleteButton;
    AutoCompleteTextView searchBox;
    private ImageView cancelButton;
    TextView titleText;
    private ViewFlipper toolbarFlipper;
    List<ContactBean> recentContacts;
    List<ContactBean> selectedContacts = new ArrayList<>();
    /**
     * Public so collaborators holding this activity can read or set it. Cancel resets it to false.
     */
    public boolean editMode = false;
    private RecyclerView.LayoutManager recentLayoutManager;

    /**
     * Created in a field initializer, before onCreate runs. onCreate attaches it to the search
     * box.
     */
    View.OnKeyListener keyListener = new RecentKeyListener(this);

    public static void start(Context context){
        Intent starter = new Intent(context, RecentActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recentRecycler = (RecyclerView) findView(R.id.recentContactRecyclerView);
        searchBox = (AutoCompleteTextView)findView(R.id.search);
        titleText = (TextView)findView(R.id.toolbar_center_text);
        backButton = (ImageView)findView(R.id.toolbar_left_back);
        backButton.setOnClickListener(this);
        cancelButton = (ImageView)findView(R.id.toolbar_left_cancel);
        cancelButton.setOnClickListener(this);
        deleteButton = (ImageView)findView(R.id.toolbar_right_del);
        deleteButton.setOnClickListener(this);
        toolbarFlipper = (ViewFlipper)findView(R.id.toolbar_viewflipper);
        titleText.setOnClickListener(this);
        recentLayoutManager = new LinearLayoutManager(this);
        recentRecycler.setLayoutManager(recentLayoutManager);
        searchBox.addTextChangedListener(new RecentSearchWatcher(this));
        searchBox.setOnKeyListener(keyListener);
        setup(getIntent());
    }

    @Override
    protected void setup(Intent intent) {
        // A copy, so clears in onDestroy and on back do not empty ContactManager's list.
        recentContacts = new ArrayList<>(ContactManager.getRecentList());
        if (recentContacts.size() == 0) {
            // The empty-state stub is inflated only when there are no recent contacts.
            ViewStub viewStub = (ViewStub) findView(R.id.viewstub_image);
            viewStub.inflate();
            searchBox.setVisibility(View.INVISIBLE);
        } else {
            searchBox.setVisibility(View.VISIBLE);
        }
        setupAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.socialscreen_magic_recent_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recentContacts != null) {
            recentContacts.clear();
        }
        if (selectedContacts != null) {
            selectedContacts.clear();
        }
    }

    public void setupAdapter() {
        recentAdapter = new RecentContactAdapter(this ,this ,recentContacts);
        recentRecycler.setAdapter(recentAdapter);
        recentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.toolbar_left_cancel) {
            editMode = false;
            setToolbarMode(EnumInterface.ToolbarType.NormalMode);
            // Cancel leaves edit mode, flips the toolbar back, clears the adapter's selection and
            // redraws the whole list.
            recentAdapter.clearSelection();
            recentAdapter.notifyDataSetChanged();
        } else if (i == R.id.toolbar_left_back) {
            // Back clears the list before finishing.
            recentContacts.clear();
            finish();
        } else if (i == R.id.toolbar_right_del) {
            deleteSelected();
        }
    }

    private void deleteSelected() {
        // Walks from the end so that removing index i never shifts the entries still to be
        // visited. Each bean's row index is looked up in recentContacts at removal time.
        for (int i = selectedContacts.size() - 1; i >= 0; i--) {
            ContactBean dataBean = selectedContacts.remove(i);
            EMChatManager.getInstance().deleteConversation(dataBean.getUid(), false);
            recentAdapter.removeContactAt(recentContacts.indexOf(dataBean));
        }
    }

    private void setToolbarMode(EnumInterface.ToolbarType type) {
        // The flipper's child index is taken from the enum ordinal, so enum order must match the
        // layout's child order. The flipper switches only when the shown child differs.
        if (toolbarFlipper.getDisplayedChild() != type.ordinal()) {
            toolbarFlipper.setDisplayedChild(type.ordinal());
        }
    }

}
