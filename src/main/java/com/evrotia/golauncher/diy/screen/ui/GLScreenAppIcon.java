/*
 * Home-screen app icon view bound to a ScreenItem. refreshContent copies the item's display icon
 * and label into the icon and title views, then recomputes the badge state. Broadcast messages
 * become posted update tasks or toggles of the drawable animation. Items whose invokable info is
 * an IntentMatchedInfo with no icon are flagged when set as the model, and on attach they receive
 * a type icon from the special-app helper. cleanup returns live icons to AppIconPool for reuse.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.IntentMatchedInfo;
import com.evrotia.golauncher.common.AppIconPool;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.utils.PositionUtils;

public class GLScreenAppIcon extends GLIconView<ScreenItem> {

    public GLScreenAppIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        iconView.setupChildren(true, false, true, false);
        resetStyle();
    }

    public GLScreenAppIcon(Context context) {
        this(context, null);
    }

    @Override
    public void resetStyle() {
        super.resetStyle();
        setTitleVisible(true);
        setTitleBackground(false);
    }

    @Override
    public void setNonNullIcon(Drawable icon) {
        // A null icon is ignored, so the previous drawable stays visible.
        if (icon != null) {
            iconView.setDrawable(icon);
        }
    }

    @Override
    public void refreshContent() {
        if (model != null) {
            iconView.setDrawable(model.getDisplayIcon());
            titleView.setText(model.getLabel());

            titleView.invalidateView();

            // The badge state is recomputed last, with animation, after the icon and label are
            // set.
            refreshLabelHighlight();
        }
    }

    @Override
    public void cleanup() {
        // A view that is not yet destroyed is reset, has its title shown again and goes back to
        // the shared pool; only destroyed views run the base cleanup.
        if (!destroyed) {
            resetForReuse();
            setTitleVisible(true);
            AppIconPool.getInstance().recycleScreenIcon(this);
        } else {
            super.cleanup();
        }
    }

    public void initSettings() {
        // Calls the base cleanup directly, skipping the pooling path in cleanup.
        super.cleanup();
    }

    @Override
    public void doCleanup() {
        super.doCleanup();
        // Clears the pending flag so a reused view does not apply a type icon on its next attach.
        setAttachPending(false);
    }

    @Override
    public void onBindComplete() {

    }

    public void refreshLabelHighlight() {
        setLabelHighlight(true);
    }

    @Override
    public void setLabelHighlight(boolean animate) {
        if (model != null) {
            // The order of checks sets priority: a new item gets state 4 even if it has unread
            // items, state 5 carries the unread count, and otherwise the state is -1. Every branch
            // also clears the listener.
            if (model.isNew()) {
                iconView.setState(4, animate);
                iconView.setListener(null);
            } else if (model.getUnreadCount() > 0) {
                iconView.setState(5, animate, model.getUnreadCount());
                iconView.setListener(null);
            } else {
                iconView.setState(-1, animate);
                iconView.setListener(null);
            }
        }
    }

    @Override
    public Drawable getIcon() {
        return iconView.getDrawable();
    }

    @Override
    public void onBCChange(int msgId, int param, Object... objects) {
        switch (msgId) {
            case 0: {
                // Updates are posted so they run later from the view's queue, not inside this
                // callback.
                post(new AppIconInfoUpdater(this));
                break;
            }

            case 1: {
                post(new AppIconTitleUpdater(this));
                break;
            }

            case 2: {
                post(new AppIconRefreshTask(this));
                break;
            }

            case 3: {
                // Reapplies the highlight without animation, but only when the icon is in state 4,
                // the state setLabelHighlight sets for new items.
                if (getIconState() == 4) {
                    setLabelHighlight(false);
                }

                break;
            }

            case 13: {
                if (iconView != null) {
                    iconView.setAnimateEnabled(true);
                    iconView.startDrawableAnimation();
                }
                break;
            }

            case 14: {
                if (iconView != null) {
                    iconView.setAnimateEnabled(false);
                    iconView.stopDrawableAnimation();
                }
                break;
            }
        }
    }

    private boolean attachPending;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A pending app can be flagged before the view has a window, so its type icon is applied
        // here once the view is attached.
        if (attachPending) {
            applyTypeIcon();
        }
    }

    /**
     * 是否是等待绑定的应用
     */
    static boolean isPendingApp(ScreenItem item) {
        return item != null && item.getInvokableInfo() instanceof IntentMatchedInfo
                && item.getIcon() == null;
    }

    @Override
    public void setModel(ScreenItem model) {
        super.setModel(model);

        if (isPendingApp(model)) {
            setAttachPending(true);
        } else {
            setAttachPending(false);
        }

    }

    public void setAttachPending(boolean pending) {
        attachPending = pending;
    }

    public void applyTypeIcon() {
        // Integer.MAX_VALUE means no type was found, so only pending apps reach the type-icon
        // lookup.
        int type = Integer.MAX_VALUE;
        if (isPendingApp(getModel())) {
            type = getModel().getInvokableInfo().getType();
        }
        if (type != Integer.MAX_VALUE) {
            Drawable drawable = AppGlobals.getSpecialAppHelper().getTypeIcon(type);
            // If the helper has no icon for the type, the current drawable is kept.
            if (drawable != null) {
                setNonNullIcon(drawable);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        setTitleBackground(false);
        // Only icons inside a GLCellLayout with a visible title write their title height into the
        // static PositionUtils.iconHeight, so the last such icon laid out sets the shared value.
        if (getGLParent() instanceof GLCellLayout) {
            if (titleView != null && titleView.isVisible()) {
                PositionUtils.iconHeight = titleView.getHeight();
            }
        }
    }

}
