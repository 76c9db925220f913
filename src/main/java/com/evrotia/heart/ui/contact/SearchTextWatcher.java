/*
 * Keeps the search screen's rows in step with the edit text on each change. While there is input,
 * the search-by-id row is shown with "Search:" plus the current text, and otherwise it is hidden.
 * The not-found view is always hidden, so a stale no-result message disappears once the user edits
 * the query.
 */
package com.evrotia.heart.ui.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evrotia.heart.ViewIds;

/**
 * 搜索内容变化动作接口类<br>
 */
class SearchTextWatcher implements TextWatcher {

  final SearchConditFriendActivity activity;

  SearchTextWatcher(SearchConditFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
      int count) {
    if (activity.hasInput()) {
      activity.findViewById(ViewIds.search_contact_by_id)
          .setVisibility(View.VISIBLE);
      activity.contentText.setText("Search:"
          + activity.searchEdit.getText().toString());
    } else {
      activity.findViewById(ViewIds.search_contact_by_id)
          .setVisibility(View.GONE);
    }
    activity.findViewById(ViewIds.not_found).setVisibility(View.GONE);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {

  }

}
