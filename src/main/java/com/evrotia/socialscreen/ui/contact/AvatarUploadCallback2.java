package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.UiHelper;

class AvatarUploadCallback2 implements NetListener<AccountBean> {
    final ProfileEditActivity activity;

    AvatarUploadCallback2(ProfileEditActivity profileEditActivity) {
        this.activity = profileEditActivity;
    }

    @Override
    public void onSuccess(HttpAction httpAction, AccountBean account) {
        // After a successful upload the field is cleared, so this step runs at most once per
        // file; the file stays, as it may be the user's own photo picked from the gallery.
        activity.avatarFile = null;
        UiHelper.dismissDialog();
        activity.uploading = false;
        // Remaining profile edits are sent next with the returned account; with none left, the
        // screen closes at once.
        if (activity.hasChanges()) {
            activity.saveProfile(account);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpAction httpAction, int errorCode) {
        Toast.makeText(activity, activity.getResources().getString(StringResources.tip_sign_up_avatar_fail), Toast.LENGTH_SHORT).show();
        UiHelper.dismissDialog();
        activity.uploading = false;
    }
}
