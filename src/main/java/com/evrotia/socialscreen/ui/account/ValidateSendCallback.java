/*
 * Listener for the send-code request of ValidateFragment. On error it stops the countdown and
 * reports the code through the host listener. On success it moves focus to the code field.
 */
package com.evrotia.socialscreen.ui.account;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class ValidateSendCallback implements NetListener<Boolean> {

    final ValidateFragment fragment;

    ValidateSendCallback(ValidateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HttpAction task, int code) {
        fragment.getCodeButton.stopCountdown();
        fragment.listener.showError(code);
    }

    @Override
    public void onSuccess(HttpAction task, Boolean check) {
        fragment.codeEdit.requestFocus();
    }
}
