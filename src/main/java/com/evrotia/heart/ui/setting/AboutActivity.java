/*
 * Shows the about screen with a feedback entry that opens AboutTeamActivity and an upgrade entry.
 * onCreate starts an app version check for the current uid and app channel with
 * ApkVersionCallback. onClick later reads the visibility of the upgrade tip image to decide
 * between showing CheckVersionDialog for the newer version and a toast saying the app is up to
 * date.
 */
package com.evrotia.heart.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ApkVersion;
import com.evrotia.heart.ui.setting.team.AboutTeamActivity;
import com.evrotia.heart.work.net.impl.AppVersionChecker;
import com.evrotia.heart.work.codec.AppUtils;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Version data shown in the update dialog; read only while the upgrade tip is visible.
     */
    ApkVersion apkVersion;
    ImageView upgradeTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());

        findViewById(ViewIds.about_feedback).setOnClickListener(this);
        findViewById(ViewIds.about_upgrade_layout).setOnClickListener(this);

        upgradeTipView = (ImageView) findViewById(ViewIds.about_upgrade_tip);
        AppVersionChecker.getInstance(this).checkAppVersion(ChatManager2.getInstance().getCurrentUid(), AppUtils.getChannel(this), new ApkVersionCallback(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(ViewIds.about_feedback == id){
            startActivity(new Intent(this,AboutTeamActivity.class));
        }else if(ViewIds.about_upgrade_layout == id){
            // Tip visibility acts as the update flag; this branch reads apkVersion, so it relies
            // on apkVersion being set before the tip is shown.
            if(upgradeTipView.getVisibility() == View.VISIBLE){//需要更新
                // Inserts apkVersion's version name into the check_version_title format string;
                // the dialog body is the version's text.
                String title = String.format(getResources().getString(StringResources.check_version_title),apkVersion.getVersionName());
                CheckVersionDialog.create().setMessage(apkVersion.getTxt())
                        .setTitle(title)
                        .setUpdateButton(getResources().getString(StringResources.check_version_Update),new AboutDownloadClickListener(this))
                        .show(getSupportFragmentManager(),"CheckVersionDialog");
            }else {//最新版
                Toast.makeText(this,getResources().getString(StringResources.check_version_lastversion),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
