/*
 * Keeps a weak reference to the folder main view so that other code can query and drive it without
 * keeping it alive. Each method reads the reference afresh. When the view is gone, a method does
 * nothing, returns false, or returns -1. bindView must be called first, because viewRef starts as
 * null. The lifecycle callbacks are empty, and onNewIntent handles nothing.
 */
package com.evrotia.golauncher.diy.folder;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evrotia.golauncher.LauncherLifecycle;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderMainView;
import com.evrotia.golauncher.diy.folder.ui.FolderEventListener;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

import java.lang.ref.WeakReference;
import java.util.List;

public class FolderViewRef implements LauncherLifecycle {
    /**
     * Weak, so a bound view can still be garbage-collected; null until bindView runs.
     */
    WeakReference<GLAppFolderMainView> viewRef;

    public void bindView(GLAppFolderMainView view) {
        // Rebinding replaces the previous reference.
        viewRef = new WeakReference<>(view);
    }

    public boolean isViewAttached() {
        GLAppFolderMainView view = viewRef.get();
        // True only for a live view that reports its folder as visible.
        return view != null && view.isVisibleFolder();
    }

    public boolean containsIcon(GLBaseFolderIcon icon) {
        GLAppFolderMainView view = viewRef.get();
        return view != null && view.isCurrentIcon(icon);
    }

    public void setCallback(FolderEventListener callback) {
        GLAppFolderMainView view = viewRef.get();
        if (view != null) {
            view.setFolderListener(callback);
        }
    }

    public void pauseShowTask(boolean pause) {
        GLAppFolderMainView view = viewRef.get();
        if (view != null) {
            view.pauseShowTask(pause);
        }
    }

    public void refreshFolder() {
        GLAppFolderMainView view = viewRef.get();
        // The view is cleared only when it is alive and its folder is visible, as isViewAttached
        // checks again.
        if (view != null && isViewAttached()) {
            view.clearFolder();
        }
    }

    public void updateApps(List<AppInfo> infos) {
        GLAppFolderMainView view = viewRef.get();
        // Same gate as refreshFolder: the given infos are removed only from a live, visible
        // folder.
        if (view != null && isViewAttached()) {
            view.removeSelectedInfos(infos);
        }
    }

    public int getCurrentFolderType() {
        GLAppFolderMainView view = viewRef.get();
        // Returns -1 when the view has been collected; otherwise returns the view's own source
        // type.
        return view != null ? view.getSourceType() : -1;
    }

    public int getFolderType() {
        GLAppFolderMainView view = viewRef.get();
        // Classifies the folder icon the view shows: 1 for an app drawer folder icon, 0 for a
        // screen folder icon, and -1 for any other icon, a null icon, or a collected view.
        if (view != null) {
            GLBaseFolderIcon icon = view.getFolderIcon();
            if (icon instanceof GLAppDrawerFolderIcon) {
                return 1;
            } else if (icon instanceof GLScreenFolderIcon) {
                return 0;
            }
        }
        return -1;
    }


    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onSaveState(Bundle outState) {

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
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean onNewIntent(Intent intent) {
        // Always false; no intent is handled here.
        return false;
    }

    @Override
    public void onDestroy() {

    }

    public void bindFolderIcon(FunAppIconInfo info, FunFolderIconInfo funFolderIcon) {
        // The view bound to funFolderIcon must be a GLAppDrawerFolderIcon, or this cast throws.
        GLAppDrawerFolderIcon folderIcon = (GLAppDrawerFolderIcon) funFolderIcon.getBindView();
        GLAppFolderMainView view = viewRef.get();
        if (view != null) {
            view.setPendingInfo(info);
        }
        // The folder is opened even when the view is gone; in that case no pending info is set.
        folderIcon.openFolder();
    }
}
