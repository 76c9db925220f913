/*
 * Slides each page along the scroll axis while shifting it across by the square of its offset, so
 * pages trace a parabola. updateMetrics sets curvature so an offset of one page length shifts the
 * page by one full cross dimension.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import com.go.gl.graphics.GLCanvas;

public class QuadraticTranslateEffector extends PageEffector {

	float curvature;

	@Override
	protected boolean drawEffect(GLCanvas canvas, int viewIndex, int pageOffset, boolean previous) {
		float pageRatio = scroller.getScreenOffset(previous);
		clipped = false;
		// Negative, so pages move up or left; with a 720x1280 page, an offset of 360 gives -320.
		float tranlation =  -pageRatio * pageRatio * curvature;
		if (orientation == 0) {
			canvas.translate(pageRatio + offset, tranlation);
		} else {
			canvas.translate(tranlation, pageRatio + offset);	
		}
		return true;
	}

	@Override
	protected boolean drawEffect(GLCanvas canvas, int viewIndex, int pageOffset, int offset) {
		clipped = false;
		float tranlation = -offset * offset * curvature;
		if (orientation == 0) {
			canvas.translate(this.offset + pageOffset, tranlation);
		} else {
			canvas.translate(tranlation, this.offset + pageOffset);
		}
		return true;
	}

	/**
	 * Cross size over main size squared, so at an offset equal to the main size the shift equals
	 * the cross size.
	 */
	@Override
	public void updateMetrics() {
		super.updateMetrics();
		if (orientation == 0) {
			curvature = pageHeight / (float)pageWidth / (float)pageWidth;
		} else {
			curvature = pageWidth / (float)pageHeight / (float)pageHeight;
		}
	}

}
