/*
 * Forwards a tapped view's tag, the EmojiBean that EmojiAdapter set on it, to the activity's emoji
 * controller for display.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import android.view.View;

class EmojiClickListener implements View.OnClickListener {

    final MagicInputActivity activity;

    EmojiClickListener(MagicInputActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.emojiController.show(view.getTag());
    }

}
