/*
 * Shows the index screen of the dock add-icon page: a hint, a four-column grid backed by a
 * ConfigWatcher adapter, and an add button. The add button reports the position given at
 * construction through onIndexClick. The frame creates this view with 0, which makes it refresh
 * the host page.
 */
package com.evrotia.golauncher.diy.screen.dockAddIcon;

import android.annotation.SuppressLint;
import android.content.Context;

import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.go.gl.widget.GLGridView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.dialog.DialogUtils;

public class DockAddIconIndexVIew extends GLLinearLayout implements OnClickListener {

	private GLLinearLayout contentLayout;
	private GLGridView gridView;
	private ShadowTextView addButton;
	private ShadowTextView hintView;
	Context context;
	DockAddIconListener listener;
	private int position;
	private ConfigWatcher adapter;

	@SuppressLint("WrongViewCast")
	public DockAddIconIndexVIew(Context context, int position) {
		super(context);
		this.context = context;
		this.position = position;
		GLLayoutInflater inflater = GLLayoutInflater.from(this.context);
		inflater.inflate(R.layout.go_shortcut_edit_add_choice_dlg_index, this);

		contentLayout = (GLLinearLayout) findViewById(R.id.dlgContainer);
		gridView = (GLGridView) findViewById(R.id.grid);
		addButton = (ShadowTextView) findViewById(R.id.addButton);
		addButton.setOnClickListener(this);
		addButton.hideTextShadow();
		hintView = (ShadowTextView) findViewById(R.id.hintView);
		hintView.hideTextShadow();
		// Looks up the same hintView id as above, so both names refer to one view.
		ShadowTextView hintTextView = (ShadowTextView) findViewById(R.id.hintView);
		hintTextView.setText(R.string.work_folder_hint);

		ShadowTextView addTextView = (ShadowTextView) findViewById(R.id.addButton);
		addTextView.setText(R.string.folder_defsource_title);
		refreshLayout();
		initGrid();
	}

	public void refreshLayout() {
		if (null != contentLayout) {
			DialogUtils.setDialogWidth(contentLayout, getContext());
		}
	}

	private void initGrid() {
		adapter = new ConfigWatcher(this);
		gridView.setAdapter(adapter);
		// The grid is fixed at four columns and disabled.
		gridView.setNumColumns(4);
		gridView.setEnabled(false);
	}

	public void setListener(DockAddIconListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(GLView view) {
		if (view == addButton) {
			if (listener != null) {
				listener.onIndexClick(position);
			}
		}
	}

	public void release() {
		// After release a click finds addButton null, so the view never matches it and nothing is
		// reported.
		gridView = null;
		adapter = null;
		listener = null;
		addButton = null;
	}
}
