/*
 * When the icon still has a model, reapplies the model's icon through setNonNullIcon and gives the
 * icon view the notify background; with no model it does nothing.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;

class AppIconImageRunnable implements Runnable {
    final GLAppDrawerAppIcon icon;

    AppIconImageRunnable(GLAppDrawerAppIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        if (icon.getModel() != null) {
            icon.setNonNullIcon(icon.getModel().getIcon());
            icon.iconView.setBackgroundResource(R.drawable.gl_app_drawer_notify_bg);
        }
    }
}
