/*
 * Supplies the two pages of the my live wallpaper pager: position 0 is the favorites fragment and
 * position 1 the published fragment, each titled from a string resource. getCount fixes the count
 * at 2, so only positions 0 and 1 are requested.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evrotia.heart.StringResources;

public class MyWallpaperPagerAdapter extends FragmentPagerAdapter
{
    final MyLiveWallpaperActivity myLiveWallpaperActivity;

    public MyWallpaperPagerAdapter(MyLiveWallpaperActivity activity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        myLiveWallpaperActivity = activity;
    }

    /**
     * Builds a new fragment on each call; FragmentPagerAdapter calls this only when no fragment
     * for the position exists yet. Any other position returns null.
     */
    public Fragment getItem(int position)
    {
        switch(position)
        {
        case 0:
            return new FavoriteWallpaperFragment();

        case 1:
            return new PublishedWallpaperFragment();
        }
        return null;
    }

    public int getCount()
    {
        return 2;
    }

    public CharSequence getPageTitle(int position)
    {
        switch(position)
        {
        case 0:
            return myLiveWallpaperActivity.getResources().getString(StringResources.discover_live_wallpaper_favorite);

        case 1:
            return myLiveWallpaperActivity.getResources().getString(StringResources.discover_live_wallpaper_published);
        }
        return null;
    }
}
