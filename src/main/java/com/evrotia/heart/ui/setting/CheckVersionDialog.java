/*
 * Shows an update prompt as a dialog fragment with a title, a scrollable message and two buttons.
 * Callers chain the setters on an instance from create() before it is shown, because onCreateView
 * reads the stored text once when it builds the view. Each button click goes through a small
 * listener class that runs the caller's listener, if any, and then dismisses the dialog.
 */
package com.evrotia.heart.ui.setting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;

public class CheckVersionDialog extends DialogFragment {

    private int titleRes;
    private String title;
    private TextView titleView;

    private int messageRes;
    private String message;
    private TextView messageView;

    private int updateRes;
    private String updateText;
    private Button updateButton;

    private int laterRes;
    private String laterText;
    private Button laterButton;

    View.OnClickListener updateListener;
    View.OnClickListener laterListener;
    /**
     * Each flag makes onCreateView use the resource id instead of the plain string; the string
     * setters clear it.
     */
    private boolean titleSet = false;
    private boolean messageSet = false;
    private boolean updateSet = false;
    private boolean laterSet = false;


    public static CheckVersionDialog create() {
        return new CheckVersionDialog();
    }

    /**
     * Public and empty so the framework can re-create the fragment.
     */
    public CheckVersionDialog() {
        
    }


    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        // A transparent window background lets only the inflated layout's own drawing show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Has to run before the dialog's content is set, which is why it comes first; it removes
        // the default title bar so only the layout's title view is used.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(LayoutRes.dialog_check_version, null);

        titleView = (TextView) view.findViewById(ViewIds.title);
        // Title and message follow one rule: a set resource id wins, then a non-empty string, and
        // with neither the view is hidden; for example setTitle("") leaves the title GONE.
        if (titleSet) {
            titleView.setText(titleRes);
        } else if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        messageView = (TextView) view.findViewById(ViewIds.update_message);
        // Lets a long message scroll inside the TextView instead of being cut off.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (messageSet) {
            messageView.setText(messageRes);
        } else if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        updateButton = (Button) view.findViewById(ViewIds.update);
        // Buttons are never hidden: without a resource id or non-empty text they fall back to the
        // default update and later labels.
        if (updateSet) {
            updateButton.setText(updateRes);
        } else if (!TextUtils.isEmpty(updateText)) {
            updateButton.setText(updateText);
        } else {
            updateButton.setText(StringResources.check_version_Update);
        }
        updateButton.setOnClickListener(new UpdateClickListener(this));

        laterButton = (Button) view.findViewById(ViewIds.later);
        if (laterSet) {
            laterButton.setText(laterRes);
        } else if (!TextUtils.isEmpty(laterText)) {
            laterButton.setText(laterText);
        } else {
            laterButton.setText(StringResources.check_version_later);
        }
        laterButton.setOnClickListener(new LaterClickListener(this));

        return view;
    }


    public CheckVersionDialog setTitle(String text) {
        title = text;
        titleSet = false;
        return this;
    }

    public CheckVersionDialog setMessage(String text) {
        message = text;
        messageSet = false;
        return this;
    }

    /**
     * A null listener is allowed; the click then only dismisses the dialog.
     */
    public CheckVersionDialog setUpdateButton(String text, View.OnClickListener listener) {
        updateText = text;
        updateSet = false;
        updateListener = listener;
        return this;
    }


}
