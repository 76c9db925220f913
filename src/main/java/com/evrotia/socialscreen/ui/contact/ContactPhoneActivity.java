/*
 * Lists phone contacts fetched for the current user, once the user has agreed and READ_CONTACTS is
 * granted. On create, a dialog asks for agreement unless a stored flag shows it was already given;
 * otherwise it goes straight to requestContactPermission, which either loads at once or asks the
 * system, and onRequestPermissionsResult loads on grant. Loading goes through MobileContactService
 * with PhoneContactsCallback. Users reported as added through onActivityResult are kept in
 * addedUsers, which isAdded reads.
 */
package com.evrotia.socialscreen.ui.contact;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.MobileContact;
import com.evrotia.heart.ui.common.ConfirmDialogFragment;
import com.evrotia.heart.ui.contact.SearchConditFriendActivity;
import com.evrotia.heart.work.net.impl.MobileContactService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactPhoneActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    List<MobileContact> contacts = new ArrayList<MobileContact>();
    List<MobileContact> selectedContacts = new ArrayList<>();

    /**
     * Maps a user id to whether it was added; absent ids count as not added.
     */
    private HashMap<String, Boolean> addedUsers = new HashMap<String, Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_contact_phone);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(ViewIds.search).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(ViewIds.contact_add_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ContactPhoneAdapter(this));

        // When the stored agreement flag is missing or false, the dialog asks first, with
        // ConfirmGetContactListener on its ok button; otherwise the permission step runs at once.
        if (!isContactPermissionConfirmed()) {
            new ConfirmDialogFragment().setTitle(getTitle().toString())
                    .setMessage(StringResources.contact_phone_get_contact)
                    .setOkButton(null, new ConfirmGetContactListener(this))
                    .setCancelButton(null, new FinishClickListener(this))
                    .show(getFragmentManager(), "get_contact");
        } else
        requestContactPermission();
    }

    private boolean isContactPermissionConfirmed() {
        // The flag lives in the private get_phone_list preferences under confirm_get_contact and
        // defaults to false when it was never written.
        SharedPreferences sf = getSharedPreferences("get_phone_list", MODE_PRIVATE);
        return sf.getBoolean("confirm_get_contact", false);
    }

    final void requestContactPermission() {
        // If the permission is already granted, contacts load now; otherwise a system request with
        // code 113 is sent and loading waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)) {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        113);
            } else {
                // When Android reports that a rationale should be shown, the explanation text is
                // toasted before the request is made.
                Toast.makeText(this, StringResources.contact_phone_get_contact, Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        113);
            }
        } else {
            loadContacts();
        }
    }

    private void loadContacts() {
        // Fetches contacts for the current user id and delivers the results to
        // PhoneContactsCallback.
        MobileContactService mobileContactService = MobileContactService.getInstance(this);
        mobileContactService.fetchMatchingContacts(
                ChatManager2.getInstance().getCurrentUid(),
                new PhoneContactsCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.search) {
            startActivity(new Intent(this, SearchConditFriendActivity.class));
        }
    }

    boolean isAdded(String uid) {
        Boolean added = addedUsers.get(uid);
        // A null entry is treated as false, so unboxing never sees null.
        return added != null && added.booleanValue();
    }

    boolean isSelectable(String uid) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Only code 113, the one used in requestContactPermission, is handled; other codes are
        // ignored.
        switch (requestCode) {
            case 113: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                } else {
                    Toast.makeText(this, StringResources.contact_phone_deny_permission, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 5905 counts; the returned user_id is marked
        // added and the whole list is redrawn so its row can show the new state.
        if (requestCode == 5905 && resultCode == Activity.RESULT_OK) {
            String uid = data.getStringExtra("user_id");
            addedUsers.put(uid, true);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
