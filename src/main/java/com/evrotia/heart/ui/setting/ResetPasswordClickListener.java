/*
 * Checks the new and confirmation passwords in ResetPasswordActivity and, when they pass, changes
 * the current user's password. The checks run in order and stop at the first failure: new password
 * empty, confirmation empty, the two differ, then format per SetPasswordFragment.isValidPassword.
 * On success a loading dialog opens. accountService.changePassword then runs with ChatManager2's
 * current uid and a ResetPasswordCallback.
 */
package com.evrotia.heart.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.account.SetPasswordFragment;

class ResetPasswordClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String password = activity.newPasswordView.getText().toString();
        String confirmPassword = activity.confirmPasswordView.getText().toString();
        if (TextUtils.isEmpty(password)){
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(StringResources.tip_password_null),
                    Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(StringResources.tip_confirm_password_null),
                    Toast.LENGTH_SHORT).show();

        }  else if (!TextUtils.equals(password, confirmPassword)) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(StringResources.tip_edit_password_not_match),
                    Toast.LENGTH_SHORT).show();
            // On a mismatch both fields are cleared and focus returns to the first, so both must
            // be typed again.
            activity.newPasswordView.setText("");
            activity.confirmPasswordView.setText("");
            activity.newPasswordView.requestFocus();

        }  else if (!SetPasswordFragment
                .isValidPassword(activity.confirmPasswordView.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(StringResources.tip_password_format_error),
                    Toast.LENGTH_SHORT).show();

        } else {
            // By this point both fields hold the same text, so the confirmation value, reread
            // here, is the new password sent with the uid.
            UiHelper.showDialog(activity.getFragmentManager(), false, "resetPassword");
            activity.accountService.changePassword(new ResetPasswordCallback(this),
                    ChatManager2.getInstance().getCurrentUid(),
                    activity.confirmPasswordView.getText().toString());
        }
    }

}
