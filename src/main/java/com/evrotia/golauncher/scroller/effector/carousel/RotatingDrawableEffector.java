/*
 * Draws a carousel: each page shrinks, fades and turns about a vertical axis outside its edge as
 * it moves off center, with edge and inner shadow drawables on top. Scale and alpha follow the
 * square of the sine of the offset times slotAngleStep. The drawables are created on first draw,
 * sized to the page minus insets, and updateMetrics nulls them so they are rebuilt at the new
 * size. The boolean-previous drawEffect also clips the page and draws the inner shadow; the
 * loop-offset form draws only the shadow drawable.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class RotatingDrawableEffector extends PageEffector {
	
	/**
	 * Radians per pixel, set so that one page plus gap spans PI/2.
	 */
	float slotAngleStep;
	private int bottomInset;
	float minScale = 0.7f;
	float maxScale = 1.0f;
	
	private Drawable edgeDrawable;
	private Drawable shadowDrawable;
	
	private int sideInset = 0;
	private float innerMargin;
	private int shadowMargin = 10;
	
	public RotatingDrawableEffector() {
		super();
		layered = false;
		Resources res = AppGlobals.getContext().getResources();
		innerMargin = res.getDimensionPixelSize(
				R.dimen.carousel_inner_margin);
	}

	/**
	 * Landscape pages take the left inset and portrait pages the bottom inset; these values are
	 * baked into the drawable bounds when the drawables are created.
	 */
	@Override
	protected boolean drawEffect(GLCanvas canvas, int viewIndex, int pageOffset, boolean previous) {
		float pageRatio = scroller.getScreenOffset(previous);
		clipped = true;
		
		if (pageHeight < pageWidth) {
			bottomInset = 0;
			sideInset = pageDrawer.getLeftInset();
		} else {
			sideInset = 0;
			bottomInset = pageDrawer.getBottomInset();
		}
		
		if(null == shadowDrawable) {
			shadowDrawable = AppGlobals.getContext().getResources().
					getDrawable(R.drawable.go_theme_data_shadow_left);
			shadowDrawable.setBounds(0, 0, pageWidth - sideInset, pageHeight);
		}
		
		if(null == edgeDrawable) {
			edgeDrawable = AppGlobals.getContext().getResources().
					getDrawable(R.drawable.go_theme_data_shadow_right);
			int height = pageHeight - bottomInset;
			// Made 2 * shadowMargin wider so it can be drawn shifted left by shadowMargin and
			// overhang both sides.
			edgeDrawable.setBounds(0, 0, pageWidth + shadowMargin * 2 - sideInset, height);
		}
		
		float direction;
		// slotAngleStep maps one page plus gap to a quarter turn, so sinFactor runs 0..1. At half a
		// slot sin² is 0.5, so scale is 0.85.
		float sinFactor = (float)Math.sin(slotAngleStep * pageRatio);
		float scale = maxScale - (maxScale - minScale) * (sinFactor * sinFactor);
		if (previous) {
			// Shifts the previous page toward center by the width it lost; with pageSize 720 and
			// scale 0.85, that is 108.
			pageRatio = pageRatio + pageSize * (1.0f - scale);
			direction = 1.0f;
		} else {
			direction = -1 * 1.0f;
		}
		
		// A centered page is opaque with no edge shadow; at a quarter turn the page alpha reaches
		// 0 and the edge alpha, 255 times the absolute sine, reaches 255.
		pageAlpha = (int)(255 - 255 * (sinFactor * sinFactor));
		int edgeAlpha = (int)(255 - 255 * (1 - Math.abs(sinFactor)));
		
		if (orientation == 0) {
			// Half the lost height, so the shrunken page stays vertically centered.
			canvas.translate(pageRatio + offset, 0.5f * (1 - scale) * pageHeight);
		} else {
			canvas.translate(0.5f * (1 - scale) * pageWidth, pageRatio + offset);
		}

		// The pivot sits a third of a page beyond the outer edge: to the left for the previous
		// page and to the right for the next page.
		float anchorX, anchorY = 0.5f * pageHeight;
		if (direction > 0) {
			anchorX = -pageWidth / 3.0f * scale;
		} else {
			anchorX = pageWidth + pageWidth / 3.0f;
		}
		// Scale 0.85 gives a 22.5-degree turn, and direction sets which way it turns.
		float rotate = direction * 150 * (scale - maxScale);
		
		// rotation
		canvas.translate(anchorX, anchorY);
		canvas.rotateAxisAngle(-rotate, 0, 1f, 0);
		canvas.translate(-anchorX, -anchorY);
		canvas.scale(scale, scale);

		// 绘制一个半透明的阴影在绘制屏幕的左右两侧边界
		int alpha = canvas.getAlpha();
		canvas.setAlpha(edgeAlpha);
		canvas.translate(-shadowMargin, -0);
		canvas.drawDrawable(edgeDrawable);
		canvas.translate(shadowMargin, 0);

		// Clips to the inner margins, so the inner shadow stays inside the page.
		canvas.clipRect(innerMargin, 0, pageWidth - innerMargin - sideInset, pageHeight);

		// 绘制内阴影
		drawShadow(canvas, viewIndex, previous);

		// Restores the canvas alpha saved before the edge shadow was drawn.
		canvas.setAlpha(alpha);
		return true;
	}

	/**
	 * The left page shifts by the size it lost and pivots outside its left edge; the right page
	 * pivots on its right edge; any other page is treated like the left page but is not shifted.
	 */
	@Override
	protected boolean drawEffect(GLCanvas canvas, int viewIndex, int pageOffset, int offset) {
		clipped = true;
		int screenSize =  pageSize + scroller.gap;

		int leftIndex = scroller.getLeftIndex();
		int rightIndex = scroller.getRightIndex();

		if (pageHeight < pageWidth) {
			bottomInset = 0;
			sideInset = pageDrawer.getLeftInset();
		} else {
			sideInset = 0;
			bottomInset = pageDrawer.getBottomInset();
		}
		
		if(null == shadowDrawable) {
			shadowDrawable = AppGlobals.getContext().getResources()
					.getDrawable(R.drawable.go_theme_data_shadow_left);
			shadowDrawable.setBounds(0, 0, pageWidth - sideInset, pageHeight - bottomInset);
		}
		
		if(null == edgeDrawable) {
			edgeDrawable = AppGlobals.getContext().getResources().
					getDrawable(R.drawable.go_theme_data_shadow_right);
			edgeDrawable.setBounds(0, 0, pageWidth - sideInset, pageHeight - bottomInset);
		}
		
		float direction;
		float sinFactor = (float)Math.sin(offset * slotAngleStep);
		float scale = maxScale - (maxScale - minScale) * (sinFactor * sinFactor);
		float translateX = 0.0f;
		if (viewIndex == leftIndex) {
			translateX = screenSize * (1.0f - scale);
			direction = 1.0f;
		} else if (viewIndex == rightIndex) {
			direction = -1 * 1.0f;
		} else {
			direction = 1.0f;
		}
		
		pageAlpha = (int)(255 - 255 * (sinFactor * sinFactor));
		int edgeAlpha = (int)(255 - 255 * (1.0f - Math.abs(sinFactor)));
		
		if (orientation == 0) {
			canvas.translate(translateX + (this.offset + pageOffset), 0.5f * (1 - scale) * pageHeight);
		} else {
			canvas.translate(0.5f * (1 - scale) * pageWidth, translateX + (this.offset + pageOffset));
		}

		float anchorX, anchorY = 0.5f * pageHeight;
		if (direction > 0) {
			anchorX = -pageWidth / 3.0f * scale;
		} else {
			anchorX = pageWidth;
		}
		float rotate = direction * 150 * (scale - maxScale);
		
		// rotation
		canvas.translate(anchorX, anchorY);
		canvas.rotateAxisAngle(-rotate, 0, 1f, 0);
		canvas.translate(-anchorX, -anchorY);
		canvas.scale(scale, scale);
		
		int alpha = canvas.getAlpha();
		canvas.setAlpha(edgeAlpha);
		// Draws the shadow raised by 10dp and then moves the canvas back, with no clip and no
		// inner shadow.
		int shadowMargin = ScreenMetrics.dipToPx(10);
		canvas.translate(0, -shadowMargin);
		canvas.drawDrawable(shadowDrawable);
		canvas.translate(0, shadowMargin);
		
		canvas.setAlpha(alpha);
		return true;
	}

	@Override
	public void updateMetrics() {
		super.updateMetrics();
		// Resets both drawables so the next draw creates them at the new page size.
		slotAngleStep = (float)(Math.PI / 2.0 / (pageSize + scroller.gap));
		shadowDrawable = null;
		edgeDrawable = null;
	}

	/**
	 * Moves the shadow opposite the scroll delta, offset by one page for the previous or next
	 * page, inside a save/restore pair.
	 */
	public void drawShadow(GLCanvas canvas, int viewIndex, boolean previous) {
		canvas.save();

		int distance = scroller.getScrollDelta();
		int offsetX;
		if (viewIndex == scroller.getCurrentScreen()) {
			offsetX = -distance;
		} else if (previous) {
			offsetX = -distance + pageSize;
		} else {
			offsetX = -distance - pageSize;
		}
		canvas.translate(offsetX, -0);
		canvas.drawDrawable(shadowDrawable);
		canvas.translate(-offsetX, 0);
		canvas.restore();
	}

}
