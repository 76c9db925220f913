/*
 * hosts the live wallpaper detail screen: onCreate inflates the layout, installs the toolbar as
 * the action bar and fills the ViewPager from a DetailPagerAdapter built with this activity and
 * the support fragment manager, then hooks the floating button to a FabClickListener given this
 * activity. the options menu comes from a menu resource.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.MenuRes;
import com.evrotia.heart.ViewIds;

public class LiveWallpaperDetailActivity extends AppCompatActivity {

    private DetailPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_live_wallpaper_detail);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        this.pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager());
        this.viewPager = ((ViewPager) findViewById(ViewIds.container));
        this.viewPager.setAdapter(this.pagerAdapter);
        ((FloatingActionButton) findViewById(ViewIds.fab)).setOnClickListener(new FabClickListener(this));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_live_wallpaper_detail, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // the settings item is consumed by returning true and does nothing else, so it never
        // reaches the superclass handler; other items fall through to it.
        if (item.getItemId() == ViewIds.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
