/*
 * Receives the contact matches found for a search key.
 */
package com.evrotia.socialscreen.ui.common.getdata;

import java.util.List;

public interface SearchCallback{
	void onResult(String key, List<ContactMatch> list);
}
