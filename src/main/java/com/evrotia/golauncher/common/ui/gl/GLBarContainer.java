/*
 * Frame layout that holds a list of action bars and shows only the current one. setBars notifies
 * and removes the old bars, then adds each new bar at full size, notifies it, and makes the first
 * bar current. Subclasses switch the current bar through showActionView and supply the show and
 * hide animations. Visibility is reapplied on every layout request and size change, and long-press
 * cancellation is passed to every bar that is a GLView.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.diy.ShellHost;

import java.util.ArrayList;

public abstract class GLBarContainer extends GLFrameLayout {

    protected GLLayoutInflater inflater;
    protected ArrayList<ActionView> bars;
    protected ShellHost target;
    protected ActionView currentBar;
    protected boolean vertical;

    public GLBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        initInflater();
    }

    private void initInflater() {
        inflater = GLLayoutInflater.from(mContext);
    }

    public void setTarget(ShellHost target) {
        this.target = target;
    }

    public void setBars(ArrayList<ActionView> bars) {
        // Passing the list instance that is already set does nothing, so bars are not re-added
        // even if the list's contents changed.
        if (this.bars != bars) {
            removeBars();
            this.bars = bars;
            // With a null or empty list the container ends up with no children, while currentBar
            // keeps its old value.
            if (bars != null && !bars.isEmpty()) {
                currentBar = bars.get(0);

                for (ActionView bar : bars) {
                    addBar(bar);
                    bar.onBarAdded();
                }
            }
        }
    }

    @Override
    public void requestLayout() {
        // Visibility is applied before the layout pass, so a new currentBar shows on the next
        // layout.
        updateVisibility();
        super.requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateVisibility();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public abstract void showActionView(ActionView bar, boolean withAnim);

    protected void updateVisibility() {
        if (bars != null) {

            int size = bars.size();

            GLView view;

            for (int i = 0; i < size; i++) {
                view = (GLView) bars.get(i);

                // only the current bar is visible
                if (view == currentBar) {
                    view.setVisible(true);
                } else {
                    view.setVisible(false);
                }

            }
        }
    }

    public abstract void animateShow(long duration);

    public abstract void animateHide(long duration);

    @Override
    public void cancelLongPress() {
        if (bars != null) {
            for (ActionView bar : bars) {
                if (bar instanceof GLView) {
                    ((GLView) bar).cancelLongPress();
                }
            }

        }
        super.cancelLongPress();
    }

    protected void addBar(ActionView bar) {
        // The cast requires every ActionView added here to be a GLView; each bar fills the
        // container in both directions.
        addView((GLView) bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void removeBars() {
        if (bars != null) {
            for (ActionView bar : bars) {
                bar.onBarRemoved();
            }
        }

        removeAllViews();
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
