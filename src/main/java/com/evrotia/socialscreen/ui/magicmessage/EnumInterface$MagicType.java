package com.evrotia.socialscreen.ui.magicmessage;

/**
 * Passed to MagicMessageListener to tell which kind of message raised the event.
 */
public enum EnumInterface$MagicType {
    /**
     * means emoji type
     */
    EMOJI,
    /**
     * means doodle type
     */
    DOODLE,
    /**
     * means touch feedback type
     */
    TOUCH,
    /**
     * means wallpaper type
     */
    WALLPAPER
}
