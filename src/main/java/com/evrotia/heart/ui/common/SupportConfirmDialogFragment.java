/*
 * The support-library version of the confirm dialog. It inflates dialog_confirm and fills a title,
 * a message, an OK button and a cancel button from fields set earlier by chained setters.
 * onCreateDialog reads those fields once, so label changes made after the dialog exists are not
 * shown. The listener fields are read only at click time. SupportConfirmOkClickListener and
 * SupportConfirmCancelClickListener call the stored listener if there is one and then dismiss this
 * fragment.
 */
package com.evrotia.heart.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;

public class SupportConfirmDialogFragment extends DialogFragment {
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
	 * Each flag picks between the int and String field of its part. Setting the String form clears
	 * the flag, so whichever setter ran last decides.
	 */
	private boolean hasTitleRes = false;
	private boolean hasMessageRes = false;
	private boolean hasOkRes = false;
	private boolean hasCancelRes = false;
	private boolean hideOk = false;
	private boolean hideCancel = false;
	
	View.OnClickListener okListener;
	View.OnClickListener cancelListener;

	public static SupportConfirmDialogFragment newInstance() {
		return new SupportConfirmDialogFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View dialogView = getActivity().getLayoutInflater().inflate(LayoutRes.dialog_confirm, null);

		titleView = (TextView) dialogView.findViewById(ViewIds.title);
		// A resource id beats text. Empty or null text with no resource makes the view INVISIBLE,
		// which keeps its space.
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
			// The fallback order is resource id, then non-empty text, then StringResources.ok.
			if (hasOkRes) {
				okButton.setText(okRes);
			} else if (!TextUtils.isEmpty(okText)) {
				okButton.setText(okText);
			}else {
				okButton.setText(StringResources.ok);
			}

			// Passing the fragment, not okListener itself, means the listener is looked up on each
			// click.
			okButton.setOnClickListener(new SupportConfirmOkClickListener(this));
		}

		cancelButton = (Button) dialogView.findViewById(ViewIds.cancel);
		// A hidden button gets no click listener and, being INVISIBLE, still takes its place in
		// the layout.
		if (hideCancel) {
			cancelButton.setVisibility(View.INVISIBLE);
		}else {
			if (hasCancelRes) {
				cancelButton.setText(cancelRes);
			} else if (!TextUtils.isEmpty(cancelText)) {
				cancelButton.setText(cancelText);
			}else {
				// Cancel uses the same fallback order, ending at StringResources.cancel.
				cancelButton.setText(StringResources.cancel);
			}
			cancelButton.setOnClickListener(new SupportConfirmCancelClickListener(this));
		}
		
		builder.setView(dialogView);
		return builder.create();
	}

	public SupportConfirmDialogFragment setTitle(int titleRes) {
		this.titleRes = titleRes;
		this.hasTitleRes = true;
		return this;
	}

	public SupportConfirmDialogFragment setTitle(String titleText) {
		this.titleText = titleText;
		this.hasTitleRes = false;
		return this;
	}

	public SupportConfirmDialogFragment setMessage(int messageRes) {
		this.messageRes = messageRes;
		this.hasMessageRes = true;
		return this;
	}

	public SupportConfirmDialogFragment setMessage(String messageText) {
		this.messageText = messageText;
		this.hasMessageRes = false;
		return this;
	}

	public SupportConfirmDialogFragment setOkButton(int okRes, View.OnClickListener okListener) {
		this.okRes = okRes;
		this.hasOkRes = true;
		this.okListener = okListener;
		return this;
	}

	public SupportConfirmDialogFragment setOkButton(String okText, View.OnClickListener okListener) {
		this.okText = okText;
		this.hasOkRes = false;
		this.okListener = okListener;
		return this;
	}

	public SupportConfirmDialogFragment setCancelButton(int cancelRes, View.OnClickListener cancelListener) {
		this.cancelRes = cancelRes;
		this.hasCancelRes = true;
		this.cancelListener = cancelListener;
		return this;
	}

	public SupportConfirmDialogFragment setCancelButton(String cancelText, View.OnClickListener cancelListener) {
		this.cancelText = cancelText;
		this.hasCancelRes = false;
		this.cancelListener = cancelListener;
		return this;
	}

	/**
	 * This only has an effect before the dialog is built. Nothing in this class sets hideCancel
	 * back to false.
	 */
	public SupportConfirmDialogFragment hideCancelButton(){
		this.hideCancel = true;
		return this;
	}
}
