/*
 * SmsCodeObserver posts this to the EditText. It pulls the six-digit code from the SMS body
 * through extractCode and fills it in only when one was found.
 */
package com.evrotia.heart.sms;

import android.text.TextUtils;

import com.evrotia.heart.log.SupLog;

class SmsCodeFiller implements Runnable {

    final String smsBody;
    final SmsCodeObserver owner;

    SmsCodeFiller(SmsCodeObserver owner, String smsBody) {
        this.owner = owner;
        this.smsBody = smsBody;
    }

    @Override
    public void run() {
        String code = owner.extractCode(smsBody);
        SupLog.debug("get sms code");
        if (!TextUtils.isEmpty(code)) {
            owner.editText.setText(code);
        }
    }
}
