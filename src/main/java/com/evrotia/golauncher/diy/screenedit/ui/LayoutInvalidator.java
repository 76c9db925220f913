/*
 * Runnable that redraws one card layout, plus static helpers that share a top button's drawable,
 * size and position among cards.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.socialscreen.R;

class LayoutInvalidator implements Runnable {

    /** Where every card puts its top (home) button; (0, 0) centres it at the card's bottom. */
    private static final Point TOP_BUTTON_POSITION = new Point();

    final GLBasicCardLayout layout;

    LayoutInvalidator(GLBasicCardLayout layout) {
        this.layout = layout;
    }

    public void run() {
        layout.invalidate();
    }

    static Drawable getTopButtonDrawable() {
        // Each call loads the drawable again through the application context's resources.
        return AppGlobals.getContext().getResources().getDrawable(R.drawable.home_button_normal);
    }

    static Point getTopButtonPosition() {
        // The same mutable Point is returned to every caller, so a change made by one caller is
        // seen by all of them.
        return TOP_BUTTON_POSITION;
    }

    static int getTopButtonWidth() {
        // Width and height each load the drawable separately, and both are its intrinsic size.
        return getTopButtonDrawable().getIntrinsicWidth();
    }

    static int getTopButtonHeight() {
        return getTopButtonDrawable().getIntrinsicHeight();
    }
}
