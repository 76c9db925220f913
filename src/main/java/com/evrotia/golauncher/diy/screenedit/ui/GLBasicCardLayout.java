/*
 * Base class for the movable edit cards. It gets the shared DrawableCache, applies a background
 * chosen by a style code, tracks a selected flag, and reports moves to a CardMoveListener that the
 * owner sets. After a configuration change it posts restoreRunnable with a two-second delay.
 * release, which doCleanup also calls, cancels that post and drops the click listeners, background
 * and move listener. Subclasses set cardType after this constructor has run.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.content.res.Configuration;

import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.screenedit.DrawableCache;
import com.evrotia.golauncher.utils.ViewUtils;

/**
 * 普通可移动卡片的基本类
 *
 */
public abstract class GLBasicCardLayout extends GLLinearLayout implements GLView.OnClickListener {
    protected DrawableCache screenEditManager;

    protected int cardType;
    protected int defaultCardType = 1;

    protected boolean selected;

    protected CardMoveListener listener;
    protected Runnable restoreRunnable = new LayoutInvalidator(this);

    public GLBasicCardLayout(Context context) {
        super(context);
        screenEditManager = DrawableCache.getInstance(context);
        setCardStyle(1);
    }

    /**
     * <br>功能简述: 设置卡片的样式
     * <br>注意: 如果子类有需要,可覆盖该方法
     *
     */
    public void setCardStyle(int type) {
        // Codes 1 and 3 both use the normal wing background and 2 uses the cleanable one; any
        // other code removes the background.
        switch (type) {
            case 1:
                setBackgroundResource(R.drawable.card_normal_wing);
                break;
            case 2:
                setBackgroundResource(R.drawable.card_cleanable_wing);
                break;
            case 3:
                setBackgroundResource(R.drawable.card_normal_wing);
                break;
            default:
                setBackgroundDrawable(null);
                break;
        }
    }

    public void setListener(CardMoveListener listener) {
        this.listener = listener;
    }

    /**
     * <br>功能简述:释放内存
     */
    public void release() {
        removeCallbacks(restoreRunnable);
        restoreRunnable = null;
        setOnClickListener(null);
        setOnLongClickListener(null);
        setBackgroundDrawable(null);
        listener = null;
    }

    /**
     * <br>功能简述:选中状态的设置，添加卡片不处理
     */
    public void setCardSelected(boolean selected) {
        // Type 1 cards, such as the add card, never change selection, and setting the value it
        // already has skips the redraw.
        if (cardType != 1 && this.selected != selected) {
            this.selected = selected;
            postInvalidate();
        }
    }

    public boolean canDrop() {
        return false;
    }

    public boolean isCardSelected() {
        return selected;
    }

    void prepareDrawingCache() {
        // The check stops repeated calls from re-enabling a cache that is already on.
        if (!isDrawingCacheEnabled()) {
            setDrawingCacheEnabled(true);
        }
    }

    protected void disableDrawingCache() {
        setDrawingCacheEnabled(false);
    }

    final int getCardType() {
        return cardType;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        postDelayed(restoreRunnable, 2000);
    }

    @Override
    protected void doCleanup() {
        super.doCleanup();
        release();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rescales the drawing cache by the device density each time the size changes.
        ViewUtils.applyDrawCacheScale(DeviceUtils.getDensityScale(), this);
    }
}
