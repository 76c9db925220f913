/*
 * Reads a launcher package's home-screen folders and shortcuts through that package's content
 * providers, leaving the actual queries to subclasses. loadFavorites asks the subclass for folders
 * from getFolders and then from getAppFolders and joins them into one list, while getShortcuts
 * simply forwards to readShortcuts. Subclasses build their query URIs from findAuthorities, which
 * inspects the target package's manifest through the PackageManager taken from the context at
 * construction and shared with them.
 */
package com.evrotia.favorites;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.util.Log;

import com.evrotia.launcher.favorites.model.FolderInfo;
import com.evrotia.launcher.favorites.model.ShortcutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractFavoritesReader {

	/**
	 * Result of the last loadFavorites call, returned to the caller as is; each call replaces it
	 * with a new list, so a list handed out earlier is not changed.
	 */
	private ArrayList<FolderInfo> items = new ArrayList<FolderInfo>();
	protected Context context = null;
	protected String packageName = null;
	protected PackageManager packageManager = null;

	public AbstractFavoritesReader(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
		this.packageManager = context.getPackageManager();
	}

	/**
	 * Folders from getFolders always precede those from getAppFolders; a null or empty result from
	 * either is skipped, so a subclass may return null, and the result is an empty list when both
	 * do.
	 */
	public ArrayList<FolderInfo> loadFavorites() {

		items = new ArrayList<FolderInfo>();
		ArrayList<FolderInfo> folders = getFolders();

		if (null != folders && 0 < folders.size()) {
			items.addAll(folders);
		}

		ArrayList<FolderInfo> appFolders = getAppFolders();

		if (null != appFolders && 0 < appFolders.size()) {
			items.addAll(appFolders);
		}

		return items;
	}

	public ArrayList<ShortcutInfo> getShortcuts() {
		return readShortcuts();
	}

	/**
	 * Maps each provider name suffix in {@code uris} to the authority of an exported
	 * provider of the package that is readable through a ".READ_SETTINGS" permission.
	 * Returns null if the package is not found or declares no providers.
	 */
	protected ContentValues findAuthorities(String[] uris) {

		ProviderInfo[] providers = null;
		ContentValues authValues = null;
		ContentValues uriValues = new ContentValues();

		try {

			PermissionInfo[] permissions = null;
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
					PackageManager.GET_PERMISSIONS);

			// A package that requests no permissions has a null array here, so the empty array
			// lets the loop run zero times.
			String[] requestedPermissions = packageInfo.requestedPermissions != null
					? packageInfo.requestedPermissions : new String[0];
			// Read permissions accepted below: every permission the package requests, plus those
			// it declares itself whose names end in .READ_SETTINGS.
			ArrayList<String> permissionList = new ArrayList<String>();

			for (String requestedPermission : requestedPermissions) {
				permissionList.add(requestedPermission);
			}

			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
			permissions = packageInfo.permissions;

			if (permissions != null) {

				for (PermissionInfo permission : permissions) {
					if (permission == null) {
						continue;
					}

					if (permission.name.endsWith(".READ_SETTINGS")) {
						permissionList.add(permission.name);
					}
				}
			}

			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
			providers = packageInfo.providers;

			// No providers in the manifest gives null rather than an empty map.
			if (providers == null) {
				return authValues;
			}

			// A provider counts only if it is exported and guarded by a .READ_SETTINGS read
			// permission that is in permissionList; providers with no read permission are skipped.
			for (ProviderInfo provider : providers) {
				Log.d("FolderChecker", "authority = " + provider.authority + ",exported = "
						+ provider.exported + ", name = " + provider.name + ",readPermission = "
						+ provider.readPermission);

				if (!provider.exported) {
					continue;
				}

				if (provider.readPermission == null) {
					continue;
				}

				if (!provider.readPermission.endsWith(".READ_SETTINGS")) {
					continue;
				}

				if (!permissionList.contains(provider.readPermission)) {
					continue;
				}

				// Each provider fills at most one key, the first suffix its class name ends with,
				// and a later provider matching the same suffix overwrites the earlier authority.
				// Example: uris {"LauncherProvider"} and a provider named
				// com.example.LauncherProvider with authority com.example.settings give the entry
				// LauncherProvider -> com.example.settings.
				for (int i = 0; i < uris.length; i++) {
					if (provider.name == null) {
						continue;
					}

					if (provider.name.endsWith(uris[i])) {
						uriValues.put(uris[i], provider.authority);
						break;
					}

				}

			}

			authValues = uriValues;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return authValues;
	}

	/**
	 * Sorts the given list in place; the comparator is handed this reader.
	 */
	public void sortItems(List<ShortcutInfo> shortcuts) {
		Collections.sort(shortcuts, new ShortcutComparator(this));
	}

	protected abstract Uri getFavoritesUri();

	protected abstract Uri getAppsUri();

	public abstract ArrayList<FolderInfo> getFolders();

	public abstract ArrayList<FolderInfo> getAppFolders();

	public abstract ArrayList<ShortcutInfo> readShortcuts();
}
