/*
 * Contact picker that shows a contact list, a horizontal strip of chosen contacts, and a search
 * box with results. onCreate reads its options from the launch intent and, when no source list is
 * given, builds one from all contacts sorted by name; the search adapter is fed the contacts for
 * those uids. Tapping rows goes through toggleSelection, which records adapter positions in
 * selectedPositions and keeps the strip, title, done menu and search width in step. The done
 * action maps those positions to uids, and onSelectionDone returns them both as the activity
 * result and to the static listener before finishing.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.Toast;

import com.evrotia.heart.DataManager;
import com.evrotia.heart.ResDimen;
import com.evrotia.heart.ResId;
import com.evrotia.heart.ResLayout;
import com.evrotia.heart.ResMenu;
import com.evrotia.heart.ResString;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.ui.common.CommonDialog;
import com.evrotia.socialscreen.ui.common.getdata.ContactEntry;
import com.evrotia.socialscreen.ui.common.getdata.ContactSearchAdapter;
import com.evrotia.socialscreen.ui.common.getdata.GroupItemDecoration;
import com.evrotia.socialscreen.ui.common.getdata.OnSelectionDoneListener;
import com.evrotia.socialscreen.ui.common.getdata.SearchResultListener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BubbleForwardGetContactActivity extends AppCompatActivity implements TextWatcher,
        OnSelectionDoneListener, SearchResultListener {

    /**
     * Static so that start can hand it over. It is cleared in finish and onDestroy so it doesn't
     * outlive the picker, but kept across a configuration change so the recreated picker reports.
     */
    protected static OnSelectionDoneListener listener;

    protected LayoutInflater inflater;
    protected RecyclerView contactRecyclerView;

    protected boolean multipleChoice;
    protected boolean includeGroup;
    /**
     * Uids the caller marks as preselected; may be null, which isDefaultSelected treats as none.
     */
    protected ArrayList<String> defaultList;

    RecyclerView selectedRecyclerView;
    RecyclerView searchRecyclerView;

    EditText searchEditText;

    private int titleResId;

    /**
     * Upper bound checked in toggleSelection; the extra defaults to 0, which blocks every
     * selection.
     */
    private int maxSelectedCount;

    List<ContactEntry> contacts;
    /**
     * Uids shown by the picker, indexed by data position (see toDataPosition).
     */
    List<String> sourceList;
    private ContactSearchAdapter searchAdapter;
    /**
     * Contact-list adapter positions in the order they were picked; entry i here is row i of the
     * selected strip.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * The listener is stored statically after the launch call; NEW_TASK lets a non-activity
     * context start the picker.
     */
    public static void start(Context context, OnSelectionDoneListener listener, int titleResId,
            boolean multipleChoice, int maxSelectedCount, boolean includeGroup,
            ArrayList<String> defaultList, ArrayList<String> sourceList) {
        Intent intent = new Intent(context, BubbleForwardGetContactActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title_resId", titleResId);
        intent.putExtra("is_multiple_choice", multipleChoice);
        intent.putExtra("max_selected_count", maxSelectedCount);
        intent.putExtra("include_group", includeGroup);
        intent.putStringArrayListExtra("default_list", defaultList);
        intent.putStringArrayListExtra("source_list", sourceList);
        context.startActivity(intent);
        BubbleForwardGetContactActivity.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activity_get_contact);

        Intent intent = getIntent();
        if (intent != null) {
            titleResId = intent.getIntExtra("title_resId", 0);
            multipleChoice = intent.getBooleanExtra("is_multiple_choice", false);
            maxSelectedCount = intent.getIntExtra("max_selected_count", 0);
            includeGroup = intent.getBooleanExtra("include_group", false);
            defaultList = intent.getStringArrayListExtra("default_list");
            sourceList = intent.getStringArrayListExtra("source_list");
            // Without a source list, every known contact is used, in the order loadContacts sorts
            // them.
            if (sourceList == null) {
                sourceList = new ArrayList<>();
                List<ContactBean> contactBeans = loadContacts();
                for (ContactBean bean : contactBeans) {
                    sourceList.add(bean.getUid());
                }
            }
        } else {
            finish();
        }
        initViews();
        // Looks each source uid up in the contact map in sourceList's order, so search entries
        // line up with source entries.
        List temp = new ArrayList<>();
        Map<String, ContactBean> map = DataManager.getInstance().getContactMap();
        for (String uid : sourceList) {
            temp.add(map.get(uid));
        }
        searchAdapter = new ContactSearchAdapter(temp);
        searchAdapter.setSearchResultListener(this);
    }

    private List<ContactBean> loadContacts() {
        List<ContactBean> contacts = DataManager.getInstance().getContactList();
        // A Collator for the default locale orders names by that locale's rules rather than by raw
        // character codes.
        Collator collator = Collator.getInstance(Locale.getDefault());
        Collections.sort(contacts, new ContactNameComparator(this, collator));
        return contacts;
    }

    private void initViews() {
        initToolbar();
        inflater = LayoutInflater.from(this);

        initSelectedList();
        searchEditText = (EditText) findViewById(ResId.searchEditText);
        searchEditText.addTextChangedListener(this);
        initContactList();
        initSearchList();
        // Runs last because it needs both the search box and the selected strip's adapter.
        adjustSearchWidth();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(ResId.toolbar);
        toolbar.setTitle(titleResId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initSearchList() {
        searchRecyclerView = (RecyclerView) findViewById(ResId.contactSearchRecyclerView);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setAdapter(new SearchResultAdapter(this));
    }

    private void initContactList() {
        contactRecyclerView = (RecyclerView) findViewById(ResId.contactRecyclerView);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With groups, the decoration is added and the list starts with a row that is not a source
        // entry; without groups, a top margin is padded in instead.
        if (includeGroup) {
            contactRecyclerView.addItemDecoration(new GroupItemDecoration(this));
        }
        contactRecyclerView.setAdapter(new ContactListAdapter(this));
        if (!includeGroup) {
            contactRecyclerView.setPadding(0,
                    getResources().getDimensionPixelOffset(ResDimen.item_margin), 0, 0);
        }
    }

    /**
     * With groups, adapter position 1 is sourceList index 0; without groups, positions match.
     * Example: with includeGroup, position 4 gives index 3.
     */
    private int toDataPosition(int position) {
        return includeGroup ? position - 1 : position;
    }

    private void initSelectedList() {
        selectedRecyclerView = (RecyclerView) findViewById(ResId.contactSelectedRecyclerView);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedRecyclerView.setItemAnimator(null);
        selectedRecyclerView.setAdapter(new SelectedContactAdapter(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilt after each toggle through invalidateOptionsMenu. With no selection it shows the
        // plain title and no done item; otherwise the title shows the count, e.g. 3 selected.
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

            // Keeps pick order: with includeGroup, positions [3, 1] return the uids at sourceList
            // 2 and 0.
            for (int position : selectedPositions) {
                list.add(sourceList.get(toDataPosition(position)));
            }
            // -1 is passed as the request code, which onSelectionDone does not read.
            onSelectionDone(-1, list, null);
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

    final void adjustSearchWidth() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int iconSize = getResources().getDimensionPixelOffset(ResDimen.icon_width_padding);
        int selected = selectedRecyclerView.getAdapter().getItemCount();
        int margin = getResources().getDimensionPixelOffset(ResDimen.activity_horizontal_margin);
        // Leaves room for one icon per selected-strip item and never shrinks below one and a half
        // icons. Example: width 1080, icon 120, 3 items and margin 40 give 680; with 8 items the
        // result of 80 is raised to 180.
        int width = Math.max(screenWidth - iconSize * selected - margin, iconSize * 3 / 2);
        LayoutParams params = searchEditText.getLayoutParams();
        params.width = width;
        searchEditText.requestLayout();
    }

    @Override
    public void finish() {
        // Cleared here and again in onDestroy, since onDestroy can also run without finish being
        // called (except for a configuration change, where the recreated picker still needs it).
        listener = null;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher so no later text change calls back into this activity.
        searchEditText.removeTextChangedListener(this);
        if (!isChangingConfigurations()) {
            listener = null;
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
        // A blank or whitespace-only keyword hides the results list, but the search still runs
        // with it.
        String keyword = s.toString().trim();
        boolean showResults = !keyword.isEmpty();
        searchRecyclerView.setVisibility(showResults ? View.VISIBLE : View.GONE);
        searchAdapter.search(keyword);
    }

    @Override
    public void onSearchResult(String keyword, List<ContactEntry> result) {
        // Results may arrive on another thread; runOnUiThread moves the list update onto the main
        // thread, and runs it at once if it is already there.
        runOnUiThread(new SearchResultRunnable(this, result));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 119 that carries data is forwarded, with both of its
        // lists passed on unchanged.
        if (requestCode == 119 && resultCode == RESULT_OK && data != null) {
            onSelectionDone(resultCode, data.getStringArrayListExtra("contact_list"),
                    data.getStringArrayListExtra("group_list"));
        }
    }

    @Override
    public void onSelectionDone(int requestCode, ArrayList<String> contactList,
            ArrayList<String> groupList) {
        // Sets the result and calls the listener before finish, because finish clears the static
        // listener. The listener gets RESULT_OK whatever request code came in.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("contact_list",
                contactList);
        intent.putStringArrayListExtra("group_list", groupList);
        setResult(RESULT_OK, intent);
        if (listener != null) {
            listener.onSelectionDone(RESULT_OK, contactList, groupList);
        }
        finish();
    }

    private boolean isDefaultSelected(String contact) {
        // A null default list means nothing is preselected.
        return defaultList != null && defaultList.contains(contact);
    }

    /**
     * The dialog shows the uid's display name, and the click listener is given the uid to act on.
     */
    protected void showSendMessageDialog(final String uid) {
        CommonDialog.newInstance().setTitle(ResString.send_message_title)
                .setMessage(DataManager.getInstance().getDisplayName(uid))
                .setButtons(null, new SendMessageClickListener(this, uid))
                .show(getFragmentManager(), "send_message");
    }

    /**
     * itemView's selected state decides whether this position counts as picked.
     */
    private void toggleSelection(View itemView, int position) {
        if (itemView.isSelected()) {
            itemView.setSelected(false);
            // indexOf takes the boxed position, so it finds the entry by value; remove then takes
            // the int index and removes that slot.
            int index = selectedPositions.indexOf(position);
            if (index >= 0 && index < selectedPositions.size()) {
                selectedPositions.remove(index);
                // Going from one pick to none, and from none to one, is reported as a change of
                // row 0 rather than as a removal or insertion.
                if (selectedPositions.isEmpty()) {
                    selectedRecyclerView.getAdapter().notifyItemChanged(index);
                } else {
                    selectedRecyclerView.getAdapter().notifyItemRemoved(index);
                }
            }
        } else {
            // With maxSelectedCount at 2, a third pick is refused with a limit-reached toast and
            // the row stays unselected.
            if (selectedPositions.size() < maxSelectedCount) {
                itemView.setSelected(true);
                boolean empty = selectedPositions.isEmpty();
                selectedPositions.add(position);
                if (empty) {
                    selectedRecyclerView.getAdapter().notifyItemChanged(0);
                } else {
                    selectedRecyclerView.getAdapter().notifyItemInserted(selectedPositions.size() - 1);
                    // Scrolls the strip to the newest pick, which add always appends at the end.
                    selectedRecyclerView.scrollToPosition(selectedPositions.size() - 1);
                }
            } else {
                Toast.makeText(this, "已达群人数上限", Toast.LENGTH_SHORT).show();
            }

        }
        // Refreshes the title and done item and resizes the search box, since the selection count
        // changed.
        invalidateOptionsMenu();
        adjustSearchWidth();
    }

}
