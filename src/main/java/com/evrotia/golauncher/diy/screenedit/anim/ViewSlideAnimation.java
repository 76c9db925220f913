/*
 * Slides a set of views horizontally together, each from its own start x to its own end x, at a
 * fixed 70 dip from the top. All of them share one interpolated value with a default 250 ms
 * duration.
 */
package com.evrotia.golauncher.diy.screenedit.anim;

import android.util.SparseArray;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.util.ArrayList;

public class ViewSlideAnimation extends BaseAnimation {
	
	private GLView view;
	private int startX;
	private int endX;
	private ArrayList<SparseArray<Object>> items;

	public ViewSlideAnimation(int type) {
		super(type);
		setDuration(250);
		items = new ArrayList<SparseArray<Object>>();
	}
	
	// keys: 0 = view, 1 = start x, 2 = end x
	public void addView(GLView glView, int start, int end) {
		SparseArray<Object> array = new SparseArray<Object>();
		array.put(0, glView);
		array.put(1, start);
		array.put(2, end);
		items.add(array);
	}
	
	@Override
	public boolean drawAnimation(GLCanvas canvas) {
        boolean isFinished = animation.animate();
        float value = animation.getValue();
        for (SparseArray<Object> array : items) {
        	int saveCount = canvas.save();
        	// The view and x fields are overwritten for each item, so after the loop they hold the
        	// last item.
        	view = (GLView) array.get(0);
        	startX = (Integer) array.get(1);
            endX = (Integer) array.get(2);
            // Start 0 and end 200 at value 0.25 draw the view at x 50.
            canvas.translate((endX - startX) * value + startX, ScreenMetrics.dipToPx(70));
        	view.draw(canvas);
        	canvas.restoreToCount(saveCount);
        }
        return isFinished;
    }
	
}
