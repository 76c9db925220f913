/*
 * Ends a screen and hands over to login once a result arrives, then records the current time in
 * milliseconds through GuidePrefs. The result code and params are ignored, so success and failure
 * take the same path.
 */
package com.evrotia.heart.emmob.manager;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.evrotia.heart.ui.ContactLoginHelper;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

final class ActivityFinishCallback implements ResultCallback {
    ActivityFinishCallback(Activity activity) {
        super();
        this.activity = activity;
    }

    final Activity activity;

    @Override
    public void onResult(int result, Object params) {
        UiHelper.dismissDialog();
        ContactLoginHelper.startLogin(activity);
        ActivityCompat.finishAfterTransition(activity);
        GuidePrefs.setSupLoginTime(activity, System.currentTimeMillis());
    }

}
