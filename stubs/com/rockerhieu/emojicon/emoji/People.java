/* Stand-in for the emojicon library fork the app was built with (its API is not served): the "people" emoji, the Unicode emoticons block. */
package com.rockerhieu.emojicon.emoji;

public class People {
    public static final Emojicon[] DATA = new Emojicon[0x1F64F - 0x1F600 + 1];

    static {
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = Emojicon.fromCodePoint(0x1F600 + i);
        }
    }
}
