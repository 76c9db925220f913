/*
 * Flattens three result lists (apps, contacts and other entries) into one list for a GL list view,
 * with a title row before each non-empty section. Each setter replaces one list and notifies
 * observers. getCount, getItem and getItemViewType all derive section boundaries from the same
 * per-section counts, which keeps them in step. getView picks a row view by type, reuses the
 * recycled view when its class matches, and binds the item to it.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.content.Context;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ShellListAdapter;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.AppSearchItem;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactEntry;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactSearchItem;

import java.util.List;

public class SearchResultAdapter extends ShellListAdapter {

	/**
	 * Any of the three lists may be null or empty; in either case, that section and its header row
	 * are left out.
	 */
	private List<AppSearchItem> appItems;
	private List<ContactSearchItem> contactItems;
	private List<ContactEntry> otherItems;

	private Context context;

	private String appsHeaderTitle;
	private String contactsHeaderTitle;
	private String otherHeaderTitle;

	/**
	 * Handed to app and contact row views only when the obtain methods construct them.
	 */
	private GLView.OnClickListener clickListener;

	public SearchResultAdapter(Context context) {
		this.context = context;
		appsHeaderTitle = this.context.getString(R.string.search_result_section_apps);
		contactsHeaderTitle = this.context.getString(R.string.search_result_section_people);
		otherHeaderTitle = this.context.getString(R.string.search_result_section_message);
	}

	public void setClickListener(GLView.OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setAppItems(List<AppSearchItem> items) {
		// Keeps the caller's list reference rather than a copy.
		this.appItems = items;
		notifyDataSetChanged();
	}

	public void setContactItems(List<ContactSearchItem> items) {
		this.contactItems = items;
		notifyDataSetChanged();
	}

	public void setOtherItems(List<ContactEntry> items) {
		this.otherItems = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 2 apps, no contacts and 1 other entry give 3 + 0 + 2 = 5 rows.
		return getAppCount() + getContactCount() + getOtherCount();
	}

	private int getOtherCount() {
		// Counts the section's rows including its header, so 3 entries give 4. Null or empty gives
		// 0, so no header appears without rows.
		return otherItems == null || otherItems.isEmpty() ? 0 : otherItems.size() + 1;
	}

	private int getContactCount() {
		return contactItems == null || contactItems.isEmpty() ? 0 : contactItems.size() + 1;
	}

	private int getAppCount() {
		return appItems == null || appItems.isEmpty() ? 0 : appItems.size() + 1;
	}

	/**
	 * Header rows return their section title; positions past the end return <code>null</code>.
	 */
	@Override
	public Object getItem(int position) {
		int appCount = getAppCount();
		int contactCount = getContactCount();
		Object item = null;
		// With 2 apps and 3 contacts, appCount is 3. Position 0 is the apps title, positions 1–2
		// map to apps 0–1, position 3 is the contacts title, and positions 4–6 map to contacts
		// 0–2.
		if (position < appCount) {
			if (position == 0) {
				item = appsHeaderTitle;
			} else {
				item = getAppItem(position - 1);
			}
		} else if (position < appCount + contactCount) {
			if (position == appCount) {
				item = contactsHeaderTitle;
			} else {
				item = getContactItem(position - appCount - 1);
			}
		} else if (position < getCount()) {
			if (position == appCount + contactCount) {
				item = otherHeaderTitle;
			} else {
				// The index is the position minus both earlier sections and this header. For
				// example, appCount 3, contactCount 0 and position 4 give index 0.
				item = getOtherItem(position - appCount - contactCount - 1);
			}
		}
		return item;
	}

	private AppSearchItem getAppItem(int position) {
		// Out-of-range indices return null instead of throwing.
		return appItems == null || position < 0 || position >= appItems.size() ? null : appItems
				.get(position);
	}

	private ContactSearchItem getContactItem(int position) {
		return contactItems == null || position < 0 || position >= contactItems.size() ? null
				: contactItems.get(position);
	}

	private ContactEntry getOtherItem(int position) {
		return otherItems == null || position < 0 || position >= otherItems.size() ? null
				: otherItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever any list is replaced.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Types: 0 is a header, 1 an app, 2 a contact and 3 an other entry; positions past the end
		// give 4.
		int appCount = getAppCount();
		int contactCount = getContactCount();
		int otherCount = getOtherCount();
		if (position < appCount) {
			if (position == 0) {
				return 0;
			}
			return 1;

		} else if ((position -= appCount) < contactCount) {
			if (position == 0) {
				return 0;
			}
			return 2;

		} else if ((position -= contactCount) < otherCount) {
			if (position == 0) {
				return 0;
			}
			return 3;

		} else {
			// getView builds no view for this type and returns null.
			return 4;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public void bindItemView(GLView view) {

	}

	@Override
	public GLView getView(int position, GLView convertView, GLViewGroup parent) {
		GLView ret = null;
		// The type decides which cast is applied to getItem's result, so getItem and
		// getItemViewType must agree on section boundaries.
		switch (getItemViewType(position)) {
			case 0:
				HeaderItemView headerView = obtainHeaderItemView(convertView, parent.getContext());
				headerView.setTitle((String) getItem(position));
				ret = headerView;
				break;

			case 1:
				AppItemView appView = obtainAppItemView(convertView, parent.getContext());
				appView.bindItem((AppSearchItem) getItem(position));
				ret = appView;
				break;

			case 2:
				ContactItemView contactView = obtainContactItemView(convertView, parent.getContext());
				contactView.bindContact((ContactSearchItem) getItem(position));
				ret = contactView;
				break;

			// Other entries reuse the contact row class but bind through bindMessage, so a
			// recycled row from either section fits.
			case 3:
				ContactItemView otherView = obtainContactItemView(convertView, parent.getContext());
				otherView.bindMessage((ContactEntry) getItem(position));
				ret = otherView;
				break;

			default:
				break;
		}
		return ret;
	}

	private AppItemView obtainAppItemView(GLView convertView, Context context) {
		AppItemView ret = null;

		// A recycled view of a different row class is ignored, and a new view is built.
		if (convertView != null && convertView instanceof AppItemView) {
			ret = (AppItemView) convertView;
		}

		if (ret == null) {
			ret = new AppItemView(context, clickListener);
		}

		return ret;
	}

	private ContactItemView obtainContactItemView(GLView convertView, Context context) {
		ContactItemView ret = null;

		if (convertView != null && convertView instanceof ContactItemView) {
			ret = (ContactItemView) convertView;
		}

		if (ret == null) {
			ret = new ContactItemView(context, clickListener);
		}

		return ret;
	}

	private HeaderItemView obtainHeaderItemView(GLView convertView, Context context) {
		HeaderItemView ret = null;

		if (convertView != null && convertView instanceof HeaderItemView) {
			ret = (HeaderItemView) convertView;
		}

		if (ret == null) {
			ret = new HeaderItemView(context);
		}

		return ret;
	}

}
