/*
 * Folder holding BoundedAppItem contents together with its own Bounds, an optional IconStyle and
 * an optional Intent. Constructors convert either an app-drawer folder or a ScreenFolder, wrapping
 * each content entry in a new BoundedAppItem under that entry's id. Position and size go through
 * BoundsAccessor by delegating to bounds, giving -1 and no-op setters when bounds is null.
 */
package com.evrotia.golauncher.diy.screen.icon;

import android.content.Intent;

import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;

public class BoundedFolder extends ScreenContainer<BoundedAppItem> implements BoundsAccessor {
    /**
     * May be null; kept by reference, so the setters change the object passed in.
     */
    private Bounds bounds;
    /**
     * Set only by the ScreenFolder conversion; null for every other constructor.
     */
    private Intent intent;

    public BoundedFolder(long id, Bounds bounds) {
        super(id);
        this.bounds = bounds;
    }

    public BoundedFolder(long id, Bounds bounds, IconStyle style) {
        // Registers the folder as observer of the style; ScreenContainer.setStyle moves this
        // registration when the style is replaced.
        this(id, bounds);
        this.style = style;
        if (this.style != null) {
            this.style.registerObserver(this);
        }
    }

    public BoundedFolder(long id, FunFolderIconInfo source) {
        this(id, source, null);
    }

    /**
     * Copies title and contents only; no style or intent comes from the drawer folder.
     */
    public BoundedFolder(long id, FunFolderIconInfo source, Bounds bounds) {
        this(id, bounds);
        title = source.getTitle();
        for (FunAppIconInfo info : source.getContents()) {
            // Each app keeps its drawer id and AppInfo, but the new item has no bounds or style.
            addItemInfo(new BoundedAppItem(info.getId(), info.getAppInfo()));
        }
    }


    public BoundedFolder(long id, ScreenFolder source) {
        this(id, source, null);
    }

    public BoundedFolder(long id, ScreenFolder source, Bounds bounds) {
        this(id, bounds);
        title = source.getTitle();
        for (ScreenAppItem screenAppItem : source.getContents()) {
            // The copies share each source item's invokable info and IconStyle object.
            addItemInfo(new BoundedAppItem(screenAppItem.getId(), screenAppItem));
        }
        // The style object is shared with source, not copied, and this folder registers on it too.
        this.style = source.getStyle();
        if (this.style != null) {
            this.style.registerObserver(this);
        }
        // a dock folder's gesture intent stays with it on the desktop
        this.intent = source.getIntent();
    }

    public Intent getIntent() {
        return intent;
    }

    public Bounds getBounds() {
        return this.bounds;
    }

    public void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getX() {
        return (this.bounds != null) ? this.bounds.getX() : -1;
    }

    @Override
    public void setX(int x) {
        if (this.bounds != null) {
            this.bounds.setX(x);
        }

    }

    @Override
    public int getY() {
        return (this.bounds != null) ? this.bounds.getY() : -1;
    }

    @Override
    public void setY(int y) {
        if (this.bounds != null) {
            this.bounds.setY(y);
        }
    }

    @Override
    public int getWidth() {
        return (this.bounds != null) ? this.bounds.getWidth() : -1;
    }

    @Override
    public void setWidth(int w) {
        if (this.bounds != null) {
            this.bounds.setWidth(w);
        }
    }

    @Override
    public int getHeight() {
        return (this.bounds != null) ? this.bounds.getHeight() : -1;
    }

    @Override
    public void setHeight(int h) {
        if (this.bounds != null) {
            this.bounds.setHeight(h);
        }
    }
}
