/*
 * Opens either the app drawer sort panel or the menu inside one shared popup layer. Each call
 * inflates a fresh content view, hands it to the layer, makes the layer visible and starts its
 * show sequence.
 */
package com.evrotia.golauncher.popupwindow;

import android.content.Context;

import com.go.gl.view.GLLayoutInflater;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerSortContianer;
import com.evrotia.golauncher.popupwindow.component.GLPopupWindowLayer;
import com.evrotia.golauncher.popupwindow.component.ggmenu.GLGGMenu;

public class PopupWindowController {

	private Context context;
	private GLLayoutInflater inflater;
	private GLPopupWindowLayer layer;

	public PopupWindowController(GLPopupWindowLayer layer) {
		context = AppGlobals.getContext();
		this.layer = layer;
		inflater = GLLayoutInflater.from(context);
	}

	public void showSortPanel(boolean animate) {
		// Any open popup is dropped without animation first, so the sort panel replaces whatever
		// was showing.
		if (isShowing()) {
			hide(false);
		}
		GLAppDrawerSortContianer sortPanel = (GLAppDrawerSortContianer) inflater.inflate(R.layout.appdrawer_sorter_container,
				null);
		layer.setContent(sortPanel);
		layer.setVisible(true);
		layer.show(animate);
	}

	public void showMenu(boolean animate) {
		// Unlike the sort panel, the menu request is ignored while any popup is visible.
		if (!isShowing()) {
			GLGGMenu menu = (GLGGMenu) inflater.inflate(R.layout.aty_ggmenu, null);
			layer.setContent(menu);
			layer.setVisible(true);
			menu.setLayer(layer);
			layer.show(animate);
		}
	}

	public void hide(boolean animate) {
		if (isShowing()) {
			layer.hide(animate);
		}
	}

	public boolean isShowing() {
		return layer != null && layer.isVisible();
	}
}
