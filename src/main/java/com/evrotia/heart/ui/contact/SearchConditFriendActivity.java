/*
 * Searches for a user by an id typed into a field, which may arrive filled in from the
 * "search_contact_id" extra. The search button calls searchUser, which shows a progress dialog,
 * strips the "sup:uid:" prefix, and asks ContactNetwork, with SearchResultCallback handling the
 * reply. SearchTextWatcher and SearchEditorActionListener receive this activity and can reach its
 * package-visible members. The keyboard is shown 500 ms after creation by ShowKeyboardTask and
 * hidden whenever the screen finishes.
 */
package com.evrotia.heart.ui.contact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.work.net.impl.ContactNetwork;

public class SearchConditFriendActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the id last sent to the server, without the prefix.
     */
    private String searchId;
    /**
     * Package-private so helper classes of this package can read the field.
     */
    EditText searchEdit;

    TextView contentText;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_add_contacts_search);
        findViewById(ViewIds.search_new_friend_back).setOnClickListener(this);
        findViewById(ViewIds.search_new_friend_cancel).setOnClickListener(this);
        contentText = (TextView) findViewById(ViewIds.search_content_text);
        searchEdit = (EditText) findViewById(ViewIds.search_new_friend_text);
        // Focus is set now so the delayed keyboard task finds a focused field.
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        String text = getIntent().getStringExtra("search_contact_id");
        if (text != null) {
            // Example: "sup:uid:42" becomes "42"; a plain "42" is kept as is.
            if (text.contains("sup:uid:")) {
                text = text.replace("sup:uid:", "");
            }
            searchEdit.setText(text);
        }

        findViewById(ViewIds.search_contact_by_id).setOnClickListener(this);

        // A Handler made on the main thread, so ShowKeyboardTask runs on the UI thread 500 ms
        // later.
        new Handler().postDelayed(new ShowKeyboardTask(this), 500);
    }

    @Override
    public void finish() {
        super.finish();
        // Overridden so every path that finishes the screen, including the default back button,
        // also hides the keyboard.
        hideKeyboard();
    }

    /**
     * Does nothing when the input method is not active or nothing has focus, since hiding needs
     * the focused view's window token.
     */
    void hideKeyboard() {
        // 隐藏键盘
        if (((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() && getCurrentFocus() != null) {
            ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ViewIds.search_new_friend_back) {
            finish();
        } else if (id == ViewIds.search_new_friend_cancel) {
            // Only clears the field; no search is made.
            searchEdit.setText("");
        } else if (id == ViewIds.search_contact_by_id) {
            String input = searchEdit.getText().toString();
            // The text is passed raw; searchUser strips the prefix.
            searchUser(input);
        }
    }

    final void searchUser(String input) {
        // A dialog that is already showing is reused, so repeated searches do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(StringResources.count_loading));
            progressDialog.show();
        }
        // replace removes every occurrence, so "x sup:uid:5" becomes "x 5".
        searchId = input.replace("sup:uid:", "");
        // ContactNetwork gets the application context, while the progress dialog uses the
        // activity.
        ContactNetwork.getInstance(getApplicationContext()).searchContact(ChatManager2.getInstance().getCurrentUid(), searchId, new SearchResultCallback(this));
    }

    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * True for text of length one or more, spaces included; false while the field is not yet set.
     */
    final boolean hasInput() {
        boolean has = false;
        if (searchEdit != null && searchEdit.getText().length() > 0) {
            has = true;
        }
        return has;
    }

}
