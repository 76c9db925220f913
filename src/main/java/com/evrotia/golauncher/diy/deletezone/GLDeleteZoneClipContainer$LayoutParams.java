package com.evrotia.golauncher.diy.deletezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame layout params with extra x and y offsets. Both offsets start at zero and are exported to
 * view debugging.
 */
public class GLDeleteZoneClipContainer$LayoutParams extends FrameLayout.LayoutParams {
	@ViewDebug.ExportedProperty
	public int offsetX = 0;

	@ViewDebug.ExportedProperty
	public int offsetY = 0;
	
    public GLDeleteZoneClipContainer$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public GLDeleteZoneClipContainer$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
