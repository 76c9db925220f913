/*
 * Computes dialog widths: the full screen width minus the side padding on both edges in portrait,
 * and 54 percent of the width otherwise.
 */
package com.evrotia.golauncher.dialog;

import android.content.Context;
import android.util.DisplayMetrics;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class DialogUtils {
	
	public static void setDialogWidth(GLView mainView, Context mContext) {

		if (mainView != null) {
			DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
			int widthSize = displayMetrics.widthPixels;
			int padding = (int) mContext.getResources().getDimension(
					R.dimen.golocker_dialog_padding_side);
			// Orientation here comes from the display metrics, not DeviceUtils. For example, 1080
			// wide with 24-pixel padding gives 1032, and 1920 wide in landscape gives 1036 after
			// truncation.
			if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
				mainView.getLayoutParams().width = widthSize - padding * 2;
			} else {
				mainView.getLayoutParams().width = (int) (widthSize * 0.54f);
			}
		}
	}

	public static int getDialogWidth(Context mContext) {

		int width = 0;

		if (DeviceUtils.isPortrait()) {
			int padding = (int) mContext.getResources().getDimension(
					R.dimen.golocker_dialog_padding_side);
			width = ScreenMetrics.screenWidth - padding * 2;
		} else {
			width = (int) (ScreenMetrics.screenWidth * 0.54f);
		}

		return width;

	}

}
