/*
 * Passes magic-message events to MagicInputActivity, ignoring start and data events and hiding the
 * activity's preview when an effect reports its end.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.MagicType;

import java.util.List;

class ActivityMagicListener implements MagicMessageListener {

    final MagicInputActivity activity;

    ActivityMagicListener(MagicInputActivity activity) {
        this.activity = activity;
    }

    @Override public void onStart(MagicType type) {
    }

    @Override public void onData(MagicType type, List<?> data) {
    }

    @Override public void onEnd(MagicType type) {
        activity.hidePreview();
    }

}
