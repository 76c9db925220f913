package com.evrotia.golauncher.app.info;

import com.evrotia.golauncher.utils.ValueUtils;

/**
 * intent匹配的info,只需要比较用于打开的intent即可
 */
public class IntentMatchedInfo extends BaseAppInfo {

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		// Equal when it is the same instance, or when both are IntentMatchedInfo with intents
		// equal per ValueUtils.isEqual.
		if (super.equals(obj)) {
			result = true;
		} else if (obj instanceof IntentMatchedInfo) {
			IntentMatchedInfo temp = (IntentMatchedInfo) obj;
			result = ValueUtils.isEqual(intent, temp.intent);
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Equality rests on ValueUtils.isEqual, so every instance shares one hash value.
		return IntentMatchedInfo.class.hashCode();
	}

}
