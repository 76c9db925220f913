package com.evrotia.socialscreen.ui.magicmessage;

/**
 * Toolbar layouts: NormalMode shows three buttons, and EditMode shows make-you and cancel.
 */
public enum EnumInterface$ToolbarType {
    /**
     * default mode : show three toolbar button , editor , paper and magic
     */
    NormalMode,
    /**
     * make you mode : show make you and cancel button
     */
    EditMode;
}
