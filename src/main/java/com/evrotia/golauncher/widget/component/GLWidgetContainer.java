/*
 * Hosts one content view that fills its bounds and draws it with an alpha factor and an optional
 * scale/translate transform. Long-clicks on the content view come back here and are passed on to
 * this container's own listener, with the container as the source. reset() starts an animation
 * that dispatchDraw plays frame by frame, easing the transform back to scale 1 and no offset. When
 * the animation ends, the transform is dropped and plain drawing resumes. doCleanup unbinds the
 * widget and clears every reference.
 */
package com.evrotia.golauncher.widget.component;

import android.content.Context;
import android.view.MotionEvent;

import com.go.gl.animation.InterpolatorValueAnimation;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.go.gl.view.GLView.OnLongClickListener;
import com.evrotia.golauncher.common.folder.TransformState;
import com.evrotia.golauncher.common.folder.Transformable;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.utils.ViewUtils;
import com.evrotia.golauncher.widget.info.WidgetItemBase;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;

/**
 * Hosts a widget's content view and applies alpha and a scale/translate
 * transform when drawing it.
 */
public class GLWidgetContainer extends GLFrameLayout implements OnClickListener, OnLongClickListener,
		Transformable {

	private OnClickListener clickListener;

	private OnLongClickListener longClickListener;

	private GLView contentView;

	/**
	 * Null means draw untransformed; the translate, setScale and setPivot calls are ignored until
	 * setState supplies an instance.
	 */
	private TransformState transform;
	
	private ViewAnimationState animState;
	private InterpolatorValueAnimation animator;
	/**
	 * 0 means static drawing with alpha and any transform; 1 means the reset animation is running
	 * in dispatchDraw.
	 */
	private int animMode = 0;

	private WidgetItemBase widgetBinding;
	
	private int alpha = 255;

	public GLWidgetContainer(Context context, GLView contentView) {
		super(context);
		setHasPixelOverlayed(false);
		if (contentView != null) {
			this.contentView = contentView;
			addView(this.contentView);
			// The content's long-clicks route through onLongClick so the registered listener sees
			// this container rather than the inner view.
			this.contentView.setOnLongClickListener(this);
		}
	}

	public void bindWidget(WidgetItemBase widgetBinding) {
		this.widgetBinding = widgetBinding;
		// The binding is told about this container so it can refer back to it; unbindView in
		// doCleanup undoes this.
		this.widgetBinding.bindView(this);
	}
	
	public WidgetItemBase getWidgetBinding() {
		return this.widgetBinding;
	}

	public void setContentView(GLView contentView) {
		// A null argument is ignored, so the current content view stays in place.
		if (contentView != null) {
			removeView(this.contentView);
			this.contentView = contentView;
			addView(this.contentView);
			this.contentView.setOnLongClickListener(this);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (contentView != null) {
			// Content always spans the whole container, whatever the offered bounds.
			contentView.layout(0, 0, mWidth, mHeight);
			ViewUtils.applyDrawCacheScale(DeviceUtils.getScale(), contentView);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Only stored, not passed to the base class; onClick reports it with this container as the
		// source.
		this.clickListener = l;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		this.longClickListener = l;
	}

	@Override
	public boolean onLongClick(GLView v) {
		if (longClickListener != null) {
			return longClickListener.onLongClick(this);
		}
		return false;
	}

	@Override
	public void onClick(GLView v) {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}

	@Override
	public void translate(float x, float y) {
		if (transform != null) {
			transform.translateX = x;
			transform.translateY = y;
		}
	}

	@Override
	public void setScale(float x, float y) {
		if (transform != null) {
			transform.scaleX = x;
			transform.scaleY = y;
		}
	}

	@Override
	public void setPivot(float x, float y) {
		if (transform != null) {
			transform.pivotX = x;
			transform.pivotY = y;
		}
	}

	@Override
	public void setState(TransformState t) {
		transform = t;
	}

	@Override
	public TransformState getState() {
		return transform;
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		if (animMode == 0) {
			int prevAlpha = canvas.getAlpha();
			// Alpha is 0–255; 255 leaves the canvas alpha untouched, and the saved value is
			// restored below either way.
			if (alpha != 255) {
				canvas.multiplyAlpha(alpha);
			}
			
			if (transform != null) {
				drawTransformed(canvas);
			}else {
				super.dispatchDraw(canvas);
			}
			
			canvas.setAlpha(prevAlpha);
		} else if (animMode == 1) {
			//on animation mode
			if (animState != null && animator != null && transform != null) {
				// animate() advancing means the interpolated ratio moves the state toward its
				// targets. For example, starting scale 0.8 with delta 0.2 at ratio 0.5 gives scale
				// 0.9.
				if (animator.animate()) {
					float ratio = animator.getValue();
					float nextScaleX = animState.scaleX + animState.deltaScaleX * ratio; 
					float nextScaleY = animState.scaleY + animState.deltaScaleY * ratio; 
					float nextTX = animState.translateX + animState.deltaTranslateX * ratio;
					float nextTY = animState.translateY + animState.deltaTranslateY * ratio; 
					setScale(nextScaleX, nextScaleY);
					translate(nextTX, nextTY);
					drawTransformed(canvas);
					// Requests another frame so the animation keeps running.
					invalidate();
				} else {
					// When the animation has finished, the transform is dropped so later frames
					// take the plain path in mode 0.
					animMode = 0;
					animState = null;
					animator = null;
					transform = null;
					super.dispatchDraw(canvas);
				}
			}
		}
	}

	private void drawTransformed(GLCanvas canvas) {
		// Saving and restoring keeps the scale and translate from leaking into siblings drawn
		// after this view.
		int layerId = canvas.save();
		// Scaling is about the pivot, and it is applied before the translate, so the offset is
		// scaled too.
		canvas.scale(transform.scaleX, transform.scaleY, transform.pivotX, transform.pivotY);
		canvas.translate(transform.translateX, transform.translateY);
		super.dispatchDraw(canvas);
		canvas.restoreToCount(layerId);
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public GLView getContentView() {
		return contentView;
	}

	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		if (contentView != null) {
			contentView.cancelLongPress();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The wrapped view's position is brought up to date before touch handling decides on
		// interception.
		if (contentView instanceof GLWidgetView) {
			((GLWidgetView) contentView).adjustInternalViewWrapperPosition();
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public void reset() {
		// With no transform there is nothing to ease back, so no animation starts.
		if (transform != null) {
			if (animator == null) {
				animator = new InterpolatorValueAnimation(0f);
			}
			animState = new ViewAnimationState(this);
			animState.scaleX = transform.scaleX;
			animState.scaleY = transform.scaleY;
			animState.translateX = transform.translateX;
			animState.translateY = transform.translateY;
			// The deltas carry the state to the identity: translation to 0 and scale to 1, e.g.
			// scale 1.5 gives delta -0.5.
			animState.deltaTranslateX = -transform.translateX;
			animState.deltaTranslateY = -transform.translateY;
			animState.deltaScaleX = 1 - transform.scaleX;
			animState.deltaScaleY = 1 - transform.scaleY;

			animator.start(1, 300);
			// One step is taken right away, and the invalidate below schedules the first animated
			// frame.
			animator.animate();		
			animMode = 1;
			invalidate();
		}
	}
	
	@Override
	public void doCleanup() {
		if (widgetBinding != null) {
			// Widget views registered under this id are dropped before the binding lets go of this
			// container.
			GoWidgetManager.getInstance().removeWidgetViews(widgetBinding.getWidgetId());
			widgetBinding.unbindView();
		}
		
		if (contentView != null) {
			contentView.setOnLongClickListener(null);
			contentView = null;
		}
		super.doCleanup();
		clickListener = null;
		longClickListener = null;
		transform = null;
		animState = null;
		animator = null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ViewUtils.applyDrawCacheScale(DeviceUtils.getScale(), this);
	}
}
