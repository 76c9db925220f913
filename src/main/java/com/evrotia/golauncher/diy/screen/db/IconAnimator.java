/*
 * Animates one dock icon toward a cell on the screen grid and back, and pulses it while it waits
 * there. state is 0 when idle, 1 after startMove and 2 after startReturn. startMove saves the
 * offset and scale it applied, so startReturn can play the exact reverse. When the move ends,
 * IconAnimatorCallback (op 12) starts the pulse, and PulseUpdateListener stops it once the icon
 * leaves state 1.
 */
package com.evrotia.golauncher.diy.screen.db;

import java.util.List;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.animation.TranslateAnimation;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.common.folder.TransformState;
import com.evrotia.golauncher.common.folder.Transformable;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.screen.icon.RectPair;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.utils.PositionUtils;

public class IconAnimator {

	final DockDragController dragController;
	ValueAnimator pulseAnimator;
	GLIconView<ViewBindableInfo> iconView;
	private int[] targetCell;
	private int index;

	private int state;
	private float dockScale;
	private Point offset;
	private AnimationSequence sequence;

	
	/**
	 * targetCell is first cleared and then set from the argument. The animator starts in state 0
	 * with scale 1 and a zero offset.
	 */
	IconAnimator(DockDragController controller, GLIconView iconView, int[] targetCell, int index) {
		this.dragController = controller;
		this.pulseAnimator = null;
		this.targetCell = null;
		this.state = 0;
		this.dockScale = 1;
		this.offset = new Point(0, 0);
		this.iconView = iconView;
		this.targetCell = targetCell;
		this.index = index;
	}

	/**
	 * 动画是否可播放
	 */
	final boolean canAnimate() {
		// A negative index means there is no dock slot; startMove uses index to read the drop
		// zones.
		return iconView != null && iconView.isVisible() && index >= 0;
	}

	/**
	 * 是否有目的地
	 */
	final boolean hasTarget() {
		return iconView != null && targetCell != null;
	}

	/**
	 * 是否已到Dock就位
	 */
	final boolean isAtDock() {
		if (iconView != null) {
			// True only after startMove, and only if both offset components are non-zero. A purely
			// horizontal or vertical move reads as not at the dock.
			return state == 1 && !(offset.x == 0 || offset.y == 0);
		}
		return false;
	}

	/**
	 * 是否可做变换
	 */
	final boolean isTransformable() {
		return iconView instanceof Transformable && state == 1;
	}

	/**
	 * 开始移动至Dock
	 */
	final void startMove() {
		if (sequence != null) {
		    GLViewRegistry.deactivate(sequence);
		}
		sequence = new AnimationSequence(false, 0);
		sequence.setCallback(new IconAnimatorCallback(this), 12);
		GLDockLineLayout layout = dragController.dockLayout;
		// The drop zones are recomputed for the current child count, so index must be a valid slot
		// among them.
		layout.computeDropZones(layout.getChildCount());

		// Get start position
        List<?> dropZones = layout.getDropZones();
        Rect startRect = ((RectPair) dropZones.get(index)).iconRect;
        int startX = startRect.left + (startRect.right - startRect.left) / 2;
        int startY = startRect.top + (startRect.bottom - startRect.top) / 2;
 
		// Get end position
		int[] coords = new int[2];
		// Requires a non-null targetCell (see hasTarget); the cell's point is then converted to
		// screen coordinates.
		GLCellLayout.cellToPoint(targetCell[0], targetCell[1], 1, 1, coords);
		float[] targetPos = PositionUtils.toScreenPosition(coords[0], coords[1], GLScreenAppIcon.class);
		int endX = (int) targetPos[0];
		int endY = (int) targetPos[1];

		// Scale
		int iconSize = PositionUtils.getIconSize();
		float dockSize = GLDockLineLayout.getDockIconSize(5);
		// Example: an icon size of 48 over a dock size of 60 gives scaleTo 0.8.
		float scaleTo = ((float) iconSize) / dockSize;

		TranslateAnimation moveAnimation = new TranslateAnimation(0, endX - startX, 0, endY - startY);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, scaleTo, 1, scaleTo, 1,
        		0.5f, 1, 0.5f); 

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(scaleAnimation);
        animation.addAnimation(moveAnimation);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(150);
        // Fill-after keeps the icon at the end position and scale once the 150 ms run ends, which
        // is what offset and dockScale describe.
        animation.setFillAfter(true);

		sequence.add(iconView, animation, null);

		offset = new Point(endX - startX, endY - startY);
		dockScale = scaleTo;
		state = 1;
		GLViewRegistry.activate(sequence);
	}

	/**
	 * 开始移回原位
	 */
	final void startReturn(Animation.AnimationListener animationListener) {
		// Plays startMove's animation backwards from the saved offset and scale. No callback is
		// set here, so the pulse is not restarted. State 2 makes PulseUpdateListener cancel a
		// running pulse on its next frame.
		if (sequence != null) {
            GLViewRegistry.deactivate(sequence);
		}

		float scaleFrom = dockScale;
		int offsetX = offset.x;
		int offsetY = offset.y;
		sequence = new AnimationSequence(false, 0);

        TranslateAnimation moveAnimation = new TranslateAnimation(offsetX, 0, offsetY, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(scaleFrom, 1, scaleFrom, 1, 1,
        		0.5f, 1, 0.5f); 

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(moveAnimation);
        animation.addAnimation(scaleAnimation);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(150);
		sequence.add(iconView, animation, animationListener);

		state = 2;
        GLViewRegistry.activate(sequence);
	}

	/**
	 * 开始脉动Dock图示
	 */
	final void startPulse() {
		// The animator is built once and reused. A running one is cancelled and restarted, so the
		// 150 ms delay applies again. It goes from 0 to 1 and back every 300 ms until cancelled.
		if (pulseAnimator == null) {
			pulseAnimator = ValueAnimator.ofFloat(0, 1);
			pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
			pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
			pulseAnimator.setDuration(300L);
			pulseAnimator.setStartDelay(150L);
			pulseAnimator.addUpdateListener(new PulseUpdateListener(this));
		} else {
			pulseAnimator.cancel();
		}
		pulseAnimator.start();
	}

	/**
	 * Unlike cancelAll, this also drops the view and sets state 0. After that, canAnimate,
	 * hasTarget and isAtDock all return false.
	 */
	public void reset() {
		if (sequence != null) {
            GLViewRegistry.deactivate(sequence);
			sequence = null;
		}
		if (iconView != null) {
			iconView.setState((TransformState) null);
			iconView.clearAnimation();
			iconView = null;
		}
		cancelPulse();
		state = 0;
	}

	/**
	 * 取消脉动
	 */
	final void cancelPulse() {
		if (pulseAnimator != null) {
			pulseAnimator.cancel();
			pulseAnimator = null;
		}
	}

	/**
	 * 取消所有动画
	 */
	final void cancelAll() {
		// Keeps iconView, state, offset and scale, unlike reset.
		if (sequence != null) {
			GLViewRegistry.deactivate(sequence);
			sequence = null;
		}

		if (iconView != null) {
			iconView.setState((TransformState) null);
			iconView.clearAnimation();
		}
		
		cancelPulse();
	}

	/**
	 * @return 位置
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return 目标格子
	 */
	public int[] getTargetCell() {
		return targetCell;
	}

	/**
	 * @return 图示
	 */
	public GLIconView<?> getIconView() {
		return iconView;
	}
}
