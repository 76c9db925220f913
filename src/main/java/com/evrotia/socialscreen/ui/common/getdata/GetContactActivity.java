/*
 * Contact picker. onCreate reads its options from Intent extras and builds sourceList, the ordered
 * uids to show: either the ones passed in, or every contact sorted with a locale collator. It then
 * looks up the matching ContactBeans for a ContactSearcher, whose results come back through
 * onResult and are posted to the UI thread. In single choice, selectContact ends the picker with
 * one uid. In multiple choice, toggleSelection keeps picked contact-list positions up to
 * maxSelectedCount and updates the strip, title, done item and search width. onSelectionDone sets
 * the activity result, calls the static pendingCallback if one is set, and then finishes.
 * openGroupPicker opens a group picker with request code 119, and its result is passed on through
 * onSelectionDone.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.app.Activity;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DimenRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.MenuRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GetContactActivity extends AppCompatActivity
        implements TextWatcher, SearchCallback, SelectionCallback {

    /**
     * Static so a starter can hand over a callback, which an Intent cannot carry. It is cleared in
     * both finish() and onDestroy(), so a later picker does not call a stale one, but kept across a
     * configuration change so the recreated picker still reports.
     */
    protected static SelectionCallback pendingCallback;

    RecyclerView contactRecyclerView;

    /**
     * Shows search matches. afterTextChanged makes it visible only while the trimmed query is
     * non-empty.
     */
    RecyclerView searchRecyclerView;

    /**
     * Horizontal strip of picked contacts. Its item count also drives updateSearchWidth.
     */
    RecyclerView selectedRecyclerView;
    EditText searchEditText;

    private int titleResId;

    /**
     * Uids that isDisabled reports as disabled. This may be null, in which case nothing is
     * disabled.
     */
    protected ArrayList<String> defaultList;

    /**
     * Uids in display order. Contact-list positions, after getRealPos, index into this list.
     */
    List<String> sourceList;

    boolean multipleChoice;
    boolean includeGroup;

    /**
     * Defaults to 0 when the extra is missing. With 0, toggleSelection refuses every pick and
     * shows a toast.
     */
    private int maxSelectedCount;

    LayoutInflater inflater;

    private ContactSearcher searchManager;

    /**
     * Contact-list positions in the order they were picked. They include the group row when
     * includeGroup is set, so use getRealPos before indexing sourceList.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

    List<ContactMatch> searchResults;

    /**
     * Uses the same extra keys that onCreate reads. A null sourceList makes the picker list every
     * contact.
     */
    public static void startForResult(Activity activity, int requestCode, int titleResId,
                             boolean multipleChoice, int maxSelectedCount,
                             boolean includeGroup, ArrayList<String> defaultList,
                             ArrayList<String> sourceList
    ) {
        Intent intent = new Intent(activity, GetContactActivity.class);
        intent.putExtra("title_resId", titleResId);
        intent.putExtra("is_multiple_choice", multipleChoice);
        intent.putExtra("max_selected_count", maxSelectedCount);
        intent.putExtra("include_group", includeGroup);

        intent.putStringArrayListExtra("default_list", defaultList);
        intent.putStringArrayListExtra("source_list", sourceList);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_get_contact);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            titleResId = intent.getIntExtra("title_resId", 0);
            multipleChoice = intent.getBooleanExtra("is_multiple_choice", false);
            maxSelectedCount = intent.getIntExtra("max_selected_count", 0);
            includeGroup = intent.getBooleanExtra("include_group", false);
            defaultList = intent.getStringArrayListExtra("default_list");
            sourceList = intent.getStringArrayListExtra("source_list");
            // With no source list supplied, every contact from ChatManager2 is listed in collator
            // order.
            if (sourceList == null) {
                sourceList = new ArrayList<String>();
                List<ContactBean> contactBeans = loadContacts();
                for (ContactBean bean : contactBeans) {
                    sourceList.add(bean.getUid());
                }
            }
        }

        initViews();

        // Builds the searchable beans in sourceList order by looking up each uid. A uid missing
        // from the map adds a null entry.
        List<ContactBean> mRefreshContactList = new ArrayList<ContactBean>();
        Map<String, ContactBean> mContactsMap = ChatManager2.getInstance()
                .getContactMapByUid();
        for (String uid : sourceList) {
            mRefreshContactList.add(mContactsMap.get(uid));
        }
        searchManager = new ContactSearcher(mRefreshContactList);
        searchManager.setListener(this);
    }

    private List<ContactBean> loadContacts() {
        List<ContactBean> beans = ChatManager2.getInstance().getContacts();
        // Sorts by the rules of the device's default locale rather than by raw string order.
        Collator chineseCollator = Collator.getInstance(Locale.getDefault());
        Collections.sort(beans, new ContactComparator(this, chineseCollator));
        return beans;
    }

    private void initViews() {
        initToolbar();
        inflater = LayoutInflater.from(this);
        initSelectedList();

        searchEditText = (EditText) findViewById(ViewIds.searchEditText);
        searchEditText.addTextChangedListener(this);

        initContactList();
        initSearchList();

        // Must run last, because it reads both the selected strip's adapter and searchEditText,
        // which the calls above set up.
        updateSearchWidth();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        toolbar.setTitle(titleResId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initSearchList() {
        searchRecyclerView = (RecyclerView) findViewById(ViewIds.contactSearchRecyclerView);
        searchRecyclerView
                .setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setAdapter(new SingleChoiceAdapter(this));
    }

    private void initContactList() {
        contactRecyclerView = (RecyclerView) findViewById(ViewIds.contactRecyclerView);
        contactRecyclerView
                .setLayoutManager(new LinearLayoutManager(this));
        // With groups included, a divider decoration is added. Without groups, the list instead
        // gets top padding of item_margin.
        if (includeGroup) {
            contactRecyclerView.addItemDecoration(new DividerDecoration(this));
        }
        contactRecyclerView.setAdapter(new ContactListAdapter(this));

        if (!includeGroup) {
            contactRecyclerView.setPadding(
                    0, getResources().getDimensionPixelOffset(DimenRes.item_margin), 0, 0);
        }
    }

    // with groups included, the first row of the contact list is the group entry
    int getRealPos(int contactListPosition) {
        // With groups included, contact-list position 3 maps to sourceList index 2, and position 0
        // is the group row.
        return includeGroup ? (contactListPosition - 1) : contactListPosition;
    }

    private void initSelectedList() {
        selectedRecyclerView = (RecyclerView) findViewById(ViewIds.contactSelectedRecyclerView);
        selectedRecyclerView
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                        false));
        // With no item animator, the notify calls in toggleSelection update the strip without
        // animation.
        selectedRecyclerView.setItemAnimator(null);

        SelectedContactsAdapter adapter = new SelectedContactsAdapter(this);
        selectedRecyclerView.setAdapter(adapter);
    }

    @Override public boolean onCreateOptionsMenu( Menu menu) {
        // Re-run after each toggle, because toggleSelection calls invalidateOptionsMenu. The done
        // item exists only while at least one contact is picked.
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
            // Keeps the order in which contacts were picked and shifts each position past the
            // group row through getRealPos.
            for (int position : selectedPositions) {
                selectedList.add(sourceList.get(getRealPos(position)));
            }
            onSelectionDone(RESULT_OK, selectedList, null);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like back.
        onBackPressed();
        return true;
    }

    /**
     * Search field width is the screen width minus icon_width_padding per strip item minus
     * activity_horizontal_margin, but at least 1.5 icon widths. For example, a 1080 px screen with
     * 120 px icons, 3 items and a 48 px margin gives 1080 - 360 - 48 = 672. With 8 items the raw
     * value is 72, which is raised to 180.
     */
    final void updateSearchWidth() {
        int delta = getResources().getDisplayMetrics().widthPixels -
                getResources().getDimensionPixelOffset(DimenRes.icon_width_padding)
                        * selectedRecyclerView.getAdapter().getItemCount();
        delta -= getResources()
                .getDimensionPixelOffset(DimenRes.activity_horizontal_margin);
        if (delta < getResources()
                .getDimensionPixelOffset(DimenRes.icon_width_padding) * 1.5f) {
            delta = (int) (getResources()
                    .getDimensionPixelOffset(DimenRes.icon_width_padding)
                    * 1.5f);
        }
        searchEditText.getLayoutParams().width = delta;
        searchEditText.requestLayout();
    }

    @Override public void finish() {
        pendingCallback = null;
        super.finish();
    }

    @Override protected void onDestroy() {
        // Detached so no text callback reaches the searcher during teardown.
        searchEditText.removeTextChangedListener(this);
        // Also cleared here because the activity can be destroyed without going through finish(),
        // but not on a configuration change, where the recreated picker still needs it.
        if (!isChangingConfigurations()) {
            pendingCallback = null;
        }
        super.onDestroy();
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                            int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before,
                                        int count) {
    }

    @Override public void afterTextChanged(Editable s) {
        // Trimmed, so whitespace-only text counts as empty. That hides the search list, and the
        // searcher reports null.
        String input = s.toString().trim();
        searchRecyclerView.setVisibility(input.isEmpty() ? View.GONE
                : View.VISIBLE);
        searchManager.search(input);
    }

    @Override public void onResult(String query, List<ContactMatch> results) {
        // Posted with runOnUiThread so the view update runs on the main thread, whichever thread
        // reports.
        runOnUiThread(new ContactsUpdateRunnable(this, results));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode,
                                              Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 119 is the request code openGroupPicker uses. Any other code, a cancelled result or
        // missing data is ignored.
        if (requestCode == 119 && resultCode == RESULT_OK && data != null) {
            onSelectionDone(resultCode,
                    data.getStringArrayListExtra("contact_list"),
                    data.getStringArrayListExtra("group_list"));
        }
    }

    /**
     * The resultCode argument is not used: both the activity result and the callback receive
     * RESULT_OK.
     */
    @Override public void onSelectionDone(int resultCode,
                                          ArrayList<String> contactList, ArrayList<String> groupList) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("contact_list", contactList);
        intent.putStringArrayListExtra("group_list", groupList);
        setResult(RESULT_OK, intent);

        // The callback runs before finish(), which then clears it, so one picker reports to it at
        // most once.
        if (pendingCallback != null) {
            pendingCallback.onSelectionDone(RESULT_OK, contactList, groupList);
        }
        finish();
    }

    boolean isDisabled( String uid) {
        return defaultList != null && defaultList.contains(uid);
    }

    /**
     * The single-choice path wraps the one uid in a list and ends the picker immediately.
     */
    void selectContact( String uid) {
        ArrayList<String> uids = new ArrayList<String>();
        uids.add(uid);
        onSelectionDone(RESULT_CANCELED, uids, null);
    }

    void toggleSelection( View view,
                         int position) {
        if (view.isSelected()) {
            view.setSelected(false);
            // indexOf boxes the int and searches by value. remove is then given the found int
            // index, so it removes by index, not by value.
            int selectedPosition = selectedPositions.indexOf(position);
            if (selectedPosition >= 0 && selectedPosition < selectedPositions.size()) {
                selectedPositions.remove(selectedPosition);
                // Removing the last pick notifies a change at its index instead of a removal. This
                // matches the first-pick branch below, which notifies a change at index 0 instead
                // of an insert.
                if (selectedPositions.isEmpty()) {
                    selectedRecyclerView.getAdapter().notifyItemChanged(selectedPosition);

                } else {
                    selectedRecyclerView.getAdapter().notifyItemRemoved(selectedPosition);
                }
            }
        } else {
            // The cap counts picks already held. For example, with a maximum of 3 and 3 picked, a
            // fourth tap shows the toast and leaves the view unselected.
            if (selectedPositions.size() < maxSelectedCount) {
                view.setSelected(true);
                boolean empty = selectedPositions.isEmpty();
                selectedPositions.add(position);
                if (empty) {
                    selectedRecyclerView.getAdapter().notifyItemChanged(0);

                } else {
                    selectedRecyclerView.getAdapter().notifyItemInserted(selectedPositions.size() - 1);
                    selectedRecyclerView.scrollToPosition(selectedPositions.size() - 1);
                }
            } else {
                Toast.makeText(this, StringResources.group_member_limit, Toast.LENGTH_SHORT)
                        .show();
            }
        }
        // Runs after every tap, including refused ones, so the title, done item and search width
        // stay in step with selectedPositions.
        invalidateOptionsMenu();
        updateSearchWidth();
    }

    void openGroupPicker() {
        GetGroupActivity
                .startForResult(this, 119, StringResources.get_group_get_group,
                        multipleChoice, null);
    }
}
