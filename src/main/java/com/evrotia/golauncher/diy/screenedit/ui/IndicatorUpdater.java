package com.evrotia.golauncher.diy.screenedit.ui;

/**
 * Posted by EditGridScroller.onPageChanged; it pushes the page count and then the current page to
 * the grid's edit indicator.
 */
class IndicatorUpdater implements Runnable {

    final EditGridScroller owner;
    final int pageIndex;
    final int pageCount;
    
    IndicatorUpdater(EditGridScroller owner, int page, int pageCount) {
        this.owner = owner;
        this.pageIndex = page;
        this.pageCount = pageCount;
    }
    
    public void run() {
        // The indicator is read when the runnable runs, not when it is posted, so if it has become
        // null by then the update is skipped.
        if (owner.grid.indicator != null) {
            ((GLEditIndicator) owner.grid.indicator).setPageCount(pageCount);
            ((GLEditIndicator) owner.grid.indicator).setCurrentPage(pageIndex);
        }
    }

}
