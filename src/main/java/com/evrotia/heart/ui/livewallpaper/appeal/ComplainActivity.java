/*
 * Collects complaint text plus a phone number and email, checks them, and sends them through
 * WallpaperManager2.submitAppeal. onCreate prefills phone and email from the account of the
 * current uid. The done menu action validates the three fields and the network state in order.
 * ComplaintSubmitCallback reports the outcome and closes the screen on success, and the toolbar's
 * navigation button finishes the activity through ToolbarBackListener.
 */
package com.evrotia.heart.ui.livewallpaper.appeal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.MenuRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.util.DeviceCompat;

/**
 * Description: 投诉页面Activity
 */
public class ComplainActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText complaintEdit;
    private Toolbar toolbar;
    /**
     * Account of the current uid, loaded once in onCreate and used only to prefill the contact
     * fields.
     */
    private AccountBean account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_complain);
        // Resize mode shrinks the window when the soft keyboard opens, so the lower input fields
        // are not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initToolbar();
        account = AccountManager.getInstance().loadAccount(ChatManager2.getInstance().getCurrentUid());
        phoneEdit = (EditText) findViewById(ViewIds.phone);
        // Prefills only non-empty values; otherwise the field keeps whatever the layout sets.
        if(account.getMobile() != null && !TextUtils.isEmpty(account.getMobile())){
            phoneEdit.setText(account.getMobile());
        }
        emailEdit = (EditText) findViewById(ViewIds.email);
        if(account.getEmail() != null && !TextUtils.isEmpty(account.getEmail())){
            emailEdit.setText(account.getEmail());
        }
        complaintEdit = (EditText) findViewById(ViewIds.complaint);
        complaintEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        emailEdit.addTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_complain_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sets the toolbar as action bar with the activity title and an up arrow; its navigation click
     * finishes the activity.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        int id = item.getItemId();
        // Checks run in a fixed order and only the first failing one is toasted: empty complaint,
        // then an empty or non-matching phone, then an empty or non-matching email, then no
        // network. Only when all of them pass is the complaint submitted.
        if (id == ViewIds.action_done) {
            if(TextUtils.isEmpty(complaintEdit.getText())){
                Toast.makeText(ChatManager2.getContext(), StringResources.tip_complaint, Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(phoneEdit.getText())
                    || !Patterns.PHONE.matcher(phoneEdit.getText().toString()).matches()){
                Toast.makeText(ChatManager2.getContext(), StringResources.tip_phone, Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(emailEdit.getText())
                    || !Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches()){
                Toast.makeText(ChatManager2.getContext(), StringResources.tip_email, Toast.LENGTH_SHORT).show();
            }else if(!DeviceCompat.isNetworkConnected(this)){
                Toast.makeText(ChatManager2.getContext(), StringResources.update_download_network_error_tip, Toast.LENGTH_SHORT).show();
            }else{
                submitComplaint(complaintEdit.getText().toString(),phoneEdit.getText().toString(),emailEdit.getText().toString());
            }
            // Returning true marks the done item as handled even when validation failed, so
            // nothing else processes it.
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    private void submitComplaint(String complaint, String phone, String email) {
        // A new WallpaperManager2 is created per submission; the callback keeps a reference to
        // this activity so it can finish it on success.
        WallpaperManager2 wallpaperManager = new WallpaperManager2();
        wallpaperManager.submitAppeal(complaint,phone,email,new ComplaintSubmitCallback(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
