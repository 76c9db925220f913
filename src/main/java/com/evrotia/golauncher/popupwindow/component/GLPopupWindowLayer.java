/*
 * Hosts one popup content view in a full-screen frame and drives its show and hide transitions.
 * show and hide set a busy flag, raise the host's protect layer and call the content's PopupWindow
 * callbacks. Without animation they finish at once; with animation the content must call endShow
 * or endHide when it is done. endHide hides the frame, detaches and cleans up the content, and
 * clears the global popup state.
 */
package com.evrotia.golauncher.popupwindow.component;

import android.content.Context;
import android.view.KeyEvent;

import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.ShellPage;
import com.evrotia.golauncher.popupwindow.PopupWindow;

/**
 * 全局弹出窗口，可全屏显示
 * 
 */
public class GLPopupWindowLayer extends GLFrameLayout implements GLView.OnClickListener, ShellPage {

	private GLView content;

	boolean hiding = false;
	boolean showing = false;
	private boolean backEnabled = true;

	public GLPopupWindowLayer(Context context) {
		super(context);
		setHasPixelOverlayed(false);
		setOnClickListener(this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ShellHost host = AppGlobals.getDiyHost();
		// Recomputed on every size change from the host's current top, right and left paddings.
		setBackgroundStretch(0, host.getTopPadding(), host.getRightPadding(), host.getLeftPadding());
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (!backEnabled) {
			return false;
		}
		// The content sees the key first; an unhandled back key closes the popup with animation.
		if(content != null) {
			handled = content.onKeyUp(keyCode, event);
		}
		if(!handled && keyCode == KeyEvent.KEYCODE_BACK) {
			hide(true);
			handled = true;
		}
		return handled;
	}

	/**
	 * 隐藏弹出窗
	 * @param animate
	 */
	public void hide(boolean animate) {
		// Any call made during a show or hide transition is dropped, so a hide can only start
		// after endShow.
		if (hiding || showing) {
			return;
		}
		beginHide();
		// Animated hides leave endHide to the content, and the layer-taking callback runs only on
		// this path.
		if (animate) {
			if (content != null) {
				((PopupWindow) content).onHide(this, animate);
				((PopupWindow) content).onHide(animate);
			}
		} else {
			if (content != null) {
				((PopupWindow) content).onHide(animate);
			}
			endHide();
		}

	}

	public void show(boolean animate) {
		beginShow();
		if (animate) {
			if (content != null) {
				((PopupWindow) content).onShow(this, animate);
				((PopupWindow) content).onShow(animate);
			}
		} else {
			if (content != null) {
				((PopupWindow) content).onShow(animate);
			}
			endShow();
		}

	}

	/**
	 * 往弹出窗口添加内容视图
	 * @param content
	 */
	public void setContent(PopupWindow content) {
		if (this.content != null) {
			// The old view is detached here but not cleaned up; cleanup happens only in endHide.
			removeView(this.content);
		}
		if (content != null) {
			if (!(content instanceof GLView)) {
				throw new IllegalArgumentException("The instance of IPopupWindow must be a GLView");
			}
			this.content = (GLView) content;
			addView((GLView) content);
		}
	}

	private void beginShow() {
		showing = true;
		com.evrotia.golauncher.popupstate.PopupState.setShowing(true);
		AppGlobals.getDiyHost().showProtectLayer(true, true);
	}

	public void endShow() {
		showing = false;
		AppGlobals.getDiyHost().hideProtectLayer();
	}

	private void beginHide() {
		hiding = true;
		AppGlobals.getDiyHost().showProtectLayer(true, true);
	}

	public void endHide() {
		hiding = false;
		AppGlobals.getDiyHost().hideProtectLayer();
		clearAnimation();
		setVisibility(GONE);
		if (content != null) {
			removeView(content);
			content.cleanup();
			content = null;
		}
		com.evrotia.golauncher.popupstate.PopupState.setShowing(false);
	}


	@Override
	public void setShown(boolean shown, boolean animate, Object... param) {
		// Only the visibility changes; animate and params are ignored.
		setVisible(shown);
	}

	@Override
	public void attachTo(ShellHost host) {
		
	}
	
	@Override
	public void prepare() {
		
	}

	@Override
	public int getViewId() {
		return R.id.popup_window_layer;
	}

	@Override
	public void onClick(GLView v) {
		// Clicks dispatched to the frame itself close the popup with animation.
		hide(true);
	}

	@Override
	public void release() {
		
	}

}
