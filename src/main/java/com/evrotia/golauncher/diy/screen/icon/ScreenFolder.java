/*
 * Desktop folder of ScreenAppItem entries with an optional Intent, index and count. It can be
 * built from a BoundedFolder, turning each bounded item into a ScreenAppItem that keeps the item's
 * id, invokable info and style but drops its bounds.
 */
package com.evrotia.golauncher.diy.screen.icon;

import android.content.Intent;

//桌面图标（ScreenAppItem,ScreenFolder）
public class ScreenFolder extends ScreenContainer<ScreenAppItem> {

    private Intent intent;
    private int index;
    private int count;

    public ScreenFolder(long id) {
        super(id);
    }

    public ScreenFolder(long id, BoundedFolder source) {
        this(id);
        // Only title and contents are copied; this folder's own style and intent stay unset. The
        // title copied is the source's displayed title, so its custom style title if it has one.
        title = source.getTitle();
        for (BoundedAppItem item : source.getContents()) {
            ScreenAppItem screenAppItem = new ScreenAppItem(item.getId(), item);
            addItemInfo(screenAppItem);
        }
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return this.intent;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
