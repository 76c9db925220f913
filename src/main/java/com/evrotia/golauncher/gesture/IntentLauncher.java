/*
 * Runs the action stored under a gesture setting key, or launches a given Intent, by handing an
 * Intent to the app invoker from AppGlobals.
 */
package com.evrotia.golauncher.gesture;

import android.content.Intent;
import android.graphics.Rect;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.ShortcutActionFactory;
import com.evrotia.golauncher.app.info.ResourceAppInfo;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.utils.ValueUtils;

/**
 * 执行手势设置（如88 Home键、89上滑、90下滑）所配置的动作，或打开图标的Intent
 */
public class IntentLauncher {

	/**
	 * 设置项的类型：2为打开应用（内容的第一部分是Intent），3为内置动作（内容为动作id），其它不执行
	 */
	public void performAction(int settingKey) {
		SettingManager settings = SettingManager.getInstance();
		Intent intent = null;
		// The setting's type picks the action. For example, type 3 with a null action from the
		// factory leaves intent null and nothing runs. Any type other than 2 or 3 also does
		// nothing.
		switch (settings.getItemInt(settingKey)) {
			case 2:
				// For type 2 only the first part of the stored value is parsed into an Intent.
				intent = ValueUtils.stringToIntent(settings.getItemFirstPart(settingKey));
				break;
			case 3:
				// For type 3 the setting's int value is passed as the id of a built-in shortcut
				// action.
				ResourceAppInfo action = ShortcutActionFactory.createShortcutAction(
						settings.getIntItem(settingKey));
				if (action != null) {
					intent = action.getIntent();
				}
				break;
			default:
				break;
		}
		if (intent != null) {
			AppGlobals.getAppInvoker().invokeApp(intent);
		}
	}

	/**
	 * Same as performAction.
	 */
	public void execute(int settingKey) {
		performAction(settingKey);
	}

	public void launch(Intent intent, Rect sourceBounds) {
		AppGlobals.getAppInvoker().invokeApp(intent, sourceBounds);
	}
}
