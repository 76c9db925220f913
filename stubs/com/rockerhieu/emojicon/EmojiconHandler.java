/* Stand-in for the emojicon library fork the app was built with (its API is not served): emoji handling for plain text. */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;

public class EmojiconHandler {
    /** The text without its emoji (for places such as notifications that show plain text). */
    public static String filterEmojis(Context context, String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            boolean emojiStyle = i < text.length() && text.charAt(i) == '\uFE0F';
            if (!emojiStyle && cp != 0xFE0F && cp != 0x200D
                    && !UCharacter.hasBinaryProperty(cp, UProperty.EMOJI_PRESENTATION)
                    && !UCharacter.hasBinaryProperty(cp, UProperty.EMOJI_MODIFIER)) {
                out.appendCodePoint(cp);
            }
        }
        return out.toString();
    }
}
