/*
 * Serves a fixed list of prebuilt views as the guide pages, in list order; each page view also
 * serves as its own key object.
 */
package com.evrotia.socialscreen.ui.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的页面，按列表顺序
 */
class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;
    /**
     * The page count comes from this list, which is held by reference; a change to it needs
     * notifyDataSetChanged before the pager sees it.
     */
    private final List<View> pages;

    GuidePagerAdapter(GuideActivity activity, List<View> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // The same view instance is added each time it is shown, so destroyItem has to remove it
        // first, since a view can have only one parent.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
