/*
 * Runnable that uninstalls the package of the task's intent, using the intent's explicit package
 * or, if that is null, its component's package, and passes it with the zone's context to
 * PackageUtils.uninstall.
 */
package com.evrotia.golauncher.diy.deletezone;

import com.evrotia.golauncher.utils.PackageUtils;

class UninstallRunnable implements Runnable {

    final DeleteIntentTask task;
    UninstallRunnable(DeleteIntentTask task)
    {
      this.task = task;
    }

    @Override
    public void run()
    {
      String packageName = this.task.intent.getPackage();
      if ((packageName == null) && (this.task.intent.getComponent() != null))
        packageName = this.task.intent.getComponent().getPackageName();
      PackageUtils.uninstall(this.task.zone.mContext, packageName);
    }
  }
