/*
 * Feeds sorted ContactBean rows to the contact list and reuses row views from a stack that the
 * list view refills when it removes children. Rows are filled by position from the current contact
 * list. Each row gets one click listener for the whole row and another for its avatar.
 */
package com.evrotia.golauncher.diy.appdrawer.contacts.ui;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.widget.GLAbsListView;
import com.evrotia.golauncher.common.ShellListAdapter;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.heart.beans.ContactBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ContactListAdapter extends ShellListAdapter{

    /**
     * setContacts replaces this reference without copying it; a null list makes the adapter report
     * zero rows.
     */
    private List<ContactBean> contacts = new ArrayList<>();
    /**
     * bindItemView pushes rows here when the list drops them, and getView pops them before
     * building any new row.
     */
    private Stack<GLContactsListItemView> recycledViews = new Stack<>();

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    public void setContacts(List<ContactBean> contacts) {
        this.contacts = contacts;

    }

    @Override
    public int getCount() {
        return contacts != null ? contacts.size() : 0;
    }

    public ContactBean getContact(int position) {
        return contacts != null ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id names a different contact after a reload that reorders
        // the list.
        return i;
    }

    @Override
    public GLView getView(int position, GLView convertView, GLViewGroup parent) {
        GLContactsListItemView item;
        // Reuse order: a cached contact row is used first, then a stacked row if one is
        // available. Otherwise a new row 56dp tall is created.
        GLView cachedView = listView.pollCachedView(position);
        if(cachedView != null && cachedView instanceof GLContactsListItemView) {
            item = (GLContactsListItemView)cachedView;
        } else {
            if( !recycledViews.isEmpty()) {
              item = recycledViews.pop();
            } else {
                item = new GLContactsListItemView(parent.getContext());
                item.setLayoutParams(new GLAbsListView.LayoutParams(GLAbsListView.LayoutParams.MATCH_PARENT, ScreenMetrics.dpToPx(56.0F)));
            }
        }
        // Avatar and name are set on every call, so a reused row never keeps the previous
        // contact's data.
        item.getAvatarView().setAvatar(contacts.get(position).getAvatar());
        item.getNameView().setText(contacts.get(position).getDisplayName());
        ContactBean contact = getContact(position);
        if (contact != null) {
            // Listeners are rebuilt on each bind so that a reused row points at the contact it now
            // shows, not the one it held before.
            item.setOnClickListener(new ContactBubbleClickListener(this, parent,contact));
            item.getAvatarView().setOnClickListener(new ContactProfileClickListener(this, contact));
        }
        return item;
    }

    @Override
    public void bindItemView(GLView view) {
        if (view instanceof GLContactsListItemView) {
            GLContactsListItemView item = (GLContactsListItemView) view;
            // Only contact rows are stacked; header views or other children passed in are ignored.
            recycledViews.add(item);
        }
    }
}
