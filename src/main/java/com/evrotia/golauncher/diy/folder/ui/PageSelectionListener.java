/*
 * Callback that receives a page index through onPageSelected.
 */
package com.evrotia.golauncher.diy.folder.ui;

public interface PageSelectionListener {
    void onPageSelected(int page);
}
