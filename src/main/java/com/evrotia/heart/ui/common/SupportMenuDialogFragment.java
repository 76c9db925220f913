/*
 * A support-library menu dialog. addItem collects entries before the dialog is shown, and
 * onCreateDialog inflates one row per entry, in order, into the dialog_menu_layout container. A
 * click on a row's text view runs that entry's callback through SupportMenuItemClickListener and
 * then closes the menu. Unlike MenuDialogFragment, it sets no window position.
 */
package com.evrotia.heart.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class SupportMenuDialogFragment extends DialogFragment{
	private LinearLayout menuContainer;
	/**
	 * This list is read only during onCreateDialog, so later addItem calls affect only the next
	 * build.
	 */
	private List<SupportMenuItem> items = new ArrayList<SupportMenuItem>();
	
	public static SupportMenuDialogFragment newInstance(){
		return new SupportMenuDialogFragment();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		menuContainer = (LinearLayout) getActivity().getLayoutInflater().inflate(LayoutRes.dialog_menu_layout, null);
		for (SupportMenuItem item : items) {
			menuContainer.addView(createItemView(item));
		}
		
		builder.setView(menuContainer);
		return builder.create();
	}
	
	private ViewGroup createItemView(SupportMenuItem item) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		ViewGroup itemView = (ViewGroup) inflater.inflate(LayoutRes.dialog_menu_item, null);
		
		TextView textView = (TextView) itemView.findViewById(ViewIds.text);
		// The click listener sits on the text view, so a click must land on it rather than
		// elsewhere in the row.
		textView.setText(item.title);
		textView.setOnClickListener(new SupportMenuItemClickListener(this, item));
		return itemView;
	}
	
	public SupportMenuDialogFragment addItem(String title, View.OnClickListener listener){
		items.add(new SupportMenuItem(this, title, listener));
		return this;
	}
	
	
}
