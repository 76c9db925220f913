/*
 * Sets the activity's gender field to female on click, refreshes the shown gender text from that
 * field, then dismisses the dialog it was built with.
 */
package com.evrotia.socialscreen.ui.contact;

import android.app.Dialog;
import android.view.View;

class FemaleGenderClickListener implements View.OnClickListener {
    final ProfileEditActivity activity;
    final Dialog dialog;

    FemaleGenderClickListener(ProfileEditActivity profileEditActivity, Dialog dialog) {
        this.activity = profileEditActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.gender = Gender.FEMALE;
        activity.updateGenderText();
        dialog.dismiss();
    }
}
