/*
 * Drop target for folder removal that accepts any drop and asks for confirmation when its action
 * triggers. onActionTriggered first clears the drawer controller's callback. Then, if a folder is
 * set, it shows a message dialog whose OK button is handled by a RemoveFolderClickListener built
 * on this view.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.res.Resources;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.dialog.MessageDialog;

public class GLRemoveFolderActionView extends GLBaseActionView implements AppDrawerCallback {

    private int actionType;
    /**
     * The folder the dialog refers to; when null the trigger clears the callback but shows
     * nothing.
     */
    FunFolderIconInfo folderInfo;
    /**
     * Accepts every drop whatever its position or payload.
     */
    @Override
    public boolean acceptDrop(DropHandler source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo, DragInfo dragInfo1) {
        return true;
    }

    @Override
    public void onDragExit(DropHandler source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    }

    protected GLRemoveFolderActionView() {
        super(AppGlobals.getContext());
    }

    /**
     * actionType is never assigned in this class, so this reports its default 0.
     */
    @Override
    public int getDragType() {
        return actionType;
    }

    @Override
    public void setDragState(int state) {

    }

    @Override
    public void onActionTriggered() {
        AppDrawerProvider.getController().setCallback(null);
        if(folderInfo != null) {
            MessageDialog dialog = new MessageDialog(AppGlobals.getLauncher());
            Resources res = AppGlobals.getContext().getResources();
            dialog.show();
            dialog.setTitle(res.getString(R.string.folder_remove_text));
            dialog.setMessage(res.getString(R.string.folder_remove_text2));
            dialog.setPositiveButton(res.getString(R.string.ok), new RemoveFolderClickListener(this));
            dialog.setNegativeButton(res.getString(R.string.cancel), null);
        }

    }

}
