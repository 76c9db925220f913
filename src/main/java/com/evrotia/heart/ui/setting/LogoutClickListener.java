/*
 * Logs the user out when clicked. AccountManager performs the logout with the application context,
 * and a short toast confirms it. ContactLoginHelper.returnToLogin is called last.
 */
package com.evrotia.heart.ui.setting;

import android.view.View;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.ContactLoginHelper;

class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AccountManager.getInstance().logout(activity.getApplicationContext());
        Toast.makeText(
                activity,
                activity.getResources()
                        .getString(StringResources.setting_logout_success), Toast.LENGTH_SHORT)
                .show();
        ContactLoginHelper.returnToLogin();
    }

}
