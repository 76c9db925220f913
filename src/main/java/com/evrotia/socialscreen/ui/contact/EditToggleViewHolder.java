/*
 * View holder for the remove-mode toggle tile. A tap flips the activity's removingMembers flag and
 * rebinds the whole grid, so each member tile shows or hides its delete icon.
 */
package com.evrotia.socialscreen.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EditToggleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  final ProfileGroupActivity activity;

  public EditToggleViewHolder(ProfileGroupActivity activity, View v) {
    super(v);
    this.activity = activity;
    v.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    activity.removingMembers = !activity.removingMembers;
    activity.membersView.getAdapter().notifyDataSetChanged();

  }
}
