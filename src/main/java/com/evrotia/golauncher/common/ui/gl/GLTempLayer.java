/*
 * Hosts one temporary page at a time; the host creates the page from a view id, and the page fills
 * the layer. showView does nothing when that id is already shown; otherwise it makes the layer
 * visible, adds the new page and reports to the callback. dismiss and hideView take the page away
 * and tell the callback, key events go to the current page, and handleBack asks the host to leave
 * the layer.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.ShellPage;

public class GLTempLayer extends GLFrameLayout {
    
    /**
     * Stored by showView and returned by getPendingViewType. hideView sets it back to -1, and
     * handleBack treats 0 differently from any other value.
     */
    private int viewType = -1;
    private ShellPage currentView;
    private TempLayerCallback callback;
    
    public GLTempLayer(Context context) {
        super(context);
    }
    
    public void showView(int viewId, boolean animate, int vt, TempLayerCallback callback, Object... params) {
    	
        if (currentView == null || currentView.getViewId() != viewId) {
            setVisible(true);
            this.callback = callback;
            currentView = (ShellPage) AppGlobals.getDiyHost().createTempView(viewId, animate, params);
            
            // A page the host returns while still attached to a temp layer is removed through this
            // layer's removeView before it is added.
            if (((GLView) currentView).getGLParent() != null && ((GLView) currentView).getGLParent() instanceof GLTempLayer) {
                // remove currentView from TempLayer
                removeView((GLView) currentView);
            }
            
            addView((GLView) currentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            this.viewType = vt;
            // The callback passed to this call is used right away, so it must not be null.
            this.callback.onTempLayerShown(viewId, animate, params);
        }
    }
    
    public void dismiss(Object... params) {
        // Requires a current page and a callback from an earlier showView. Clearing currentView
        // means a later showView with the same id creates the page again.
        removeView((GLView) currentView);
        setVisible(false);
        int viewId = currentView.getViewId();

        callback.onTempLayerResult(viewId, params);
        currentView = null;
    }
    /**
	 * 
	 * @param animate
	 *            true : with animation ; false : without animation
	 */
    public void hideView(boolean animate, boolean notify, Object... params) {
    	int viewId = -1;
    	if (currentView != null) {
    		viewId = currentView.getViewId();
    		AppGlobals.getDiyHost().onTempViewHidden(viewId, animate, params);
    	}
    	
        // Unlike dismiss, this keeps currentView and the layer's visibility. With animate true,
        // the children also stay attached.
        viewType = -1;
        callback.onTempLayerHidden(viewId, animate, notify,  params);
        
        if (!animate) {
        	removeAllViews();
        }
    }
    
    public int getCurrentViewId() {
        return currentView == null ? -1 : currentView.getViewId();
    }
    
    public int getPendingViewType() {
        return viewType;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events return false when no page is shown.
        return currentView != null && currentView.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return currentView != null && currentView.onKeyUp(keyCode, event);
    }
    
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return currentView != null && currentView.onKeyLongPress(keyCode, event);
    }
    
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return currentView != null && currentView.onKeyMultiple(keyCode, repeatCount, event);
    }
    
	public boolean handleBack() {
		// View type 0 exits the layer with true. Any other type, including -1 after hideView,
		// exits with false and switches the host to screen 0.
		if (viewType == 0) {
			AppGlobals.getDiyHost().exitTempLayer(true);
		} else {
			AppGlobals.getDiyHost().exitTempLayer(false);
			AppGlobals.getDiyHost().switchScreen(0, true);
		}
		return true;
	}
}
