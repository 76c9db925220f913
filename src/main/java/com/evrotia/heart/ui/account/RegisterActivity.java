/*
 * Registration screen that validates an email and password, sends them to AccountApi.register, and
 * shows short-lived hints in a fading text view. A tap on sign_up runs validateInput, shows a
 * reused progress dialog and starts the request with a RegisterCallback that holds the password.
 * Several other buttons only show a coming-soon hint, and login closes the screen. Hints go
 * through showHint, which fades the text and schedules ClearHintRunnable on a static handler
 * shared by every instance, so onDestroy removes that task. The login click listener is attached
 * one second after onCreate by a posted RegisterLoginBinder.
 */
package com.evrotia.heart.ui.account;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.ui.common.SupportProgressDialogFragment;
import com.evrotia.heart.work.action.AccountAction;
import com.evrotia.heart.work.net.impl.AccountApi;

public class RegisterActivity extends ActionBarActivity implements View.OnClickListener {
  /**
   * Static, so one handler serves every instance; a task left on it can outlive the activity that
   * posted it.
   */
  private static final Handler uiHandler = new Handler();
  private EditText emailField;
  private EditText passwordField;
  private EditText phoneField;
  private EditText securityCodeField;
  private TextView securityCodeButton;
  /**
   * Package-private because HintAnimatorListener writes the final text into it.
   */
  TextView hintView;

  private AccountApi accountService;
  private SupportProgressDialogFragment loadingDialog;
  /**
   * A single instance, so removeCallbacks can find and cancel whichever clear is pending.
   */
  private Runnable clearHintTask = new ClearHintRunnable(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_register);
    // hintView must be set before any click can reach showHint.
    hintView = (TextView) findViewById(ViewIds.register_hint);
    bindEmailViews();
    bindPhoneViews();

    findViewById(ViewIds.more).setOnClickListener(this);
    // Until this runs a second later, clicks on the login view are not routed to onClick.
    new Handler().postDelayed(new RegisterLoginBinder(this), 1000);
    accountService = AccountApi.getInstance(this);
  }

  private void bindPhoneViews() {
    phoneField = (EditText) findViewById(ViewIds.phone_number);
    securityCodeField = (EditText) findViewById(ViewIds.security_code);
    securityCodeButton = (TextView) findViewById(ViewIds.get_security_code);
    securityCodeButton.setOnClickListener(this);
    findViewById(ViewIds.verify_security_code).setOnClickListener(this);

    TextView weiboButton = (TextView) findViewById(ViewIds.weibo);
    SpannableString str = new SpannableString(weiboButton.getText());
    // The image replaces the first "[Weibo]".length() = 7 characters of the button text, so that
    // text must be at least that long or setSpan throws.
    str.setSpan(new ImageSpan(this, DrawableRes.weibo), 0, "[Weibo]".length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    weiboButton.setText(str);
    weiboButton.setOnClickListener(this);
  }

  private void bindEmailViews() {
    emailField = (EditText) findViewById(ViewIds.email);
    passwordField = (EditText) findViewById(ViewIds.password);
    findViewById(ViewIds.sign_up).setOnClickListener(this);
    TextView facebookButton = (TextView) findViewById(ViewIds.facebook);
    SpannableString str = new SpannableString(facebookButton.getText());
    // Same idea with 10 characters, the length of "[Facebook]".
    str.setSpan(new ImageSpan(this, DrawableRes.facebook), 0, "[Facebook]".length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    facebookButton.setText(str);
    facebookButton.setOnClickListener(this);
  }

  private void showHintResource(int stringResource) {
    showHint(getString(stringResource));
  }

  /**
   * An empty message fades out over 300 ms and clears the text only when the fade ends, so the old
   * hint stays visible while fading. Any other message is set at once and fades in. Every call
   * cancels the pending clear; only a non-empty message starts a new 5 s clear timer.
   */
  void showHint(String msg) {
    if (TextUtils.isEmpty(msg)) {
      // The fade starts from the current alpha, not from 1, so a fade that is interrupted
      // continues from where it is.
      ObjectAnimator oa =
          ObjectAnimator.ofFloat(hintView, "alpha", new float[] { hintView.getAlpha(), 0.0f });
      oa.addListener(new HintAnimatorListener(this, msg));
      oa.setDuration(300).start();
    } else {
      hintView.setText(msg);
      ObjectAnimator oa =
          ObjectAnimator.ofFloat(hintView, "alpha", new float[] { hintView.getAlpha(), 1.0f });
      oa.setDuration(300).start();
    }

    uiHandler.removeCallbacks(clearHintTask);
    if (!TextUtils.isEmpty(msg)) {
      uiHandler.postDelayed(clearHintTask, 5000);
    }
  }

  @Override
  protected void onDestroy() {
    // Without this, the static handler could call showHint on a destroyed activity up to five
    // seconds later.
    uiHandler.removeCallbacks(clearHintTask);
    super.onDestroy();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == ViewIds.more) {
      showHintResource(StringResources.coming_soon);
    } else if (id == ViewIds.sign_up) {
      if (validateInput()) {
        showLoading();
        // Trimmed exactly as in validateInput, so the value sent is the value checked. The
        // password is not trimmed, so spaces count toward its length.
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        // The callback keeps the password because onSuccess hands it to
        // AccountManager.openAccount.
        accountService.register(new RegisterCallback(this, password), email, email, password,
            AccountAction.email);
      }
    } else if (id == ViewIds.facebook) {
      showHintResource(StringResources.coming_soon);
    } else if (id == ViewIds.get_security_code) {
      showHintResource(StringResources.coming_soon);
    } else if (id == ViewIds.verify_security_code) {
      showHintResource(StringResources.coming_soon);
    } else if (id == ViewIds.weibo) {
      showHintResource(StringResources.coming_soon);
    } else if (id == ViewIds.login) {
      finish();
    }
  }

  /**
   * One dialog fragment is created lazily and reused for every sign-up, always shown under the tag
   * "loading".
   */
  private void showLoading() {
    if (null == loadingDialog) {
      loadingDialog = SupportProgressDialogFragment.newInstance();
    }
    loadingDialog.show(getSupportFragmentManager(), "loading");
  }

  /**
   * Package-private for RegisterCallback.onError. It does nothing if loading was never shown.
   */
  final void dismissLoading() {
    if (null != loadingDialog) {
      loadingDialog.dismiss();
    }
  }

  private boolean validateInput() {
    String email = emailField.getText().toString().trim();
    String password = passwordField.getText().toString();
    if (TextUtils.isEmpty(email) && TextUtils.isEmpty(password)) {
      showHintResource(StringResources.validate_input_email_password);
    } else if (TextUtils.isEmpty(email)) {
      showHintResource(StringResources.validate_input_email);
    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      showHintResource(StringResources.validate_format_email);
    } else if (TextUtils.isEmpty(password)) {
      showHintResource(StringResources.validate_input_password);
    } else if (password.length() < 6) {
      showHintResource(StringResources.validate_format_password);
    } else {
      return true;
    }
    return false;
  }
}
