/*
 * Shows the current contacts in a name-sorted, searchable list on a screen that is started for a
 * result and needs a serializable payload under "content". onCreate reads that payload and closes
 * at once if it is absent. Otherwise it sorts the contacts, collects their uids, sets up the full
 * list and the search-result list, and builds a search adapter over the contact-map entries for
 * those uids. Each text change swaps which list is visible and passes the trimmed query to that
 * adapter, whose results come back through onSearchResult. A successful result from a child screen
 * opened with request code 119 is handed back to this screen's caller.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.evrotia.heart.HeartManager;
import com.evrotia.heart.R;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.ui.common.MessageDialog;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GetContactDarkActivity extends Activity implements TextWatcher,
        View.OnClickListener, SearchResultListener {
    Serializable content;
    LayoutInflater inflater;
    EditText searchInput;
    List<String> contactUids;
    RecyclerView searchList;
    List<ContactEntry> contacts;
    private RecyclerView contactList;
    private ContactSearchAdapter contactAdapter;

    /**
     * Puts the payload under the same "content" key that onCreate reads; a null object makes the
     * screen finish right after it opens.
     */
    public static void start(Activity context, int requestCode, Serializable object) {
        Intent starter = new Intent(context, GetContactDarkActivity.class);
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
        // When the screen finishes here, no layout is set and searchInput stays null, which is why
        // onDestroy checks it.
        if(content == null) {
            // 没有资源，直接退出该页面
            finish();
        } else {
            setContentView(R.layout.activity_get_contact_dark);
            contactUids = new ArrayList<>();
            // The uids are read after sorting, so contactUids and emContactBeans follow the
            // collator's name order.
            List<ContactBean> allContacts = loadContacts();
            for (ContactBean contactBean : allContacts) {
                contactUids.add(contactBean.getUid());
            }
            initViews();
            List emContactBeans = new ArrayList<>();
            Map allEMContacts = HeartManager.getInstance().getContactMap();
            // One entry is added per uid even when the map has no match, so emContactBeans has the
            // same length and order as contactUids.
            for (String contactUid : contactUids) {
                emContactBeans.add(allEMContacts.get(contactUid));
            }

            contactAdapter = new ContactSearchAdapter(emContactBeans);
            // Registering this activity routes the adapter's results to onSearchResult.
            contactAdapter.setSearchListener(this);
        }
    }

    private List<ContactBean> loadContacts() {
        List<ContactBean> contacts = HeartManager.getInstance().getContacts();
        // A Collator for the default locale compares names by that language's rules rather than by
        // raw character codes; Collections.sort reorders the list returned by getContacts in
        // place.
        Collator collator = Collator.getInstance(Locale.getDefault());
        Collections.sort(contacts, new ContactNameComparator(this, collator));
        return contacts;
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        findViewById(R.id.back).setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.searchEditText);
        searchInput.addTextChangedListener(this);
        initContactList();
        initSearchList();
    }

    private void initSearchList() {
        searchList = (RecyclerView) findViewById(R.id.contactSearchRecyclerView);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(new SearchResultAdapter(this));
    }

    private void initContactList() {
        contactList = (RecyclerView) findViewById(R.id.contactRecyclerView);
        contactList.setLayoutManager(new LinearLayoutManager(this));
        contactList.addOnScrollListener(new ContactScrollListener(this));
        contactList.setAdapter(new ContactListAdapter(this));
    }

    /**
     * Converts a 1-based element number to a 0-based position, e.g. 1 becomes 0.
     */
    private int toPosition(int element) {
        return element - 1;
    }

    @Override
    protected void onDestroy() {
        if (searchInput != null) {
            searchInput.removeTextChangedListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input such as "   " count as empty, so the full list
        // comes back.
        String searchContent = s.toString().trim();
        boolean isSearchResult = (!searchContent.isEmpty());
        // Exactly one list is visible at a time; INVISIBLE hides a list but keeps its layout
        // space.
        contactList.setVisibility(isSearchResult ? View.INVISIBLE : View.VISIBLE);
        searchList.setVisibility(isSearchResult ? View.VISIBLE : View.INVISIBLE);

        // The empty query is passed on too, so the adapter also sees when the search is cleared.
        contactAdapter.search(searchContent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onSearchResult(String keyword, List<ContactEntry> searchItems) {
        // runOnUiThread runs the updater at once on the UI thread, or posts it there from any
        // other thread, so list changes always happen on the UI thread.
        runOnUiThread(new ContactListUpdater(this, searchItems));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that has data for request 119 is forwarded; setResult must come before
        // finish so the caller of start receives the same Intent.
        if (requestCode == 119 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 显示发送对话框
     *
     * @param uid  用户id
     */
    private void showSendDialog(final String uid) {
        // The message is the name looked up for uid; only the second listener slot is filled, with
        // a listener bound to this activity and uid.
        MessageDialog.newInstance().setTitle(R.string.send_message_title)
                .setMessage(HeartManager.getInstance().getContactName(uid))
                .setListeners(null, new SendMessageClickListener(this, uid))
                .show(getFragmentManager(), "send_message");
    }

}
