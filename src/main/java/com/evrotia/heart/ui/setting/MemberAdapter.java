/*
 * Backs a grid of member tiles in AccessSettingDetailActivity. Each entry of items becomes a
 * content tile, followed by an add tile and, when the list is non-empty, a delete tile. Every
 * holder is a MemberViewHolder that receives this adapter, so it can tell whether it serves the
 * contact or the group list.
 */
package com.evrotia.heart.ui.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberViewHolder> {
    final AccessSettingDetailActivity activity;

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View contactView = LayoutInflater.from(viewGroup.getContext()).inflate(
                LayoutRes.access_setting_item_group_member, viewGroup, false);
        return new MemberViewHolder(activity, contactView, this);
    }

    /**
     * Holds contacts or groups; the list passed in is stored by reference, so changes made
     * elsewhere appear after notifyDataSetChanged.
     */
    List<?> items;

    /**
     * Positions below items.size() bind content as type 0. Later positions get type position - size + 1;
     * with 3 items, position 3 is type 1 and position 4 is type 2. With null items, position 0 is
     * type 1.
     */
    @Override
    public void onBindViewHolder(MemberViewHolder memberViewHolder, int position) {
        if (items != null) {
            if (position < items.size()) {
                memberViewHolder.bind(0,items.get(position));
            } else {
                memberViewHolder.bind(position - items.size() + 1,null) ;
            }
        } else {
            memberViewHolder.bind(position + 1,null) ;
        }
    }

    MemberAdapter(AccessSettingDetailActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override public int getItemCount() {
        // Three items give 5 tiles (3 content, add, delete); an empty or null list gives 1, the
        // add tile alone.
        int m = items != null ? items.size() : 0;
        return m + (items != null && items.size() > 0 ? 2 : 1);
    }
}
