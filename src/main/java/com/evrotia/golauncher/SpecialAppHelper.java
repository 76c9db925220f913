/*
 * Builds the intents and entries for the special apps: dial, messaging, app drawer menu, camera
 * and browser. A type maps to a slot by type % 100, and that slot picks the icon, title and intent
 * from parallel arrays. getSpecialApp creates an IntentMatchedInfo once per type and caches it.
 * Separately, createShortcutInfo turns the extras of a shortcut-install intent into a BaseAppInfo.
 */
package com.evrotia.golauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.app.info.IntentMatchedInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.PackageUtils;
import com.evrotia.golauncher.utils.PositionUtils;

import java.util.List;

public class SpecialAppHelper {

	/**
	 * These intents are built once, when the class loads, so AppGlobals must already hold a
	 * context by then. Apps installed later do not change them.
	 */
	public final static Intent dialIntent = createDialIntent();

	public final static Intent contactsIntent = createContactsIntent();

	public final static Intent mmsIntent = createMmsIntent();

	public final static Intent funcMenuIntent = createFuncMenuIntent();

	public final static Intent browserIntent = findBrowserIntent();

	public final static Intent cameraIntent = createCameraIntent();

	/**
	 * typeIcons, typeTitles and typeIntents share one slot order (dial, messaging, menu, camera,
	 * browser), so a change to one must be made in all three.
	 */
	public final static int[] typeIcons = { 
		R.drawable.special_app_dial,
		R.drawable.special_app_messaging,
		R.drawable.special_app_menu,
		R.drawable.special_app_camera,
		R.drawable.special_app_browser };

	public final static int[] typeIndexes = { 
			0,
			1,
			2, 
			3,
			4 };

	private final static int[] typeTitles = { R.string.customname_dial,
			R.string.customname_sms, R.string.customname_Appdrawer,
			R.string.customname_camera, R.string.customname_browser };

	/**
	 * Must stay below the intent fields: static fields initialise in textual order, so an earlier
	 * placement would capture nulls.
	 */
	public final static Intent[] typeIntents = { dialIntent, mmsIntent,
		funcMenuIntent, cameraIntent, browserIntent };

	/**
	 * Cache of created entries, keyed by the full type rather than the slot.
	 */
	private SparseArray<IntentMatchedInfo> specialApps;

	SpecialAppHelper() {
		specialApps = new SparseArray<IntentMatchedInfo>();
	}

	/**
	 * The slot from getTypeIndex selects the icon, intent and title, while the type itself is
	 * stored unchanged.
	 */
	private IntentMatchedInfo createSpecialApp(int type) {
		Context c = AppGlobals.getContext();
		IntentMatchedInfo app = new IntentMatchedInfo();
		int idx = getTypeIndex(type);
		app.setType(type);
		app.setIcon(getTypeIcon(type));
		app.setIntent(typeIntents[idx]);
		app.setOriginalTitle(c.getString(typeTitles[idx]));
		return app;
	}

	/**
	 * Repeated calls for a type return the same instance.
	 */
	public IntentMatchedInfo getSpecialApp(int type) {
		IntentMatchedInfo app = specialApps.get(type);
		if (app == null) {
			app = createSpecialApp(type);
			specialApps.put(type, app);
		}
		return app;
	}

	/**
	 * get icon corresponding to the given type
	 */
	public Drawable getTypeIcon(int type) {
		Context c = AppGlobals.getContext();
		int idx = getTypeIndex(type);
		return c.getResources().getDrawable(typeIcons[idx]);
	}

	/**
	 * Gives the slot in the parallel arrays: type 203 gives 3, the camera slot. Java's remainder
	 * keeps the sign, so a negative type gives a negative index, and both that and a slot past 4
	 * fail on the array access.
	 */
	public static int getTypeIndex(int type) {
		return type % 100;
	}

	@SuppressWarnings("unused")
	public static int getTypeGroup(int type) {
		// The hundreds part of the type: 203 gives 2.
		return type / 100;
	}

	// ------------------- types of special apps -------------------

	private static Intent findBrowserIntent() {
		Intent i = findInstalledBrowser();
		if (i == null) {
			i = createAboutBlankIntent();
		}
		return i;
	}

