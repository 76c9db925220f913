/*
 * An item built from a title alone, with its icon cleared to null.
 */
package com.evrotia.golauncher.model;

public class NamedItem extends ItemBase {

	public NamedItem(String title) {
		super(title);
		icon = null;
	}

}
