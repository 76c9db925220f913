/*
 * Lists three access settings, wallpaper, bubble and magic, and opens AccessSettingDetailActivity
 * for the one tapped, passing which one as an int extra. Without a current account the activity
 * finishes and registers no click listeners.
 */
package com.evrotia.heart.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;

/**
 * Description : 个人访问权限设置主Activity
 */
public class AccessSettingActivity extends AppCompatActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_access_setting);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitle());
        if(ChatManager2.getInstance().getCurrentAccount() == null){
            finish();
        }else {
            findViewById(ViewIds.wallpaper_access).setOnClickListener(this);
            findViewById(ViewIds.bubble_access).setOnClickListener(this);
            findViewById(ViewIds.magic_access).setOnClickListener(this);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    public void onClick(View v) {
        // Extra values 0, 1 and 2 under activity_flag_extra select the wallpaper, bubble and magic
        // pages; AccessSettingDetailActivity reads the same key and falls back to 0 when it is
        // absent.
        Intent intent = new Intent(this,AccessSettingDetailActivity.class);
        int id = v.getId();
        if(ViewIds.wallpaper_access == id){
            intent.putExtra("activity_flag_extra",0);
        }else if(ViewIds.bubble_access == id){
            intent.putExtra("activity_flag_extra",1);
        }else if(ViewIds.magic_access == id){
            intent.putExtra("activity_flag_extra",2);
        }
        startActivity(intent);
    }
}
