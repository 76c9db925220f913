/*
 * Frame layout for drag views that places each child carrying GLDragLayer.LayoutParams at the left
 * and top stored in those params, and stretches every other visible child over the whole layer.
 * During measuring, params-based children get exactly their params' width and height, other
 * children get the layer's own specs, and the layer takes the full spec sizes. It returns false
 * for both touch interception and touch handling, so it never claims an event.
 */
package com.evrotia.golauncher.diy.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLView;

/**
 * Frame layout that holds the drag views.
 */
public class GLDragLayer extends GLFrameLayout {

	public GLDragLayer(Context context) {
		super(context);

	}

	public GLDragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The base layout runs first; the loop then overrides the position of each child whose
		// visibility is not GONE.
		super.onLayout(changed, left, top, right, bottom);

		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final GLView child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final ViewGroup.LayoutParams lp = child
						.getLayoutParams();
				if (lp instanceof LayoutParams) {
					final LayoutParams lp2 = (LayoutParams) lp;
					child.layout(lp2.left, lp2.top, lp2.left + lp2.width,
							lp2.top + lp2.height);
				} else {
					child.layout(0, 0, right - left, bottom - top);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The layer always measures to the sizes in its specs, whatever its children need.
		int w = View.MeasureSpec.getSize(widthMeasureSpec);
		int h = View.MeasureSpec.getSize(heightMeasureSpec);
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final GLView child = getChildAt(i);

			if (child.getVisibility() != View.GONE) {
				final FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) child.getLayoutParams();
				if (flp instanceof LayoutParams) {
					final int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
							flp.width, View.MeasureSpec.EXACTLY);
					final int childHeightSpec = View.MeasureSpec.makeMeasureSpec(
							flp.height, View.MeasureSpec.EXACTLY);
					child.measure(childWidthSpec, childHeightSpec);
				} else {
					child.measure(widthMeasureSpec, heightMeasureSpec);
				}
			
				setMeasuredDimension(w, h);
			}
		}

		setMeasuredDimension(w, h);
	}


	// Touch events are never intercepted or consumed here
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * The child's top-left corner in layer coordinates; DragView writes it in showAt and
         * moveTo, and onLayout reads it.
         */
        public int left;
        public int top;
        public boolean pinned;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }
    }
}
