package com.evrotia.golauncher.diy.screenedit.ui;

/**
 * Callback contract for a grid that reports page changes, card removal, card loading and the
 * swapping of two cards.
 */
public interface GridEventListener {
    
    public void onPageChanged(int page, int pageCount);
    
    public void onCardRemoved(int screenIndex);
    
    public void onCardsLoaded();
    
    public void onCardsSwapped(int firstIndex, int secondIndex);
}
