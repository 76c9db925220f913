/*
 * A pop-up menu whose rows are added with addItem before it is shown. onCreateDialog inflates one
 * dialog_menu_item row per entry, in insertion order, into the dialog_menu_layout container. Each
 * row's text view gets a MenuItemClickListener, which runs the entry's callback and then dismisses
 * this fragment.
 */
package com.evrotia.heart.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class MenuDialogFragment extends DialogFragment{
	private LinearLayout menuContainer;
	/**
	 * Entries added after the dialog is created do not appear until the dialog is built again.
	 */
	private List<MenuItem> items = new ArrayList<MenuItem>();
	private View anchorView;
	
	public static MenuDialogFragment newInstance(){
		return new MenuDialogFragment();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		menuContainer = (LinearLayout) getActivity().getLayoutInflater().inflate(LayoutRes.dialog_menu_layout, null);
		for (MenuItem item : items) {
			menuContainer.addView(createItemView(item));
		}
		
		builder.setView(menuContainer);
		AlertDialog dialog = builder.create();
		
		// When an anchor view is set, the window attributes get top-left gravity plus the anchor's
		// on-screen x, y and width.
		if (anchorView != null) {
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.gravity = Gravity.LEFT | Gravity.TOP;
			int[] location = new int[2];
			anchorView.getLocationOnScreen(location);
			params.x = location[0];
			params.y = location[1];
			params.width = anchorView.getWidth();
		}
		
		return dialog;
	}
	
	private ViewGroup createItemView(MenuItem item) {
		// Rows are inflated without a parent, so inflate does not apply the row root's layout
		// params.
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		ViewGroup itemView = (ViewGroup) inflater.inflate(LayoutRes.dialog_menu_item, null);
		
		TextView textView = (TextView) itemView.findViewById(ViewIds.text);
		textView.setText(item.title);
		textView.setOnClickListener(new MenuItemClickListener(this, item));
		return itemView;
	}
	
	public MenuDialogFragment addItem(String title, View.OnClickListener listener){
		items.add(new MenuItem(this, title, listener));
		return this;
	}
	
	
}
