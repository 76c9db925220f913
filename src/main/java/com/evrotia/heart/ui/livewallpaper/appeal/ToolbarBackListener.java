/*
 * Click listener for the complaint screen's toolbar navigation button that finishes the given
 * ComplainActivity.
 */
package com.evrotia.heart.ui.livewallpaper.appeal;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final ComplainActivity complainActivity;
    ToolbarBackListener(ComplainActivity complainActivity){
        this.complainActivity = complainActivity;
    }
    @Override
    public void onClick(View v) {
        complainActivity.finish();
    }
}
