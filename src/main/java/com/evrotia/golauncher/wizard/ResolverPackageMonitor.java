/*
 * Reloads the resolver's adapter whenever a package is added, removed or changed, so the list
 * follows installs and removals. register stores the context and a Handler on the given looper,
 * and broadcasts are delivered through that Handler. unregister nulls both, and
 * ResolverActivity.onDestroy checks getRegisteredHandler so it does not unregister twice.
 */
package com.evrotia.golauncher.wizard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches package installs, removals and changes through the SDK's package broadcasts, with the
 * register/unregister calls of the framework's hidden package monitor that the chooser uses.
 */
class ResolverPackageMonitor extends BroadcastReceiver {
    final ResolverActivity activity;
    private Context registeredContext;
    private Handler registeredHandler;

    ResolverPackageMonitor(ResolverActivity activity) {
        this.activity = activity;
    }

    void register(Context context, Looper looper, boolean externalStorage) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registeredHandler = new Handler(looper);
        registeredContext = context;
        context.registerReceiver(this, filter, null, registeredHandler);
    }

    void unregister() {
        // Valid only after register, since it relies on the context stored there.
        registeredContext.unregisterReceiver(this);
        registeredContext = null;
        registeredHandler = null;
    }

    Handler getRegisteredHandler() {
        return registeredHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onSomePackagesChanged();
    }

    public void onSomePackagesChanged() {
        activity.adapter.reload();
    }
}
