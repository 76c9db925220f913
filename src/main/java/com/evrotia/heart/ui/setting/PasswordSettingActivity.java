/*
 * Asks for the current password as the first step of a password change. The next button is handled
 * by PasswordSaveClickListener. It receives this activity and can reach the package-private
 * passwordManager and oldPasswordView. Without a logged-in account the screen closes at once.
 */
package com.evrotia.heart.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.work.net.impl.ContactNetManager;
import com.evrotia.socialscreen.ui.UiHelper;

public class PasswordSettingActivity extends AppCompatActivity {
    ContactNetManager passwordManager;
    TextView oldPasswordView;

    public static void launch(Activity activity){
        Intent intent = new Intent(activity, PasswordSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_password_setting);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());

        // Because finish() does not return, the else branch keeps a closing screen from wiring its
        // views.
        if(ChatManager2.getInstance().getCurrentAccount() == null){
            finish();
        }else{
            passwordManager = ContactNetManager.getInstance(this);
            oldPasswordView = (TextView)findViewById(ViewIds.old_password);
            findViewById(ViewIds.next).setOnClickListener(new PasswordSaveClickListener(this));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Closes whatever dialog UiHelper is currently showing.
     */
    final void dismissLoadingDialog() {
        UiHelper.dismissDialog();
    }
}
