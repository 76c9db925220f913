/*
 * Builds a reusable dialog view whose title, message and two buttons are set up through chained
 * setters and then applied in one step by bindViews. The setters only record a resource id, a flag
 * and, for the buttons, a listener, so nothing reaches the child views until bindViews runs; it
 * must therefore be called after every setter. For each part, a flagged resource id wins over a
 * non-empty string field, and with neither the title or message is hidden while a button falls
 * back to a default label. The view tree is inflated once, by every constructor.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;

public class BubbleUpdateDialog extends RelativeLayout {
    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private Button cancelButton;

    /**
     * Only meaningful when hasTitleRes is true; an int has no unset value of its own, so the flag
     * records whether a setter supplied it.
     */
    private int titleResId;
    private String titleText;
    private boolean hasTitleRes = false;

    private int messageResId;
    private String messageText;
    private boolean hasMessageRes = false;

    private int okResId;
    private String okText;
    /**
     * Package-private, like cancelListener. bindViews does not set it on the button directly but
     * installs an UpdateDialogOkListener that is handed this dialog.
     */
    View.OnClickListener okListener;
    private boolean hasOkRes = false;

    private int cancelResId;
    private String cancelText;
    View.OnClickListener cancelListener;
    private boolean hasCancelRes = false;

    public BubbleUpdateDialog(Context context) {
        super(context);
        initViews();
    }

    public BubbleUpdateDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BubbleUpdateDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflating with a null parent means the layout's root ignores its own XML layout params, so
     * addView gives it this RelativeLayout's default wrap-content params. The four child lookups
     * must follow the inflate and come before bindViews, which uses them without null checks.
     */
    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutRes.bubble_dialog_update, null);
        titleView = (TextView) rootView.findViewById(ViewIds.title);
        messageView = (TextView) rootView.findViewById(ViewIds.message);
        okButton = (Button) rootView.findViewById(ViewIds.ok);
        cancelButton = (Button) rootView.findViewById(ViewIds.cancel);
        addView(rootView);
    }

    /**
     * Choice per part, for example: with setTitleRes never called and titleText empty, the title
     * becomes GONE; with setOkButton never called and okText empty, the OK button shows the
     * default StringResources.ok label. bindViews never makes a view VISIBLE again, so a part
     * hidden on one call stays hidden on later calls.
     */
    public BubbleUpdateDialog bindViews() {
        if (hasTitleRes) {
            titleView.setText(this.titleResId);
        } else if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (hasMessageRes) {
            messageView.setText(messageResId);
        } else if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (hasOkRes) {
            okButton.setText(okResId);
        } else if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);
        } else {
            okButton.setText(StringResources.ok);
        }
        okButton.setOnClickListener(new UpdateDialogOkListener(this));

        if (hasCancelRes) {
            cancelButton.setText(cancelResId);
        } else if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        } else {
            cancelButton.setText(StringResources.cancel);
        }
        cancelButton.setOnClickListener(new UpdateDialogCancelListener(this));

        return this;
    }

    /**
     * Uses the context held by ChatManager2 rather than a caller's context. The returned dialog is
     * unbound; callers chain setters and then bindViews.
     */
    public static BubbleUpdateDialog create() {
        return new BubbleUpdateDialog(ChatManager2.getContext());
    }

    public BubbleUpdateDialog setTitleRes(int titleResId) {
        this.titleResId = titleResId;
        hasTitleRes = true;
        return this;
    }

    public BubbleUpdateDialog setMessageRes(int messageResId) {
        this.messageResId = messageResId;
        hasMessageRes = true;
        return this;
    }

    /**
     * Both the label and the listener are only stored here; they take effect on the next bindViews
     * call.
     */
    public BubbleUpdateDialog setOkButton(int okResId, View.OnClickListener listener) {
        this.okResId = okResId;
        hasOkRes = true;
        this.okListener = listener;
        return this;
    }

    public BubbleUpdateDialog setCancelButton(int cancelResId, View.OnClickListener listener) {
        this.cancelResId = cancelResId;
        hasCancelRes = true;
        this.cancelListener = listener;
        return this;
    }
}
