/*
 * Offers four ways to add a contact from one screen. onCreate makes this activity the click
 * listener of each search button, and onClick branches on the clicked view's id. Only the
 * search-by-id button opens another screen, SearchConditFriendActivity; the other three buttons
 * show a short toast and nothing else.
 */
package com.evrotia.heart.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.ui.BaseToolbarActivity;

public class AddContactsActivity extends BaseToolbarActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(ViewIds.search_contact_byid).setOnClickListener(this);
        findViewById(ViewIds.search_facebook_contact).setOnClickListener(this);
        findViewById(ViewIds.search_phone_contact).setOnClickListener(this);
        findViewById(ViewIds.search_google_contact).setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutRes.activity_add_contacts;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.search_contact_byid) {
            // Passing null options gives a plain launch with no transition bundle.
            ActivityCompat.startActivity(this, new Intent(this, SearchConditFriendActivity.class), null);
        } else if (id == ViewIds.search_facebook_contact) {
            Toast.makeText(getApplicationContext(), "添加facebook联系人", Toast.LENGTH_SHORT).show();
        } else if (id == ViewIds.search_phone_contact) {
            Toast.makeText(getApplicationContext(), "添加通讯录中联系人", Toast.LENGTH_SHORT).show();
        } else if (id == ViewIds.search_google_contact) {
            Toast.makeText(getApplicationContext(), "添加google联系人", Toast.LENGTH_SHORT).show();
        }
    }
    
}
