/*
 * Sends a group setting change each time a switch is toggled. It passes the position fixed at
 * construction together with the new checked state.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.CompoundButton;

import com.evrotia.heart.util.GroupUtil;

class NotifyToggleListener implements CompoundButton.OnCheckedChangeListener {

  final int position;
  final ProfileGroupActivity activity;

  NotifyToggleListener(ProfileGroupActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(CompoundButton view, boolean checked) {
    GroupUtil.updateGroupSetting(activity, activity.group.getId(), position, checked,
        new NotifyToggleCallback(this));
  }
}
