/*
 * Describes an entry built from resources rather than an installed package. The constructor sets
 * type, icon and title resource ids, a synthetic intent naming the package and class, the title
 * string, and the version code from VersionTracker. createIcon tries the icon cache when it is
 * enabled, then falls back to decoding the resource.
 */
package com.evrotia.golauncher.app.info;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.VersionTracker;
import com.evrotia.golauncher.utils.IconCacheManager;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.PositionUtils;

public class ResourceAppInfo extends AppInfo {
	protected int iconRes = -1;
	protected int titleRes = -1;

	public ResourceAppInfo(int type, String packageName, String clsName, int icon, int title) {
		this.type = type;
		this.iconRes = icon;
		this.titleRes = title;
		// intent is still null at this point, so createIntent builds it: the action is the class
		// name and the data is a "package:" uri.
		intent = createIntent(packageName, clsName);
		// A title of -1 leaves originalTitle null.
		if (title != -1) {
			originalTitle = AppGlobals.getContext().getResources().getString(title);
		}
		versionCode = VersionTracker.getCurrentVersionCode();
	}

	protected Intent createIntent(String packageName, String clsName) {
		if (intent == null) {
			intent = new Intent(clsName);
			ComponentName cn = new ComponentName(packageName, clsName);
			intent.setComponent(cn);
			intent.setPackage(packageName);
			intent.setData(Uri.parse("package:" + packageName));
		}
		return intent;
	}

	/**
	 * A cache miss decodes the resource and passes it through PositionUtils.processBitmap; the
	 * result is null if decoding fails.
	 */
	public Drawable createIcon() {
		Context context = AppGlobals.getContext();
		Resources resources = context.getResources();
		BitmapDrawable icon = null;
		if (LauncherConfig.isIconCacheEnabled(context)) {
			icon = (BitmapDrawable) IconCacheManager.getInstance().getDrawable(resources, iconRes);
		}
		if (icon == null) {
			Bitmap bitmap = BitmapFactory.decodeResource(resources, iconRes);
			if (bitmap != null) {
				icon = new BitmapDrawable(resources, PositionUtils.processBitmap(bitmap));
			}
		}
		return icon;
	}

	@Override
	public String getTitle() {
		return AppGlobals.getContext().getResources().getString(titleRes);
	}

}
