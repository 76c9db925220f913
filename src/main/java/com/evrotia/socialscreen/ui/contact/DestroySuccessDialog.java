/*
 * Group-deletion success dialog that finishes ProfileGroupActivity when it is detached, reaching
 * the activity through DestroyGroupCallback and DestroyGroupClickListener.
 */
package com.evrotia.socialscreen.ui.contact;

import com.evrotia.heart.ui.common.ConfirmDialogFragment;

class DestroySuccessDialog extends ConfirmDialogFragment {

  final DestroyGroupCallback parent;

  DestroySuccessDialog(DestroyGroupCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    parent.parent.activity.finish();
  }

}
