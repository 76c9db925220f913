/*
 * Shows a one-button notice that points the user to a vendor permission setting, with message text
 * chosen for MIUI, Huawei or Flyme devices. Opening it records "isSettingDialogShown" in the
 * "BUBBLE_SP" preferences. With no logged-in account it closes at once.
 */
package com.evrotia.heart.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.util.FloatWindowPermission;

public class ConfirmDialogActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标记设置提示框已显示
        SharedPreferences.Editor editor = ChatManager2
                .getContext().getSharedPreferences("BUBBLE_SP", Context.MODE_PRIVATE)
                .edit();
        // The flag is written before the account check, so it is set even when the screen closes
        // straight away. commit writes it synchronously.
        editor.putBoolean("isSettingDialogShown", true);
        editor.commit();

        setContentView(LayoutRes.activity_confirm_dialog);

        titleView = (TextView) findViewById(ViewIds.title);
        messageView = (TextView) findViewById(ViewIds.message);
        okButton = (Button) findViewById(ViewIds.ok);

        titleView.setText(getResources().getString(StringResources.notice));

        // On any other device the message keeps whatever text the layout gives it.
        if (FloatWindowPermission.isMiui()) {
            messageView.setText(getResources().getString(
                    StringResources.access_setting_miui_dialog_content));
        } else if (FloatWindowPermission.isHuawei()) {
            messageView.setText(getResources().getString(
                    StringResources.access_setting_huawei_dialog_content));
        } else if (FloatWindowPermission.isMeizu()) {
            messageView.setText(getResources().getString(
                    StringResources.access_setting_flyme_dialog_content));
        }


        if(ChatManager2.getInstance().getCurrentAccount() == null){
            finish();
        } else {
            // OK is wired only when an account exists.
            findViewById(ViewIds.ok).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // OK only closes the notice and opens no setting itself.
        if (v.getId() == ViewIds.ok) {
            finish();
        }

    }
}
