/*
 * Mutable holder for a label, an integer score, and start and end positions.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

public class SearchItemInfo {

	public String label;

	public int score;

	public int startPos;

	public int endPos;
}
