package com.evrotia.golauncher.wizard;

class ResolverPackageMonitor extends PackageMonitor {
    final ResolverActivity activity;

    ResolverPackageMonitor(ResolverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackagesChanged() {
        // Keeps the chooser entries current while apps are installed, removed or changed.
        activity.adapter.reload();
    }
}
