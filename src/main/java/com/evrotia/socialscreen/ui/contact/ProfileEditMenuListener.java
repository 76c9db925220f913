/*
 * Routes toolbar menu clicks: the done item calls the activity's save and returns true as handled,
 * and any other item returns false, leaving the click to other handlers.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.evrotia.heart.ViewIds;

class ProfileEditMenuListener implements Toolbar.OnMenuItemClickListener {
    final ProfileEditActivity activity;

    ProfileEditMenuListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == ViewIds.action_done) {
            activity.save();
            return true;
        }
        return false;
    }
}
