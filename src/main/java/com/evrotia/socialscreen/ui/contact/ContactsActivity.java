/*
 * Lets the user pick contacts from the ContactManager list, showing the picks in a horizontal
 * strip, and returns their uids to the caller. When the launching intent carries a
 * "forwardMessage", the send path also hands that message and the uids to ScreenBubbleService.
 * onCreate finds the views and then calls setup, which loads intent data before building the
 * layout managers and adapters. toggleSelection and selectExclusive keep four things in step:
 * selectedContacts, each bean's choose flag, both adapters' notifications, and the send button's
 * visibility.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.R;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.ui.AbstractActivity;
import com.evrotia.heart.ui.contact.ItemDecorationAlbumColumns;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleManager;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.socialscreen.ui.ContactManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends AbstractActivity implements View.OnClickListener{

    RecyclerView contactList;
    ContactListAdapter contactAdapter;
    private SelectedContactAdapter selectedAdapter;
    private RecyclerView selectedRecycler;
    private ImageView sendButton;
    List<ContactBean> contacts;
    List<ContactBean> selectedContacts = new ArrayList<>();
    /**
     * Stays -1 when the launching intent has no MAGIC_DATA extra. It is saved and restored across
     * instance state.
     */
    int maxSelected = -1;
    private RecyclerView.LayoutManager contactLayoutManager;
    private RecyclerView.LayoutManager selectedLayoutManager;
    /**
     * Non-null only when the intent carried a "forwardMessage" parcelable. It turns back into
     * cancel-with-toast and makes send forward through ScreenBubbleService.
     */
    private EMMessage forwardMessage = null;

    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageForEmptyUri(R.drawable.avatar)
            .showImageOnFail(R.drawable.avatar)
            .showImageOnLoading(R.drawable.avatar).build();

    /**
     * resultCode is passed to startActivityForResult as the request code, so the caller sees it as
     * requestCode in onActivityResult. data travels as the MAGIC_DATA extra.
     */
    public static void startForResult(Activity activity, int resultCode, int data){
        Intent intent = new Intent(activity, ContactsActivity.class);
        intent.putExtra("MAGIC_DATA", data);
        activity.startActivityForResult(intent, resultCode);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // find views && listener
        contactList = (RecyclerView) findView(R.id.contactRecyclerView);
        selectedRecycler = (RecyclerView) findView(R.id.contactSelectedRecyclerView);
        findView(R.id.toolbar_left_back).setOnClickListener(this);
        sendButton = (ImageView) findView(R.id.toolbar_right_send);
        sendButton.setOnClickListener(this);
        // Must follow the findView calls, because setup attaches layout managers, decorations and
        // adapters to these views.
        setup(getIntent());
    }

    @Override
    protected void setup(Intent intent) {
        // load data
        loadIntentData(intent);
        // define adapter && Layout
        contactLayoutManager = new LinearLayoutManager(this);
        contactList.setLayoutManager(contactLayoutManager);
        // The decoration receives the contacts list built by loadIntentData, so loading has to
        // happen first.
        contactList.addItemDecoration(new ItemDecorationAlbumColumns(this, contacts));
        selectedRecycler.setHasFixedSize(true);
        selectedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedRecycler.setLayoutManager(selectedLayoutManager);
        selectedRecycler.addItemDecoration(new ItemDecorationHorizontal(this));
        // setup adapters of recyclerView
        setupAdapters();
    }
    private void loadIntentData(Intent intent) {
        // Takes a new ArrayList, so clearing contacts in onDestroy empties this copy, not the list
        // ContactManager returned.
        contacts = new ArrayList<>(ContactManager.getContactList());
        if (intent != null) {
            maxSelected = intent.getIntExtra("MAGIC_DATA", -1);
            forwardMessage = intent.getParcelableExtra("forwardMessage");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.socialscreen_magic_contacts_activity;
    }

    private void setupAdapters() {
        contactAdapter = new ContactListAdapter(this, this, contacts);

        selectedAdapter = new SelectedContactAdapter(this);

        contactList.setAdapter(contactAdapter);
        selectedRecycler.setAdapter(selectedAdapter);
        contactAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Back clears the selection. When forwarding, it also shows a cancel toast and calls
        // finish, and finishAfterTransition still runs afterward.
        if (i == R.id.toolbar_left_back) {
            selectedContacts.clear();
            if (forwardMessage != null){
                forwardMessage = null;
                Toast.makeText(this, getResources().getString(R.string.toast_canceled), Toast.LENGTH_SHORT).show();
                finish();
            }
            ActivityCompat.finishAfterTransition(this);
        } else if (i == R.id.toolbar_right_send) {
            ArrayList<String> uids = new ArrayList<>();
            for (ContactBean contact : selectedContacts) {
                // Inserting at index 0 reverses the order. Picks A then B produce ["B", "A"].
                uids.add(0, contact.getUid());
            }
            // A forwarded send still sets RESULT_OK with the uids below before finishing.
            if (forwardMessage != null){
                ScreenBubbleService.startAction(
                        20,
                        getApplicationContext(),
                        true, null, null, forwardMessage, uids);
                finish();
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("UID_DATA", uids);
            setResult(RESULT_OK, data);
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The casts hold because both lists are created as ArrayList in this class.
        outState.putSerializable("mContactList", (Serializable) contacts);
        outState.putSerializable("mSelectContactList", (Serializable) selectedContacts);
        outState.putInt("mMaxSelected", maxSelected);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The keys match those written in onSaveInstanceState. maxSelected falls back to -1.
        contacts = (ArrayList<ContactBean>) savedInstanceState.getSerializable("mContactList");
        selectedContacts = (ArrayList<ContactBean>) savedInstanceState.getSerializable("mSelectContactList");
        maxSelected = savedInstanceState.getInt("mMaxSelected", -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contacts != null) {
            contacts.clear();
        }
        if (selectedContacts != null) {
            selectedContacts.clear();
        }
        // Releases the ScreenBubbleManager singleton every time this activity is destroyed.
        ScreenBubbleManager.getInstance().release();
    }

    /**
     * @param bean
     *            To choose or unchoose
     */
    private void toggleSelection(ContactBean bean) {
        // The flag is flipped first, and the branch below follows its new value.
        bean.setIsChoose(!bean.isChoose());
        // The row position is read before selectedContacts changes. The contact list itself is not
        // altered here.
        int pos = contactAdapter.indexOf(bean);
        if (bean.isChoose()) {
            selectedContacts.add(bean);
            // Inserted successfully
            int insertPosInSelectedContacts = selectedContacts.indexOf(bean);
            // A pick that lands at index 0 is reported as a change; later picks are reported as
            // inserts. The first pick always takes index 0, so it always uses notifyItemChanged.
            if (insertPosInSelectedContacts == 0) {
                selectedAdapter.notifyItemChanged(insertPosInSelectedContacts);
            } else {
                selectedAdapter.notifyItemInserted(insertPosInSelectedContacts);
            }
        } else {
            int removedPosInSelectedContacts = selectedContacts.indexOf(bean);
            // The adapter is notified before the bean is actually removed from the list.
            selectedAdapter.notifyItemRemoved(removedPosInSelectedContacts);
            selectedContacts.remove(removedPosInSelectedContacts);
        }

        // The button is shown only when the count reaches exactly 1, and hidden at 0. Counts above
        // 1 leave it as it was.
        if (selectedContacts.size() == 0) {
            sendButton.setVisibility(View.INVISIBLE);
        } else if (selectedContacts.size() == 1) {
            sendButton.setVisibility(View.VISIBLE);
        }
        contactAdapter.notifyItemChanged(pos);
    }

    // Single choice: the current selection is replaced by bean.
    private void selectExclusive(ContactBean bean){
       // Tapping an already chosen bean does nothing, so single-choice mode never deselects.
       if (!bean.isChoose()) {
           if (selectedContacts != null && selectedContacts.size() > 0) {
                   // Drops the previous pick at index 0, clears its flag and refreshes its row in
                   // the contact list.
                   selectedAdapter.notifyItemRemoved(0);
                   ContactBean contactBean = selectedContacts.remove(0);
                   if (contactBean != null) {
                       int pos = contactAdapter.indexOf(contactBean);
                       contactBean.setIsChoose(false);
                       contactAdapter.notifyItemChanged(pos);
                   }
           }
           bean.setIsChoose(!bean.isChoose());
           int pos = contactAdapter.indexOf(bean);
           selectedContacts.add(bean);
           // Inserted successfully
           int insertPosInSelectedContacts = selectedContacts.indexOf(bean);
           // When the list held at most one pick, it is empty after the removal above. The new
           // bean then lands at index 0 and takes the change path, and the size of 1 shows the
           // send button.
           if (insertPosInSelectedContacts == 0) {
               selectedAdapter.notifyItemChanged(insertPosInSelectedContacts);
           } else {
               selectedAdapter.notifyItemInserted(insertPosInSelectedContacts);
           }
           contactAdapter.notifyItemChanged(pos);
           if (selectedContacts.size() == 0) {
               sendButton.setVisibility(View.INVISIBLE);
           } else if (selectedContacts.size() == 1) {
               sendButton.setVisibility(View.VISIBLE);
           }

      }
    }
}
