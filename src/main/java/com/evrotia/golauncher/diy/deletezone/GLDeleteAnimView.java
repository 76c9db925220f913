/*
 * Draws a dragged item's content view again inside a parent group, usually the delete zone's clip
 * container, so an animation can run on it after the real drag view is hidden. The content is
 * drawn scaled to the root view's projection for the drag depth and faded by a stored alpha.
 * placeAt attaches the view at an offset with the content's size, and doCleanup detaches it and
 * drops its references.
 */
package com.evrotia.golauncher.diy.deletezone;

import android.content.Context;
import android.widget.FrameLayout;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gowidget.core.IGoWidget3D;
import com.evrotia.golauncher.diy.drag.DragView;

/**
 * 
 * 类说明: 显示删除图标的动画带*
 */
public class GLDeleteAnimView extends GLViewGroup {
	/**
	 * 需要显示动画过程的动画view，如果为空，则返回。
	 */
	private GLView dragView;
	/**
	 * Projection scale for the drag view's depth. It makes the copy look the same size as the drag
	 * view did.
	 */
	private float scale = 1f;
	private int alpha = 255;
	private GLViewGroup parentGroup;

	public GLDeleteAnimView(Context context, DragView dragView,
			GLViewGroup parentGroup) {
		super(context);
		this.dragView = dragView.getContent();
		float depth = dragView.getDepth();
		// Must run before the DragView leaves the drag layer, since it reads its depth and
		// content.
		this.scale = parentGroup.getGLRootView().getProjectScale(depth);
		this.parentGroup = parentGroup;
	}

	@Override
	protected void dispatchDraw(GLCanvas gl) {
		int saveCount = gl.getAlpha();
		// Multiplies into the inherited alpha instead of replacing it. The saved value is put back
		// at the end.
		gl.multiplyAlpha(alpha);
		gl.save();
		if (scale != 1) {
			// Scales about the view's center.
			gl.scale(scale, scale, getWidth() / 2, getHeight() / 2);
		}
		if (dragView != null) {
			if (dragView instanceof IGoWidget3D) {
				// 3D widget content is drawn with drawChild. The canvas is first shifted by the
				// child's left and top so the content lands at this view's origin, then shifted
				// back.
				gl.translate(-dragView.getLeft(), -dragView.getTop());
				drawChild(gl, dragView, getDrawingTime());
				gl.translate(dragView.getLeft(), dragView.getTop());
			} else {
				dragView.draw(gl);
			}
		}
		gl.restore();
		gl.setAlpha(saveCount);
	}

	@Override
	public void setAlpha(int alpha) {
		// Stored only. It takes effect on the next dispatchDraw and does not request a redraw.
		this.alpha = alpha;
	}

	@Override
	public void doCleanup() {
		super.doCleanup();

		// Detaches once and nulls the parent, so later calls skip this step.
		if (parentGroup != null) {
			parentGroup.removeView(this);
			parentGroup = null;
		}

		if (dragView != null) {
			dragView = null;
		}
	}

	/**
	 * Does nothing once dragView is null, for example after doCleanup. Otherwise it joins
	 * parentGroup with the content's width and height at offset (cellX, cellY).
	 */
	public void placeAt(int cellX, int cellY) {
		if (dragView != null) {
			parentGroup.addView(this);
			GLDeleteZoneClipContainer.LayoutParams layoutParams = new GLDeleteZoneClipContainer.LayoutParams(
					new FrameLayout.LayoutParams(0, 0));
			layoutParams.width = dragView.getWidth();
			layoutParams.height = dragView.getHeight();
			layoutParams.offsetX = cellX;
			layoutParams.offsetY = cellY;
			setLayoutParams(layoutParams);
		}
	}

}
