/*
 * Handler on the given looper that reacts to message 1 by finding which app the zone's current
 * drag item stands for. Screen items give their invokable info and drawer icons give their app
 * info. For a non-system app it stores that app's intent as the zone's pending intent, sets the
 * drag state to 2 and shows the hint.
 */
package com.evrotia.golauncher.diy.deletezone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;

class DeleteZoneHandler extends Handler {
    final GLDeleteZone zone;

    DeleteZoneHandler(GLDeleteZone zone, Looper looper)
    {
      super(looper);
      this.zone = zone;
    }

    @Override
    public void handleMessage(Message message)
    {
    	AppInfo appInfo = null;
      switch (message.what)
      {
      // Any other message code is ignored.
      default:
      	break;
      case 1:
      	if (this.zone.dragInfo instanceof ScreenItem) {
      		ScreenItem item = (ScreenItem) this.zone.dragInfo;
      		// Only items of type 0 carry an application
      		if (item.getIndex() == 0) {
      			appInfo = (AppInfo) item.getInvokableInfo();
      		}
      	} else if (this.zone.dragInfo instanceof FunAppIconInfo) {
      		appInfo = ((FunAppIconInfo)this.zone.dragInfo).getAppInfo();
      	}
      	
      	if (appInfo != null && !appInfo.isSysApp()) {
      		this.zone.dragState = 2;
              this.zone.pendingIntent = appInfo.getIntent();
              this.zone.showHint();
          }
      	break;
      }
    }
  }
