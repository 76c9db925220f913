/*
 * Map-based version of the profile load. It looks up the activity's userId in a result map keyed
 * by uid and shows that contact if the activity is still alive. A failure toasts an error and
 * finishes the activity.
 */
package com.evrotia.socialscreen.ui.contact;

import android.os.Build;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.Map;

class ProfileMapCallback extends DefaultNetListener {
    final ProfileActivity activity;

    ProfileMapCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpAction action, Object result) {
        // A null or empty map shows nothing; a non-empty map without the key passes null to
        // showFriendProfile.
        if (result != null && ((Map)result).size() > 0) {

            ContactBean bean = (ContactBean) (((Map) result).get(activity.userId));
            // The SDK check guards isDestroyed, which exists only from API 17.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed()) && !activity.isFinishing()) {
                activity.showFriendProfile(bean);
            }
        }
    }

    @Override
    public void onFailure(HttpAction action, int resultCode) {
        Toast.makeText(activity, StringResources.group_get_info_fail, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
