/*
 * Validates the old password typed into PasswordSettingActivity and sends it for checking. An
 * empty field shows a toast. Otherwise a loading dialog opens and passwordManager.checkOldPassword
 * runs with a PasswordSaveCallback that carries the same text.
 */
package com.evrotia.heart.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.socialscreen.ui.UiHelper;

class PasswordSaveClickListener implements View.OnClickListener {
    final PasswordSettingActivity activity;

    PasswordSaveClickListener(PasswordSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pwd = activity.oldPasswordView.getText().toString();
        // TextUtils.isEmpty treats both null and a zero-length string as empty; a string of spaces
        // counts as content.
        if (TextUtils.isEmpty(pwd)) {
            // 密码不能为空
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(StringResources.tip_password_empty),
                    Toast.LENGTH_SHORT).show();
        } else {
            UiHelper.showDialog(activity.getFragmentManager(), false, "passwordSetting");
            activity.passwordManager.checkOldPassword(new PasswordSaveCallback(this, pwd), pwd);
            return;
        }
    }

}
