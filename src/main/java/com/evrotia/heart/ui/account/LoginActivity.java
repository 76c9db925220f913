/*
 * Signs in with an account name and a password typed by the user, optionally prefilled from the
 * starting intent. Each field gets a watcher, and the login click reads username and password, not
 * the views. A valid click shows a progress dialog and sends the request through AccountManager,
 * with phone or email chosen by accountType. The handle goes into currentRequest so the base class
 * can cancel it on destroy, and the result goes to LoginAccountCallback.
 */
package com.evrotia.heart.ui.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.AbstractActivity;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.codec.AppUtils;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.account.ForgetActivity;
import com.evrotia.socialscreen.ui.account.PhoneRegisterActivity;
import com.evrotia.socialscreen.ui.common.CustomEditText;

/**
 * Login with account (phone number or email) and password. The watchers keep username and
 * password in step with the fields.
 */
public class LoginActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Null until set, which the login click treats the same as empty.
     */
    String username;
    String password;

    public static void start(Context context, String username, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        // Outside an activity, startActivity needs NEW_TASK, and callers such as
        // ContactLoginHelper pass a plain Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_login;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomEditText usernameEdit = (CustomEditText) findView(ViewIds.account);
        CustomEditText passwordEdit = (CustomEditText) findView(ViewIds.password);
        usernameEdit.setTextListener(new LoginUsernameWatcher(this));
        passwordEdit.setTextListener(new LoginPasswordWatcher(this));
        // Both extras are null when ContactLoginHelper or LoginWithPasswordActivity.switchAccount
        // start this screen.
        usernameEdit.setText(getIntent().getStringExtra("username"));
        passwordEdit.setText(getIntent().getStringExtra("password"));
        findView(ViewIds.login).setOnClickListener(this);
        findView(ViewIds.find_password).setOnClickListener(this);
        findView(ViewIds.sign_up).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.login) {
            // Username is checked first, so with both values empty only the phone tip shows.
            if (TextUtils.isEmpty(username)) {
                showToast(getString(StringResources.tip_phone));
            } else if (TextUtils.isEmpty(password)) {
                showToast(getString(StringResources.tip_password_empty));
            } else {
                // Opened before the request is sent; keeping the handle in currentRequest lets
                // leaving the screen cancel the request.
                UiHelper.showDialog(getFragmentManager(), false, "login");
                currentRequest = AccountManager.getInstance().login(this, new LoginAccountCallback(this),
                        username, password, accountType(username));
            }
        } else if (id == ViewIds.find_password) {
            ForgetActivity.start(this);
        } else if (id == ViewIds.sign_up) {
            // Sign-up replaces this screen, while find-password leaves it on the back stack.
            PhoneRegisterActivity.start(this);
            finish();
        }
    }

    static AccountAction accountType(String account) {
        // Anything that is not a valid phone number is sent as an email account, a mistyped number
        // included.
        return AppUtils.isValidPhoneNumber(account) ? AccountAction.mobile : AccountAction.email;
    }

    /**
     * Lets classes in the same package show an error code's text through the base class.
     */
    void showError(int errorCode) {
        handleErrorCode(errorCode);
    }
}
