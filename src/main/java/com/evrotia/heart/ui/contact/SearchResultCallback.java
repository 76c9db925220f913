/*
 * Handles the search reply on the condition-search screen and routes by the number of matches. A
 * null list shows the not-found view, one match opens that profile, several open the result list,
 * and an empty list toasts a failure. The progress dialog is dismissed on every path, including
 * errors.
 */
package com.evrotia.heart.ui.contact;

import android.view.View;
import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.emmob.manager.ContactManager;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;
import com.evrotia.socialscreen.ui.contact.SearchResultActivity;

import java.util.List;

class SearchResultCallback implements NetListener<List<ContactBean>> {
  final SearchConditFriendActivity activity;

  SearchResultCallback(SearchConditFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(HttpAction task, int errorCode) {
    activity.dismissProgressDialog();
    Toast.makeText(
        activity.getApplicationContext(),
        activity.getResources()
            .getString(StringResources.tip_search_user_fail),
        Toast.LENGTH_LONG).show();
  }

  @Override
  public void onSuccess(HttpAction task, List<ContactBean> contacts) {
    // A null list means no match, so the not-found view replaces the search-by-id row and the
    // screen stays open.
    if (contacts == null) {
      activity.findViewById(ViewIds.not_found)
          .setVisibility(View.VISIBLE);
      activity.findViewById(ViewIds.search_contact_by_id)
          .setVisibility(View.GONE);
    } else {
      ContactManager friendManager = new ContactManager();
      if (contacts.size() == 1) {
        ContactBean friend = contacts.get(0);
        ProfileActivity.start(activity, friend.getUid());
        activity.finish();
      } else if (contacts.size() > 1) {
        // Copies the link value from the locally known contact onto each result, so results
        // already known locally carry it into SearchResultActivity. Unknown ids keep what the
        // server sent.
        for (int i = 0; i < contacts.size(); i++) {
          ContactBean con = ContactManager.getContact(contacts.get(i).getUid());
          if (con != null) {
            contacts.get(i).setLink(con.getLink());
          }
        }
        SearchResultActivity.start(activity, contacts);
        activity.finish();
      } else {
        Toast.makeText(
            activity.getApplicationContext(),
            activity.getResources().getString(
                StringResources.tip_search_user_fail),
            Toast.LENGTH_LONG).show();
      }
    }

    // This runs for every success branch, after the screen may already have been finished.
    activity.dismissProgressDialog();
  }
}
