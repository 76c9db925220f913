/*
 * Runnable that WorkspaceLoader posts to the main thread. When a launcher is registered, it passes
 * that activity's intent to the DIY host's widget-detail handling and may show the
 * default-launcher wizard.
 */
package com.evrotia.golauncher;

import android.content.Intent;

import com.evrotia.golauncher.trigger.TriggerOnceStore;
import com.evrotia.golauncher.utils.PackageUtils;
import com.evrotia.golauncher.wizard.WizardManager;

class IntentHandlingTask implements Runnable {
    final WorkspaceLoader loader;

    IntentHandlingTask(WorkspaceLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        SupLauncher context = AppGlobals.getLauncher();
        if (context != null) {
            Intent intent = context.getIntent();
            AppGlobals.getDiyHost().handleGoToWidgetDetail(intent);
            boolean triggerWizard = intent.getBooleanExtra("from_click", false);
            // The wizard shows at most once, and only for an intent flagged from_click, with the
            // once-flag unset and this app not the default launcher; the flag is stored right
            // after.
            if (triggerWizard && !TriggerOnceStore.isTriggerOnce() && !PackageUtils.isDefaultLauncher(AppGlobals.getContext())) {
                WizardManager.getInstance().showWizardFloatWindow();
                TriggerOnceStore.setTriggerOnce(true);
            }
        }
    }
}
