/*
 * A ViewPager subclass that only forwards the XML-inflation constructor to ViewPager and changes
 * no behaviour.
 */
package com.evrotia.heart.ui.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SwipeViewPager extends ViewPager{

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
