package com.evrotia.golauncher.diy.screenedit.anim;

import com.go.gl.graphics.GLCanvas;

/**
 * 透明度渐变绘制动画
 */
public class AlphaDrawAnimation extends BaseAnimation {

	private int offsetX;
	private int offsetY;

	private float startAlpha;
	private float endAlpha;

	public AlphaDrawAnimation(int event, float startAlpha, float endAlpha) {
		super(event);
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
	}

	@Override
	public boolean drawAnimation(GLCanvas canvas) {
		boolean result = animation.animate();
		int state = canvas.save();
		canvas.translate(offsetX, offsetY);
		float value = animation.getValue();
		int alpha = canvas.getAlpha();
		// Alpha runs linearly from startAlpha to endAlpha as fractions of 255; e.g. 0 to 1 at
		// value 0.5 gives 127. Values outside 0..1 leave the byte range.
		canvas.setAlpha((int) (255 * (startAlpha + (endAlpha - startAlpha) * value)));
		target.draw(canvas);
		canvas.setAlpha(alpha);
		canvas.restoreToCount(state);
		return result;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
}
