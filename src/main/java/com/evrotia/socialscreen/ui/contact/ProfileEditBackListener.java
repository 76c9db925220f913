/*
 * Back button handler for the profile-edit screen that only finishes the activity.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;

class ProfileEditBackListener implements View.OnClickListener {
    final ProfileEditActivity activity;

    ProfileEditBackListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
