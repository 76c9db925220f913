/*
 * Supplies the two pages of the team screen, the WeChat layout at position 0 and the Weibo layout
 * otherwise, inflating each on demand and adding it to the pager container.
 */
package com.evrotia.heart.ui.setting.team;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;

class TeamPagerAdapter extends PagerAdapter {

    final AboutTeamActivity activity;

    TeamPagerAdapter(AboutTeamActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (position == 0) {
            view = LayoutInflater.from(container.getContext()).inflate(LayoutRes.item_wechat, null);
            // Only the WeChat page wires its QR image's long press to the activity, which opens
            // the save menu.
            view.findViewById(ViewIds.qrcode_image).setOnLongClickListener(activity);
        } else {
            view = LayoutInflater.from(container.getContext()).inflate(LayoutRes.item_weibo, null);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
    
}
