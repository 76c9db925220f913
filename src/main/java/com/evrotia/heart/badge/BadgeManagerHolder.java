/*
 * Holds the single shared BadgeManager, created when this class is first loaded.
 */
package com.evrotia.heart.badge;

class BadgeManagerHolder {

	static BadgeManager manager = new BadgeManager();
}
