/*
 * Builds a one-field text input dialog as an AlertDialog with a custom view. The setters store
 * title, initial content, length limit and callback, and onCreateDialog applies them, so they must
 * be called before the dialog is shown. The clear, ok and cancel controls are wired to small
 * listener classes, which reach contentEdit and inputListener through package visibility; ok
 * passes the text to inputListener and then dismisses.
 */
package com.evrotia.heart.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.ViewIds;

public class InputDialogFragment extends DialogFragment {
    private TextView titleView;
    private String titleText;
    private int titleResId;
    private String contentText;
    private int contentResId;
    /**
     * Package-visible because ClearClickListener and ConfirmClickListener read and change this
     * field directly; it is null until onCreateDialog runs.
     */
    EditText contentEdit;
    ImageView clearButton;
    private boolean hasTitleResId = false;
    private boolean hasContentResId = false;
    /**
     * Integer.MAX_VALUE means no practical limit when setMaxLength is never called.
     */
    private int maxLength = Integer.MAX_VALUE;
    StringCallback inputListener;

    public static InputDialogFragment newInstance() {
        return new InputDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(LayoutRes.dialog_input, null);
        titleView = (TextView) view.findViewById(ViewIds.title);
        if (hasTitleResId) {
            titleView.setText(titleResId);
        } else {
            // A title that was never set leaves titleText null, which TextView shows as empty
            // text, not as a hidden view.
            titleView.setText(titleText);
        }

        clearButton = (ImageView) view.findViewById(ViewIds.delete);
        clearButton.setOnClickListener(new ClearClickListener(this));
        contentEdit = (EditText) view.findViewById(ViewIds.content);
        // Filters are installed before the initial text is set, so the initial content also runs
        // through the length filter.
        contentEdit.setFilters(new InputFilter[] {new LengthLimitFilter(maxLength)});
        // Added before setText so the watcher also sees the initial content, not just later
        // typing.
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        if (hasContentResId) {
            contentEdit.setText(contentResId);
        } else {
            contentEdit.setText(contentText);
        }

        view.findViewById(ViewIds.ok).setOnClickListener(new ConfirmClickListener(this));
        view.findViewById(ViewIds.cancel).setOnClickListener(new DismissOnClickListener(this));

        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Asks for the soft keyboard to be shown as soon as the dialog's window takes focus, so
        // the user can type right away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    public InputDialogFragment setTitle(int titleResId) {
        this.titleResId = titleResId;
        this.hasTitleResId = true;
        return this;
    }

    public InputDialogFragment setContent(String contentText) {
        this.contentText = contentText;
        this.hasContentResId = false;
        return this;
    }

    public InputDialogFragment setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public InputDialogFragment setOnInputListener(StringCallback inputListener) {
        this.inputListener = inputListener;
        return this;
    }

}
