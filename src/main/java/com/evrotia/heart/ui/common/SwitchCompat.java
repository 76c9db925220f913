/*
 * A switch that re-tints its thumb and track on every setChecked call. CompoundButton.toggle also
 * routes taps through setChecked. The checked thumb takes the Color2.ChatAccentColor resource, and
 * the other states use fixed ARGB constants. SRC_IN keeps each drawable's shape and alpha but
 * replaces its colour.
 */
package com.evrotia.heart.ui.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.evrotia.heart.Color2;

public class SwitchCompat extends android.support.v7.widget.SwitchCompat{

	public SwitchCompat(Context context) {
		super(context);
	}

	public SwitchCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		Drawable thumbDrawable = getThumbDrawable();
		// Either drawable may be null, so each is tinted only when present.
		if (thumbDrawable != null) {
			thumbDrawable.setColorFilter(isChecked() ? getResources().getColor(Color2.ChatAccentColor) : 0xff999999, PorterDuff.Mode.SRC_IN);
		}

		Drawable trackDrawable = getTrackDrawable();
		if (trackDrawable != null) {
			trackDrawable.setColorFilter(isChecked() ? 0xff92e3de : 0xffcccccc, PorterDuff.Mode.SRC_IN);
		}
	}

}
