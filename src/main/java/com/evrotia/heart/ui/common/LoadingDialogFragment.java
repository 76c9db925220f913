/*
 * Shows a modal loading dialog with a spinning progress drawable and optional text, placed by hand
 * near the screen centre. The message and touch-outside behaviour are stored by chained setters
 * and read once in onCreateDialog. Back goes through LoadingKeyListener, which cancels the dialog.
 * onCancel then forwards the cancel to the host activity if it implements
 * DialogInterface.OnCancelListener. That reference is taken in onAttach and cleared in onDetach.
 */
package com.evrotia.heart.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StyleRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.log.SupLog;
import com.evrotia.heart.ui.common.processBarUtil.CircleIndeterminateProgressDrawable;
import com.evrotia.heart.util.DisplayMetricsUtil;

public class LoadingDialogFragment extends DialogFragment {
	private String message;
	private int messageRes;
	private boolean isMessageRes = false;

	private boolean cancelable = true;
	private DialogInterface.OnCancelListener cancelListener;

	public static LoadingDialogFragment newInstance() {
		return new LoadingDialogFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog loadingDialog = new Dialog(getActivity(), StyleRes.loading_dialog);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View v = inflater.inflate(LayoutRes.dialog_loading_layout, null);
		ProgressBar uploadProgressBar = (ProgressBar) v.findViewById(ViewIds.progress_view);
		uploadProgressBar.setIndeterminateDrawable(new CircleIndeterminateProgressDrawable(getActivity()));
		TextView loadingView = (TextView) v.findViewById(ViewIds.loading_text);
		// A resource id wins over text. With neither, the layout's own text stays.
		if (isMessageRes) {
			loadingView.setText(messageRes);
		}else if (!TextUtils.isEmpty(message)) {
			loadingView.setText(message);
		}

		loadingDialog.setCanceledOnTouchOutside(cancelable);
		// The key listener consumes every key, so only back has any effect.
		loadingDialog.setOnKeyListener(new LoadingKeyListener(this));

		loadingDialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		loadingDialog.setCanceledOnTouchOutside(cancelable);

		// centre the dialog manually from its nominal 240x86 dp size
		Window window = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Top-left gravity makes lp.x and lp.y absolute pixel offsets from the screen's top-left
		// corner.
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		// This assignment replaces all existing window flags with dim-behind alone.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		int width = DisplayMetricsUtil.dipToPxWithInit(getActivity(), 240.0F);
		int height = DisplayMetricsUtil.dipToPxWithInit(getActivity(), 86.0F);
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Example: if the helpers report a 1080x1920 screen and a 720x258 px size, then x =
		// 540-360 = 180 and y = 960-129 = 831.
		lp.x = DisplayMetricsUtil.getScreenWidth(getActivity()) / 2 - width / 2;
		lp.y = DisplayMetricsUtil.getScreenHeight(getActivity()) / 2 - height / 2;
		window.setAttributes(lp);
		return loadingDialog;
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
			// The instanceof check guards the cast. Activities without the interface leave
			// cancelListener null, so onCancel does nothing.
			if (activity instanceof DialogInterface.OnCancelListener) {
				cancelListener = (DialogInterface.OnCancelListener) activity;
			}
		} catch (ClassCastException e) {
			SupLog.error(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the reference keeps the fragment from holding the old activity after it
		// detaches.
		cancelListener = null;
	}

	/**
	 * 设置加载文案
	 */
	public LoadingDialogFragment setMessage(String message) {
		this.message = message;
		isMessageRes = false;
		return this;
	}

	/**
	 * 设置加载文案
	 */
	public LoadingDialogFragment setMessage(int messageRes) {
		this.messageRes = messageRes;
		isMessageRes = true;
		return this;
	}

	public LoadingDialogFragment setCanceledOnTouchOutside(boolean cancelable) {
		// This is read in onCreateDialog, so it must be set before the dialog is shown.
		this.cancelable = cancelable;
		return this;
	}
}
