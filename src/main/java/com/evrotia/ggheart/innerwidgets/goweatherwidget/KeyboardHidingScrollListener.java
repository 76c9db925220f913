/*
 * Scroll listener shared by the two lists of the region screen; it hides the soft keyboard of the
 * search box as soon as the user starts dragging either list.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;

import com.evrotia.heart.log.SupLog;

class KeyboardHidingScrollListener extends RecyclerView.OnScrollListener {
  final GoWeatherSettingRegionActivity activity;

  KeyboardHidingScrollListener(GoWeatherSettingRegionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // Logs every change of scroll state as its raw number.
    SupLog.debug(newState + "");
    // hide the keyboard once the user starts dragging the list
    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
      GoWeatherSettingRegionActivity regionActivity = this.activity;
      InputMethodManager imm =
          (InputMethodManager) regionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
      // The isActive and window-token checks skip the hide request when no input method is active
      // or the search box is not attached to a window.
      if (imm.isActive()) {
        if (regionActivity.searchInput.getWindowToken() != null) {
          imm.hideSoftInputFromWindow(regionActivity.searchInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }
    }
  }
}
