/*
 * ViewPager whose touch interception does not throw. IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from ViewPager are caught, and the event is reported as not
 * intercepted, so it goes on to the child view.
 */
package com.evrotia.heart.ui.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {
  public PhotoViewPager(Context context) {
    super(context);
  }

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    try {
      return super.onInterceptTouchEvent(event);
    } catch (IllegalArgumentException e) {
      // ignored
    } catch (ArrayIndexOutOfBoundsException e) {
      // ignored
    }
    return false;
  }
}
