/*
 * Builds a configurable message dialog in a fluent style: the setters only record icon, title,
 * message and button settings, and onCreateView reads them when it inflates the layout, so all
 * configuration must happen before the dialog is shown. For each text, a resource id set through a
 * setter wins over a string. An empty title or message hides its view, while empty button text
 * falls back to default labels. Button taps go through OkClickListener and CancelClickListener,
 * which read the package-visible listener fields and then dismiss. Every dismissal ends in
 * onDismiss, which notifies the optional DismissListener.
 */
package com.evrotia.heart.ui.common;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;

public class CustomDialogFragment extends DialogFragment {
    private ImageView headerImage;
    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private Button cancelButton;
    private int iconResId;
    private String title;
    private int titleResId;
    private int messageResId;
    private String message;
    private int okTextResId;
    private String okText;
    private int cancelTextResId;
    private String cancelText;
    /**
     * When true, onCreateView inflates customLayoutId instead of the default layout; that layout
     * must still contain the header, title, message, ok and cancel ids, because each one is looked
     * up and used without a null check.
     */
    private boolean useCustomLayout = false;
    private int customLayoutId;
    private boolean hasIcon = false;
    private boolean hasTitleResId = false;
    private boolean hasMessageResId = false;
    private boolean hasOkResId = false;
    private boolean hasCancelResId = false;
    private int cancelTextColor = -1;
    private boolean cancelHidden = false;
    /**
     * Package-visible so OkClickListener and CancelClickListener can call them; either may stay
     * null, and the dialog is then simply dismissed.
     */
    View.OnClickListener okListener;
    View.OnClickListener cancelListener;
    private DismissListener dismissListener;

    public static CustomDialogFragment newInstance() {
        return new CustomDialogFragment();
    }

    @Override
    public void onResume() {
        // Clears the window's default dialog background so only the inflated layout draws the
        // dialog's shape.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, so its title bar is removed here;
        // titles are shown in the layout's own title view instead.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;
        if (useCustomLayout) {
            view = inflater.inflate(customLayoutId, null);
        } else {
            view = inflater.inflate(LayoutRes.dialog_image, null);
        }
        headerImage = (ImageView) view.findViewById(ViewIds.layout_head);
        if (hasIcon) {
            headerImage.setImageResource(iconResId);
        }
        titleView = (TextView) view.findViewById(ViewIds.title);
        // The flag, not the id value, picks the source: setTitle(String) clears it, so whichever
        // setter ran last wins, e.g. setTitle(id) then setTitle("Hi") shows "Hi".
        if (hasTitleResId) {
            titleView.setText(titleResId);
        } else if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        messageView = (TextView) view.findViewById(ViewIds.message);
        // Lets a long message scroll inside its view instead of growing the dialog.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (hasMessageResId) {
            messageView.setText(messageResId);
        } else if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        okButton = (Button) view.findViewById(ViewIds.ok);
        // Unlike the title and message, the button is never hidden: without an id or a non-empty
        // text it shows the default ok string.
        if (hasOkResId) {
            okButton.setText(okTextResId);
        } else if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);
        } else {
            okButton.setText(StringResources.ok);
        }
        okButton.setOnClickListener(new OkClickListener(this));

        cancelButton = (Button) view.findViewById(ViewIds.cancel);
        if (hasCancelResId) {
            cancelButton.setText(cancelTextResId);
        } else if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        } else {
            cancelButton.setText(StringResources.cancel);
        }
        // -1 leaves the layout's color; any other value is treated as a color resource id and
        // resolved through getResources().getColor.
        if (cancelTextColor != -1) {
            cancelButton.setTextColor(getResources().getColor(cancelTextColor));
        }
        // A hidden cancel button gets no click listener, so cancelListener is never called through
        // it; the flag has no way to be cleared once set.
        if (cancelHidden) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setOnClickListener(new CancelClickListener(this));
        }

        return view;
    }

    /**
     * Sets the flag as well as the id, because 0 is a possible field value and cannot mark the id
     * as unset.
     */
    public CustomDialogFragment setTitle(int titleResId) {
        this.titleResId = titleResId;
        this.hasTitleResId = true;
        return this;
    }

    public CustomDialogFragment setIcon(int iconResId) {
        this.iconResId = iconResId;
        this.hasIcon = true;
        return this;
    }

    public CustomDialogFragment setTitle(String title) {
        this.title = title;
        this.hasTitleResId = false;
        return this;
    }

    public CustomDialogFragment setMessage(int messageResId) {
        this.messageResId = messageResId;
        this.hasMessageResId = true;
        return this;
    }

    public CustomDialogFragment setMessage(String message) {
        this.message = message;
        this.hasMessageResId = false;
        return this;
    }

    /**
     * The listener runs before the dialog dismisses itself, so it must not expect to keep the
     * dialog open.
     */
    public CustomDialogFragment setOkButton(int okTextResId, View.OnClickListener okListener) {
        this.okTextResId = okTextResId;
        this.hasOkResId = true;
        this.okListener = okListener;
        return this;
    }

    public CustomDialogFragment setOkButton(String okText, View.OnClickListener okListener) {
        this.okText = okText;
        this.hasOkResId = false;
        this.okListener = okListener;
        return this;
    }

    public CustomDialogFragment setCancelButton(int cancelTextResId, View.OnClickListener cancelListener) {
        this.cancelTextResId = cancelTextResId;
        this.hasCancelResId = true;
        this.cancelListener = cancelListener;
        return this;
    }

    public CustomDialogFragment setCancelButton(String cancelText, View.OnClickListener cancelListener){
        this.cancelText = cancelText;
        this.hasCancelResId = false;
        this.cancelListener = cancelListener;
        return this;
    }

    public CustomDialogFragment hideCancelButton(){
        this.cancelHidden = true;
        return this;
    }

    /**
     * Runs for every dismissal, including the ok and cancel buttons and, unlike the button
     * listeners, back presses or outside touches; super runs first so the fragment finishes its
     * own cleanup before the callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
