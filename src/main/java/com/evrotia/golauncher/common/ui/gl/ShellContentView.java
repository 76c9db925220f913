/*
 * Root GL content view that refreshes the launcher's screen-wide sizes on every size change.
 * ScreenMetrics is initialised first. The grid configuration and app drawer sizes are refreshed
 * only on the first change. The navigation bar metrics, spacing and wallpaper size are then
 * updated, and the superclass is called last.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.util.AttributeSet;

import com.go.gl.view.GLContentView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerGridSizes;
import com.evrotia.golauncher.diy.screen.ScreenDimens;
import com.evrotia.golauncher.diy.screen.ScreenGridConfig;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.golauncher.utils.WallpaperSizer;

public class ShellContentView extends GLContentView {
	private boolean mInitialized;

	public ShellContentView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ShellContentView(Context context, boolean translucent) {
		super(context, translucent);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		ScreenMetrics.init(getContext());

		// Done once per instance; later size changes skip these two refreshes.
		if (!mInitialized) {
			ScreenGridConfig.refreshGrid();
			AppDrawerGridSizes.refresh();
			mInitialized = true;
		}

		AppGlobals.getStatusBarHelper().updateNavBarMetrics();

		ScreenDimens.updateSpacing();
		WallpaperSizer.suggestWallpaperSize(AppGlobals.getLauncher());
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
