/*
 * Adapts the group's member uids into a grid with optional trailing tiles: an add tile when
 * canAddMember() holds and a remove-mode toggle when canRemoveMember() holds, add first. Types are
 * 3 for member, 1 for add and 2 for toggle; only member holders are bound with data.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evrotia.heart.LayoutRes;

import java.util.List;

class MemberListAdapter extends RecyclerView.Adapter {

  final ProfileGroupActivity activity;

  MemberListAdapter(ProfileGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getItemViewType(int index) {
    // Example: 5 members with both flags true give 7 items; index 6 is the toggle, index 5 is add,
    // and 0 to 4 are members.
    boolean canRemove = activity.canRemoveMember();
    boolean canAdd = activity.canAddMember();
    if (canRemove) {
      if (canAdd) {
        if (index == getItemCount() - 1)
          return 2; // REMOVE
        if (index == getItemCount() - 2)
          return 1; // ADD
      } else {
        if (index == getItemCount() - 1)
          return 2; // REMOVE
      }

    } else {
      if (canAdd) {
        if (index == getItemCount() - 1)
          return 1; // ADD
      }
    }
    return 3; // MEMBER
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return viewType == 3 ? new MemberViewHolder(activity, activity.inflater.inflate(
        LayoutRes.item_group_member, parent, false)) : viewType == 1 ? new AddMemberClickListener(
        activity, activity.inflater.inflate(LayoutRes.item_group_member_add, parent, false))
        : viewType == 2 ? new EditToggleViewHolder(activity, activity.inflater.inflate(
            LayoutRes.item_group_member_remove, parent, false)) : null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof MemberViewHolder) {
      MemberViewHolder mem = (MemberViewHolder) holder;
      mem.bind(activity.group.getMembers().get(position));
    }
  }

  @Override
  public int getItemCount() {
    List members = activity.group.getMembers();
    // A null member list counts as zero, so only the extra tiles are counted.
    int base = members != null ? members.size() : 0;
    if (activity.canAddMember())
      base++;
    if (activity.canRemoveMember())
      base++;
    return base;
  }

}
