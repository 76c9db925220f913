/*
 * Forwards each newly selected pager position to showPage so the labels, dots and action button
 * match the visible page.
 */
package com.evrotia.heart.ui.setting.team;

import android.support.v4.view.ViewPager;

class TeamPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final AboutTeamActivity activity;

    TeamPageChangeListener(AboutTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showPage(position);
    }
    
}
