/*
 * Cancel-button listener for the fragment's unlock dialog; its onClick body is empty, so the tap
 * adds no action of its own.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

class UnlockCancelClickListener
        implements android.view.View.OnClickListener
{
    final PublishedWallpaperFragment fragment;

    UnlockCancelClickListener(PublishedWallpaperFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
    }
}
