/*
 * Callback that receives a card together with the index it was moved to.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

public interface CardMoveListener {
    
    public void onCardMoved(GLBasicCardLayout layout, int index);
}
