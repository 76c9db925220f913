/*
 * Callback with no arguments that CustomDialogFragment invokes after its dialog is dismissed.
 */
package com.evrotia.heart.ui.common;

public interface DismissListener {
    void onDismiss();
}
