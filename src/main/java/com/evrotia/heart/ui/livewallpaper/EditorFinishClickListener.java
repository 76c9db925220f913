package com.evrotia.heart.ui.livewallpaper;

import android.view.View;

/**
 * Click handler that closes the editor activity without setting a result.
 */
class EditorFinishClickListener implements View.OnClickListener {

    final LiveWallpaperEditorActivity activity;

    EditorFinishClickListener(LiveWallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
