/*
 * One matched contact row; matchStart and matchLength are -1 when no span was found.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import android.net.Uri;

public class ContactEntry {
	public Uri lookupUri;
	public String photoUri;
    public String displayName;
    public int matchStart;
    public int matchLength;
}
