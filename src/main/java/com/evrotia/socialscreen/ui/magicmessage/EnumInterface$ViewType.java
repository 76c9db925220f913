package com.evrotia.socialscreen.ui.magicmessage;

/**
 * States of the message view: editing, previewing without editing, or blank.
 */
public enum EnumInterface$ViewType {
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
