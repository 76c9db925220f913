package com.evrotia.golauncher.wizard;

import com.android.internal.content.PackageMonitor;

class ResolverPackageMonitor extends PackageMonitor {
    final ResolverActivity activity;

    ResolverPackageMonitor(ResolverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSomePackagesChanged() {
        // Keeps the chooser entries current while apps are installed, removed or changed.
        activity.adapter.reload();
    }
}
