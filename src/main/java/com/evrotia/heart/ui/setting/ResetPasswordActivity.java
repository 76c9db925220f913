/*
 * Second step of a password change. It takes the old password as "old_password_extra" and collects
 * the new one twice. The reset click is left to ResetPasswordClickListener, which can reach
 * accountService and both fields. getErrorMessage turns a server error code into user-facing text.
 */
package com.evrotia.heart.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.work.net.impl.AccountApi;
import com.evrotia.socialscreen.ui.UiHelper;

public class ResetPasswordActivity extends AppCompatActivity {
    TextView newPasswordView;
    TextView confirmPasswordView;
    AccountApi accountService;

    /**
     * Callers must pass a non-empty old password, or the screen closes on start.
     */
    public static void launch(Activity activity, String oldPassword){
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra("old_password_extra", oldPassword);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_reset_password);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());

        accountService = AccountApi.getInstance(this);
        // finish() does not stop onCreate, so the views and the listener below are still set up on
        // a screen that is closing.
        if(TextUtils.isEmpty(getIntent().getStringExtra("old_password_extra"))){
            finish();
        }
        newPasswordView = (TextView)findViewById(ViewIds.new_password);
        confirmPasswordView = (TextView)findViewById(ViewIds.confirm_password);
        findViewById(ViewIds.reset).setOnClickListener(new ResetPasswordClickListener(this));
    }


    /**
     * Closes whatever dialog UiHelper is currently showing.
     */
    final void dismissLoadingDialog() {
        UiHelper.dismissDialog();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Codes without an entry fall back to the password format message. For example, 16 gives
     * tip_error_code_16, -200 gives the network error text, and 99 gives the format error.
     */
    protected String getErrorMessage(int errorCode) {
        SupLog.debug("errorCode : " + errorCode);
        int id = StringResources.tip_password_format_error;
        switch (errorCode) {
            case 10015:
                id = StringResources.tip_error_code_10015;
                break;
            case 16:
                id = StringResources.tip_error_code_16;
                break;
            case 40012:
                id = StringResources.tip_error_code_40012;
                break;
            case -200:
                id = StringResources.tip_net_error;
                break;
        }
        return getString(id);
    }
}
