package com.evrotia.heart;

/** String resource ids, taken from the generated R. */
public final class ResString {
    public static final int send_message_title = R.string.send_message_title;
}
