/*
 * Click handler that calls backToLogin on its PhoneRegisterActivity for any view it is attached
 * to.
 */
package com.evrotia.socialscreen.ui.account;

import android.view.View;

class PhoneRegisterNextClickListener implements View.OnClickListener {
    final PhoneRegisterActivity activity;

    PhoneRegisterNextClickListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backToLogin();
    }

}
