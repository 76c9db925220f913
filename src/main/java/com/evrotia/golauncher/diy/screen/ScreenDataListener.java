/*
 * Receives notices of screen data changes: items removed; icons, folders and widgets added to a
 * screen; folder contents changed; and screens added, removed or moved.
 */
package com.evrotia.golauncher.diy.screen;

import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.widget.info.WidgetItemBase;

public interface ScreenDataListener {

    /**
     * Screen arguments here are int indices, not the long ids returned by
     * ScreenController.getSecondScreenId.
     */
    public void onItemRemoved(int screen, ViewBindableInfo info);

    public void onIconAdded(int screen, BoundedAppItem icon);

    public void onFolderAdded(int screen, BoundedFolder folder);

    public void onWidgetAdded(int screen, WidgetItemBase widget);

    public void onScreenAdded(int screen);

    public void onFolderContentChanged(BoundedFolder folder);

    public void onScreenRemoved(int screen);

    /**
     * The from and to order matches ScreenController.moveScreen.
     */
    public void onScreenMoved(int from, int to);
}
