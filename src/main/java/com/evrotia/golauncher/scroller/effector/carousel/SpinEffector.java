/*
 * Spins each page about its centre while sliding it along the scroll axis, both in proportion to
 * its scroll progress. The boolean overload reads the progress from the scroller, and the int
 * overload takes it as step and adds the page position.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.scroller.LoopPageScroller;

class SpinEffector extends PageEffector { 
	float rotationStep;
	float translationStep;
	@Override
	protected boolean drawEffect(GLCanvas canvas, int index, int pos, boolean isEntering){
		final float step = scroller.getScreenOffset(isEntering);
		final float angle = rotationStep*step;
		final float transY = step*translationStep;
		if (orientation == 0) {
			canvas.translate(transY+ offset + halfWidth, halfHeight);
			canvas.rotate(angle);
			canvas.translate(-halfWidth, -halfHeight);
		}else{
			canvas.translate(halfWidth, transY+ offset + halfHeight);
			canvas.rotate(angle);
			canvas.translate(-halfWidth, -halfHeight);
		}
		return true;
	}
	protected boolean drawEffect(GLCanvas canvas, int index, int pos, int step){
		final float angle = step*rotationStep;
		final float transY = step*translationStep;
		if (orientation == 0) {
			// Both branches add pos along their scroll axis.
			canvas.translate(transY+ (offset+pos) + halfWidth, halfHeight);
			canvas.rotate(angle);
			canvas.translate(-halfWidth, -halfHeight);
		}else{
			canvas.translate(halfWidth, transY+ (offset+pos) + halfHeight);
			canvas.rotate(angle);
			canvas.translate(-halfWidth, -halfHeight);
		}
		return true;
	}
	public void updateMetrics(){
		super.updateMetrics();
		// Travelling one page plus the gap gives 180 degrees, so pageSize 1080 with gap 0 turns
		// about 0.167 degrees per pixel; a LoopPageScroller slides pageWidth/(pageSize+gap), for
		// example 1080/1080 = 1 px per unit.
		rotationStep = 180f / (pageSize + scroller.gap);
		translationStep = (float) Math.hypot(pageWidth, pageHeight)/pageSize;
		if(scroller instanceof LoopPageScroller){
			translationStep = pageWidth /(float)(pageSize + scroller.gap);
		}
	}
}
