/*
 * An app-drawer grid icon that shows one FunAppIconInfo model and listens to it as a broadcast
 * observer. setModel moves the observer registration from the old model to the new one. onBCChange
 * then queues image, title or refresh runnables on the view, or drops the "new" badge.
 * refreshContent copies the model's icon and title into the child views and reapplies the badge
 * state through initSettings and setLabelHighlight. cleanup sends a view that is not destroyed
 * back to AppIconPool for reuse.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.evrotia.golauncher.broadcast.BroadcastObserver;
import com.evrotia.golauncher.common.AppIconPool;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.utils.PositionUtils;

public class GLAppDrawerAppIcon extends GLIconView<FunAppIconInfo> implements BroadcastObserver {

	public GLAppDrawerAppIcon(Context context) {
		this(context, null);
	}

	public GLAppDrawerAppIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		iconView.setupChildren(true, false, true, false);
		// Applied here so that a freshly built icon, and not only a recycled one, starts with its
		// title shown.
		resetStyle();
	}

	@Override
	public void resetStyle() {
		super.resetStyle();
		setTitleVisible(true);
	}

	@Override
	public void setNonNullIcon(Drawable drawable) {
		if (drawable != null) {
			iconView.setDrawable(drawable);
		}
	}

	@Override
	public void setModel(FunAppIconInfo info) {
		// Unregister from the outgoing model before super.setModel replaces it, so the old model
		// stops notifying a view that now shows another item.
		if (model != null) {
			model.unRegisterObserver(this);
		}
		super.setModel(info);
		if (model != null) {
			model.registerObserver(this);
		}
	}

	@Override
	public void onBCChange(int msgId, int param, Object... object) {
		// Cases 0 to 2 queue their work with post rather than running it inside the broadcast
		// callback.
		switch (msgId) {
			case 0 :
				post(new AppIconImageRunnable(this));
				break;
			case 1 :
				post(new AppIconTitleRunnable(this));
				break;
			case 2 :
				int mode = iconView.getCurrentState();
				// The full refresh is skipped while the icon view's state is 0 or 1.
				if (mode != 0 && mode != 1) {
					post(new AppIconRefreshRunnable(this));
				}
				break;
			case 3 :
				// Passing false drops the highlight without animation, and only while the icon is
				// in state 4.
				if (getIconState() == 4) {
					setLabelHighlight(false);
				}
				break;
			default :
				break;
		}
	}

	/**
	 * 更新Icon自定义信息
	 */
	@Override
	public void refreshContent() {
		if (null != model) {
			setNonNullIcon(model.getIcon());
			String title = model.getTitle();
			// A blank title is normalised, so "   " is shown as "".
			if (title == null || title.trim().equals("")) {
				title = "";
			}
			// Badge state is reapplied on every refresh, before the title text is set.
			initSettings();
			if (null != titleView) {
				titleView.setText(title);
				titleView.setTextSize(13.0F);
				titleView.invalidateView();
			}
		}
	}

	@Override
	public void cleanup() {
		// A live icon is reset and handed back to the shared pool, while a destroyed one takes the
		// base cleanup path.
		if (!destroyed) {
			// return the icon to the pool so it can be reused
			resetForReuse();
			AppIconPool.getInstance().recycleDrawerIcon(this);
		} else {
			super.cleanup();
		}
	}

	@Override
	public void onBindComplete() {

	}

	public void initSettings() {
		setLabelHighlight(true);
	}

	@Override
	public void setLabelHighlight(boolean anim) {

		// Nothing changes while the drawer handler is in mode 32. Otherwise "new" outranks unread,
		// so a new app with 3 unread items shows state 4 rather than 5. Every branch also clears
		// the icon view's listener.
		GridActionHandler handler = AppDrawerState.getInstance().getHandler();
		if (handler == null || handler.getMode() != 32) {
			if (model != null) {
				if ((model.isNew())) {
					iconView.setState(4, anim);
					iconView.setListener(null);
				} else if (model.getUnreadCount() > 0) {
					iconView.setState(5, anim, model.getUnreadCount());
					iconView.setListener(null);
				} else {
					iconView.setState(-1, anim);
					iconView.setListener(null);
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only icons placed directly in an app-drawer grid record their visible title height into
		// the shared PositionUtils field.
		if (getGLParent() instanceof GLAppDrawerBaseGrid) {
			if (titleView != null && titleView.isVisible()) {
				PositionUtils.titleHeight = titleView.getHeight();
			}
		}
	}
}
