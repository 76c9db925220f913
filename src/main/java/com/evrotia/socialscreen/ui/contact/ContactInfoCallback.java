/*
 * Fills one member tile once the server returns contact details for a uid that was missing from
 * the local contact map; a failure only shows a toast.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.Map;

class ContactInfoCallback extends DefaultNetListener {
  final MemberViewHolder parent;
  /**
   * Captured when the request was made, so the lookup below uses that uid even if the holder has
   * since been bound to another.
   */
  final String uid;

  ContactInfoCallback(MemberViewHolder parent, String uid) {
    this.parent = parent;
    this.uid = uid;
  }

  @Override
  public void onFailure(HttpAction action, int statusCode) {
    Toast.makeText(parent.activity, StringResources.group_get_info_fail, Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void onSuccess(HttpAction action, Object result) {
    // A null or empty map leaves the tile showing the raw uid that MemberViewHolder.bind set
    // before the request.
    if (result == null || ((Map<String, ContactBean>) result).size() <= 0) {
      return;
    }

    ContactBean contact = ((Map<String, ContactBean>) result).get(uid);
    parent.avatar.setUser(contact);
    parent.nameView.setText(contact.getDisplayName());
  }

}
