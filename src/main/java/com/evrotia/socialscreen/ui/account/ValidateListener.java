/*
 * Host contract for ValidateFragment covering submit, phone check, error display and avatar
 * display state.
 */
package com.evrotia.socialscreen.ui.account;

public interface ValidateListener {
    void submit(String phone, String code);

    boolean isPhoneValid(String phone);

    void showError(int errCode);

    int[] getDisplayState();
}
