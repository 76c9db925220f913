/*
 * Shows an emoji's preview image in a GifImageView and reports it to a MagicMessageListener as
 * start, data and end events, in that order. The data passed is one reused list holding only the
 * emoji key, so a listener that keeps it will see it emptied by the next show or clear.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.MagicType;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GifEmojiController {

    private GifImageView gifView;

    private MagicMessageListener listener;

    private List<String> keys = new ArrayList<String>();

    public GifEmojiController(GifImageView view) {
        gifView = view;
    }

    public void setListener(MagicMessageListener listener) {
        this.listener = listener;
    }

    public void show(Object emoji) {
        applyEmoji(emoji);
    }

    public void clear() {
        if (keys != null) {
            keys.clear();
        }
        gifView.setImageDrawable(null);
    }

    /**
     * A null argument is ignored and fires no events; any other argument must be an EmojiBean.
     */
    private void applyEmoji(Object emoji) {
        if (emoji == null) {
            return;
        }
        EmojiBean emojiBean = (EmojiBean) emoji;
        if (listener != null) {
            listener.onStart(MagicType.EMOJI);
        }
        try {
            gifView.setImageResource(emojiBean.previewResId);
            if (keys != null) {
                keys.clear();
                keys.add("" + emojiBean.emojiKey);
            }
            if (listener != null) {
                listener.onData(MagicType.EMOJI, keys);
            }
            if (listener != null) {
                listener.onEnd(MagicType.EMOJI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
