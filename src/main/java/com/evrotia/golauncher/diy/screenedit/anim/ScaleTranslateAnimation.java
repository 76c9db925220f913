/*
 * Draws the target at a position and size taken from the shared 0-to-1 value. It moves from the
 * start point to the end point while shrinking from full size toward minScale.
 */
package com.evrotia.golauncher.diy.screenedit.anim;

import com.go.gl.graphics.GLCanvas;

public class ScaleTranslateAnimation extends BaseAnimation {
	
	private int endX;
	private int endY;
	private int startX;
	private int startY;
	private float minScale;
	
	public ScaleTranslateAnimation(int type) {
		super(type);
	}
	
	@Override
	public boolean drawAnimation(GLCanvas canvas) {
        boolean isFinished = animation.animate();
        int saveCount = canvas.save();
        canvas.translate(startX, startY);
        float value = animation.getValue();
        // The offset grows linearly from zero at value 0 to the full end-minus-start distance at
        // value 1.
        canvas.translate((endX - startX) * value, (endY - startY) * value);
        // Scale falls linearly from 1 at value 0 to minScale at value 1; minScale 0.5 at value 0.5
        // gives 0.75.
        float scale = 1 - (1 - minScale) * value;
        int w = (int) (target.getWidth() * scale);
        int h = (int) (target.getHeight() * scale);
        target.layoutDrawable(w, h);
        target.draw(canvas);
        // Restores the saved state so these translations do not carry into later draws.
        canvas.restoreToCount(saveCount);
        return isFinished;
    }
	
	public void setMinScale(float scale) {
		this.minScale = scale;
	}
	
	public void setEndX(int endX) {
		this.endX = endX;
	}
	
	public void setEndY(int endY) {
		this.endY = endY;
	}
	
	public void setStartX(int startX) {
		this.startX = startX;
	}
	
	public void setStartY(int startY) {
		this.startY = startY;
	}

}
