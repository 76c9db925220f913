/*
 * Home-screen folder icon bound to a ScreenContainer of screen items. It builds the expanded
 * preview from the items' display icons and finds the folder item that matches a given app info.
 * It forwards open and close requests to the DIY host as event 0 when folders are enabled. For
 * broadcast messages it posts refresh or title tasks after the base class has handled them.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.screen.icon.ScreenContainer;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.utils.DrawableUtils2;
import com.evrotia.golauncher.utils.ValueUtils;

import java.util.ArrayList;

public class GLScreenFolderIcon extends GLBaseFolderIcon<ScreenContainer<? extends ScreenItem>> {
    public GLScreenFolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Long folder titles scroll as a marquee instead of being cut off with an ellipsis.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        resetStyle();
    }

    public GLScreenFolderIcon(Context context) {
        this(context, null);
    }

    @Override
    public FolderableItemInfo createFolderInfo(BaseAppInfo invokableInfo) {
        // The folder info is the matching item inside this folder, or null when nothing matches.
        return findContentByInfo(invokableInfo);
    }

    @Override
    protected void resetStyle() {
        super.resetStyle();
        setTitleVisible(true);
        setTitleBackground(false);
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The title background is switched off again after every layout pass.
        setTitleBackground(false);
    }

    @Override
    public void onBCChange(int msgId, int param, Object... objects) {
        // The base class handles the message first; the same message ids may then also post
        // folder-specific tasks.
        super.onBCChange(msgId, param, objects);
        switch (msgId) {
            case 0:
                post(new FolderIconRefreshTask(this));
                break;

            case 1:
                post(new FolderIconTitleUpdater(this));
                break;
        }
    }

    @Override
    public void setFolderState(boolean open, Object... objects) {
        // When folders are disabled, the request is dropped and no event is sent.
        if (FolderManager.getInstance().isEnabled()) {
            AppGlobals.getDiyHost().dispatchEvent(0, open, objects);
        }
    }

    @Override
    protected void layoutExpandedView() {
        ArrayList<? extends ScreenItem> items = model.getContents();
        // With no items, no preview bitmaps are added.
        if (items == null || items.isEmpty()) {
            return;
        }

        // 如果有超过8个应用，需要显示如图标
        int size = items.size();
        boolean shouldAddMoreIcon = size > 8;

        for (int i = 0; i < items.size(); i++) {
            // With more than 8 items, the first six items fill slots 0 to 5 and the final two
            // items fill the last two slots, then the loop stops; for 10 items that is indices 0
            // to 5, 8 and 9. Items with no display icon are skipped, so fewer bitmaps can result.
            if (shouldAddMoreIcon && i == 6) {
                // 最后两格显示倒数两个应用icon
                ScreenItem last2 = items.get(size - 2);
                Drawable last2Dra = last2.getDisplayIcon();
                if (last2Dra != null) {
                    bitmaps.add(DrawableUtils2.toBitmap(last2Dra));
                }

                ScreenItem last = items.get(size - 1);
                Drawable lastDra = last.getDisplayIcon();
                if (lastDra != null) {
                    bitmaps.add(DrawableUtils2.toBitmap(lastDra));
                }

                break;
            } else {
                ScreenItem item = items.get(i);
                Drawable d = item.getDisplayIcon();
                if (d != null) {
                    bitmaps.add(DrawableUtils2.toBitmap(d));
                }
            }

        }
    }

    /**
     * 通过info在文件夹里找到上层View
     */
    public ScreenItem findContentByInfo(BaseAppInfo baseAppInfo) {
        // Returns null for a null info, a missing model or an empty folder.
        if (baseAppInfo == null || model == null || model.getContents().size() < 1) {
            return null;
        }
        if (baseAppInfo instanceof AppInfo) {
            // AppInfo lookups are delegated to the container's own matching method.
            return (ScreenItem) model.isContainInvokeInfo(baseAppInfo);

        } else {
            ArrayList<? extends ScreenItem> contents = model.getContents();
            for (int i = 0; i < contents.size(); i++) {
                ScreenItem view = contents.get(i);
                BaseAppInfo contentInfo = view.getInvokableInfo();
                // Other info types match the first item whose own info is not an AppInfo and whose
                // intent equals the given intent under ValueUtils.isEqual.
                boolean isSameInfo = !(contentInfo instanceof AppInfo)
                        && isSameIntent(baseAppInfo.getIntent(), contentInfo.getIntent());
                if (isSameInfo) {
                    return view;
                }
            }
            return null;
        }
    }

    private boolean isSameIntent(Intent intent1, Intent intent2) {
        return ValueUtils.isEqual(intent1, intent2);
    }

    @Override
    public boolean supportsIconStyle(int iconStyle) {
        // Only icon style 0 is supported.
        return iconStyle == 0;
    }
}
