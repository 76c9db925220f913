/*
 * Finishes the password change requested by ResetPasswordClickListener. On failure, the activity's
 * getErrorMessage turns the error code into a message, which is shown as a toast. On success,
 * tip_edit_password_success is toasted and an Intent is broadcast through ContactLoginHelper.
 */
package com.evrotia.heart.ui.setting;

import android.content.Intent;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.ui.ContactLoginHelper;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

/**
 * Completes the reset request. The loading dialog is dismissed on both paths.
 */
class ResetPasswordCallback implements NetListener<AccountBean> {
    final ResetPasswordClickListener outer;

    ResetPasswordCallback(ResetPasswordClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
        Toast.makeText(outer.activity.getApplicationContext(),
                outer.activity.getErrorMessage(errorCode), Toast.LENGTH_SHORT).show();
        outer.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(HttpAction action, AccountBean account) {
        outer.activity.dismissLoadingDialog();
        Toast.makeText(outer.activity.getApplicationContext(),
                outer.activity.getResources().getString(StringResources.tip_edit_password_success),
                Toast.LENGTH_SHORT).show();
        // The Intent carries only its action string and no extras; ResetPasswordActivity is not
        // finished here.
        Intent intent = new Intent("com.evrotia.sup.action_reset_password");
        ContactLoginHelper.broadcast(intent);
    }

}
