/*
 * Listener for the profile update sent from SocialProfileActivity. On error it closes the progress
 * dialog and shows a failure toast. On success it reopens the returned account through
 * AccountManager and shows a success toast.
 */
package com.evrotia.socialscreen.ui.account;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class ProfileUpdateCallback implements NetListener<AccountBean> {

    final SocialProfileActivity activity;

    ProfileUpdateCallback(SocialProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpAction task, int code) {
        UiHelper.dismissDialog();
        // The toasts use the application context rather than the activity itself.
        Toast.makeText(activity.getApplicationContext(),
                activity.getResources().getString(StringResources.tip_edit_profile_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(HttpAction task, AccountBean account) {
        // An empty string is passed where the phone register callbacks pass the typed password.
        AccountManager.openAccount(activity, account, "");
        Toast.makeText(activity.getApplicationContext(),
                activity.getResources().getString(StringResources.tip_edit_profile_success), Toast.LENGTH_SHORT).show();
    }
}
