/*
 * Message holding a code, an int argument and extra objects. The one-argument form sets arg1 to 0
 * and gives an empty extra array.
 */
package com.evrotia.golauncher.guide;

public class GuideMessage {
	public int what;
	public int arg1;
	public Object[] extra;

	public GuideMessage(int arg) {
		this(arg, 0);
	}

	public GuideMessage(int what, int arg1, Object... params) {
		super();
		this.what = what;
		this.arg1 = arg1;
		extra = params;
	}
}
