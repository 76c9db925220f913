/*
 * Callback interface through which a chosen emojicon is passed to its receiver.
 */
package com.evrotia.heart.ui.launcherbubble;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * 表情选择监听器
 */
public interface EmojiconListener {
    void onEmojiconSelected(Emojicon emojicon);
}
