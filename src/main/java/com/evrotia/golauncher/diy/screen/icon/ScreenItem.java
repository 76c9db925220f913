/*
 * Base of desktop icons: links an invokable app or shortcut info with an optional IconStyle that
 * overrides its icon, style number and title. The item registers as an observer on both the
 * invokable info and the style. Display values are resolved in layers: style first, then the
 * invokable info, then app-wide defaults from AppGlobals. Icon, style-number and title setters
 * write through to the style and do nothing when there is none.
 */
package com.evrotia.golauncher.diy.screen.icon;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.app.info.Labeled;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;

public abstract class ScreenItem extends FolderableItemInfo implements Labeled, StyledItem {

    /**
     * 0 for an application, 1 for any other invokable info; stays 0 when info is null.
     */
    protected int index = 0;
    /**
     * May be null; the getters then fall back to style values or app-wide defaults.
     */
    protected BaseAppInfo invokableInfo;
    protected IconStyle style;

    ScreenItem(long id, BaseAppInfo info, IconStyle style) {
        super(id);
        this.invokableInfo = info;
        this.setStyle(style);

        // With null info, no observer is registered on it and index keeps its initial 0.
        if (this.invokableInfo != null) {
            this.invokableInfo.registerObserver(this);
            // 0 for applications, 1 for any other invokable item
            if (this.invokableInfo instanceof AppInfo) {
                this.index = 0;
            } else {
                this.index = 1;
            }
        }
        if (this.style != null) {
            this.style.registerObserver(this);
        }
    }

    @Override
    public BaseAppInfo getInvokableInfo() {
        return this.invokableInfo;
    }

    /**
     * Moves observer registration from the old style to the new one; passing the current style
     * changes nothing.
     */
    public void setStyle(IconStyle style) {
        if (this.style != style) {
            if (this.style != null) {
                this.style.unRegisterObserver(this);
            }
            this.style = style;
            if (this.style != null) {
                this.style.registerObserver(this);
            }
        }

    }

    @Override
    public IconStyle getStyle() {
        return this.style;
    }

    @Override
    public BitmapDrawable getIcon() {
        return (this.style != null) ? this.style.getIcon() : null;
    }

    /**
     * Writes through to the shared style, so every item sharing this IconStyle sees the new icon;
     * without a style, the call is dropped.
     */
    public void setIcon(BitmapDrawable icon) {
        if (this.style != null) {
            this.style.setIcon(icon);
        }
    }

    @Override
    public int getIconStyle() {
        return (this.style != null) ? this.style.getIconStyle() : 0;
    }

    /**
     * Without a style the value is lost, since the item keeps no style number of its own.
     */
    public void setIconStyle(int iconStyle) {
        if (this.style != null) {
            this.style.setIconStyle(iconStyle);
        }
    }

    public String getCustomTitle() {
        return (this.style != null) ? this.style.getTitle() : null;
    }

    /**
     * Goes to the shared style, so all items using it get the title; without a style, nothing is
     * stored.
     */
    public void setCustomTitle(String title) {
        if (this.style != null) {
            this.style.setTitle(title);
        }
    }

    /**
     * Resolves the icon to draw: the style's custom icon, else the invokable info's icon, else the
     * app manager's default icon.
     */
    public Drawable getDisplayIcon() {
        Drawable dw = this.getIcon();
        if (dw == null) {
            if (this.invokableInfo != null) {
                dw = this.invokableInfo.getIcon();
            }
            if (dw == null) {
                dw = AppGlobals.getAppManager().getDefaultIcon();
            }
        }
        return dw;
    }

    public Intent getIntent() {
        return (this.invokableInfo != null) ? this.invokableInfo.getIntent() : null;
    }

    /**
     * Same fallback as the icon: custom title, else the info's title, else the app manager's
     * loading text.
     */
    @Override
    public String getLabel() {
        String label = this.getCustomTitle();
        if (label == null) {
            if (this.invokableInfo != null) {
                label = this.invokableInfo.getTitle();
            }
            if (label == null) {
                label = AppGlobals.getAppManager().getLoadingText();
            }
        }
        return label;
    }

    @Override
    public boolean isNew() {
        boolean isNew = false;
        if (this.invokableInfo instanceof AppInfo) {
            isNew = ((AppInfo) this.invokableInfo).isNew();
        }
        return isNew;
    }

    @Override
    public int getUnreadCount() {
        return (this.invokableInfo != null) ? this.invokableInfo.getUnreadCount() : 0;
    }

    public int getIndex() {
        return index;
    }
}
