/*
 * Toolbar menu handler, installed only for non-official profiles. The more action opens the
 * fragment's popup anchored to the toolbar; any other item returns false, so other handlers can
 * take it.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.evrotia.heart.ViewIds;

class MoreMenuItemListener implements Toolbar.OnMenuItemClickListener {

    final ContactDetailFragment fragment;
    final Toolbar toolbar;

    MoreMenuItemListener(ContactDetailFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == ViewIds.action_more) {
            fragment.showMoreDialog(toolbar);
            return true;
        }
        return false;
    }
}
