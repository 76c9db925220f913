package com.evrotia.socialscreen.ui.magicmessage;

/**
 * magic enum interface;
 * 
 */
public interface EnumInterface {
    /**
     * Passed to MagicMessageListener to tell which kind of message raised the event.
     */
    enum MagicType {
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
    /**
     * Toolbar layouts: NormalMode shows three buttons, and EditMode shows make-you and cancel.
     */
    enum ToolbarType {
        /**
         * default mode : show three toolbar button , editor , paper and magic
         */
        NormalMode,
        /**
         * make you mode : show make you and cancel button
         */
        EditMode;
    }
    /**
     * States of the message view: editing, previewing without editing, or blank.
     */
    enum ViewType {
        /**
         * means current is editing
         */
        EDIT,
        /**
         * means current is previewing, and not edit mode
         */
        PREVIEW,
        /**
         * current view is blank
         */
        BLANK;
    }
}
