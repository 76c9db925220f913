/*
 * Builds a Toast only when called on the main thread. The toast's message view is replaced with a
 * new TextView that takes the original's layout params and text colours and is centred
 * horizontally. Off the main thread it returns an empty wrapper whose show does nothing. show
 * displays the toast once and then drops it.
 */
package com.evrotia.golauncher.common.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SafeToast {

	private Toast toast = null;

	public SafeToast() {
	}

	public SafeToast(Toast toast) {
		this.toast = toast;
	}

	public static SafeToast makeToast(Context context, CharSequence text, int duration) {

		SafeToast safe = null;
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Toast toast = Toast.makeText(context, text, duration);
			TextView textView = (TextView) toast.getView().findViewById(android.R.id.message);
			if (textView != null) {
				ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
				((ViewGroup) toast.getView()).removeView(textView);
				// lp and layoutParams are the same object, so the centring gravity set here
				// applies to the TextView added below.
				LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) layoutParams;
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				TextView theAwesomeText = new TextView(context);
				ColorStateList textColors = textView.getTextColors();
				if (textColors != null) {
					theAwesomeText.setTextColor(textColors);
				}
				((ViewGroup) toast.getView()).addView(theAwesomeText, layoutParams);
				theAwesomeText.setText(text);
			}
			safe = new SafeToast(toast);
		} else {
			safe = new SafeToast();
		}
		return safe;
	}

	public void show() {
		if (toast != null) {
			toast.show();
			// Clearing the field makes any later show call a no-op.
			toast = null;
		}
	}

}
