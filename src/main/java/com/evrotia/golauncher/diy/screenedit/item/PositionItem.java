/*
 * Records a position as a screen index, a page index and a cell index, each a plain field with a
 * getter and a setter. pageIndex starts at -1 while the other two start at 0, so an unset page can
 * be told apart from page 0.
 */
package com.evrotia.golauncher.diy.screenedit.item;

public class PositionItem extends BaseItem {

    private int screenIndex;
    private int pageIndex = -1;
    private int cellIndex;

    public PositionItem(int type) {
        super(type);
    }

    public int getScreenIndex() {
        return screenIndex;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getCellIndex() {
        return cellIndex;
    }

    public void setCellIndex(int cellIndex) {
        this.cellIndex = cellIndex;
    }
}
