/*
 * OK handler for the unlock dialog shown when sharing without an account. It starts the login flow
 * from the fragment's hosting activity.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.heart.ui.ContactLoginHelper;

class UnlockConfirmClickListener
        implements android.view.View.OnClickListener
{
    final PublishedWallpaperFragment fragment;

    UnlockConfirmClickListener(PublishedWallpaperFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        ContactLoginHelper.startLogin(fragment.getActivity());
    }
}
