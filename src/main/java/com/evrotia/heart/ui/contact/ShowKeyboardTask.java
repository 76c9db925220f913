/*
 * Toggles the soft keyboard, using the search field's context to reach the input method service.
 */
package com.evrotia.heart.ui.contact;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Runnable for show keyboard.
 */
class ShowKeyboardTask implements Runnable {

  final SearchConditFriendActivity activity;

  ShowKeyboardTask(SearchConditFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    InputMethodManager inputMethodManager = (InputMethodManager) activity.searchEdit
        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // toggleSoftInput flips the current state, so the keyboard appears only if it is hidden when
    // this runs. HIDE_NOT_ALWAYS governs the hide side.
    inputMethodManager.toggleSoftInput(0,
        InputMethodManager.HIDE_NOT_ALWAYS);
  }

}
