/*
 * Shared frame for the app's dialogs. onCreate inflates one common layout with a title, positive,
 * negative and neutral button rows and a checkbox row, then asks the subclass for its body through
 * createContentView. Clicks on the button rows go to small listener classes that run the stored
 * positive or negative callback and then dismiss. Every view field is null until onCreate, which
 * Dialog runs on the first show() or create(), so the setters do nothing if called earlier.
 * Attaching to and detaching from a window registers and unregisters the dialog with
 * DialogManager.
 */
package com.evrotia.golauncher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.golauncher.R;
import com.evrotia.golauncher.device.DeviceUtils;

public abstract class BaseDialog extends Dialog implements Dismissable {

	protected Context context;

	protected LinearLayout rootLayout;

	protected TextView titleView;

	protected LinearLayout positiveLayout;
	protected LinearLayout negativeLayout;
	protected LinearLayout neutralLayout;
	protected Button positiveButton;
	protected Button negativeButton;
	protected Button neutralButton;
	// Original text colors of the positive button, restored when it is enabled again
	protected ColorStateList textColors;

	protected View.OnClickListener positiveListener;
	protected View.OnClickListener negativeListener;

	protected LinearLayout checkBoxLayout;

	protected CheckBox checkBox;

	protected TextView checkBoxText;

	public BaseDialog(Context context) {
		this(context, R.style.dialogTheme);
		this.context = context;
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Called once from onCreate after the shared layout is set. It must return a non-null view, or
	 * onCreate throws.
	 */
	public abstract View createContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		titleView = (TextView) findViewById(R.id.alertTitle);
		positiveLayout = (LinearLayout) findViewById(R.id.buttonPositiveLayout);
		positiveButton = (Button) findViewById(R.id.buttonPositive);
		negativeButton = (Button) findViewById(R.id.buttonNegative);
		neutralButton = (Button) findViewById(R.id.buttonNeutral);

		// Captured before any subclass greys out the button, so it holds the themed colours from
		// the layout.
		textColors = positiveButton.getTextColors();

		neutralLayout = (LinearLayout) findViewById(R.id.buttonNeutralLayout);
		negativeLayout = (LinearLayout) findViewById(R.id.buttonNegativeLayout);

		rootLayout = (LinearLayout) findViewById(R.id.alert_dialog_root_layout);

		checkBoxLayout = (LinearLayout) findViewById(R.id.buttonCheckLayout);
		checkBox = (CheckBox) findViewById(R.id.buttonCheck);
		checkBoxText = (TextView) findViewById(R.id.buttonCheckTitle);

		LinearLayout contentView = (LinearLayout) findViewById(R.id.contentPanel);
		// Called after every frame field is assigned, so createContentView may already use them,
		// as SingleChoiceDialog does when it hides the button row.
		View customContentView = createContentView();

		if (customContentView == null) {
			throw new RuntimeException("Dialog content view must not null!");
		}

		contentView.addView(customContentView);
		bindClickListeners();
		//上下边距各占屏幕尺寸的5%
		int margin;
		// Worked example: in portrait with a 1920-pixel screen height, margin is 192, and the
		// shift by one halves it to 96 for top and bottom each. Otherwise the screen width is used
		// instead.
		if (DeviceUtils.isPortrait()) {
			margin = (int) (DeviceUtils.getScreenHeight() * 0.1f);
		} else {
			margin = (int) (DeviceUtils.getScreenWidth() * 0.1f);
		}
		LinearLayout.LayoutParams rootLayoutparams = (LinearLayout.LayoutParams) rootLayout
				.getLayoutParams();
		rootLayoutparams.bottomMargin = margin >> 1;
		rootLayoutparams.topMargin = margin >> 1;

	}

	public void setTitleText(String message) {
		if (titleView != null) {
			titleView.setText(message);
		}
	}

	@Override
	public void setTitle(int message) {
		if (titleView != null) {
			titleView.setText(message);
		}
	}

	/**
	 * Only the positive row changes here. The negative and neutral rows keep their visibility, and
	 * the divider is recomputed from all three.
	 */
	public void setButtonsVisibility(int visibility) {
		if (positiveLayout != null) {
			positiveLayout.setVisibility(visibility);
		}

		updateDividerVisibility();
	}

	/**
	 * The decoration line is hidden only when all three button rows exist and are GONE. If any row
	 * is visible or missing, it is shown.
	 */
	private void updateDividerVisibility() {
		if (negativeLayout != null && negativeLayout.getVisibility() == View.GONE
				&& positiveLayout != null
				&& positiveLayout.getVisibility() == View.GONE && neutralLayout != null
				&& neutralLayout.getVisibility() == View.GONE) {
			findViewById(R.id.decorationline).setVisibility(View.GONE);
		} else {
			findViewById(R.id.decorationline).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Set a listener to be invoked when the positive button of the dialog is
	 * pressed.
	 *
	 * @param text     The text to display in the positive button
	 * @param listener The {@link View.OnClickListener} to use.
	 */
	public void setPositiveButton(CharSequence text,
			final View.OnClickListener listener) {
		// A null text keeps the current label, but the listener is still replaced, so passing a
		// null listener clears an earlier one.
		if (positiveButton != null) {
			if (text != null) {
				positiveButton.setText(text);
			}

			this.positiveListener = listener;
		}
	}

	public void setPositiveButton(int id, final View.OnClickListener listener) {
		if (positiveButton != null) {
			positiveButton.setText(getContext().getText(id));
			this.positiveListener = listener;
		}
	}

	/**
	 * Set a listener to be invoked when the negative button of the dialog is
	 * pressed.
	 *
	 * @param text     The text to display in the negative button
	 * @param listener The {@link View.OnClickListener} to use.
	 */
	public void setNegativeButton(CharSequence text,
			final View.OnClickListener listener) {
		if (negativeButton != null) {
			if (text != null) {
				negativeButton.setText(text);
			}
			negativeListener = listener;
		}
	}

	public void setNegativeButton(int id, final View.OnClickListener listener) {
		if (negativeButton != null) {
			negativeButton.setText(getContext().getText(id));
			negativeListener = listener;
		}
	}

	/**
	 * Listeners go on the row layouts rather than the buttons, so the whole row is the tap target.
	 * Each row listener dismisses the dialog after its callback.
	 */
	public void bindClickListeners() {
		if (positiveLayout != null) {
			positiveLayout.setOnClickListener(new PositiveClickListener(this));
		}

		if (negativeLayout != null) {
			negativeLayout.setOnClickListener(new NegativeClickListener(this));
		}

		if (neutralLayout != null) {
			neutralLayout.setOnClickListener(new NeutralClickListener(this));
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// removeListener clears the manager's entry only if it is still this dialog, so a later
		// dialog that attached meanwhile stays registered.
		DialogManager.getInstance().removeListener(this);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The most recently attached dialog replaces any earlier one in DialogManager.
		DialogManager.getInstance().setListener(this);
	}
}
