/*
 * Looks up the drop handler for a drop target and creates it on first use. One handler is kept per
 * target in a concurrent map, so later drags on that target reuse it.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerBaseGrid;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderBaseGridView;
import com.evrotia.golauncher.diy.screen.ui.GLDock;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;

import java.util.concurrent.ConcurrentHashMap;

public class DropHandlerRegistry {

    private ConcurrentHashMap<DropHandler, DropStrategy> handlerCache = new ConcurrentHashMap<>();

    /**
     * The type checks run in order with no early exit, so a target matching more than one type
     * gets the handler of the last match. The result is cast to DropAnimatorBase, so each handler
     * must extend it.
     */
    public DropAnimatorBase getHandler(DropHandler target) {
        DropStrategy handler = handlerCache.get(target);

        if (handler != null) {
            return (DropAnimatorBase) handler;
        }
        if (target instanceof GLAppFolderBaseGridView) {
            handler = new FolderGridDropHandler();
        }
        if (target instanceof GLAppDrawerBaseGrid){
            handler = new AppDropHandler();
        }

        if (target instanceof GLWorkspace) {
            handler = new WorkspaceDropHandler();
        }

        if (target instanceof GLDock) {
            handler = new FolderDropHandler();
        }
        handlerCache.put(target, handler);

        return (DropAnimatorBase) handler;
    }
}
