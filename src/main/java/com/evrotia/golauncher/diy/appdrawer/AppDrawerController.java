/*
 * Connects the app drawer view to the drawer data. It takes the shared AppDrawerApi on
 * construction and registers an AppListChangeListener with the app manager, so app install and
 * removal events update the data and then call refresh here. Refresh, page switch, drag-drop and
 * callback calls are forwarded to the drawer while it is still alive. Show and hide events are
 * fanned out to the registered listeners. The lifecycle methods do nothing.
 */
package com.evrotia.golauncher.diy.appdrawer;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.appdrawer.ui.AppDrawerCallback;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawer;
import com.evrotia.golauncher.diy.appdrawer.ui.GLGridViewContainer;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AppDrawerController implements com.evrotia.golauncher.LauncherLifecycle, AppDrawerStateListener {
    /**
     * A weak reference, so this controller does not keep the drawer view alive; each forwarding
     * method does nothing once get() returns null.
     */
    private WeakReference<GLAppDrawer> drawerRef;
    private ArrayList<AppDrawerStateListener> listeners = new ArrayList<AppDrawerStateListener>();
    /**
     * Package-visible because AppListChangeListener calls it directly.
     */
    AppDrawerApi appDrawerApi;

    /**
     * AppDrawerProvider.getController creates the single instance lazily. Construction already
     * registers the app listener, so app events can arrive before setDrawer is called, and refresh
     * tolerates that.
     */
    AppDrawerController() {
        appDrawerApi = AppDrawerProvider.getManager();
        registerAppListener();
    }
    private void registerAppListener() {
        AppListChangeListener listener = new AppListChangeListener(this);
        AppGlobals.getAppManager().addListener(listener);
    }

    public void setDrawer(GLAppDrawer drawer) {
        drawerRef = new WeakReference<GLAppDrawer>(drawer);
    }

    @Override
    public void onCreate(Bundle icicle) {

    }

    @Override
    public void onSaveState(Bundle bundle) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onUserLeave() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public boolean onNewIntent(Intent intent) {
        // Unlike refresh, this reads drawerRef without a null check, so setDrawer must have run
        // first. The result is true only while the drawer is alive and drag is enabled.
        GLAppDrawer appDrawer = drawerRef.get();

        return appDrawer != null && appDrawer.isDragEnabled();
    }

    /**
     * Redraws every grid. AppListChangeListener calls it after pushing app changes, and
     * ManagerHandler calls it after a folder delete or an async sort.
     */
    public void refresh() {
        GLAppDrawer drawer = null;
        if(drawerRef != null){
            drawer = drawerRef.get();
        }
        if (drawer != null) {
            drawer.refreshAllGrids();
        }

    }

    public void refreshGrid(int page) {
        GLAppDrawer drawer = null;
        if(drawerRef != null){
            drawer = drawerRef.get();
        }
        if (drawer != null) {
            drawer.refreshGrid(page);
        }
    }

    public void switchPage(int page) {
        GLAppDrawer drawer = null;
        if(drawerRef != null){
            drawer = drawerRef.get();
        }
        if (drawer != null) {
            drawer.switchPage(page);
        }
    }

    public void switchPageInstant(int page) {
        GLAppDrawer drawer = null;
        if(drawerRef != null){
            drawer = drawerRef.get();
        }
        if (drawer != null) {
            drawer.switchPageInstant(page);
        }
    }
    /**
     * No duplicate check: a listener added twice receives every show and hide twice, and one
     * remove call drops only one copy.
     */
    public void addListener(AppDrawerStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AppDrawerStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The controller is itself a state listener, so whoever calls onShow and onHide on it reaches
     * all registered listeners in the order they were added.
     */
    @Override
    public void onShow() {
        for(AppDrawerStateListener listener : listeners) {
            listener.onShow();
        }
    }

    @Override
    public void onHide() {
        for(AppDrawerStateListener listener : listeners) {
            listener.onHide();
        }
    }

    /**
     * 拖拽释放到这个View里面
     */
    public void onDragDrop(DropHandler dropHandler, DropTargetView target, Object data, boolean dragging, DragInfo dragInfo, long delay) {
        GLAppDrawer drawer = null;
        if(drawerRef != null){
            drawer = drawerRef.get();
        }
        if(drawer == null){
            return;
        }
        // The drop is forwarded unchanged to the grid container, which does the real placement.
        GLGridViewContainer gridContainer  = drawer.getGridContainer();
        gridContainer.onDragDrop(dropHandler,target,data,dragging,dragInfo,delay);
    }

    /**
     * Like onNewIntent, this reads drawerRef without a null check, so setDrawer must come first.
     */
    public void setCallback(AppDrawerCallback callback) {
        GLAppDrawer drawer = drawerRef.get();
        if(drawer != null){
            drawer.setCallback(callback);
        }
    }
}
