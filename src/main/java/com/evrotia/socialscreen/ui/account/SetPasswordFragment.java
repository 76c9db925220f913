/*
 * Password entry page used by ForgetActivity and PhoneRegisterActivity. Its host must implement
 * ResultCallback, and the next and back buttons report to the host through onComplete and
 * onFailed. The host's mode is stored as the tip view's tag by setTipForType and read back by
 * getType.
 */
package com.evrotia.socialscreen.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.socialscreen.ui.common.CustomEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPasswordFragment extends Fragment implements View.OnClickListener {

	private ImageView backButton;
	private CustomEditText passwordEdit;
	private Button nextButton;
	private TextView tipView;
	/**
	 * This class only reads this field; a null value is passed to the host as is, and the host
	 * rejects it with TextUtils.isEmpty.
	 */
	String password;
	private ResultCallback listener;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.fragment_set_password, container, false);
		initViews(view);
		return view;
	}

	void initViews(final View view) {
		passwordEdit = (CustomEditText) view.findViewById(ViewIds.password);
		passwordEdit.setTextListener(new PasswordWatcher(this));
		tipView = (TextView) view.findViewById(ViewIds.tv_tip_status);

		nextButton = (Button) view.findViewById(ViewIds.btn_password_next);
		nextButton.setOnClickListener(this);
		backButton = (ImageView) view.findViewById(ViewIds.back);
		backButton.setOnClickListener(this);
	}

	/**
	 * Types 1 and 10014 show the same tip text; any other type leaves both the text and the tag
	 * unchanged.
	 */
	public void setTipForType(final int type) {
		if (type == 10013) {
			tipView.setText(getString(StringResources.password_reset_tip));
			tipView.setTag(10013);
		} else if (type == 1) {
			tipView.setText(getString(StringResources.password_tip));
			tipView.setTag(1);
		} else if (type == 10014) {
			tipView.setText(getString(StringResources.password_tip));
			tipView.setTag(10014);
		}
	}

	public int getType() {
		// Unboxes the tag, so setTipForType must first run with a known type, or this throws
		// NullPointerException.
		return (Integer) tipView.getTag();
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == ViewIds.btn_password_next) {
			listener.onComplete(password);
		} else if (id == ViewIds.back) {
			listener.onFailed();
		}
	}

	public static boolean isValidPassword(final String password) {
		// Accepts 6 to 16 characters from letters, digits and the listed symbols: "abc123"
		// matches, "abc12" is too short and "abc 123" fails on the space.
		String pattern = "^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]{6,16}+$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(password);
		return m.matches();
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement ResultCallback fails when the fragment attaches, not
			// on the first click.
			listener = (ResultCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
}
