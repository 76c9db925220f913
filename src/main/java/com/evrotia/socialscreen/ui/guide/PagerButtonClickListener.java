/*
 * Ends the guide when the final page's button is clicked, by calling the activity's finishGuide.
 */
package com.evrotia.socialscreen.ui.guide;

import android.view.View;

class PagerButtonClickListener implements View.OnClickListener {
    final GuideActivity activity;

    PagerButtonClickListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishGuide();
    }
}
