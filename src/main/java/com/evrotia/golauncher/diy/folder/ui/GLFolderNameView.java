/*
 * Editable folder title field. Gaining focus shows the soft keyboard and a focus background, and
 * losing focus hides both. Pressing Done or Enter commits the trimmed text through the rename
 * listener once both that listener and the folder icon are set. Committing hides the keyboard,
 * drops focus and reports the new title with the folder model.
 */
package com.evrotia.golauncher.diy.folder.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLEditText;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.diy.folder.FolderContentListener;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;

public class GLFolderNameView extends GLEditText implements TextView.OnEditorActionListener,
        GLView.OnFocusChangeListener {

    private Drawable focusBackground;

    private GLBaseFolderIcon folderIcon;

    /**
     * Records the last keyboard request from showKeyboard, not whether the input method actually
     * showed the keyboard.
     */
    private boolean keyboardVisible;

    private FolderContentListener renameListener;

    private boolean focused;

    public GLFolderNameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public GLFolderNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GLFolderNameView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        focusBackground = getResources().getDrawable(2130837907);
        
        setOnEditorActionListener(this);
        setOnFocusChangeListener(this);
        // Long-click is turned off on the inner edit text, and text selection menus go through
        // FolderNameActionModeCallback.
        this.getEditText().setLongClickable(false);
        setupSelectionCallback();
    }
    
    private void setupSelectionCallback() {
        getTextView().setCustomSelectionActionModeCallback(new FolderNameActionModeCallback(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        clearAnimation();
    }

    @Override
    public void onFocusChange(GLView view, boolean hasFocus) {
        // Keyboard visibility and the focused flag follow each focus change; the background
        // switches between the focus drawable and none.
        showKeyboard(hasFocus);
        setFocusedState(hasFocus);
        if (hasFocus) {
            setBackgroundDrawable(focusBackground);
            requestFocus();
        } else {
            setBackgroundDrawable(null);
        }
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public void setName(String text) {
        setText(text);
    }

    private void setFocusedState(boolean flag) {
        focused = flag;
    }

    public boolean hasInputFocus() {
        return this.focused;
    }

    public void setFolderIcon(GLBaseFolderIcon bfi) {
        this.folderIcon = bfi;
    }

    public void setRenameListener(FolderContentListener listener) {
        this.renameListener = listener;
    }

    public void showKeyboard(boolean show) {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus is requested first if the view lacks it, since the keyboard is shown for the
            // inner edit text.
            if (!isFocused()) {
                requestFocus();
            }
            imm.showSoftInput(getEditText(), InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        keyboardVisible = show;
    }

    public void commitName(FolderContentListener l, GLBaseFolderIcon<? extends FolderInfo<? extends FolderableItemInfo>> bfi) {
        // Surrounding whitespace is trimmed before reporting; for example, " Games " becomes
        // "Games".
        String title = getText().toString().trim();
        
        showKeyboard(false);
        clearFocus();
        l.onFolderTitleChanged(title, bfi.getModel());
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done from the input method commits, and so does Enter reported with IME_NULL; the event
        // is read only in that IME_NULL case. Nothing happens until both a rename listener and a
        // folder icon are set.
        if ((actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_NULL && event
                .getKeyCode() == KeyEvent.KEYCODE_ENTER)) && renameListener != null
                && folderIcon != null) {
            commitName(renameListener, folderIcon);
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false;
    }

}
