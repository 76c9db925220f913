/*
 * A SwitchCompat that re-tints its track whenever setChecked runs, using one fixed color while
 * checked and another while unchecked.
 */
package com.evrotia.heart.ui.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class SwitchCompatHeartMode extends SwitchCompat {
    public SwitchCompatHeartMode(Context context) {
        super(context);
    }

    public SwitchCompatHeartMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompatHeartMode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        Drawable track = getTrackDrawable();
        if (track != null) {
            // Reads isChecked() rather than the argument, so the tint follows the state the parent
            // actually stored; SRC_IN paints the color only where the track drawable is opaque,
            // keeping its shape, and a missing track drawable skips tinting.
            track.setColorFilter(isChecked() ? 0xffb7fbf7 : 0xff219a93,
                PorterDuff.Mode.SRC_IN);
        }
    }
}