	private static Intent createAboutBlankIntent() {
		Uri uri = Uri.parse("about:blank");
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	/**
	 * Tries fixed package and activity pairs in order and keeps the first that resolves. Only a
	 * found intent gets the launcher category and the new-task flags.
	 */
	private static Intent findInstalledBrowser() {
		Intent i;
		i = resolveActivityIntent("com.android.browser", "com.android.browser.BrowserActivity");
		if (i == null) {
			i = resolveActivityIntent("com.android.chrome", "com.google.android.apps.chrome.Main");
		}
		if (i == null) {
			i = resolveActivityIntent("com.oupeng.mini.android", "com.opera.mini.android.Browser");
		}
		if (i == null) {
			i = resolveActivityIntent("com.mx.browser", "com.mx.browser.MxBrowserActivity");
		}
		if (i == null) {
			i = resolveActivityIntent("org.mozilla.firefox", "org.mozilla.firefox.App");
		}
		if (i == null) {
			i = resolveActivityIntent("com.baidu.browser.apps", "com.baidu.browser.framework.BdBrowserActivity");
		}
		if (i == null) {
			i = resolveActivityIntent("com.dolphin.browser.xf", "mobi.mgeek.TunnyBrowser.MainActivity");
		}
		if (i == null) {
			i = resolveActivityIntent("jp.co.fenrir.android.sleipnir", "com.fenrir_inc.sleipnir.main.MainActivity");
		}
		if (i != null) {
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}
		return i;
	}

	/**
	 * Returns an explicit MAIN intent for the component, or null when PackageUtils cannot resolve
	 * it.
	 */
	private static Intent resolveActivityIntent(String packageName,
										String className) {
		ComponentName cn = new ComponentName(packageName, className);
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setComponent(cn);
		return PackageUtils.canResolve(AppGlobals.getContext(), i) ? i : null;
	}

	private static Intent createDialIntent() {
		Context c = AppGlobals.getContext();
		PackageManager pm = c.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_DIAL);
		List<ResolveInfo> list = pm
				.queryIntentActivities(
						intent,
						PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER
								| PackageManager.GET_INTENT_FILTERS);
		// When no activity answers a dial intent, the intent becomes a view of an empty "tel:"
		// URI.
		if (list == null || list.size() == 0) { // if no dial app
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("tel:"));
		}
		return intent;
	}

	private static Intent createContactsIntent() {
		return new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
	}

	private static Intent createMmsIntent() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setType("vnd.android-dir/mms-sms");
		// An unresolvable messaging intent is returned as is unless
		// LauncherConfig.enableGoogleTalk is set. In that case it is replaced by an explicit
		// component, which is null when that component cannot resolve.
		if (!PackageUtils.canResolve(AppGlobals.getContext(), i)) {
			if (LauncherConfig.enableGoogleTalk) {
				i = resolveActivityIntent("com.google.android.talk", "com.google.android.talk.SigningInActivity");
			}
		}
		return i;
	}

	private static Intent createCameraIntent() {
		Intent i = new Intent();
		i.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
		return i;
	}

	private static Intent createFuncMenuIntent() {
		return new Intent("com.evrotia.intent.action.SHOW_FUNCMENU");
	}

	@SuppressWarnings("deprecation")
	public static BaseAppInfo createShortcutInfo(Context context, Intent data) {
		// Reads the target intent and the name, then either a bitmap icon or, only when there is
		// no bitmap, an icon resource.
		Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		
		String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

		Bitmap bitmap = null;
		try {
			// The extra is cast to Bitmap on assignment, so a different extra type throws
			// ClassCastException here and leaves bitmap null.
			bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		} catch (ClassCastException e) {}

		Drawable icon = null;
		if (bitmap != null) {
			try {

				Resources resources = context.getResources();
				icon = new BitmapDrawable(resources, PositionUtils.resizeBitmap(bitmap));

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);

			if (extra != null && extra instanceof Intent.ShortcutIconResource) {

				try {

					Intent.ShortcutIconResource iconResource = (Intent.ShortcutIconResource) extra;
					final PackageManager packageManager = context.getPackageManager();
					Resources resources = packageManager
							.getResourcesForApplication(iconResource.packageName);
					// With a null type and package, the resource name must be fully qualified, as
					// "package:type/entry". An unknown name gives 0, getDrawable then throws, and
					// the default icon is used.
					final int id = resources.getIdentifier(
							iconResource.resourceName, null, null);
					icon = resources.getDrawable(id);

				} catch (Exception e) {

					// Ignore, will fall in using default icon

				}
			}
		}

		// Any icon that is absent or failed to load falls back to the platform's default activity
		// icon.
		if (icon == null) {
			icon = context.getPackageManager().getDefaultActivityIcon();
		}
		
		BaseAppInfo info = new BaseAppInfo();
		// Each shortcut gets a fresh id from IdGenerator and type -1.
		info.setId(IdGenerator.nextId());
		info.setOriginalTitle(name);
		info.setIntent(intent);
		info.setType(-1);
		info.setIcon(icon);
		return info;
		
	}

}
