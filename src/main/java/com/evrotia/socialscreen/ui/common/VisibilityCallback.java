/*
 * Tells callers when AvatarView has finished showing or hiding.
 */
package com.evrotia.socialscreen.ui.common;

interface VisibilityCallback {
    void onShow();

    void onHide();
}
