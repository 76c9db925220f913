/*
 * Action target for deleting app drawer folders. Dropping a FunFolderIconInfo opens a message
 * dialog whose positive button carries a DeleteFolderClickListener bound to that folder, and the
 * drop counts as handled. Any other drag info is refused. The drag type is fixed to the app drawer
 * id, and setDragState has no effect.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.content.res.Resources;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.dialog.MessageDialog;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLBaseActionView;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;

public class GLDeleteFolderActionView extends GLBaseActionView {

    public GLDeleteFolderActionView(Context context) {
        super(context);
        setIconResource(R.drawable.action_delete_folder_icon);
        setTitleResource(R.string.delete_folder);
    }

    @Override
    public boolean acceptDrop(DropHandler source, int x, int y, int xOffset, int yOffset,
                              DragView dragView, Object dragInfo, DragInfo info) {
        // Returns false for any drag info that is not a FunFolderIconInfo, null included, so the
        // drop is not treated as handled here.
        boolean handle = false;
        if (dragInfo != null && dragInfo instanceof FunFolderIconInfo) {
            showDeleteDialog((FunFolderIconInfo) dragInfo);
            handle = true;
        }
        return handle;
    }

    @Override
    public void onDragExit(DropHandler source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {
        //do nothing
    }

    @Override
    public void setDragState(int state) {
        //do nothing
    }

    @Override
    public int getDragType() {
        return R.id.diy_appdrawer;
    }

    private void showDeleteDialog(FunFolderIconInfo info) {
        MessageDialog dialog = new MessageDialog(AppGlobals.getLauncher());
        Resources r = AppGlobals.getContext().getResources();
        // The dialog is shown before its messages and buttons are set; the negative button gets no
        // listener.
        dialog.show();
        dialog.setMessage(r.getString(R.string.delete_folder_dialog_tips));
        dialog.setMessage2(r.getString(R.string.delete_folder_dialog_subtips));
        dialog.setPositiveButton(r.getString(R.string.delete_folder_dialog_okstr),
                new DeleteFolderClickListener(this, info));
        dialog.setNegativeButton(r.getString(R.string.cancel), null);

    }
}
