/*
 * Runs once, after the hidden resolver dialog is first laid out. It copies the anchor view into
 * WizardFrameLayout's static fields, along with the always control: the checkbox on the checkbox
 * path, otherwise the always button. It then broadcasts wizard.refresh so the overlay can re-read
 * them, and dismisses the dialog.
 */
package com.evrotia.golauncher.wizard;

import android.content.Intent;
import android.view.ViewTreeObserver;

class ResolverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ResolverActivity activity;

    ResolverLayoutListener(ResolverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every pass, so this flag limits the work to the first one.
        if (!activity.wizardPositioned) {
            activity.wizardPositioned = true;
            WizardFrameLayout.anchorView = ResolverActivity.wizardAnchorView;
            if (activity.useCheckBox) {
                WizardFrameLayout.anchorButton = activity.alwaysUseCheckBox;
            } else {
                WizardFrameLayout.anchorButton = activity.alwaysButton;
            }
            if (activity.listView != null) {
                // The button anchor is cleared when visibleCheckPosition is outside the rows
                // currently on screen.
                if (activity.visibleCheckPosition < activity.listView.getFirstVisiblePosition()
                        || activity.visibleCheckPosition > activity.listView.getLastVisiblePosition()) {
                    WizardFrameLayout.anchorButton = null;
                    WizardFrameLayout.anchorButton = null;
                }
            }
            Intent refreshWizard = new Intent("wizard.refresh");
            activity.sendBroadcast(refreshWizard);
            activity.dismiss();
        }
    }
}
