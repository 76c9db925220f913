/*
 * A single-method callback that delivers one String result to its caller.
 */
package com.evrotia.heart.ui.common;

public interface StringCallback{
	public void onResult(String value);
}
