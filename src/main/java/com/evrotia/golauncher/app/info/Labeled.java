/*
 * Declares a single label accessor for items that expose one.
 */
package com.evrotia.golauncher.app.info;

public interface Labeled {
	String getLabel();
}
