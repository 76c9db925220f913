package com.evrotia.golauncher.diy.folder;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.diy.ShellPage;
import com.evrotia.golauncher.diy.folder.ui.FolderEventListener;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderMainView;

/**
 * The one folder view reference of the shell, with the state of the folder it shows: open,
 * hidden while an app is dragged over it, and the page (desktop or drawer) it opens over.
 */
public class FolderManager extends FolderViewRef {
    private static FolderManager instance;

    private ShellPage container;
    private boolean dragEntered;

    public static FolderManager getInstance() {
        if (instance == null) {
            instance = new FolderManager();
        }
        return instance;
    }

    public static FolderViewRef getViewRef() {
        return getInstance();
    }

    /**
     * The folder view registers itself when it is made.
     */
    public void addListener(GLAppFolderMainView view) {
        bindView(view);
        setContainer(container);
    }

    public boolean isFolderOpen() {
        return viewRef != null && isViewAttached();
    }

    /**
     * 0 closed, 1 open, 2 open with an app dragged into it.
     */
    public int getState() {
        if (!isFolderOpen()) {
            return 0;
        }
        return dragEntered ? 2 : 1;
    }

    public void setDragEntered(boolean entered) {
        dragEntered = entered;
    }

    public void reset() {
        dragEntered = false;
        setFolderHidden(false);
    }

    /**
     * Hides the open folder while a drag passes over the drawer's preview bar, and shows it again.
     */
    public void setFolderHidden(boolean hidden) {
        GLAppFolderMainView view = viewRef != null ? viewRef.get() : null;
        // a closed folder view is GONE and stays so
        if (view != null && view.getVisibility() != GLView.GONE) {
            view.setVisible(!hidden);
        }
    }

    public void setContainer(ShellPage page) {
        container = page;
        // the page the folder opens over hears it open and close
        if (viewRef != null && page instanceof FolderEventListener) {
            setCallback((FolderEventListener) page);
        }
    }

    /**
     * Folders open only while the page they belong to is shown (which hides itself under an open folder).
     */
    public boolean isEnabled() {
        return container == null || container.isVisible() || isFolderOpen();
    }

    /**
     * The screen under the open folder: 1 for a drawer folder, else 0 (the desktop).
     */
    public int getFolderScreen() {
        return getFolderType() == 1 ? 1 : 0;
    }
}
