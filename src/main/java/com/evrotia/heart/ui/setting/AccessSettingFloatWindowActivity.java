/*
 * Guides the user to the system screen that grants the bubble's floating-window permission on
 * MIUI, Huawei and Meizu, choosing a help image by ROM and by whether the locale is zh-CN. The
 * forward button opens the vendor settings screen. Three static flags, two of them seeded from the
 * BUBBLE_SP preferences, decide whether the next onStart closes the screen after the user returns,
 * and whether onDestroy opens FloatWindowPermission's confirm dialog.
 */
package com.evrotia.heart.ui.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.MipmapRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.util.FloatWindowPermission;

import java.util.Locale;

/**
 * Description : 权限设置界面，小米，MEIZU气泡权限
 */
public class AccessSettingFloatWindowActivity extends AppCompatActivity implements View.OnClickListener  {
    private TextView descriptionView;
    private ImageView imageView;
    /**
     * Static, so the values outlive a single instance; onCreate overwrites the first two from
     * preferences each time.
     */
    private static boolean forwardBtnPressed = false;
    private static boolean settingDialogShown = false;
    /**
     * Cleared in onCreate and set on the forward click, so it is true only after this instance
     * sent the user to settings.
     */
    private static boolean returnedFromSettings = false;
    private SharedPreferences sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        returnedFromSettings = false;
        sharedPrefs = getSharedPreferences("BUBBLE_SP", MODE_PRIVATE);
        forwardBtnPressed = sharedPrefs.getBoolean("isForwardSettingBtnPressed", false);
        settingDialogShown = sharedPrefs.getBoolean("isSettingDialogShown", false);
        setContentView(LayoutRes.activity_access_setting_miui);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());

        imageView = (ImageView ) findViewById(ViewIds.miui_setting_pic_tip);
        // currentLocaleTag gives language-country, for example zh and CN become zh-CN; any other
        // tag, including zh-TW or en- for a locale with no country, uses the English images.
        if(TextUtils.equals("zh-CN",currentLocaleTag())){
            if(FloatWindowPermission.isMiui() || FloatWindowPermission.isMeizu()){
                imageView.setImageResource(MipmapRes.access_setting_miui_zh);
            }else if(FloatWindowPermission.isHuawei()){
                imageView.setImageResource(MipmapRes.access_setting_huawei_zh);
            }
        }else {
            if(FloatWindowPermission.isMiui() || FloatWindowPermission.isMeizu()){
                imageView.setImageResource(MipmapRes.access_setting_miui_en);
            }else if(FloatWindowPermission.isHuawei()){
                imageView.setImageResource(MipmapRes.access_setting_huawei_en);
            }
        }

        descriptionView = (TextView) findViewById(ViewIds.pop_window_access_description);
        if(FloatWindowPermission.isMiui() || FloatWindowPermission.isMeizu()){
            descriptionView.setText(StringResources.access_detail_pop_window_miui_description);
        }else if(FloatWindowPermission.isHuawei()){
            descriptionView.setText(StringResources.access_detail_pop_window_huawei_description);
        }

        if(ChatManager2.getInstance().getCurrentAccount() == null){
            finish();
        }else {
            findViewById(ViewIds.miui_setting_forward_button).setOnClickListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start returnedFromSettings is still false from onCreate, so this closes the
        // screen only when it comes back to the foreground after the forward click and before the
        // confirm dialog has been shown.
        if(forwardBtnPressed && returnedFromSettings && !settingDialogShown){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Opens the confirm dialog while this activity is being destroyed, for example right after
        // the onStart finish above, as long as the flag says it has not been shown.
        if(forwardBtnPressed && !settingDialogShown){
            FloatWindowPermission.openConfirmDialog(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(ViewIds.miui_setting_forward_button == id){
            returnedFromSettings = true;
            forwardBtnPressed = true;
            // Each ROM gets a different settings entry: MIUI's permission editor, Huawei's
            // notification settings, Meizu's app details; on other ROMs the flags are set but
            // nothing opens.
            if(FloatWindowPermission.isMiui()){
                FloatWindowPermission.openMiuiPermissionEditor(this);
            }else if(FloatWindowPermission.isHuawei()){
                FloatWindowPermission.openNotificationSettings(this);
            }else if(FloatWindowPermission.isMeizu()){
                FloatWindowPermission.openAppDetailsSettings(this);
            }
        }
    }

    public String currentLocaleTag() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return String.format("%s-%s", language, country);
    }

}
