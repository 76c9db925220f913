/*
 * Hosts the picker page of the edit screen: a middle container for the page's view, a page
 * indicator and a progress bar, all found once inflation finishes. setEditMode attaches a
 * BaseEditPage, makes this container its load callback and starts the load. onLoadStart shows the
 * progress bar while the page is still unloaded. onLoadEnd swaps the page's view into the middle
 * container and, for scrollable pages, gives the indicator the page count, current page and
 * listener. fadeOut and hideWithFade run alpha animations through an AnimationSequence bound to
 * the SequenceCallback from setCallback, passing 6 and 5.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation.AnimationListener;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLRelativeLayout;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.common.ui.gl.GLProgressBar;
import com.evrotia.golauncher.diy.screenedit.picker.BaseEditPage;
import com.evrotia.golauncher.diy.screenedit.picker.LoadCallback;

public class GLEditContainer extends GLRelativeLayout implements LoadCallback {
	/**
	 * After each load end it holds only the view returned by the current page.
	 */
	private GLLinearLayout contentLayout; // 中间容器
	private GLEditIndicator indicator;
    /**
     * Stays null until a page is set and is null again after setEditMode(null). updateProgress and
     * onLoadEnd dereference it, so they rely on a page being set.
     */
    private BaseEditPage editMode;
    private GLProgressBar progressBar;
    private SequenceCallback callback;

	public GLEditContainer(Context context) {
		this(context, null);
	}

	public GLEditContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	@SuppressLint("WrongViewCast")
	private void bindViews() {
		contentLayout = (GLLinearLayout) findViewById(R.id.edit_content);
        indicator = (GLEditIndicator) findViewById(R.id.indicator);
        int height = getResources().getDimensionPixelSize(R.dimen.indicator_height);
        indicator.setIndicatorHeight(height);
        int h = (int) getResources().getDimension(R.dimen.indicator_height);
        indicator.setSliderHeight(h);
        progressBar = (GLProgressBar) findViewById(R.id.proBar);
	}

	/**
	 * The height is written into the existing params object and takes effect when the container is
	 * next laid out.
	 */
	public void setContentHeight(int height) {
		GLRelativeLayout.LayoutParams contentParams = (GLRelativeLayout.LayoutParams) contentLayout
				.getLayoutParams();
		contentParams.height = height;
	}
	
	/**
	 * The container is cleared first, so a null page leaves it empty. The callback is set before
	 * postLoad so that the load's start and end notifications reach this container. The indicator
	 * stays hidden from here on.
	 */
	public void setEditMode(BaseEditPage page) {
		contentLayout.removeAllViews();
		editMode = page;
		if (page != null) {
            indicator.setVisibility(GLView.GONE);
			editMode.setCallback(this);
			editMode.onViewAttached(indicator);
			editMode.postLoad(false);
			editMode.onShow();
		}
	}

    public void hideProgress() {
        if (progressBar != null ) {
            progressBar.hide();
        }
    }

    /**
     * Shows the bar only while the page reports itself unloaded; hiding it is done separately by
     * hideProgress.
     */
    public void updateProgress() {
        if (!editMode.isLoaded()) {
            progressBar.show();
        }
    }

    @Override
    public void onLoadStart() {
        updateProgress();
    }

    @Override
    public void onLoadEnd() {
        setContentVisibility(GLView.VISIBLE);
        GLView refer = editMode.createView();
        if (refer != null) {
            contentLayout.removeAllViews();
            // MATCH_PARENT in both directions makes the page view fill the middle container.
            LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // A view can have only one parent, so refer is detached from any previous group before
            // being added. This lets a page hand back a view that already sits somewhere else.
            if (refer.getGLParent() != null) {
                if (refer.getGLParent() instanceof GLViewGroup) {
                    ((GLViewGroup) refer.getGLParent()).removeView(refer);
                }
            }
            contentLayout.addView(refer, layParam);
            // Only scrollable pages get their page count, current page and listener wired into the
            // indicator. In both paths the indicator is left GONE.
            if (editMode.isScrollable()) {
                indicator.setVisibility(GLView.GONE);
                indicator.setPageCount(editMode.getPageCount());
                indicator.setCurrentPage(editMode.getCurrentPage());
                indicator.setIndicatorListener(editMode);
            }
        }
    }

    /**
     * A 350 ms fade from opaque to transparent with no fill-after, so the animation itself does
     * not hold the end state. The sequence is built with false, where hideWithFade passes true.
     */
    public void fadeOut() {
        setHasPixelOverlayed(false);
        AlphaAnimation ali = new AlphaAnimation(1f, 0f);
        ali.setDuration(350);
        AnimationSequence sequence = new AnimationSequence(this, ali,
                null, false, 0);
        sequence.setCallback(callback, 6);
        GLViewRegistry.activate(sequence);
    }

	/**
	 * Detaches the page listener so that indicator events no longer reach the former page.
	 */
	public void clearIndicator() {
		if (indicator != null) {
			indicator.setIndicatorListener(null);
		}
	}

	public void setContentVisibility(int visibility) {
		if (contentLayout != null) {
			contentLayout.setVisibility(visibility);
		}
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
	
	public void setCallback(SequenceCallback callback) {
		this.callback = callback;
	}

	public void hideAnimated(AnimationListener l) {
		hideWithFade();
	}
	
	/**
	 * A 205 ms fade with fill-after, so the container stays transparent once the animation ends.
	 */
	public void hideWithFade() {
		setHasPixelOverlayed(false);
		AlphaAnimation ali = new AlphaAnimation(1f, 0f);
		ali.setDuration(205);
		ali.setFillAfter(true);
		AnimationSequence sequence = new AnimationSequence(this, ali,
		    null, true, 0);
		sequence.setCallback(callback, 5);
		GLViewRegistry.activate(sequence);
	}

}
