/*
 * Handles the reply to exiting and deleting the group. Failure only shows a toast. Success, if the
 * activity is not finishing, shows a confirm dialog that names the group and has no cancel button,
 * then broadcasts a wallpaper update. When that dialog detaches, it finishes the activity.
 */
package com.evrotia.socialscreen.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.StringResources;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.NetListener;

class DestroyGroupCallback implements NetListener {

  final DestroyGroupClickListener parent;
  /**
   * Captured at click time so the success message can name the group.
   */
  final String groupName;

  DestroyGroupCallback(DestroyGroupClickListener parent, String groupName) {
    this.parent = parent;
    this.groupName = groupName;
  }

  @Override
  public void onFailure(HttpAction task, int error) {
    Toast.makeText(parent.activity, StringResources.group_destroyed_fail, Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void onSuccess(HttpAction task, Object message) {
    // When the activity is already finishing, nothing is shown or broadcast.
    if (!parent.activity.isFinishing()) {
      new DestroySuccessDialog(this)
          .setTitle(StringResources.group_destroyed_success_title)
          .setMessage(
              String.format(parent.activity.getResources().getString(
                  StringResources.group_destroyed_success), groupName))
          .hideCancelButton().show(parent.activity.getFragmentManager(), "toast");
      LiveWallpaperHelper.broadcastUpdateWallpaper(parent.activity);
    }
  }

}
