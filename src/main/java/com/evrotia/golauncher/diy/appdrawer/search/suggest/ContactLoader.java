/*
 * Searches the device contacts with a CursorLoader on the provider's filter URI, then re-checks
 * each row's display name and its pinyin against the filter to compute a highlight span. search
 * starts one loader per distinct filter. onLoadComplete turns the cursor into ContactEntry
 * objects, reports them to the listener with the filter that created the loader, and then releases
 * the loader.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.evrotia.golauncher.diy.appdrawer.search.SearchItemInfo;
import com.evrotia.golauncher.sort.PinyinConverter;
import com.evrotia.heart.log.SupLog;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader implements Loader.OnLoadCompleteListener<Cursor> {
	private Context context;
	private ContactLoadListener listener;
	private CursorLoader loader;
	/**
	 * Filter of the current loader; createLoader sets it, and it is used both for matching rows
	 * and for labelling the results.
	 */
	private String query;

	private static ContactLoader instance = null;

	public static synchronized ContactLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ContactLoader(context);
		}
		return instance;
	}

	private ContactLoader(Context context) {
		this.context = context;
	}

	public void search(String filter) {
		if (TextUtils.isEmpty(filter)) {
			cancelLoading();
			if (listener != null) {
				listener.onContactsLoaded(filter, null);
			}
		} else if (loader == null ||
				!filter.equals(query)) {
			// Only a new filter, or the absence of a live loader, gets here; the same filter
			// leaves the running loader alone, and because release nulls the loader after
			// delivery, repeating that filter queries again.
			cancelLoading();
			loader = createLoader(filter);
			// Id 1 is the only id deliverResults reads rows from; any other id reports an empty
			// list.
			loader.registerListener(1, this);
			loader.startLoading();
		}
	}

	/**
	 * Unlike release, this leaves this object registered on the loader it drops.
	 */
	private void cancelLoading() {
		if (loader != null) {
			loader.cancelLoad();
			loader.stopLoading();
			loader.reset();
			loader = null;
		}
	}

	public void release() {
		if (loader != null) {
			loader.unregisterListener(this);
			loader.cancelLoad();
			loader.stopLoading();
			loader.reset();
			loader = null;
		}
	}

	public void setListener(ContactLoadListener listener) {
		this.listener = listener;
	}

	public CursorLoader createLoader(String filter) {
		SupLog.debug(filter);
		final Uri contentUri;
		if (filter == null) {
			contentUri = ContactsQuery.contentUri;
		} else {
			// The filter is URI-encoded as a path segment so that spaces and symbols reach the
			// provider intact.
			contentUri = Uri.withAppendedPath(ContactsQuery.filterUri, Uri.encode(filter));
		}
		this.query = filter;
		return new CursorLoader(context, contentUri, ContactsQuery.projection,
				ContactsQuery.SELECTION, null, ContactsQuery.SORT_ORDER);
	}

	@Override
	public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
		deliverResults(loader, data);
	}

	public void deliverResults(Loader<Cursor> loader, Cursor cursor) {
		List<ContactEntry> results = new ArrayList<ContactEntry>();
		if (loader.getId() == 1) {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					if (readEntry(cursor) != null) {
						results.add(readEntry(cursor));
					}
				}
			}
		}

		if (listener != null) {
			listener.onContactsLoaded(query, results);
		}

		// Releasing after the first delivery lets the next search build a fresh loader.
		release();
	}

	private ContactEntry readEntry(Cursor cursor) {
		ContactEntry entry = new ContactEntry();
		// Column indices follow ContactsQuery.projection: 0 id, 1 lookup key, 2 display name, 3
		// photo thumbnail URI.
		entry.photoUri = cursor.getString(3);
		entry.displayName = cursor.getString(2);

		if (!matchEntry(entry.displayName, query, entry)) {
			entry = null;
		} else {
			long contactId = cursor.getLong(0);
			String lookupKey = cursor.getString(1);
			// The lookup URI is built only for rows that pass matchEntry.
			entry.lookupUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
		}

		return entry;
	}

	private boolean matchEntry(String text, String filter, ContactEntry entry) {
		String content;
		if (TextUtils.isEmpty(text)) {
			content = "";
		} else {
			content = text.toLowerCase();
		}

		String tempFilter;
		if (TextUtils.isEmpty(filter)) {
			tempFilter = "";
		} else {
			tempFilter = filter.toLowerCase();
		}

		// Pinyin is computed from the lower-cased name, so the matcher compares lower-case forms
		// on every side.
		String pinyin = PinyinConverter.getInstance().getPinyin(content);
		String lowerCasePinYin;
		if (TextUtils.isEmpty(pinyin)) {
			lowerCasePinYin = "";
		} else {
			lowerCasePinYin = pinyin.toLowerCase();
		}

		boolean matchedRes = false;

		// A row counts only if its name or pinyin contains the filter. The matcher then sets just the
		// highlight, or -1/-1 when it finds none.
		if (content.contains(tempFilter) || lowerCasePinYin.contains(tempFilter)) {
			matchedRes = true;

			SearchItemInfo itemInfo = SearchMatcher.getInstance()
					.match(tempFilter, content, lowerCasePinYin);

			if (itemInfo != null && itemInfo.score > 0) {
				entry.matchStart = itemInfo.startPos;
				entry.matchLength = itemInfo.endPos;
			} else {
				entry.matchStart = -1;
				entry.matchLength = -1;
			}

		}

		return matchedRes;
	}

}
