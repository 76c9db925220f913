/* Stand-in for the emojicon library fork the app was built with (its API is not served): an EditText for text with emoji. */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Deletes the selection from start to end, or the character (emoji) before the cursor. */
    public void backspace(int start, int end) {
        Editable text = getText();
        int to = Math.max(start, end);
        int from = start != end ? Math.min(start, end) : text.toString().offsetByCodePoints(to, -1);
        text.delete(from, to);
    }
}
