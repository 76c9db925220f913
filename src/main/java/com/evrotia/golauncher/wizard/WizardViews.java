/*
 * Mutable holder whose five public view fields start null; all must be set before
 * WizardLayoutHelper.layoutViews, which uses each of them.
 */
package com.evrotia.golauncher.wizard;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WizardViews {

    // Views positioned by WizardLayoutHelper
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public TextView titleView;
    public TextView summaryView;
    public ImageView iconView;

    public WizardViews() {
    }

}
