/*
 * Callbacks a folder grid uses to report a new item count, icon clicks and add-button clicks;
 * isCountChanged lets the listener decide whether onCountChanged is called.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.evrotia.golauncher.common.ui.gl.GLIconView;

public interface FolderItemListener {
    
    public void onCountChanged(int itemCount);
    
    public void onIconClick(int index, GLIconView<?> iconView);
    
    public void onAddButtonClick();
    
    public boolean isCountChanged(int size);
    
}
