/*
 * Lazily creates and hands out shared instances: one DiyScreenDataManager serves as the icon data,
 * the folder data and the folder content listener, and one ScreenManager is built on first
 * request.
 */
package com.evrotia.golauncher.diy.screen;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.folder.FolderContentListener;

public class ScreenProvider {
    /**
     * Each of the three getters returns this same object under a different type, so a change made
     * through iconData is seen through folderData.
     */
    private static DiyScreenDataManager dataManager;

    private static void initManagers() {
        dataManager = new DiyScreenDataManager(AppGlobals.getContext());
    }

    public static ScreenController getIconData() {
        if (dataManager == null) {
            initManagers();
        }
        return dataManager;
    }

    public static ScreenDataManager getFolderData() {
        if (dataManager == null) {
            initManagers();
        }
        return dataManager;
    }

    public static FolderContentListener getFolderManager() {
        if (dataManager == null) {
            initManagers();
        }
        return dataManager;
    }

    private static ScreenManager screenManager;

    public static ScreenManager getScreenManager() {
        if (screenManager == null) {
            // The ScreenManager constructor itself calls the getters above and registers its app
            // listener, so that registration happens on this first call.
            screenManager = new ScreenManager();
        }
        return screenManager;
    }

}
