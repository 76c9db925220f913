/*
 * Offers one privacy checkbox bound to bit 128 of the current account's system settings. The
 * screen closes at once when no account is logged in.
 */
package com.evrotia.heart.ui.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;

public class PrivacySettingActivity extends AppCompatActivity {
    AccountBean account;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_privacy_setting);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());

        account = ChatManager2.getInstance().getCurrentAccount();
        if(account == null){
            finish();
        }else{
            CompoundButton checkBox = (CompoundButton)findViewById(ViewIds.confirmation);
            checkBox.setText(getResources().getText(StringResources.privacy_confirmation));
            // The box is checked before its listener is attached, so loading the saved value does
            // not fire PrivacyCheckedChangeListener.
            checkBox.setChecked(account.getSystemSetting(128));
            // The listener receives the activity, through which it can reach the package-private
            // account.
            checkBox.setOnCheckedChangeListener(new PrivacyCheckedChangeListener(this));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
