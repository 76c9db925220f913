/*
 * Fragment with a phone field, a code field, a get-code button, a next button and an avatar area
 * driven by the host activity. The host must implement ValidateListener. onAttach stores it,
 * onDetach clears it, and bindViews reads its display state once when the view is created.
 * Watchers keep phone and code in step with the fields. The get-code button first asks the
 * listener to accept the number, then checks format and network before starting the countdown and
 * sending the code. The next button hands both values to listener.submit.
 */
package com.evrotia.socialscreen.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.work.codec.AppUtils;
import com.evrotia.heart.work.net.impl.ContactNetManager;
import com.evrotia.socialscreen.ui.common.CustomEditText;
import com.evrotia.socialscreen.ui.common.TimeTextView;

import pl.droidsonroids.gif.GifImageView;

public class ValidateFragment extends Fragment implements View.OnClickListener {
    /**
     * The host activity as ValidateListener. It is set in onAttach and is null after onDetach.
     */
    ValidateListener listener;
    private GifImageView avatarIcon;
    private TextView avatarText;
    private ViewFlipper avatarFlipper;
    private CustomEditText phoneEdit;
    TimeTextView getCodeButton;
    CustomEditText codeEdit;
    /**
     * phone and code mirror the edit fields through the watchers and stay null until the fields
     * are first edited.
     */
    String phone;
    String code;

    /**
     * Empty public constructor, which Android needs to re-create the fragment.
     */
    public ValidateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_validate, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        avatarIcon = (GifImageView) view.findViewById(ViewIds.avatar_icon);
        avatarText = (TextView) view.findViewById(ViewIds.avatar_text);
        avatarFlipper = (ViewFlipper) view.findViewById(ViewIds.avatar_flipper);
        // Without a listener, or with a state shorter than two entries, the flipper keeps its
        // default child and content.
        if (listener != null) {
            // state[0] selects the flipper child, state[1] is the resource shown in it
            int[] state = listener.getDisplayState();
            if (state.length >= 2) {
                avatarFlipper.setDisplayedChild(state[0]);
                // Example: {0, R} shows string R as text, and {1, R} shows drawable R in the icon.
                // Any other first value flips the child but sets no content.
                if (state[0] == 0) {
                    avatarText.setText(getString(state[1]));
                } else if (state[0] == 1) {
                    avatarIcon.setImageResource(state[1]);
                }
            }
        }

        phoneEdit = (CustomEditText) view.findViewById(ViewIds.edit_phone_num);
        phoneEdit.setTextListener(new ValidatePhoneWatcher(this));
        codeEdit = (CustomEditText) view.findViewById(ViewIds.edit_validate_code);
        codeEdit.setTextListener(new ValidateCodeWatcher(this));
        getCodeButton = (TimeTextView) view.findViewById(ViewIds.btn_get_validate);
        getCodeButton.setOnClickListener(this);
        view.findViewById(ViewIds.btn_validate_next).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.btn_get_validate) {
            // The host vets the number first. sendValidateCode then applies its own format and
            // network checks.
            if (listener.isPhoneValid(phone)) {
                sendValidateCode(phone);
            }
        } else if (id == ViewIds.btn_validate_next) {
            listener.submit(phone, code);
        }
    }

    private void sendValidateCode(String phone) {
        // The button is made unclickable before the checks so it cannot be tapped again mid-send.
        // Each failing branch makes it clickable again, while success leaves it off with the
        // countdown running.
        getCodeButton.setClickable(false);
        if (AppUtils.isValidPhoneNumber(phone)) {
            if (AppUtils.isNetworkAvailable()) {
                getCodeButton.startCountdown();
                // Sends the field this.phone rather than the parameter. From onClick both hold the
                // same value.
                ContactNetManager.getInstance(getContext()).sendCode(this.phone, new ValidateSendCallback(this));
            } else {
                getCodeButton.setClickable(true);
                // Reported through the host's showError, with 30011 for no network here and 30010
                // for a failed format check below.
                listener.showError(30011);
            }
        } else {
            getCodeButton.setClickable(true);
            listener.showError(30010);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that doesn't implement ValidateListener fails at attach with a
            // ClassCastException whose message includes the activity.
            listener = (ValidateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null, so a view created then skips the avatar setup in
        // bindViews.
        listener = null;
    }

    /**
     * Gives the host direct access to the code field.
     */
    public EditText getCodeEdit() {
        return codeEdit;
    }
}
