/*
 * Long-pressing an entry opens the system app-details screen for its package. Returning true
 * consumes the event, so no item click follows.
 */
package com.evrotia.golauncher.wizard;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

class ResolverLongClickListener implements AdapterView.OnItemLongClickListener {
    final ResolverActivity activity;

    ResolverLongClickListener(ResolverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final ResolveInfo ri = activity.adapter.getResolveInfo(position);
        activity.openAppDetails(ri);
        return true;
    }
}
