/*
 * Hides the soft keyboard through GLSearchMain as soon as the user starts dragging the result list
 * with a finger; other scroll states and scroll positions are ignored.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.widget.AbsListView;

import com.go.gl.widget.GLAbsListView;
import com.go.gl.widget.GLAbsListView.OnScrollListener;

class SearchScrollListener implements OnScrollListener {
    final GLSearchMain searchMain;

    SearchScrollListener(GLSearchMain searchMain) {
        this.searchMain = searchMain;
    }

    @Override
    public void onScrollStateChanged(GLAbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            searchMain.hideKeyboard();
        }
    }

    @Override
    public void onScroll(GLAbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
