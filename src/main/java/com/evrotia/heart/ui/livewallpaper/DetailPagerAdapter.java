/*
 * Fragment pager adapter with exactly three pages. Each page is a SectionFragment numbered one
 * higher than its zero-based position, and the titles are fixed labels.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class DetailPagerAdapter extends FragmentPagerAdapter {

    final LiveWallpaperDetailActivity activity;

    public DetailPagerAdapter(LiveWallpaperDetailActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 becomes section 1, so the three pages show sections 1 to 3.
        return SectionFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "SECTION 1";
            case 1:
                return "SECTION 2";
            case 2:
                return "SECTION 3";
        }
        // Positions outside 0 to 2 have no title.
        return null;
    }
}
