/*
 * Hosts a paged grid of checkable entries with a page indicator kept in step with it. setItems
 * stores the list and posts message 1 to a CheckViewHandler. buildPages splits the list across the
 * grid's pages, giving each page one disabled GLGridView with a PageAdapter. Page changes from the
 * grid update the indicator, and indicator selections or drags move the grid.
 */
package com.evrotia.golauncher.diy.screen.dockAddIcon;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.go.gl.widget.GLGridView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.indicator.IndicatorListener;
import com.evrotia.golauncher.common.indicator.OnIndicatorChangeListener;
import com.evrotia.golauncher.common.indicator.gl.GLDesktopIndicator;

import java.util.ArrayList;

public class DockAddIconCheckViewGroup extends GLLinearLayout 
		implements OnClickListener, IndicatorListener, OnIndicatorChangeListener {
	private Context context;
	private GLLayoutInflater inflater;
	MutilCheckGridView gridView;
	GLDesktopIndicator indicator;
	ArrayList<Object> items;
	CheckItemListener listener;
	private Handler handler = new CheckViewHandler(this);
	
	public DockAddIconCheckViewGroup(Context context) {
		super(context);
		GLLayoutInflater.from(context).inflate(R.layout.go_shortcut_edit_add_choice_dlg_pick_string, this);
	}

	/**
	 * Only this constructor wires up the grid and the indicator; the one-argument form leaves
	 * gridView and context null, so buildPages returns at once.
	 */
	public DockAddIconCheckViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = GLLayoutInflater.from(this.context);
		inflater.inflate(R.layout.go_shortcut_edit_add_choice_dlg_check, this);

		gridView = (MutilCheckGridView) findViewById(R.id.grid);
		gridView.setPageListener(this);
		gridView.setHandler(handler);
		indicator = (GLDesktopIndicator) findViewById(R.id.indicator);
		indicator.setDrawableIds(R.drawable.indicator_off, R.drawable.indicator_on);
		indicator.setIndicatorStyle(2);
		indicator.setIndicatorListener(this);
	}
	
	public MutilCheckGridView getGridView() {
		return gridView;
	}

	@Override
	public void onPageSelected(int i) {
		gridView.gotoPage(i, false, -1);
	}

	@Override
	public void scrollToPercent(float percent) {
		// Percentages outside 0 to 100 are ignored.
		if (0 <= percent && percent <= 100) {
			gridView.getScreenScroller().setScrollPercent(percent);
		}
	}

	@Override
	public void onPageChanged(int total, int current) {
		// Invalid counts are dropped; for example, total 3 with current 3 is ignored.
		if (total < 0 || current < 0 || current >= total) {
			return;
		}
		indicator.setTotal(total);
		indicator.setCurrent(current);
	}
	
	final void buildPages() {
		if (items == null || gridView == null) {
			return;
		}
		int itemCount = items.size();
		gridView.removeAllViews();

		// The page count comes from the grid, not from the item count, so pages beyond the items
		// get empty lists.
		int pageNumber = gridView.getPageCount();
		int pageItemNumber = gridView.getPageItemCount();
		int pageColNumber = gridView.getCellCol();
		for (int i = 0; i < pageNumber; i++) {
			GLGridView child = new GLGridView(context);

			ArrayList<Object> pageItems = new ArrayList<Object>();
			// Page i takes items i*n through i*n+n-1: with 20 items and 8 per page, the pages hold
			// 0-7, 8-15 and 16-19.
			for (int j = 0; j < pageItemNumber; j++) {
				if (i * pageItemNumber + j < itemCount) {
					pageItems.add(items.get(i * pageItemNumber + j));
				} else {
					break;
				}
			}

			PageAdapter adapter = new PageAdapter(this, pageItems, i);
			child.setAdapter(adapter);
			child.setNumColumns(pageColNumber);
			child.setHorizontalSpacing(10);
			child.setVerticalSpacing(10);
			child.setEnabled(false);

			gridView.addView(child);
		}
	}

	public void setItems(ArrayList<Object> items) {
		// Keeps the list object passed in and defers the rest to the handler via message 1.
		this.items = items;
		Message msg = handler.obtainMessage();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	public void setListener(CheckItemListener listener) {
		this.listener = listener;
	}

	public void release() {
		// Cleans up the grid and drops the listener; items and gridView stay set.
		if (gridView != null) {
			gridView.cleanup();
		}
		listener = null;
	}

	@Override
	public void onClick(GLView v) {

	}
}
