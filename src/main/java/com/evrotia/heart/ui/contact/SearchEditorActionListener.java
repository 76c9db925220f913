/*
 * Runs the friend search when the field has input and the keyboard's send, done, go or search
 * action, or a hardware enter (IME_NULL), is pressed.
 */
package com.evrotia.heart.ui.contact;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 输入法的操作按钮动作接口类<br>
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

  final SearchConditFriendActivity activity;

  SearchEditorActionListener(SearchConditFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId,
      KeyEvent event) {
    if ((actionId == EditorInfo.IME_ACTION_SEND)
        || (actionId == EditorInfo.IME_ACTION_DONE)
        || (actionId == EditorInfo.IME_ACTION_GO)
        || (actionId == EditorInfo.IME_ACTION_SEARCH)
        || (actionId == EditorInfo.IME_NULL)) {
      if (activity.hasInput()
          && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
        activity.searchUser(activity.searchEdit.getText().toString());
      }
      // These actions are consumed even when the field is empty, so the default editor action is
      // skipped.
      return true;
    }
    return false;
  }
}
