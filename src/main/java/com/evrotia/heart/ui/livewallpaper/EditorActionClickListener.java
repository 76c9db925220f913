/*
 * Click handler that starts the contact login flow with the editor activity as its host.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.view.View;

import com.evrotia.heart.ui.ContactLoginHelper;

/**
 * Only the activity is passed on; the clicked view is ignored.
 */
class EditorActionClickListener implements View.OnClickListener {

    final LiveWallpaperEditorActivity activity;

    EditorActionClickListener(LiveWallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContactLoginHelper.startLogin(activity);
    }
}
