/*
 * Mutable grid slot holding a column, a row and a span, all 0 until set.
 */
package com.evrotia.golauncher.diy.screen.icon;

public class CellPosition {
    private int column;
    private int row;
    private int span;

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    /**
     * Sets column, row and span to the same value, e.g. setAll(-1) makes all three -1; this is the
     * only way to change column.
     */
    public void setAll(int allValue) {
        this.column = this.row = this.span = allValue;
    }
}
