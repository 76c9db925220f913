/*
 * Common contract for drawer app and folder models: it joins the install-time, invoke-count,
 * priority and title item interfaces so both can be ordered by the same comparators, and adds an
 * id and bound view.
 */
package com.evrotia.golauncher.diy.appdrawer.info;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.sort.InstalledTimeItem;
import com.evrotia.golauncher.sort.InvokeCountItem;
import com.evrotia.golauncher.sort.PriorityItem;
import com.evrotia.golauncher.sort.TitledItem;

public interface FunIconInfo extends InstalledTimeItem, InvokeCountItem, PriorityItem, TitledItem {
    long getId();

    GLView getBindView();


}
