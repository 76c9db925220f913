/*
 * Holds a single fixed integer dimension resource identifier for the notification icon width.
 */
package com.evrotia.download;

public final class NotificationDimens {
    public static final int notifiction_icon_width = 2131362042;
}
