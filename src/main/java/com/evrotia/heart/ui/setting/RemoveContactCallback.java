/*
 * Handles the response to removing one contact's permission. Failure shows
 * activity.removeFailedTip as a short toast. Success takes the contact out of activity.contacts
 * and refreshes the member adapter. Both paths close the permission dialog.
 */
package com.evrotia.heart.ui.setting;

import android.widget.Toast;

import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class RemoveContactCallback implements NetListener {
    final AccessSettingDetailActivity activity;
    final ContactBean contact;

    RemoveContactCallback(AccessSettingDetailActivity activity, ContactBean contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onFailure(HttpAction action, int errorCode) {
        Toast.makeText(activity.getApplicationContext(), activity.removeFailedTip,
                Toast.LENGTH_SHORT).show();
        activity.dismissPermissionDialog();
    }

    @Override
    public void onSuccess(HttpAction action, Object response) {
        // Membership is checked first, so notifyDataSetChanged() is only called when the contact was actually in the
        // list.
        if (activity.contacts.contains(contact)) {
            // remove(Object) drops the first element equal to contact, so matching relies on
            // ContactBean's equals.
            activity.contacts.remove(contact);
            activity.memberAdapter.notifyDataSetChanged();
        }
        activity.dismissPermissionDialog();
    }

}
