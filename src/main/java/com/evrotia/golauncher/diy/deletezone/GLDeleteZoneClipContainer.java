/*
 * Frame layout that draws its children either as usual or, once setClipEnabled(true) is called,
 * clipped to its own bounds. Its LayoutParams add two offset fields that start at 0 and are
 * exported for view debugging.
 */
package com.evrotia.golauncher.diy.deletezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLFrameLayout;

public class GLDeleteZoneClipContainer extends GLFrameLayout {

	private boolean clipEnabled = false;
	
	public GLDeleteZoneClipContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		if (!clipEnabled) {
			super.dispatchDraw(canvas);
		} else {
			// The save and restoreToCount pair keeps the clip from staying on the canvas for
			// whatever is drawn after this container.
			int restoreCount = canvas.save();
			canvas.clipRect(0f, 0f, getWidth(), getHeight());
			super.dispatchDraw(canvas);

			canvas.restoreToCount(restoreCount);
		}
	}
	
	public void setClipEnabled(boolean enabled) {
		clipEnabled = enabled;
	}
    
    

	public static class LayoutParams extends FrameLayout.LayoutParams {
		@ViewDebug.ExportedProperty
		public int offsetX = 0;

		@ViewDebug.ExportedProperty
		public int offsetY = 0;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
