package com.evrotia.golauncher.diy.screenedit.ui;

/**
 * Holds an indicator together with a state value and an x, y position. All three are public and
 * can change after construction.
 */
public class GridIndicatorPosition {
    
    final GLGridIndicator indicator;
    
    public int state;
    
    public int x;
    
    public int y;
    
    public GridIndicatorPosition(GLGridIndicator indicator, int state, int x, int y) {
        this.indicator = indicator;
        this.state = state;
        this.x = x;
        this.y = y;
    }
}
