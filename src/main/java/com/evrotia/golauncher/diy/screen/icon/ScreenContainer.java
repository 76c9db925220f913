/*
 * Base for desktop folders: a FolderInfo whose icon, style number and custom title come from an
 * optional shared IconStyle. The container registers itself as an observer of that style, and
 * setStyle keeps the registration on whichever style is current.
 */
package com.evrotia.golauncher.diy.screen.icon;

import android.graphics.drawable.BitmapDrawable;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;

public abstract class ScreenContainer<T extends FolderableItemInfo> extends FolderInfo<T> implements StyledItem {

    protected IconStyle style;

    ScreenContainer(long id) {
        super(id);
    }

    public void setStyle(IconStyle style) {
        // Passing the current style changes nothing; otherwise it unregisters from the old style
        // and registers on the new one, skipping null on either side.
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

    @Override
    public int getIconStyle() {
        // 0 when there is no style.
        return (this.style != null) ? this.style.getIconStyle() : 0;
    }

    public String getCustomTitle() {
        return (this.style != null) ? this.style.getTitle() : null;
    }

    /**
     * The style's custom title wins; with no style, or a null title in it, the folder's own title
     * is used.
     */
    @Override
    public String getTitle() {
        String title = this.getCustomTitle();
        if (title == null) {
            title = super.getTitle();
        }
        return title;
    }
}
