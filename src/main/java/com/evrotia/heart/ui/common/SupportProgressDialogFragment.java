/*
 * A support-library progress dialog built as an AlertDialog around dialog_progress_layout, with
 * optional message text. Back is handled by SupportProgressKeyListener, which cancels the dialog.
 * onCancel then passes the event to the host activity when it implements
 * DialogInterface.OnCancelListener. That listener reference is held only from onAttach to
 * onDetach.
 */
package com.evrotia.heart.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.log.SupLog;

public class SupportProgressDialogFragment extends DialogFragment {
	private String message;
	private int messageRes;
	private boolean isMessageRes = false;

	private boolean cancelable = true;
	private DialogInterface.OnCancelListener cancelListener;

	public static SupportProgressDialogFragment newInstance() {
		return new SupportProgressDialogFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate(LayoutRes.dialog_progress_layout, null);
		TextView loadingView = (TextView) layout.findViewById(ViewIds.loading);
		// A resource id wins. Otherwise non-empty text is used, and failing that the layout's
		// default text remains.
		if (isMessageRes) {
			loadingView.setText(messageRes);
		}else if (!TextUtils.isEmpty(message)) {
			loadingView.setText(message);
		}

		builder.setView(layout);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setOnKeyListener(new SupportProgressKeyListener(this));
		return dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (cancelListener != null) {
			SupLog.debug("mOnCancelListener onCancel");
			cancelListener.onCancel(dialog);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Activities that do not implement the interface leave cancelListener null, so
			// onCancel does nothing.
			if (activity instanceof DialogInterface.OnCancelListener) {
				cancelListener = (DialogInterface.OnCancelListener) activity;
			}
		} catch (ClassCastException e) {
			SupLog.error(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment stops referring to the activity it was attached to.
		cancelListener = null;
	}
}
