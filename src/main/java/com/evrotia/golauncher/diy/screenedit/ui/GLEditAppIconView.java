package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLLinearLayout;
import com.evrotia.socialscreen.R;

/**
 * App cell of the screen-edit app picker: dimmed while the picker is in selection mode, with a
 * check mark in its top-right corner that shows whether the app is picked.
 */
public class GLEditAppIconView extends GLLinearLayout {
	private final Drawable checkedMark;
	private final Drawable uncheckedMark;
	private boolean selected;
	private boolean markVisible;
	private boolean checkable;
	private boolean editMode;
	private boolean animating;
	private float iconAlpha = 1f;
	private int requestCode;

	public GLEditAppIconView(Context context) {
		this(context, null);
	}

	public GLEditAppIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources r = context.getResources();
		checkedMark = GLDrawable.getDrawable(r, R.drawable.svn_checked);
		uncheckedMark = GLDrawable.getDrawable(r, R.drawable.svn_unchecked);
	}

	public void setSelectedState(boolean selected) {
		this.selected = selected;
		invalidate();
	}

	public void setMarkVisible(boolean visible) {
		markVisible = visible;
		invalidate();
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
		invalidate();
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		invalidate();
	}

	public void setIconAlpha(float alpha) {
		iconAlpha = alpha;
		invalidate();
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
		invalidate();
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		int alpha = canvas.getAlpha();
		// A picked app stays opaque; the others are dimmed while selecting.
		if (editMode && !selected) {
			canvas.setAlpha((int) (alpha * iconAlpha));
		}
		super.dispatchDraw(canvas);
		canvas.setAlpha(alpha);
		// The mark is left out while the cell flies or slides.
		if (!animating && (markVisible || (editMode && checkable))) {
			Drawable mark = selected ? checkedMark : uncheckedMark;
			int w = mark.getIntrinsicWidth();
			int h = mark.getIntrinsicHeight();
			mark.setBounds(getWidth() - w, 0, getWidth(), h);
			canvas.drawDrawable(mark);
		}
	}
}
