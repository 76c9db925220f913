/*
 * Phone registration screen: the user enters a number, which checkPhoneRegistered sends to the
 * server, and then sets a password on the second flipper page. onComplete either registers a new
 * account or logs in with the new password, depending on the password fragment's type. The screen
 * can also go back to login, and it finishes itself when the password reset screen started with
 * request code 9 reports success.
 */
package com.evrotia.socialscreen.ui.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.evrotia.heart.Anim;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.ui.AbstractActivity;
import com.evrotia.heart.ui.ContactLoginHelper;
import com.evrotia.heart.ui.common.ConfirmDialogFragment;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.codec.AppUtils;
import com.evrotia.heart.work.net.impl.AccountApi;
import com.evrotia.socialscreen.ui.UiHelper;
import com.evrotia.socialscreen.ui.common.CustomEditText;

public class PhoneRegisterActivity extends AbstractActivity implements
		DialogInterface.OnCancelListener, View.OnClickListener, ResultCallback {

	/**
	 * {@see #flipper}
	 */
	public enum ViewIndex {
		/**
		 * Ordinals are also the flipper's child indexes: VALATILE is 0 and PASSWORD is 1.
		 */
		VALATILE, PASSWORD
	}

	private ViewFlipper flipper;
	private CustomEditText phoneEdit;
	/**
	 * Read by validatePhone and by the requests in onComplete; this class never assigns it itself.
	 */
	String phone;
	String password;
	SetPasswordFragment passwordFragment;
	/**
	 * Stays false unless the launching intent has EXTRA_IS_FORGET set to true.
	 */
	private boolean isForget;
	private LinearLayout existingAccountLayout;

	public static void start(final Context context) {
		Intent intent = new Intent(context, PhoneRegisterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		existingAccountLayout = ((LinearLayout) findView(ViewIds.tv_already_existing));
		findView(ViewIds.already_login).setOnClickListener(this);
		findView(ViewIds.btn_validate_phone).setOnClickListener(this);

		flipper = (ViewFlipper) findView(ViewIds.viewFlipper);
		phoneEdit = (CustomEditText) findView(ViewIds.edit_phone);
		phoneEdit.setTextListener(new PhoneNumberWatcher(this));

		// Raises the existing-account row above the navigation bar by the bar's height.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) existingAccountLayout.getLayoutParams();
		lp.setMargins(0, 0, 0, navigationBarHeight);
		existingAccountLayout.setLayoutParams(lp);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 适应4.4状态栏
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) flipper.getLayoutParams();
			lp2.setMargins(0, statusBarHeight, 0, 0);
			flipper.setLayoutParams(lp2);
		}
		passwordFragment = (SetPasswordFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.fragment_set_password);
		// Called after the views are found, because handleIntent changes the visibility of
		// existingAccountLayout.
		handleIntent(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void handleIntent(final Intent intent) {
		if (null != intent) {
			isForget = intent.getBooleanExtra("EXTRA_IS_FORGET", false);
		}

		// In forget mode the existing-account row is hidden with INVISIBLE, so its space in the
		// layout is kept.
		existingAccountLayout.setVisibility(isForget ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	protected int getLayoutId() {
		return LayoutRes.activity_phone_register;
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == ViewIds.already_login) {
			backToLogin();
		} else if (id == ViewIds.btn_validate_phone) {
			validatePhone();
		}
	}

	/**
	 * 显示指定的视图
	 */
	public void showView(final ViewIndex index) {
		// Nothing changes if the page is already shown; moving to VALATILE uses the left
		// animations and moving to PASSWORD the right ones.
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

	/**
	 * 发送验证码
	 */
	private void validatePhone() {
		// An invalid number only shows a toast and sends no request.
		if (!AppUtils.isValidPhoneNumber(phone)) {
			showToast(getResources().getString(StringResources.tip_wrong_number_error));
		} else {
			// Uses the overload whose dialog closes on an outside touch.
			UiHelper.showDialog(getFragmentManager(), "phoneRegisterValidate");
			currentRequest = AccountApi.getInstance(this).checkPhoneRegistered(phone,
					new PhoneRegisterCodeCallback(this));
		}
	}

	@Override
	public void onFailed() {
		showView(ViewIndex.VALATILE);
	}

	@Override
	public void onComplete(final String password) {
		if (TextUtils.isEmpty(password)) {
			showToast(getString(StringResources.tip_password_empty));
		} else {
			// Empty passwords are caught first, so isValidPassword never receives null here.
			if (SetPasswordFragment.isValidPassword(password)) {
				this.password = password;
				UiHelper.showDialog(getFragmentManager(), false, "phoneRegister");
				// Type 1 registers the number with the new password; type 10013 logs in with it
				// instead.
				if (passwordFragment.getType() == 1) {
					// 新用户注册
					currentRequest = AccountApi.getInstance(this).register(
							new PhoneRegisterAccountCallback(this), phone, "", this.password,
							AccountAction.mobile);
				} else if (passwordFragment.getType() == 10013) {
					// 重置密码
					currentRequest = AccountManager.getInstance().login(this,
							new PhoneRegisterLoginCallback(this), phone, this.password,
							AccountAction.mobile);
				}
			} else {
				showToast(getString(StringResources.tip_password_format_error));
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 9 is the one ForgetActivity.start uses, so a successful reset there also
		// closes this screen.
		if (requestCode == 9 && resultCode == RESULT_OK) {
			finish();
		}
	}

	final void showCheckPhoneDialog() {
		final String tag = "check_phone";
		ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance()
				.setTitle(StringResources.dialog_check_phone_notice)
				.setMessage(StringResources.dialog_check_phone)
				.setOkButton(StringResources.dialog_check_phone_login,
						new PhoneRegisterNextClickListener(this)).hideCancelButton();
		dialog.show(getFragmentManager(), tag);
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		// The loading dialog was cancelled: drop the request it waited for.
		if (currentRequest != null) {
			currentRequest.cancel(true);
		}
	}

	final void backToLogin() {
		ContactLoginHelper.showLogin(this);
		// The login screen is shown before this one finishes with its exit transition.
		ActivityCompat.finishAfterTransition(this);
	}

}
