/*
 * Click handler for a magic-message item: it passes the clicked view's tag, whatever that holds,
 * to the input view's emoji canvas to show.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

class MagicItemClickListener implements View.OnClickListener {
    final BubbleMagicMessageInputView magicInputView;

    MagicItemClickListener(BubbleMagicMessageInputView magicInputView) {
        this.magicInputView = magicInputView;
    }

    @Override
    public void onClick(View v) {
        magicInputView.emojiCanvas.show(v.getTag());
    }
}
