/*
 * Shows three notification switches (alarm sound, vibrate, preview text), each tied to a bit of
 * the current account's system settings. A toggle is handled by NotifySwitchListener with its
 * flag. saveSettings sends the account through updateProfile, and SettingUpdateCallback receives
 * the reply. Without an account the screen closes.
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
import com.evrotia.heart.work.net.impl.AccountApi;

public class NotifySettingActivity extends AppCompatActivity {
    AccountBean account;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_notify_setting);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());

        account = ChatManager2.getInstance().getCurrentAccount();
        if(account == null){
            finish();
        }else{
            initSettingSwitches();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void initSettingSwitches(){
        // Flags 8, 4 and 16 select the setting bit that each switch reads and, through its
        // listener, changes.
        bindSwitch(ViewIds.alarm_sound, 8, getResources().getString(StringResources.notify_alarm_sound));
        bindSwitch(ViewIds.vibrate, 4, getResources().getString(StringResources.notify_vibrate));
        bindSwitch(ViewIds.show_preview_text, 16, getResources().getString(StringResources.notify_show_preview));
    }

    private void bindSwitch(int id, int flag, String switchText){
        boolean enable = account.getSystemSetting(flag);
        CompoundButton aSwitch = (CompoundButton) findViewById(id);
        aSwitch.setText(switchText);
        // The state is set before the listener is attached, so loading the stored value fires no
        // change.
        aSwitch.setChecked(enable);
        aSwitch.setOnCheckedChangeListener(new NotifySwitchListener(this, flag));
    }

    /**
     * Uploads the account object as it is held in memory, so a flag change must already be applied
     * to account before this call.
     */
    public void saveSettings(){
        AccountApi.getInstance(getApplicationContext()).updateProfile(account, new SettingUpdateCallback(this));
    }
}
