/*
 * Launch screen that shows a layout and, once creation is done, runs SplashStatusTask on this
 * activity. navigateTo opens the screen that matches a Status, from the guide through registration
 * and login to profile setup, and FINISH sends the user to the home screen. resolveStatus chooses
 * between profile setup and finishing by whether the account has a nickname. The activity finishes
 * itself on pause, so it does not stay behind the screen it opened.
 */
package com.evrotia.heart.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.ResLayout;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.ui.account.LoginActivity;
import com.evrotia.heart.ui.account.LoginWithPasswordActivity;
import com.evrotia.socialscreen.ui.account.PhoneRegisterActivity;
import com.evrotia.socialscreen.ui.account.SocialProfileActivity;
import com.evrotia.socialscreen.ui.guide.GuideActivity;

public class SplashActivity extends Activity {

    enum Status {
        GUIDE, REGISTER, LOGIN, LOGIN_WITH_PASSWORD, UPLOAD_PROFILE, FINISH
    }

    /**
     * NEW_TASK lets a non-activity context start it, and CLEAR_TASK clears the task it runs in so
     * the splash starts it afresh.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activity_splash);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the content view is already set when the task starts.
        new SplashStatusTask(this).execute();
    }

    /**
     * A null status does nothing. UPLOAD_PROFILE reads the uid of the current account from
     * ChatManager2, so an account must be signed in by then.
     */
    void navigateTo(Status status) {
        if (status != null) {
            switch (status) {
                case GUIDE:
                    GuideActivity.start(this);
                    break;
                case REGISTER:
                    PhoneRegisterActivity.start(this);
                    break;
                case LOGIN:
                    LoginActivity.start(this, null, null);
                    break;
                case LOGIN_WITH_PASSWORD:
                    LoginWithPasswordActivity.start(this);
                    break;
                case UPLOAD_PROFILE:
                    SocialProfileActivity.start(this, ChatManager2.getInstance().getCurrentAccount().getUid());
                    break;
                case FINISH:
                    goHome();
                    finish();
                    break;
            }
        }
    }

    /**
     * An empty or null nickname means the profile is incomplete, so profile upload comes before
     * the home screen.
     */
    Status resolveStatus(AccountBean bean) {
        if (TextUtils.isEmpty(bean.getNickName())) {
            return Status.UPLOAD_PROFILE;
        } else {
            return Status.FINISH;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause removes the splash as soon as another screen covers it, so back does
        // not return here.
        finish();
    }

    private void goHome() {
        // Builds a home-category MAIN intent that carries the splash's own extras.
        Intent intent = new Intent();
        Intent mainIntent = getIntent();
        if (mainIntent != null) {
            intent.putExtras(mainIntent);
            // 标识手动点击icon
            intent.putExtra("from_click", true);
        }

        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricting the intent to this package picks the app's own home activity. If starting it
        // throws, the launcher component is named directly instead, and the splash finishes either
        // way.
        try {
            intent.setPackage(this.getPackageName());
            startActivity(intent);
        } catch (Throwable e) {
            intent.setComponent(new ComponentName(getApplicationContext(),
                    "com.evrotia.golauncher.SupLauncher"));
            startActivity(intent);
        } finally {
            finish();
        }
    }
}
