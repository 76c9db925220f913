/*
 * An app-drawer folder icon for a FolderInfo of FunAppIconInfo items. refreshContent always sets
 * the title but rebuilds the preview through the base class only when the folder has contents.
 * layoutExpandedView turns up to eight of those contents into preview bitmaps. Broadcasts go to
 * the base class first, and this class then queues its own refresh or update runnable. Badge
 * handling follows the app icon but falls back to the base highlight.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.utils.DrawableUtils2;
import com.evrotia.golauncher.utils.PositionUtils;

import java.util.ArrayList;

public class GLAppDrawerFolderIcon extends GLBaseFolderIcon<FolderInfo<FunAppIconInfo>> {
	public GLAppDrawerFolderIcon(Context context) {
		this(context, null);
	}

	public GLAppDrawerFolderIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetStyle();
	}

	@Override
	protected void resetStyle() {
		super.resetStyle();
		setTitleVisible(true);
	}

	@Override
	public void refreshContent() {
		if (null != model) {
			setTitle(model.getTitle());
			// An empty folder keeps its new title but skips the base preview rebuild.
			if (model.getContents().isEmpty()) {
				return;
			}
			super.refreshContent();
		}
	}

	@Override
	public void onBCChange(int msgId, int param, Object... object) {
		// After the base class handles a message, id 0 queues a refresh and id 12 queues an
		// update.
		super.onBCChange(msgId, param, object);
		switch (msgId) {
			case 0 :
				post(new FolderIconRefreshRunnable(this));
				break;
			case 12 :
				post(new FolderIconUpdateRunnable(this));
				break;
			default :
				break;
		}
	}

	@Override
	public FolderableItemInfo createFolderInfo(BaseAppInfo info) {
		return getInvokeInfo(info);
	}

	@Override
	public void setFolderState(boolean opened, Object... obj) {
		// The host event is dispatched only while the folder manager reports an open folder.
		if (FolderManager.getInstance().isFolderOpen()) {
			AppGlobals.getDiyHost().dispatchEvent(1, opened, obj);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (getGLParent() instanceof GLAppDrawerBaseGrid) {
			if (titleView != null && titleView.isVisible()) {
				PositionUtils.titleHeight = titleView.getHeight();
			}
		}
	}

	@Override
	public void onBindComplete() {
		// Unregisters from the model before the base completes the bind.
		if (model != null) {
			model.unRegisterObserver(this);
		}
		super.onBindComplete();
	}

	@Override
	public boolean supportsIconStyle(int style) {
		return true;
	}

	@Override
	public void initSettings() {
		setLabelHighlight(true);
	}

	@Override
	public void setLabelHighlight(boolean anim) {
		GridActionHandler handler = AppDrawerState.getInstance().getHandler();
		if (handler == null || handler.getMode() != 32) {
			if (model != null) {
				if (model.isNew()) {
					iconView.setState(4, anim);
					iconView.setListener(null);
				} else if (model.getUnreadCount() > 0) {
					// Unlike the app icon, the unread badge here is always set without animation.
					iconView.setState(5, false, model.getUnreadCount());
					iconView.setListener(null);
				} else {
					// With no badge to show, the base highlight runs instead of clearing to state
					// -1.
					super.setLabelHighlight(anim);
				}
			}
		}
	}

	@Override
	protected void layoutExpandedView() {
		// Bitmaps are appended to the inherited list. With 10 items, indexes 0 to 5 are added,
		// then items 8 and 9, giving 8 bitmaps. With exactly 8 items all 8 are used in order, and
		// items with no icon are skipped.
		ArrayList<FunAppIconInfo> icons = model.getContents();
		if (icons == null || icons.isEmpty()) {
			return;
		}
		int count = icons.size();
		// with more than eight items, the last two are shown in place of the seventh onward
		boolean isOverFlow = count > 8;
		for (int index = 0; index < icons.size(); index++) {
			if (isOverFlow && index == 9 - 3) {
				Drawable drawable = icons.get(count - 2).getIcon();
				if (drawable != null) {
					bitmaps.add(DrawableUtils2.toBitmap(drawable));
				}
				drawable = icons.get(count - 1).getIcon();
				if (drawable != null) {
					bitmaps.add(DrawableUtils2.toBitmap(drawable));
				}
				break;
			}
			Drawable drawable = icons.get(index).getIcon();
			if (drawable != null) {
				bitmaps.add(DrawableUtils2.toBitmap(drawable));
			}
		}
	}

	public FunAppIconInfo getInvokeInfo(BaseAppInfo info) {
		// Returns null for a null info, a null model or an empty folder; otherwise the model looks
		// up the matching item.
		if (info != null && model != null && model.getContents().size() > 0) {
			return model.isContainInvokeInfo(info);
		}
		return null;
	}
}
