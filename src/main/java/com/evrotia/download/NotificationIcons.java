/*
 * Holds a single fixed integer drawable resource identifier for the notification icon.
 */
package com.evrotia.download;

public final class NotificationIcons {
    public static final int icon_message = 2130838044;
}
