package com.evrotia.golauncher.diy.screenedit.ui;

/**
 * Cell position and span for an indicator. The indicator is fixed, while the cell fields are
 * public and mutable.
 */
public class GridIndicatorPosition {
    
    final GLGridIndicator indicator;
    
    public int cellX;
    
    public int cellY;
    
    public int cellSpan;
    
    public GridIndicatorPosition(GLGridIndicator indicator, int cellX, int cellY, int cellSpan) {
        this.indicator = indicator;
        this.cellX = cellX;
        this.cellY = cellY;
        this.cellSpan = cellSpan;
    }
}
