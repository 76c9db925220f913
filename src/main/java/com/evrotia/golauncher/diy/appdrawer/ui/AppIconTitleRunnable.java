/*
 * Copies the model's title into the icon's title view when run, doing nothing if the icon no
 * longer has a model.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;

class AppIconTitleRunnable implements Runnable {
    final GLAppDrawerAppIcon icon;

    AppIconTitleRunnable(GLAppDrawerAppIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        if (icon.getModel() != null) {
            icon.titleView.setText(icon.getModel().getTitle());
        }
    }
}
