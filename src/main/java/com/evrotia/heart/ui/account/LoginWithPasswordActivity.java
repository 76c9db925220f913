/*
 * Asks only for the password of the account last used on this device, showing that account's
 * mobile number or, if it has none, its email. The login click sends that account and the typed
 * password through AccountManager, choosing phone or email login with LoginActivity.accountType.
 * It passes the result to LoginWithPasswordCallback together with the password. When no account is
 * remembered, the click opens the full login instead.
 */
package com.evrotia.heart.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.AbstractActivity;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.account.ForgetActivity;
import com.evrotia.socialscreen.ui.account.PhoneRegisterActivity;

/**
 * Login of the account last used on this device: only its password is asked. Switching account
 * goes to LoginActivity.
 */
public class LoginWithPasswordActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Null when there is no last account or that account has neither a mobile number nor an email;
     * the login click then opens LoginActivity.
     */
    private String account;
    private EditText passwordEdit;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginWithPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_login_with_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountBean last = AccountManager.getInstance().getLastAccount(this);
        if (last != null) {
            // The mobile number wins when it is non-empty; e.g. an empty mobile number with an
            // email set shows the email.
            account = !TextUtils.isEmpty(last.getMobile()) ? last.getMobile() : last.getEmail();
        }
        ((TextView) findView(ViewIds.account)).setText(account);
        passwordEdit = (EditText) findView(ViewIds.password);
        findView(ViewIds.login).setOnClickListener(this);
        findView(ViewIds.find_password).setOnClickListener(this);
        findView(ViewIds.switch_account).setOnClickListener(this);
        // Posted to the main thread's handler, so the binder runs only after this onCreate has
        // returned.
        new Handler().post(new LoginWithPasswordBinder(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.login) {
            // Read from the view at click time, whereas LoginActivity keeps a copy in a field.
            String password = passwordEdit.getText().toString();
            // With no account to log in, the full login opens instead of a tip.
            if (TextUtils.isEmpty(account)) {
                switchAccount();
            } else if (TextUtils.isEmpty(password)) {
                showToast(getString(StringResources.tip_password_empty));
            } else {
                UiHelper.showDialog(getFragmentManager(), false, "login");
                // The callback also receives the typed password along with the result.
                currentRequest = AccountManager.getInstance().login(this,
                        new LoginWithPasswordCallback(this, password), account, password,
                        LoginActivity.accountType(account));
            }
        } else if (id == ViewIds.find_password) {
            ForgetActivity.start(this);
        } else if (id == ViewIds.switch_account) {
            switchAccount();
        } else if (id == ViewIds.sign_up) {
            PhoneRegisterActivity.start(this);
            finish();
        }
    }

    private void switchAccount() {
        // Null extras leave nothing prefilled, and finishing keeps this screen off the back stack.
        LoginActivity.start(this, null, null);
        finish();
    }

    /**
     * Lets classes in the same package show an error code's text through the base class.
     */
    void showError(int errorCode) {
        handleErrorCode(errorCode);
    }
}
