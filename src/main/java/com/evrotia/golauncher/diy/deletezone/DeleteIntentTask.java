/*
 * Runnable holding a delete zone and an app intent; when run, it posts an UninstallRunnable
 * wrapping itself to the DIY host through postFrame.
 */
package com.evrotia.golauncher.diy.deletezone;

import android.content.Intent;

import com.evrotia.golauncher.AppGlobals;

class DeleteIntentTask implements Runnable {
    final GLDeleteZone zone;
    final Intent intent;
    DeleteIntentTask(GLDeleteZone zone, Intent intent)
    {
      this.zone = zone;
      this.intent = intent;
    }

    @Override
    public void run()
    {
    	AppGlobals.getDiyHost().postFrame(new UninstallRunnable(this));
    }
  }
