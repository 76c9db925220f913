/*
 * When a touch begins on the input box, this clears the shared emojiconShown flag, hides the emoji
 * panel and shows the keyboard.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.MotionEvent;
import android.view.View;

class InputBoxTouchListener implements View.OnTouchListener {
    final BubbleInputBox inputBox;

    InputBoxTouchListener(BubbleInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            BubbleInputBox.emojiconShown = false;
            inputBox.emojiconView.setVisibility(View.GONE);
            BubbleInputBox.showKeyboard(inputBox);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
