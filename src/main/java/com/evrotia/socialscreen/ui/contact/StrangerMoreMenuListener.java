/*
 * Routes the stranger profile's toolbar more action to showMoreMenu. It passes the toolbar so the
 * popup is placed at its screen height. Other items return false, leaving them unhandled here.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.evrotia.heart.ViewIds;

class StrangerMoreMenuListener implements Toolbar.OnMenuItemClickListener {
    final StrangerProfileFragment owner;
    final Toolbar toolbar;

    StrangerMoreMenuListener(StrangerProfileFragment fragment, Toolbar toolbar) {
        owner = fragment;
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == ViewIds.action_more) {
            owner.showMoreMenu(toolbar);
            return true;
        }
        return false;
    }
}
