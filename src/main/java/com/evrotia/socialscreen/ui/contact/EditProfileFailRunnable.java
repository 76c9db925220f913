/*
 * Posted on the UI thread by RemarkUpdateCallback when saving a remark fails; it shows a short
 * failure toast through the ChatManager2 context.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;

class EditProfileFailRunnable implements Runnable {
    final RemarkUpdateCallback parent;

    EditProfileFailRunnable(RemarkUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(ChatManager2.getContext(), StringResources.tip_edit_profile_fail, Toast.LENGTH_SHORT).show();
    }
}
