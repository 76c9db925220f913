/*
 * Completes the old-password check started by PasswordSaveClickListener. Both outcomes dismiss the
 * loading dialog. Failure shows the wrong-password toast, and success opens ResetPasswordActivity
 * with the checked password and finishes PasswordSettingActivity.
 */
package com.evrotia.heart.ui.setting;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class PasswordSaveCallback implements NetListener {
    final PasswordSaveClickListener outer;
    final String password;

    PasswordSaveCallback(PasswordSaveClickListener outer, String password) {
        this.outer = outer;
        this.password = password;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
        outer.activity.dismissLoadingDialog();
        Toast.makeText(
                outer.activity.getApplicationContext(),
                outer.activity.getResources().getString(StringResources.tip_password_wrong),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {
        outer.activity.dismissLoadingDialog();
        // password is the text captured when the save button was clicked, not re-read from the
        // field.
        ResetPasswordActivity.launch(outer.activity, password);
        outer.activity.finish();
    }

}
