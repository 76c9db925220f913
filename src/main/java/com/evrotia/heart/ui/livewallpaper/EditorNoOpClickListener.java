package com.evrotia.heart.ui.livewallpaper;

import android.view.View;

/**
 * Click handler that does nothing when clicked.
 */
class EditorNoOpClickListener implements View.OnClickListener {

    final LiveWallpaperEditorActivity activity;

    EditorNoOpClickListener(LiveWallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
