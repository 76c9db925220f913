package com.evrotia.heart.ui.common;

import android.view.View;

class SaveMenuLongClickListener implements View.OnLongClickListener {
    final ImageDetailActivity activity;

    SaveMenuLongClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // The menu dialog is kept on the activity in menuDialog; each long press builds a
        // new one.
        activity.menuDialog = SupportMenuDialogFragment.newInstance()
                .addItem("\u4fdd\u5b58", new SaveImageClickListener(this));
        activity.menuDialog.show(activity.getSupportFragmentManager(), "menu");
        // Returning true consumes the long press.
        return true;
    }
}
