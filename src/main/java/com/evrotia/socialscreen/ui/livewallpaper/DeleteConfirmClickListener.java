/*
 * Handles the OK button of the delete confirmation. It reaches the detail activity through the
 * DeleteOptionClickListener that created it, calls UiHelper.showDialog with the tag
 * wallpaper_delete, and then asks the activity to delete the wallpaper.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.socialscreen.ui.UiHelper;

class DeleteConfirmClickListener
        implements android.view.View.OnClickListener
{
    final DeleteOptionClickListener optionListener;

    DeleteConfirmClickListener(DeleteOptionClickListener listener)
    {
        optionListener = listener;
    }

    public void onClick(View view)
    {
        UiHelper.showDialog(optionListener.activity.getFragmentManager(), "wallpaper_delete");
        optionListener.activity.deleteWallpaper();
    }
}
