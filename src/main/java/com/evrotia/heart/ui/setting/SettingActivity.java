/*
 * Main settings menu with rows for launcher access, notifications, password, about, team and
 * log-out, plus a MIUI-only row leading to the preferred home app screen. Which rows respond to
 * clicks depends on the login state read in onCreate. The about row carries badge 256, which is
 * cleared when the row is opened. onResume rechecks the default launcher so the guide row hides
 * once this app is the home app.
 */
package com.evrotia.heart.ui.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.badge.BadgeManager;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.ContactLoginHelper;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;
import com.evrotia.heart.ui.setting.team.AboutTeamActivity;
import com.evrotia.heart.util.FloatWindowPermission;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept so that onClick clears badge 256 on the same view it was applied to.
     */
    private View aboutBadgeView;
    /**
     * Non-null only when onCreate ran on MIUI while another home app was default. onResume relies
     * on that null check.
     */
    private View guideHomeView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_setting);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());

        setupViews();
        setupBadge();
    }

    private void setupViews(){
        // The guide row is wired only on MIUI when another home app is default. Elsewhere it stays
        // null and its clicks never reach onClick.
        if(FloatWindowPermission.isMiui() && !isDefaultLauncher()){
            guideHomeView = findViewById(ViewIds.layout_launcher_guide_home);
            guideHomeView.setOnClickListener(this);
        }
        findViewById(ViewIds.layout_about).setOnClickListener(this);
        findViewById(ViewIds.layout_our_team).setOnClickListener(this);
        findViewById(ViewIds.layout_log_out).setOnClickListener(this);

        // Logged-out users see the three account rows greyed out, with tinted icons and titles at
        // alpha 0x7F (about half). Those rows get no click listener, and the log-out row shows the
        // login label instead.
        if(!AccountManager.getInstance().isLoggedIn()){
            ((ImageView)findViewById(ViewIds.setting_launcher_access)).setColorFilter(0xFFBFBFBF);
            ((ImageView)findViewById(ViewIds.setting_notify)).setColorFilter(0xFFBFBFBF);
            ((ImageView)findViewById(ViewIds.setting_password)).setColorFilter(0xFFBFBFBF);
            ((TextView)findViewById(ViewIds.setting_launcher_access_title)).setTextColor(0x7F454545);
            ((TextView)findViewById(ViewIds.setting_notify_title)).setTextColor(0x7F454545);
            ((TextView)findViewById(ViewIds.setting_password_title)).setTextColor(0x7F454545);
            ((TextView)findViewById(ViewIds.login)).setText(getResources().getString(StringResources.login_login));
        }else{
            findViewById(ViewIds.layout_launcher_access).setOnClickListener(this);
            findViewById(ViewIds.layout_notification).setOnClickListener(this);
            findViewById(ViewIds.layout_password).setOnClickListener(this);
        }
    }


    private void setupBadge() {
        aboutBadgeView = findViewById(ViewIds.about_badge);
        BadgeManager.getInstance(getApplicationContext()).applyBadgeVisibility(256, aboutBadgeView);
    }

    private boolean isDefaultLauncher(){
        String launcherPackage = getDefaultLauncherPackage();
        String appPackage = getApplicationContext().getPackageName();
        // An empty package name counts as not default. A null launcher package never equals the
        // app's package.
        return !TextUtils.isEmpty(appPackage) && appPackage.equals(launcherPackage);
    }

    private String getDefaultLauncherPackage(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY resolves the home intent to the activity that would actually launch.
        ResolveInfo resolveInfo = getApplicationContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A result in the "android" package is the system chooser, which appears when no single
        // home app is default, so it yields null like a missing result.
        if (resolveInfo != null && resolveInfo.activityInfo != null
                && !resolveInfo.activityInfo.packageName.equals("android")) {
            return resolveInfo.activityInfo.packageName;
        }
        return null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ViewIds.layout_launcher_access) {
            startActivity(new Intent(this, AccessSettingActivity.class));
        } else if(id == ViewIds.layout_notification) {
            startActivity(new Intent(this, NotifySettingActivity.class));
        } else if(id == ViewIds.layout_password) {
            PasswordSettingActivity.launch(this);
        } else if(id == ViewIds.layout_about) {
            // The badge is turned off before AboutActivity opens.
            BadgeManager.getInstance(getApplicationContext()).setBadge(256, false, aboutBadgeView);
            startActivity(new Intent(this, AboutActivity.class));
        } else if(id == ViewIds.layout_log_out) {
            // The same row logs in when signed out. When signed in, it asks for confirmation
            // first, and LogoutClickListener is attached only to the OK button.
            if(!AccountManager.getInstance().isLoggedIn()){
                ContactLoginHelper.startLogin(this);
            } else {
                SupportConfirmDialogFragment.newInstance().setTitle(getResources().getString(StringResources.setting_logout_title)).setMessage(getResources().getString(StringResources.setting_logout_message)).setOkButton(getResources().getString(StringResources.setting_logout_logout), new LogoutClickListener(this)).setCancelButton(getResources().getString(StringResources.setting_logout_cancel), null).show(getSupportFragmentManager(), "log_out");
            }
        } else if (id == ViewIds.layout_launcher_guide_home){
            FloatWindowPermission.openPreferredAppsIfMiui(getApplicationContext());
        } else if(id == ViewIds.layout_our_team){
            startActivity(new Intent(this, AboutTeamActivity.class));
        }
    }

    @Override
    protected void onResume(){
        //根据是否为默认桌面刷新引导项的显示
        if(FloatWindowPermission.isMiui() && guideHomeView != null){
            if(isDefaultLauncher()){
                guideHomeView.setVisibility(View.GONE);
            }else{
                guideHomeView.setVisibility(View.VISIBLE);
            }
        }
        super.onResume();
    }
}
