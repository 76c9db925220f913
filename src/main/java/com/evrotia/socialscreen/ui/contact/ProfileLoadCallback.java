/*
 * Listener for a profile load that returns a list of contacts. It shows each entry whose uid
 * matches ProfileActivity.userId, as long as the activity is still alive. On failure it toasts an
 * error and closes the screen.
 */
package com.evrotia.socialscreen.ui.contact;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

import java.util.List;

class ProfileLoadCallback implements NetListener<List<ContactBean>> {
    final ProfileActivity activity;

    ProfileLoadCallback(ProfileActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(HttpAction action, List<ContactBean> contactNetBeans) {
        if (contactNetBeans != null) {
            for (int i = 0; i < contactNetBeans.size(); i++) {

                ContactBean bean = contactNetBeans.get(i);
                // Null entries in the list are skipped.
                if (bean == null) {
                    continue;
                }
                // TextUtils.equals treats two nulls as equal, so a null userId matches a bean
                // whose uid is also null.
                if (TextUtils.equals(activity.userId, bean.getUid())) {
                    // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
                    // isFinishing alone.
                    if (!activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed())) {
                        // No break follows, so each matching entry triggers its own
                        // showFriendProfile call.
                        activity.showFriendProfile(bean);
                    }
                }

            }

        }

    }

    @Override
    public void onFailure(HttpAction action, int resultCode) {

        Toast.makeText(activity, StringResources.group_get_info_fail, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
