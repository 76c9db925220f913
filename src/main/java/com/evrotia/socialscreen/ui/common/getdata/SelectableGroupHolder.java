/*
 * Group row for multiple choice: selection is kept as adapter positions in
 * activity.selectedPositions, rows whose group id is in defaultList are shown disabled and
 * unclickable, and each toggle refreshes the options menu.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import android.view.View;

import com.evrotia.heart.beans.SupGroupBean;

class SelectableGroupHolder extends GroupItemHolder {
    public SelectableGroupHolder(GetGroupActivity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public void bind(SupGroupBean group) {
        super.bind(group);
        final boolean disabled = activity.defaultList != null
                && activity.defaultList.contains(group.getId());
        // Selection state comes from the shared position list, not from the view, so a recycled
        // row shows the right state.
        itemView.setSelected(activity.selectedPositions.contains(getAdapterPosition()));
        itemView.setActivated(!disabled);
        itemView.setClickable(!disabled);
        avatar.setEnabled(!disabled);
        nameView.setEnabled(!disabled);
    }

    @Override
    public void onClick(View v) {
        boolean isSelected = v.isSelected();
        v.setSelected(!isSelected);
        if (isSelected) {
            int index = activity.selectedPositions.indexOf(getAdapterPosition());
            if (index >= 0 && index < activity.selectedPositions.size()) {
                activity.selectedPositions.remove(index);
            }
        } else {
            activity.selectedPositions.add(getAdapterPosition());
        }
        // Rebuilds the menu so it can reflect the changed selection.
        activity.invalidateOptionsMenu();
    }
}
