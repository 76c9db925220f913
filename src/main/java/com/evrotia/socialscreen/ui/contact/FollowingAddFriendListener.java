/*
 * Long-press menu handler for users already followed. It starts a lookup-based friend request for
 * the row's user, unless the local contact store already lists that user as a friend, in which
 * case it only shows an error toast.
 */
package com.evrotia.socialscreen.ui.contact;

import android.view.View;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.ui.launcherbubble.BubbleMessageHelper;

class FollowingAddFriendListener implements View.OnClickListener {
    final FollowingViewHolder holder;

    FollowingAddFriendListener(FollowingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ContactBean contact = ContactManager.getContact(holder.user.getUid());
        // A contact that is missing and one that is not a friend both fall through to the add
        // path.
        if (contact != null && contact.isFriend()) {
            Toast.makeText(holder.activity.getApplicationContext(), StringResources.tip_error_code_101, Toast.LENGTH_SHORT)
                    .show();
        } else {
            BubbleMessageHelper.addFriendByLookup(holder.activity, holder.user.getUid());
        }
    }
}
