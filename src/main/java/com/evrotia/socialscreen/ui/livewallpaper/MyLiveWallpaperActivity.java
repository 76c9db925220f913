/*
 * Shows the user's own live wallpapers in a tabbed pager that callers open for a result at a
 * chosen page. startAtPage stores the page index under "extra_page", and onCreate reads it back,
 * defaulting to 0. onCreate then sets up the toolbar with an up arrow, attaches the pager adapter
 * and links the tabs to the pager. The camera menu action opens the wallpaper selector for
 * logged-in users; other users get a dialog offering to log in.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.MenuRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.common.CustomDialogFragment;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperSelectorActivity;

public class MyLiveWallpaperActivity extends AppCompatActivity {
    private MyWallpaperPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Opens the first page; same as startAtPage with 0.
     */
    public static void start(Activity context) {
        startAtPage(context, 0);
    }
    public static void startAtPage(Activity context, int page) {
        Intent starter = new Intent(context, MyLiveWallpaperActivity.class);
        starter.putExtra("extra_page", page);
        // Needs an Activity because the screen is started for a result, and the result reaches the
        // caller with request code 0.
        context.startActivityForResult(starter, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int page = 0;
        if (intent != null) {
            // A missing extra gives 0, the same default as when there is no intent.
            page = intent.getIntExtra("extra_page", 0);
        }
        setContentView(LayoutRes.activity_my_live_wallpaper);

        Toolbar myToolbar = (Toolbar) findViewById(ViewIds.toolbar);
        //Toolbar will now take on default actionbar characteristics
        setSupportActionBar(myToolbar);
        //Get a support ActionBar corresponding to this Toolbar
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new MyWallpaperPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager)findViewById(ViewIds.container);
        viewPager.setAdapter(pagerAdapter);
        // The adapter must be set first, or the pager has no pages to select.
        viewPager.setCurrentItem(page);


        TabLayout tabLayout = (TabLayout) findViewById(ViewIds.tabs);
        // Tabs are built from the adapter's pages, so this comes after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow act like the back key, which closes this screen before the
        // default up handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.menu_my_live_wallpaper, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == ViewIds.action_camera) {
            if (AccountManager.getInstance().isLoggedIn()) {
                // The selector is started for a result from this activity, with the fixed
                // arguments 21 and 16.
                LiveWallpaperSelectorActivity.startFromSourceForResult(this, 21, 16);
            } else {
                showUnlockDialog();
            }
        } else {
            // Every other item, including the home item, goes to the default handling.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * OK goes to MyWallpaperHelpClickListener and cancel to a no-op listener; the dialog is shown
     * through the platform fragment manager, not the support one.
     */
    private void showUnlockDialog() {
        CustomDialogFragment.newInstance()
                .setIcon(DrawableRes.dialog_unlock_function_head)
                .setMessage(StringResources.dialog_unlock_function_content)
                .setTitle(StringResources.dialog_unlock_function_title)
                .setOkButton(StringResources.dialog_login_ensure, new MyWallpaperHelpClickListener(this))
                .setCancelButton(StringResources.dialog_login_cancel, new MyWallpaperNoOpClickListener(this))
                .show(getFragmentManager(), "UnlockFunctionDialog");
    }
}
