/*
 * Show and hide callbacks the popup layer sends its content; the layer-taking variants run only on
 * animated transitions.
 */
package com.evrotia.golauncher.popupwindow;

import com.evrotia.golauncher.popupwindow.component.GLPopupWindowLayer;

/**
 * 弹出窗接口，其实现可以是任意GLView
 * 
 *
 */
public interface PopupWindow {

	public void onShow(GLPopupWindowLayer layer, boolean animate);
	public void onShow(boolean animate);
	public void onHide(GLPopupWindowLayer layer, boolean animate);
	public void onHide(boolean animate);
}
