/*
 * Base view for one drawer tab bar item, which the tab subclasses extend. It stacks a centred
 * single-line title, a full-width 1 dp bar along the bottom, and a badge image. onLayout moves the
 * badge to just right of the title. updateState gives full title alpha and the bar only to the tab
 * that the tab bar reports as current. Subclasses use the protected helpers to set the text size
 * or an image-only title.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.utils.DrawableLoader;
import com.evrotia.golauncher.utils.ScreenMetrics;

class TabBarItemView extends GLFrameLayout {

    /**
     * Owning tab bar; updateState compares its currentTab with this view by identity.
     */
    final GLAppDrawerTabBar tabBar;
    protected GLImageView badgeView;
    /**
     * Image that fills the 1 dp bottom strip; the base updateState shows it only for the current
     * tab.
     */
    protected GLImageView iconView;
    protected ShadowTextView titleView;

    public TabBarItemView(GLAppDrawerTabBar tabBar, Context context) {
        super(context);
        titleView = new ShadowTextView(mContext);
        this.tabBar = tabBar;
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        addView(titleView, titleParams);
        // This wrapper is the part laid out at 1 dp high along the bottom; iconView inside it just
        // fills the wrapper.
        GLLinearLayout gllinearlayout = new GLLinearLayout(mContext);
        iconView = new GLImageView(mContext);
        GLDrawable gldrawable = DrawableLoader.getDrawable(2130837954);
        iconView.setScaleType(com.go.gl.widget.GLImageView.ScaleType.FIT_XY);
        iconView.setImageDrawable(gldrawable);
        android.widget.FrameLayout.LayoutParams barParams = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.dpToPx(1.0F));
        barParams.gravity = Gravity.BOTTOM;
        iconView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        gllinearlayout.addView(iconView);
        addView(gllinearlayout, barParams);
        badgeView = new GLImageView(context);
        android.widget.FrameLayout.LayoutParams badgeParams = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The badge starts visible, but this constructor gives it no image.
        badgeView.setVisibility(VISIBLE);
        addView(badgeView, badgeParams);
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        // The default frame layout runs first, so titleView already has its width when the badge
        // position is worked out.
        super.onLayout(flag, i, j, k, l);
        // the badge sits just right of the title text
        i = mWidth / 2 + titleView.getWidth() / 2 + ScreenMetrics.dpToPx(2.0F);
        // Example: width 200, title width 80 and 2 dp = 4 px give left = 100 + 40 + 4 = 144. The
        // top is fixed at 12 dp, and the right and bottom add the badge's measured size.
        j = ScreenMetrics.dpToPx(12.0F);
        k = i + badgeView.getMeasuredWidth();
        l = badgeView.getMeasuredHeight() + j;
        badgeView.layout(i, j, k, l);
    }

    public void updateState() {
        // The current tab gets title alpha 255 and a visible bar; every other tab gets alpha 128
        // and no bar.
        if (tabBar.currentTab == this) {
            titleView.setAlpha(255);
            iconView.setVisible(true);
        } else {
            titleView.setAlpha(128);
            iconView.setVisible(false);
        }
    }

    protected void setTextSize(float f) {
        // The raw size goes through ScreenMetrics.toTextSize before it reaches the title.
        titleView.setTextSize(ScreenMetrics.toTextSize(f));
    }

    /**
     * Replaces the title text with a single image: an ImageSpan of the decoded resource covers the
     * four-character placeholder, so the bitmap is drawn in place of those characters.
     */
    protected void setIconSpan(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        ImageSpan imagespan = new ImageSpan(mContext, bitmap);
        SpannableString spannablestring = new SpannableString("icon");
        // The range 0 to 4 covers the whole placeholder string, so none of its letters are shown.
        spannablestring.setSpan(imagespan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(spannablestring);
    }
}
