/*
 * Drop actions a handler offers; the shown handlers return true when they start an animation.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

public interface DropStrategy {
    boolean isDropAllowed();
    boolean animateIntoFolder();
    boolean animateOpenFolder();
    boolean animateCreateFolder();
    boolean animateDragOut();
}
