/*
 * Receives a magic effect's start, its data as a list, and its end, each tagged with the effect
 * type.
 */
package com.evrotia.socialscreen.ui.magicmessage;

import com.evrotia.socialscreen.ui.magicmessage.EnumInterface.MagicType;

import java.util.List;

public interface MagicMessageListener {
	public void onStart(MagicType type);
	public void onData(MagicType type, List<?> data);
	public void onEnd(MagicType type);
}
