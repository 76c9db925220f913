/*
 * Dialog whose body is a two-line text layout. The setters write into its text views once the
 * dialog has been created.
 */
package com.evrotia.golauncher.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrotia.golauncher.R;

public class MessageDialog extends BaseDialog {

	private TextView messageView;
	private TextView messageView2;

	public MessageDialog(Context context) {
		super(context);
	}

	@Override
	public View createContentView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View messageView = inflater.inflate(R.layout.dialog_message, null);

		// Both text views are kept so the setters can reach them. Before this runs they are null,
		// and the setters do nothing.
		this.messageView = (TextView) messageView
				.findViewById(R.id.dialog_message);
		this.messageView2 = (TextView) messageView.findViewById(R.id.dialog_message2);

		return messageView;
	}

	public void setMessage(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	/** 第二行说明文字 */
	public void setMessage2(String message) {
		if (messageView2 != null) {
			messageView2.setText(message);
		}
	}

	/**
	 * Takes a string resource id and resolves it through the dialog's context.
	 */
	public void setMessage(int message) {
		if (messageView != null) {
			messageView.setText(getContext().getText(message));
		}
	}
}
