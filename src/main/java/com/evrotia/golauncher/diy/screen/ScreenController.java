/*
 * Interface for the data operations on the screen. It covers adding, storing, moving, updating and
 * deleting ViewBindableInfo items; inserting, moving and removing screens by int index; building
 * app and folder views; and querying by screen, package or long screen id. setDataListener takes
 * the ScreenDataListener whose methods report item, folder and screen changes.
 */
package com.evrotia.golauncher.diy.screen;

import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.Identity;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.widget.info.PlainWidgetItem;

import java.util.ArrayList;

/**
 * Data controller interface of the screen.
 */
public interface ScreenController {

    /**
     * Returns a long id, unlike the int screen indices that the other methods here take.
     */
    long getSecondScreenId();

    void removeScreen(int screen);

    void moveScreen(int from, int to);

    void deleteItem(ViewBindableInfo info);

    void moveItemToCell(int screen, int position, int scope,
            ViewBindableInfo info);

    void addItem(int screen, ViewBindableInfo info);

    /**
     * Takes the same arguments as addItem.
     */
    void storeItem(int screen, ViewBindableInfo info);

    void insertScreen(int screen);

    void updateItem(ViewBindableInfo info);

    void moveItem(int screen, int cellX, int cellY, ViewBindableInfo info);

    /**
     * Takes an int screen index, while getItemsByScreen takes a long screen id.
     */
    ArrayList<ViewBindableInfo> getItemsOfScreen(int srceen);

    ArrayList<ViewBindableInfo> getItemsByPackage(String packageName);

    ArrayList<ViewBindableInfo> getItemsByScreen(long screenId);

    ArrayList<BoundedFolder> getFolderViews();

    ArrayList<PlainWidgetItem> getWidgetViews();

    int getScreenIndexOf(ViewBindableInfo info);

    ArrayList<Identity> getScreens();

    void restoreScreens();

    /**
     * The screen, position and scope ints come in this same order in every add and create method
     * that places a view.
     */
    BoundedAppItem addIconView(int screen, int position, int scope, BoundedAppItem view);

    BoundedAppItem addAppIcon(int screen, int position, int scope,
            FunAppIconInfo info);

    BoundedAppItem addAppIconFromItem(int screen, int position, int scope,
            ScreenAppItem info);

    BoundedFolder addFolderIcon(int screen, int position, int scope,
            FunFolderIconInfo info);

    BoundedFolder addFolderIconFromItem(int screen, int position, int scope,
            ScreenFolder info);

    BoundedAppItem addIconViewWithFolder(int screen, int position, int scope,
            BoundedAppItem icon, BoundedFolder folder);

    /**
     * Same parameter and return types as createFolderView.
     */
    BoundedFolder addFolderView(BoundedAppItem icon, BoundedAppItem target);

    void bindItemIcon(ScreenAppItem info, BoundedFolder target);

    /**
     * Same parameter types as bindItemIcon. Likewise, moveIconViewToFolder matches bindIconView.
     */
    void moveItemIconToFolder(ScreenAppItem info, BoundedFolder target);

    void bindAppIcon(FunAppIconInfo info, BoundedFolder target);

    void bindFolderItem(ScreenFolder info, BoundedFolder target);

    void bindFolderIcon(FunFolderIconInfo info, BoundedFolder target);

    void bindFolderView(BoundedFolder target, BoundedFolder draged);

    void bindIconView(BoundedAppItem icon, BoundedFolder folder);

    void moveIconViewToFolder(BoundedAppItem icon, BoundedFolder folder);

    BoundedAppItem createIconFromInfo(int screen, int position, int scope,
            ScreenAppItem info);

    /**
     * Same parameter and return types as createIconFromItem.
     */
    BoundedFolder createIconViewFromItem(ScreenAppItem info,
            BoundedAppItem view);

    BoundedFolder createAppIconView(FunAppIconInfo info, BoundedAppItem view);

    BoundedFolder createIconFromItem(ScreenAppItem info, BoundedAppItem view);

    BoundedFolder createFolderView(BoundedAppItem icon, BoundedAppItem target);

    void setDataListener(ScreenDataListener callback);
}
