/*
 * Screen offering ways to add a contact: a toolbar with up navigation and three entries that open
 * the friend search, the QR code scanner and the phone contacts screen. It also copies the current
 * invite messages from InviteManager into a local list when it is created.
 */
package com.evrotia.socialscreen.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.InviteMessage;
import com.evrotia.heart.emmob.manager.InviteManager;
import com.evrotia.heart.ui.contact.QRCodeScanActivity;
import com.evrotia.heart.ui.contact.SearchConditFriendActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactAddActivity extends AppCompatActivity implements View.OnClickListener {

    private List<InviteMessage> inviteMessages = new ArrayList<InviteMessage>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_contact_add);
        // Taken once at creation, so later invites are not picked up.
        inviteMessages.addAll(InviteManager.getInstance().getInvites(this));

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(ViewIds.search).setOnClickListener(this);
        findViewById(ViewIds.scan).setOnClickListener(this);
        findViewById(ViewIds.phone_contact).setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the three ids are the ones registered in onCreate,
        // and any other id does nothing.
        int id = v.getId();
        if (id == ViewIds.search) {
            startActivity(new Intent(this, SearchConditFriendActivity.class));
        } else if (id == ViewIds.scan) {
            startActivity(new Intent(this, QRCodeScanActivity.class));
        } else if (id == ViewIds.phone_contact) {
            startActivity(new Intent(this, ContactPhoneActivity.class));
        }
    }
}
