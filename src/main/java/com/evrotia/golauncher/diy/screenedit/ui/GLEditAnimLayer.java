/*
 * An overlay layer that draws a list of BaseAnimation objects on top of its children in every draw
 * pass. addAnimation shows the layer, starts the animation and redraws, while queueAnimation only
 * adds it without starting it; both skip duplicates. In each frame, an animation that reports more
 * drawing keeps invalidation going. One that draws nothing and is no longer running is dropped and
 * told it ended.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLRelativeLayout;
import com.evrotia.golauncher.diy.screenedit.anim.BaseAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 编辑界面的动画层
 */
public class GLEditAnimLayer extends GLRelativeLayout {
	private List<BaseAnimation> animations;

	public GLEditAnimLayer(Context context) {
		this(context, null);
	}

	public GLEditAnimLayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GLEditAnimLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimations();
	}

	private void initAnimations() {
		animations = new ArrayList<BaseAnimation>();
	}

	public void addAnimation(BaseAnimation anim) {
		if (anim != null) {
			// Visibility is set before the duplicate check, so adding an animation that is already
			// in the list still shows the layer.
			if (getVisibility() != VISIBLE) {
				setVisibility(VISIBLE);
			}
			if (animations.contains(anim)) {
				return;
			}
			animations.add(anim);
			anim.startAnimation();
			invalidate();
		}
	}

	public void removeAnimation(BaseAnimation anim) {
		if (anim != null) {
			if (!animations.contains(anim)) {
				return;
			}
			animations.remove(anim);
			invalidate();
		}
	}

	public void queueAnimation(BaseAnimation anim) {
		if (anim != null) {
			if (!animations.contains(anim)) {
				animations.add(anim);
			}
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		super.dispatchDraw(canvas);
		final int restoreCount = canvas.save();
		Iterator<BaseAnimation> iterator = animations.iterator();
		while (iterator.hasNext()) {
			BaseAnimation anim = iterator.next();
			// Finished animations are removed through the iterator so the loop stays valid, and
			// notifyEnd runs only after removal.
			if (anim.drawAnimation(canvas)) {
				invalidate();
			} else if (!anim.isRunning()) {
				// 进行相应的动画结束回调
				iterator.remove();
				anim.notifyEnd();
			}
		}
		canvas.restoreToCount(restoreCount);
	}

}
