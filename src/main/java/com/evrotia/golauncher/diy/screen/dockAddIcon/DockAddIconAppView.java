/*
 * Shows a titled, paged list of selectable entries for the dock add-icon page, with a pick button
 * and an icon that report back through a listener. Construction inflates the layout and fits it to
 * the screen. It then creates an AppViewHandler and starts a LoadAppsTask on the launcher executor
 * while the progress bar is visible. The load methods append into the shared items list, and
 * refreshItems hands that list to the check view group and hides the bar. A selection is forwarded
 * as action 1 with its item, and release tears everything down under lock.
 */
package com.evrotia.golauncher.diy.screen.dockAddIcon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.widget.LinearLayout;

import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView;
import com.go.gl.view.GLView.OnClickListener;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.ui.gl.GLProgressBar;
import com.evrotia.golauncher.common.ui.gl.ShadowTextView;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.dialog.DialogUtils;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.sort.ComparatorSorter;
import com.evrotia.golauncher.sort.TitleComparator;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.util.ArrayList;

public class DockAddIconAppView extends GLLinearLayout implements OnClickListener, CheckItemListener {

	/**
	 * Entries accumulate here from loadApps, loadScreenApps and loadFolders; the same list object
	 * is passed to the check group, and release sets it to null.
	 */
	ArrayList<Object> items = new ArrayList<Object>();

	private GLLinearLayout contentLayout;
	private GLLinearLayout pickButton;
	private GLImageView iconView;
	private ShadowTextView titleView;
	private GLProgressBar progressBar;
	private DockAddIconCheckViewGroup checkGroup;
	private Context context;

	Handler handler;
	private DockAddIconListener listener;
	/**
	 * The frame creates this view with 1 for all apps, 3 for recommended and 4 for downloaded; the
	 * value is sent back unchanged through onIndexClick.
	 */
	int type;
	Object lock;

	/**
	 * Orientation at construction; it is never updated, so refreshLayout always compares against
	 * it.
	 */
	private int orientation;
	/**
	 * Content height after the first adjustLayout cap, restored by refreshLayout when the
	 * orientation is unchanged.
	 */
	private int defaultHeight;

	public DockAddIconAppView(Context context, int type) {
		super(context);
		this.context = context;
		orientation = getResources().getConfiguration().orientation;
		this.type = type;
		initViews();
		lock = new Object();
		initHandler();
		load();
		// Read after initViews has run adjustLayout, so this is the already-capped height.
		defaultHeight = contentLayout.getLayoutParams().height;
	}

	@SuppressLint("WrongViewCast")
	private void initViews() {
		GLLayoutInflater inflater = GLLayoutInflater.from(context);
		GLView view = inflater.inflate(R.layout.go_shortcut_edit_add_choice_dlg_pick, this);
		contentLayout = (GLLinearLayout) view.findViewById(R.id.dlgContainer);
		adjustLayout();
		pickButton = (GLLinearLayout) view.findViewById(R.id.pickButton);
		pickButton.setOnClickListener(this);
		iconView = (GLImageView) view.findViewById(R.id.iconView);
		iconView.setOnClickListener(this);
		titleView = (ShadowTextView) view.findViewById(R.id.title);
		progressBar = (GLProgressBar) view.findViewById(R.id.loading);
		checkGroup = (DockAddIconCheckViewGroup) view.findViewById(R.id.check_list);
		checkGroup.setListener(this);
	}

	public void adjustLayout() {
		if (null != contentLayout) {
			DialogUtils.setDialogWidth(contentLayout, getContext());
			// Margins total a tenth of the screen height, split evenly: on a 1920 px screen, 192
			// becomes 96 top and 96 bottom, and the height cap is 1440.
			int topMargin = (int) (0.1f * ScreenMetrics.screenHeight);
			int maxHeight = (int) (0.75f * ScreenMetrics.screenHeight);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
			params.bottomMargin = topMargin >> 1;
			params.topMargin = topMargin >> 1;
			// Only a fixed height above the cap is reduced; negative layout constants such as
			// match or wrap content fail this test and stay as they are.
			if (params.height > maxHeight) {
				params.height = maxHeight;
			}
			contentLayout.requestLayout();
		}
	}

