package com.evrotia.heart.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.heart.DrawableIds;

/**
 * To be used with ViewPager to provide a tab indicator component.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is
 * being used for.
 */
public class SlidingTabLayout extends HorizontalScrollView {

  private final TabStrip tabStrip;
  private int tabLayoutId;
  private int tabIconId;
  OnPageChangeListener pageChangeListener;
  ViewPager viewPager;
  private boolean distributeEvenly;
  private SparseArray<String> contentDescriptions = new SparseArray<>();
  private int[] tabIcons = {DrawableIds.chatlist, DrawableIds.contact, DrawableIds.timeline};
  private int scrollOffset;

  public SlidingTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Disable the Scroll Bar
    setHorizontalScrollBarEnabled(false);
    // Make sure that the Tab Strips fills this View
    setFillViewport(true);

    // Margin kept to the left of the selected tab when scrolling. At density 2.0 this is 48 px.
    scrollOffset = (int) (24.0F * getResources().getDisplayMetrics().density);

    tabStrip = new TabStrip(context);
    // The strip is the single child a HorizontalScrollView allows, and every tab view goes into
    // it.
    addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }

  public void setDistributeEvenly(boolean distributeEvenly) {
    this.distributeEvenly = distributeEvenly;
  }

  /**
   * Sets the colors to be used for indicating the selected tab.
   */
  public void setSelectedIndicatorColors(int... colors) {
    tabStrip.setSelectedIndicatorColors(colors);
  }

  /**
   * Sets the associated view pager. Note that the assumption here is that the
   * pager content (number of tabs and tab titles) does not change after this
   * call has been made.
   */
  public void setViewPager(ViewPager viewPager) {
    // Old tabs are cleared first, so calling this again rebuilds the strip instead of appending to
    // it. Passing null leaves the strip empty.
    tabStrip.removeAllViews();

    this.viewPager = viewPager;
    if (viewPager != null) {
      // This replaces any listener already set on the pager.
      viewPager.setOnPageChangeListener(new PageChangeListener(this));
      populateTabStrip();
    }
  }

  /**
   * Create a default view to be used for tabs. This is used when no custom tab
   * layout is set.
   */
  protected TextView createDefaultTabView(Context context) {
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
    textView.setTypeface(Typeface.DEFAULT_BOLD);
    textView.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    TypedValue outValue = new TypedValue();
    getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
        outValue, true);
    textView.setBackgroundResource(outValue.resourceId);
    textView.setAllCaps(true);

    int padding = (int) (16.0F * getResources().getDisplayMetrics().density);
    textView.setPadding(padding, padding, padding, padding);

    return textView;
  }

  /**
   * Builds one tab per adapter page. It reads viewPager, so it runs only after a non-null pager is
   * set.
   */
  private void populateTabStrip() {
    final PagerAdapter adapter = viewPager.getAdapter();
    final TabClickListener tabClickListener = new TabClickListener(this);

    for (int i = 0; i < adapter.getCount(); i++) {
      View tabView = null;
      ImageView imageView = null;

      // A tabLayoutId of 0 means no custom layout. Inflating with tabStrip as root but not
      // attaching gives the view the strip's layout params; the view is added once, below.
      if (tabLayoutId != 0) {
        // If there is a custom tab view layout id set, try and inflate it
        tabView = LayoutInflater.from(getContext()).inflate(tabLayoutId, tabStrip, false);
        imageView = (ImageView) tabView.findViewById(tabIconId);
      }

      if (tabView == null) {
        TextView defaultTabView = createDefaultTabView(getContext());
        defaultTabView.setText(adapter.getPageTitle(i));
        tabView = defaultTabView;
      }

      // Covers a custom layout whose root view is itself the ImageView.
      if (imageView == null && ImageView.class.isInstance(tabView)) {
        imageView = (ImageView) tabView;
      }

      // Zero width with weight 1 makes the strip share its width equally among the tabs. This
      // relies on the params being LinearLayout.LayoutParams.
      if (distributeEvenly) {
          LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
          lp.width = 0;
          lp.weight = 1;
      }

      if (imageView != null) {
        imageView.setImageResource(tabIcons[i]);
      }

      tabView.setOnClickListener(tabClickListener);
      // Content descriptions are optional and keyed by page position. A null result leaves the
      // default.
      String desc = contentDescriptions.get(i, null);
      if (desc != null) {
        tabView.setContentDescription(desc);
      }

      tabStrip.addView(tabView);
      // Only the pager's current page starts out selected.
      if (i == viewPager.getCurrentItem()) {
        tabView.setSelected(true);
      }
    }
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (viewPager != null) {
      // Brings the current page's tab into view when the layout is attached.
      scrollToTab(viewPager.getCurrentItem(), 0);
    }
  }

  /**
   * Scrolling the tab, move to position p for page offset po
   */
  final void scrollToTab(int p, int po) {
    final int tabStripChildCount = tabStrip.getChildCount();
    // Positions outside the strip are ignored, so an empty strip is a no-op.
    if (tabStripChildCount == 0 || p < 0 || p >= tabStripChildCount) {
      return;
    }

    View selectedChild = tabStrip.getChildAt(p);
    if (selectedChild != null) {
      int targetScrollX = selectedChild.getLeft() + po;

      // The first tab at offset 0 scrolls exactly to 0. Any other position keeps scrollOffset of
      // room on the left. For example, a tab at left 300 with offset 48 scrolls to 252.
      if (p > 0 || po > 0) {
        targetScrollX -= scrollOffset;
      }

      scrollTo(targetScrollX, 0);
    }
  }

  /**
   * Whether the tabs are clickable
   */
  boolean clickEnabled =true;

  @Override
  public void setClickable(boolean clickable) {
    // Only records the flag. The view's own clickable state is left as it is.
    clickEnabled = clickable;
  }
}
