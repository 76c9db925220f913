/*
 * Holds one app search hit: display fields copied from the app entry plus the matched span, which
 * the comparator sorts by and the UI can highlight.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.diy.appdrawer.search.SearchItemInfo;

public class AppSearchItem {
	
	public String title;
    public Drawable icon;
    public Intent intent;

    public String matchedText;
    /**
     * The defaults -1 and 0 remain when setMatch receives null info, leaving no span to highlight.
     */
    public int matchStart = -1;
    public int matchLength = 0;

    private AppInfo appInfo;
    
    void setMatch(String title, SearchItemInfo searchItemInfo) {
    	if (searchItemInfo != null) {
    		matchedText = searchItemInfo.label;
        	matchStart = searchItemInfo.startPos;
        	matchLength = searchItemInfo.endPos;
    	}
    	this.title = title;
    }

	void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}
    
}
