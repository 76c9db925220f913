/*
 * Builds a confirm dialog from the dialog_confirm layout with a title, a message and up to two
 * buttons, all set up beforehand through chained setters. Each setter stores a text or a resource
 * id plus a flag. onCreateDialog reads these fields once when the dialog is built, so label
 * changes made after that do not reach the shown views. The listener fields, by contrast, are read
 * only at click time. ConfirmOkClickListener and ConfirmCancelClickListener look up okListener or
 * cancelListener on this fragment, run it if set, and then dismiss.
 */
package com.evrotia.heart.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;

public class ConfirmDialogFragment extends DialogFragment {
	private TextView titleView;
	private TextView messageView;
	private Button cancelButton;
	private Button okButton;

	private String titleText;
	private int titleRes;

	private String messageText;
	private int messageRes;

	private String cancelText;
	private int cancelRes;

	private String okText;
	private int okRes;

	/**
	 * The has*Res flags decide whether the int field or the String field is used for a part. Each
	 * String setter clears its flag, so whichever setter ran last for that part wins.
	 */
	private boolean hasTitleRes = false;
	private boolean hasMessageRes = false;
	private boolean hasOkRes = false;
	private boolean hasCancelRes = false;
	private boolean hideCancel = false;
	private boolean hideOk = false;
	View.OnClickListener okListener;
	View.OnClickListener cancelListener;

	public static ConfirmDialogFragment newInstance() {
		return new ConfirmDialogFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View dialogView = getActivity().getLayoutInflater().inflate(LayoutRes.dialog_confirm, null);

		titleView = (TextView) dialogView.findViewById(ViewIds.title);
		// A resource id wins over text. With neither, for example after only setTitle(""), the
		// view becomes INVISIBLE and still keeps its layout space.
		if (hasTitleRes) {
			titleView.setText(titleRes);
		} else if (!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
		}else {
			titleView.setVisibility(View.INVISIBLE);
		}

		messageView = (TextView) dialogView.findViewById(ViewIds.message);
		if (hasMessageRes) {
			messageView.setText(messageRes);
		} else if (!TextUtils.isEmpty(messageText)) {
			messageView.setText(messageText);
		}else {
			messageView.setVisibility(View.INVISIBLE);
		}
		
		okButton = (Button) dialogView.findViewById(ViewIds.ok);
		if (hideOk) {
			okButton.setVisibility(View.INVISIBLE);
		}else {
			if (hasOkRes) {
				okButton.setText(okRes);
			} else if (!TextUtils.isEmpty(okText)) {
				okButton.setText(okText);
			}else {
				// With no label given, the button falls back to StringResources.ok.
				okButton.setText(StringResources.ok);
			}

			// The listener receives this fragment rather than okListener itself, so a listener set
			// later is still the one that runs.
			okButton.setOnClickListener(new ConfirmOkClickListener(this));
		}

		cancelButton = (Button) dialogView.findViewById(ViewIds.cancel);
		// A hidden button gets no click listener, and because it is INVISIBLE it still takes up
		// its place in the row.
		if (hideCancel) {
			cancelButton.setVisibility(View.INVISIBLE);
		}else {
			if (hasCancelRes) {
				cancelButton.setText(cancelRes);
			} else if (!TextUtils.isEmpty(cancelText)) {
				cancelButton.setText(cancelText);
			}else {
				cancelButton.setText(StringResources.cancel);
			}
			cancelButton.setOnClickListener(new ConfirmCancelClickListener(this));
		}
		builder.setView(dialogView);
		return builder.create();
	}

	public ConfirmDialogFragment setTitle(int titleRes) {
		this.titleRes = titleRes;
		this.hasTitleRes = true;
		return this;
	}

	public ConfirmDialogFragment setTitle(String titleText) {
		this.titleText = titleText;
		this.hasTitleRes = false;
		return this;
	}

	public ConfirmDialogFragment setMessage(int messageRes) {
		this.messageRes = messageRes;
		this.hasMessageRes = true;
		return this;
	}

	public ConfirmDialogFragment setMessage(String messageText) {
		this.messageText = messageText;
		this.hasMessageRes = false;
		return this;
	}

	public ConfirmDialogFragment setOkButton(int okRes, View.OnClickListener okListener) {
		this.okRes = okRes;
		this.hasOkRes = true;
		this.okListener = okListener;
		return this;
	}

	public ConfirmDialogFragment setOkButton(String okText, View.OnClickListener okListener) {
		this.okText = okText;
		this.hasOkRes = false;
		this.okListener = okListener;
		return this;
	}

	public ConfirmDialogFragment setCancelButton(int cancelRes, View.OnClickListener cancelListener) {
		this.cancelRes = cancelRes;
		this.hasCancelRes = true;
		this.cancelListener = cancelListener;
		return this;
	}

	public ConfirmDialogFragment setCancelButton(String cancelText, View.OnClickListener cancelListener) {
		this.cancelText = cancelText;
		this.hasCancelRes = false;
		this.cancelListener = cancelListener;
		return this;
	}
	
	/**
	 * This must be called before the dialog is created. Nothing in this class sets hideCancel back
	 * to false.
	 */
	public ConfirmDialogFragment hideCancelButton(){
		this.hideCancel = true;
		return this;
	}
}
