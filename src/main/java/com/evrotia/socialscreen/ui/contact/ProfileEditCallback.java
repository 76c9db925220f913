/*
 * Handles the reply to a profile save request. On success it dismisses the progress dialog, clears
 * the activity's uploading flag, shows a success toast and finishes the activity. On failure it
 * shows an error toast and clears the dialog and flag, but leaves the activity open.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class ProfileEditCallback implements NetListener<AccountBean> {
    final ProfileEditActivity activity;

    ProfileEditCallback(ProfileEditActivity profileEditActivity) {
        this.activity = profileEditActivity;
    }

    @Override
    public void onSuccess(HttpAction httpAction, AccountBean account) {
        UiHelper.dismissDialog();
        // The uploading flag is cleared on both paths, so it never stays set after a reply
        // arrives.
        activity.uploading = false;
        Toast.makeText(activity, activity.getResources().getString(StringResources.tip_edit_profile_success), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFailure(HttpAction httpAction, int errorCode) {
        Toast.makeText(activity, activity.getResources().getString(StringResources.tip_edit_profile_fail), Toast.LENGTH_SHORT).show();
        UiHelper.dismissDialog();
        activity.uploading = false;
    }
}
