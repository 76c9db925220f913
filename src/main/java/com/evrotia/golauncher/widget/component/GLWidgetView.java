/*
 * Wraps an Android View so it can sit in the GL view tree, drawing it with an extra alpha factor.
 * Click and long-click listeners are installed on the wrapped view through bridge objects, so they
 * report this GL view as the source.
 */
package com.evrotia.golauncher.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView.OnClickListener;
import com.go.gl.view.GLView.OnLongClickListener;
import com.go.gl.view.GLViewWrapper;
import com.evrotia.golauncher.R;

public class GLWidgetView extends GLViewWrapper {
	
	private int alpha = 255;
	
	public GLWidgetView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public GLWidgetView(Context context, View view) {
		super(context);
		setView(view, null);
	}

	public GLWidgetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		int prevAlpha = canvas.getAlpha();
		// The canvas alpha is restored only when it was changed, and the same pattern repeats in
		// draw().
		if (alpha != 255) {
			canvas.multiplyAlpha(alpha);
		}
		super.dispatchDraw(canvas);
		if (alpha != 255) {
			canvas.setAlpha(prevAlpha);
		}
	}
	
	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void doCleanup() {
		if (getView() != null) {
			// Clearing this tag on the wrapped view removes its link back to this wrapper before
			// the base cleanup runs.
			getView().setTag(R.id.glwidget_view, null);
		}
		super.doCleanup();
	}

	@Override 
	public void draw(GLCanvas canvas) {
		int prevAlpha = canvas.getAlpha();
		if (alpha != 255) {
			canvas.multiplyAlpha(alpha);
		}
		super.draw(canvas);
		if (alpha != 255) {
			canvas.setAlpha(prevAlpha);
		}
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		if (getView() != null) {
			// Clicks are caught on the wrapped Android view, but the listener receives this GL
			// view.
			getView().setOnClickListener(new ViewClickBridge(this, l));
		} else {
			// The base class handles the listener only when no view is wrapped yet.
			super.setOnClickListener(l);
		}
	}
	
	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		if (getView() != null) {
			getView().setOnLongClickListener(new ViewLongClickBridge(this, l));
		} else {
			super.setOnLongClickListener(l);
		}
	}
	
	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		// The wrapped Android view keeps its own long-press state, so it is cancelled too.
		View view = getView();
		if (view != null) {
			view.cancelLongPress();
		}
	}
}
