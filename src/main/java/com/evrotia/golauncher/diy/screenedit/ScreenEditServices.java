/*
 * Static access point for the screen-edit services. Every getter except getPreferences lazily
 * builds the same ScreenEditDelegate from the application context and returns it typed as the
 * requested interface. getPreferences lazily builds a separate ScreenEditManager.
 */
package com.evrotia.golauncher.diy.screenedit;

import com.evrotia.golauncher.AppGlobals;

public class ScreenEditServices {
    /**
     * One delegate object implements all six provider interfaces, so every getter shares its
     * state.
     */
    private static ScreenEditDelegate dataManager;
    private static ScreenEditManager preferenceStore;

    public static IconProvider getIconProvider() {
        if (dataManager == null) {
            dataManager = new ScreenEditDelegate(AppGlobals.getContext());
        }
        return dataManager;
    }

    public static ResourceProvider getResourceProvider() {
        if (dataManager == null) {
            dataManager = new ScreenEditDelegate(AppGlobals.getContext());
        }
        return dataManager;
    }

    public static ItemSource getItemSource() {
        if (dataManager == null) {
            dataManager = new ScreenEditDelegate(AppGlobals.getContext());
        }
        return dataManager;
    }

    public static LayoutProvider getLayoutProvider() {
        if (dataManager == null) {
            dataManager = new ScreenEditDelegate(AppGlobals.getContext());
        }
        return dataManager;
    }
    public static ItemListProvider getItemListProvider() {
        if (dataManager == null) {
            dataManager = new ScreenEditDelegate(AppGlobals.getContext());
        }
        return dataManager;
    }
    public static GroupProvider getGroupProvider() {
        if (dataManager == null) {
            dataManager = new ScreenEditDelegate(AppGlobals.getContext());
        }
        return dataManager;
    }

    public static ScreenEditManager getPreferences() {
        if (preferenceStore == null) {
            preferenceStore = new ScreenEditManager();
        }
        return preferenceStore;
    }

    /**
     * Uses the delegate directly, so one of the getters must have run first. The field keeps its
     * object, so later getters return that same delegate.
     */
    public static void reset() {
        dataManager.release();
    }
}
