/*
 * Lazily creates and hands out one shared AppDrawerManager and one AppDrawerController. The same
 * manager instance is returned as AppDrawerApi and as FolderContentListener. Building the
 * controller calls getManager, so it creates the manager if needed.
 */
package com.evrotia.golauncher.diy.appdrawer;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.folder.FolderContentListener;

public class AppDrawerProvider {
    private static AppDrawerController controller;
    private static AppDrawerManager instance;

    private static void create(){
        instance = new AppDrawerManager(AppGlobals.getContext());
    }

    public static AppDrawerApi getManager(){
        if(instance == null){
            create();
        }
        return instance;
    }

    /**
     * 文件夹
     */
    public static FolderContentListener getFolderManager(){
        if(instance == null){
            create();
        }
        return instance;
    }

    public static AppDrawerController getController() {
        if(controller == null){
            controller = new AppDrawerController();
        }

        return controller;
    }
}
