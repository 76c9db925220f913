/*
 * Lays out a RecyclerView for ContactPhoneActivity as two sections read live from its lists. The
 * first is an optional header plus one row per entry of contacts; the second is an optional header
 * plus one row per entry of selectedContacts. A section with no entries adds no rows, and header
 * holders receive no binding.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

class ContactPhoneAdapter extends RecyclerView.Adapter {

    final ContactPhoneActivity activity;

    ContactPhoneAdapter(ContactPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    // 0: contacts header, 1: contact, 2: invite header, 3: invite entry
    @Override
    public int getItemViewType(int position) {
        // Default is an invite entry. With 2 contacts, position 0 is the contacts header, 1 and 2
        // are contacts, 3 is the invite header and 4 onward are invite entries. With no contacts,
        // position 0 is the invite header.
        int itemViewType = 3;
        if (activity.contacts.isEmpty()) {
            if (position == 0) {
                itemViewType = 2;
            }
        } else {
            if (position == 0) {
                itemViewType = 0;
            } else if (position <= activity.contacts.size()) {
                itemViewType = 1;
            } else if (position == activity.contacts.size() + 1) {
                itemViewType = 2;
            }
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(LayoutRes.item_contact_add_title, parent, false);
            return new PhoneHeaderViewHolder(activity, view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_contact_add, parent, false);
            return new PhoneContactViewHolder(activity, view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(LayoutRes.item_contact_invite_title, parent, false);
            return new PhoneHeaderViewHolder(activity, view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_contact_invite, parent, false);
            return new InviteContactViewHolder(activity, view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhoneContactViewHolder) {
            ((PhoneContactViewHolder)holder).bind(activity.contacts.get(position - 1));
        } else if (holder instanceof InviteContactViewHolder) {
            // Skips the rows above the first invite entry: with 2 contacts, position 4 maps to
            // index 0; with no contacts, position 1 maps to 0.
            position =
                (position - (activity.contacts.isEmpty() ? 1 : activity.contacts.size() + 2));
            ((InviteContactViewHolder)holder).bind(activity.selectedContacts.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty section adds its size plus one header, so 2 contacts and 3 invites give 3
        // + 4 = 7.
        int count = activity.contacts.isEmpty() ? 0 : activity.contacts.size() + 1;
        count += activity.selectedContacts.isEmpty() ? 0 : activity.selectedContacts.size() + 1;
        return count;
    }

}
