/* Stand-in for the emojicon library fork the app was built with (its API is not served): one emoji. */
package com.rockerhieu.emojicon.emoji;

public class Emojicon {
    private final String mEmoji;

    public Emojicon(String emoji) {
        mEmoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getmEmoji() {
        return mEmoji;
    }
}
