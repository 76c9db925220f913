/*
 * Password reset screen with two flipper pages: one takes a phone number and SMS code, the other a
 * new password. submit verifies the code through ForgetVerifyCallback; onComplete checks the new
 * password, then registers again or logs in, depending on the password fragment's type.
 * finishWithAccount returns RESULT_OK to the caller. While the screen is resumed, an SMS observer
 * watches for the code and passes it to the validation fragment's code field.
 */
package com.evrotia.socialscreen.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.evrotia.heart.Anim;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.beans.AccountBean;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.sms.SmsCodeObserver;
import com.evrotia.heart.ui.AbstractActivity;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.net.impl.AccountApi;
import com.evrotia.heart.work.net.impl.ContactNetManager;
import com.evrotia.socialscreen.ui.UiHelper;

public class ForgetActivity extends AbstractActivity implements View.OnClickListener,
		ResultCallback, ValidateListener {

	/**
	 * {@see #flipper}
	 */
	public enum ViewIndex {
		/**
		 * Constant order matters: each ordinal is used as the flipper's child index, so VALATILE
		 * is child 0 and PASSWORD is child 1.
		 */
		VALATILE, PASSWORD
	}

	private ViewFlipper flipper;
	private ValidateFragment validateFragment;
	SetPasswordFragment passwordFragment;
	private View backButton;
	private SmsCodeObserver smsSender;
	private String phone;
	private String password;

	public static void start(final Activity activity) {
		Intent intent = new Intent(activity, ForgetActivity.class);
		// PhoneRegisterActivity.onActivityResult checks for request code 9 and finishes itself
		// when this screen returns RESULT_OK.
		activity.startActivityForResult(intent, 9);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flipper = (ViewFlipper) findView(ViewIds.viewFlipper);
		passwordFragment = (SetPasswordFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.fragment_set_password);
		validateFragment = (ValidateFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.fragment_validate);
		backButton = findView(ViewIds.back);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 适应4.4状态栏
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flipper.getLayoutParams();
			lp.setMargins(0, statusBarHeight, 0, 0);
			flipper.setLayoutParams(lp);
		}
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new observer is created on each resume and unregistered in onPause, so each
		// registration lasts only while the screen is in the foreground.
		smsSender = new SmsCodeObserver(validateFragment.getCodeEdit(), "106901330019", null);
		SmsCodeObserver.registerObserver(this, smsSender);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SmsCodeObserver.unregisterObserver(this, smsSender);
	}

	@Override
	protected void handleIntent(final Intent intent) {

	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.activity_forget;
	}

	/**
	 * 显示指定的视图
	 */
	public void showView(final ViewIndex index) {
		// Does nothing if the page is already shown; going from PASSWORD (child 1) to VALATILE
		// (child 0) sets the left animations before switching.
		if (flipper.getDisplayedChild() != index.ordinal()) {
			if (index == ViewIndex.VALATILE) {
				flipper.setInAnimation(this, Anim.viewflipper_left_in);
				flipper.setOutAnimation(this, Anim.viewflipper_left_out);
			} else if (index == ViewIndex.PASSWORD) {
				flipper.setInAnimation(this, Anim.viewflipper_right_in);
				flipper.setOutAnimation(this, Anim.viewflipper_right_out);
			}
			flipper.setDisplayedChild(index.ordinal());
		}
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == ViewIds.back) {
			ActivityCompat.finishAfterTransition(this);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Any touch down that reaches the activity hides the soft keyboard of the focused
			// view's window.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void submit(final String phone, final String codeStr) {
		// Both values are required; if either is missing, only a toast is shown and neither a
		// dialog nor a request starts.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(codeStr)) {
			showToast(getString(StringResources.tip_phonenum_validate_code_null));
		} else {
			this.phone = phone;
			UiHelper.showDialog(getFragmentManager(), false, "forgetValidate");

			currentRequest = ContactNetManager.getInstance(this).verifyCode(
					new ForgetVerifyCallback(this), phone, codeStr);
		}
	}

	@Override
	public int[] getDisplayState() {
		return new int[] { 0, StringResources.avatar_password };
	}

	@Override
	public boolean isPhoneValid(final String phone) {
		// Only stores the number; every phone number is accepted here.
		this.phone = phone;
		return true;
	}

	@Override
	public void showError(final int errorCode) {

		// Two error codes get their own toasts; any other code goes to handleErrorCode.
		switch (errorCode) {
			case 30010:
				showToast(getResources().getString(StringResources.tip_wrong_number_error));
				break;
			case 30011:
				showToast(getResources().getString(StringResources.tip_check_net));
				break;
			default:
				handleErrorCode(errorCode);
				break;
		}
	}

	@Override
	public void onFailed() {
		// Back on the password page returns to the validation page.
		showView(ViewIndex.VALATILE);
	}

	@Override
	public void onComplete(final String password) {
		if (TextUtils.isEmpty(password)) {
			showToast(getString(StringResources.tip_password_empty));
		} else {
			// Runs only on a non-empty value, which matters because Pattern.matcher cannot take
			// null.
			if (!SetPasswordFragment.isValidPassword(password)) {
				showToast(getString(StringResources.tip_password_format_error));
			} else {
				this.password = password;
				UiHelper.showDialog(getFragmentManager(), false, "register");

				// Type 10014 sends a register request and type 10013 a login request, both using
				// the verified phone and the new password.
				if (passwordFragment.getType() == 10014) {
					currentRequest = AccountApi.getInstance(this).register(
							new ForgetAccountCallback(this), phone, "", this.password,
							AccountAction.mobile);//重置密码的时候会向服务器再次注册
				} else if (passwordFragment.getType() == 10013) {
					currentRequest = AccountManager.getInstance().login(this,
							new ForgetResetCallback(this), phone, this.password, AccountAction.mobile);
				}
			}
		}
	}

	void finishWithAccount(final AccountBean account) {
		// The result is set before the account is opened, so the caller that used request code 9
		// receives RESULT_OK.
		setResult(RESULT_OK);
		AccountManager.openAccount(this, account, password);
	}
}
