/*
 * Declares one no-argument refresh() callback; each implementer decides what refreshing does.
 */
package com.evrotia.golauncher.diy;

public interface Refreshable {
	public void refresh();
}