	private void initHandler() {
		handler = new AppViewHandler(this);
	}

	final void refreshItems() {
		if (checkGroup != null) {
			MutilCheckGridView gridView = checkGroup.getGridView();
			// Below density 1 the grid shows 3 rows in portrait or 2 in landscape, each an equal
			// share of the group height; for example, 300 px over 3 rows gives 100 px cells.
			if (ScreenMetrics.density < 1.0 && gridView != null) {
				int rowCount = DeviceUtils.isPortrait() ? 3 : 2;
				gridView.setRowCount(rowCount);
				gridView.setCellHeight(checkGroup.getHeight() / rowCount);
			}
			checkGroup.setItems(items);
			hideProgress();
		}
	}

	public void load() {
		showProgress();
		loadAppsAsync();
	}

	private void loadAppsAsync() {
		GoLauncherThreadExecutorProxy.execute(new LoadAppsTask(this));
	}

	public void setTitle(int id) {
		if (titleView != null) {
			titleView.setText(id);
			titleView.hideTextShadow();
		}
	}

	private void showProgress() {
		// 0 is VISIBLE.
		progressBar.setVisibility(0);
	}

	private void hideProgress() {
		// 4 is INVISIBLE, so the bar keeps its space in the layout.
		progressBar.setVisibility(4);
	}

	private void cancelMessages() {
		if (handler != null) {
			// Drops only pending what 1 messages, the kind refreshLayout sends.
			handler.removeMessages(1);
		}
	}

	@Override
	public void onItemSelected(int position) {
		// Positions index the shared items list; action 1 makes the frame add this item rather
		// than open a page.
		Object item = items.get(position);
		if (listener != null) {
			listener.onItemAction(1, position, item);
		}
	}

	public void setListener(DockAddIconListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(GLView view) {
		if (view == iconView || view == pickButton) {
			if (listener != null) {
				// Reports this view's type, which the frame treats as a back request: it returns
				// to the index unless a custom listener is set.
				listener.onIndexClick(type);
			}
		}
	}

	public void loadApps() {
		ArrayList<AppInfo> list = AppGlobals.getAppManager().getAllAppInfos();
		// Items are sorted by title before appending; an empty list adds nothing.
		if (list.size() > 0) {
			ComparatorSorter.sort(list, new TitleComparator());
			items.addAll(list);
		}
	}

	final void loadScreenApps() {
		items.addAll(ScreenEditServices.getGroupProvider().getItemList());
	}

	public void loadFolders() {
		items.addAll(ScreenProvider.getFolderData().getFolderList());
	}

	public void refreshLayout() {
		int orientation = getResources().getConfiguration().orientation;
		// With the same orientation as at construction the recorded height is restored; otherwise
		// the dialog height dimension is used, and adjustLayout reapplies the cap.
		if (this.orientation == orientation) {
			contentLayout.getLayoutParams().height = defaultHeight;
		} else {
			contentLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dock_add_icon_dialog_height);
		}
		adjustLayout();
		showProgress();
		if (handler != null) {
			// Shows progress and queues message 1 for AppViewHandler instead of rebuilding here.
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The grid layout is reset before refreshLayout recomputes the dialog size.
		MutilCheckGridView gridView = checkGroup.getGridView();
		gridView.resetLayout();
		refreshLayout();
	}

	public void release() {
		// Teardown runs under lock: pending handler work is removed, the items list is cleared and
		// dropped, and exceptions from releasing the check group are printed rather than thrown.
		synchronized (lock) {
			hideProgress();
			cancelMessages();
			listener = null;
			if (items != null) {
				items.clear();
				items = null;
			}

			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}

			try {
				if (checkGroup != null) {
					checkGroup.release();
					checkGroup = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
