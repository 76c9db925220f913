/*
 * Shows a title-sorted grid built from the resource provider's widget list and loads each cell's
 * icon by the item's text. A tap sends command 103 to the screen editor with the item's text and
 * label. A data change resets the page and reloads it only when something changed, and onCommand
 * only marks that the page has items.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.screenedit.ResourceProvider;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.adapter.TitleIconAdapter;
import com.evrotia.golauncher.diy.screenedit.item.TextItem;
import com.evrotia.golauncher.sort.ComparatorSorter;
import com.evrotia.golauncher.sort.TitleComparator;

import java.util.List;

public class AppPage extends BaseEditGrid {

	private ResourceProvider dataManager;

	public AppPage(int id, int maxPerPage) {
		super(id, maxPerPage);
		this.pageIndex = -1;
		this.requestCode = 100;
		this.dataManager = ScreenEditServices.getResourceProvider();
	}

	@Override
	public void onCommand(Object[] args) {
		hasItems = true;
	}

	@Override
	public List<TextItem> getItems() {
		// Sorting is done in place on the list the provider returned, so the same list object
		// comes back ordered by title; a null or empty list is returned untouched.
		List<TextItem> items = dataManager.getWidgetList();
		if (items != null && items.size() > 0) {
			TitleComparator comparator = new TitleComparator();
			if (comparator != null) {
				ComparatorSorter.sort(items, comparator);
			}
		}
		return items;
	}

	@Override
	public void onDataChanged(int infoType, String packageName, boolean changed) {
		super.onDataChanged(infoType, packageName, changed);
		// resetState runs on every change notification, but loadIfIdle(true) runs only when
		// changed is true.
		resetState();
		if (changed) {
			loadIfIdle(true);
		}
	}

	@Override
	public GridAdapter<Object> createAdapter(Context ctx, List<Object> list) {
		return new TitleIconAdapter(ctx, list, loadingView, this.getGridWidth(), getGridHeight());
	}

	@Override
	public Bitmap loadThumbnail(int index) {
		Bitmap bmp = null;
		// The index is checked only against the upper bound. The icon is looked up by the item's
		// text at the grid width, and a missing drawable gives a null thumbnail.
		if (items != null && index < this.getItemCount()) {
			TextItem item = (TextItem) this.getItem(index);
			Drawable physicalDrawable = dataManager.getPackageIconDrawable(item.getText(), getGridWidth());
			if (physicalDrawable != null) {
				bmp = screenManager.createIconBitmap(physicalDrawable, true, false);
			}
		}
		return bmp;
	}

	@Override
	public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// super.onItemClick always runs first, and the tap is then dropped if the double-tap check
		// fires or the page is suspended.
		if (this.checkDoubleTap() || this.isSuspended()) {
			return;
		}
		TextItem item = (TextItem) this.getItem(position);
		screenEditor.sendCommand(103, new Object[]{item.getText(), item.getLabel()});
	}

	@Override
	public int getItemHeight() {
		return 0;
	}

	@Override
	public int getItemWidth() {
		return 0;
	}

}
