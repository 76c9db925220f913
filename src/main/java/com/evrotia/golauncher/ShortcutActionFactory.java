/*
 * Builds the launcher's built-in shortcut entries from an action id. Each of the six resource
 * actions creates a ResourceAppInfo that pairs its id with the shared action package, an intent
 * action string, an icon and a label. The magic-face id instead builds a MagicFaceInfo. actionIds
 * lists the same seven ids that the switch handles.
 */
package com.evrotia.golauncher;

import com.evrotia.golauncher.app.info.MagicFaceInfo;
import com.evrotia.golauncher.app.info.ResourceAppInfo;

public class ShortcutActionFactory {
	public static final int SHORTCUT_ACTION_TYPE_SHOWSCREEN = 7;
	public static final int SHORTCUT_ACTION_TYPE_SCREENEDIT = 8;
	public static final int SHORTCUT_ACTION_TYPE_APPDRAWER = 9;
	public static final int SHORTCUT_ACTION_TYPE_NOTIFICATION = 10;
	public static final int SHORTCUT_ACTION_TYPE_SETTINGS = 11;
	public static final int SHORTCUT_ACTION_TYPE_GOLAUNCHER_SEARCH = 21;
	public static final int SHORTCUT_ACTION_TYPE_MAGICFACE = 27;

	/**
	 * Keep this array in step with the switch cases: an id listed here but not handled there would
	 * produce null.
	 */
	public static final int[] actionIds = {SHORTCUT_ACTION_TYPE_SHOWSCREEN,
			SHORTCUT_ACTION_TYPE_SCREENEDIT, SHORTCUT_ACTION_TYPE_APPDRAWER,
			SHORTCUT_ACTION_TYPE_NOTIFICATION,
			SHORTCUT_ACTION_TYPE_SETTINGS, SHORTCUT_ACTION_TYPE_GOLAUNCHER_SEARCH,
			SHORTCUT_ACTION_TYPE_MAGICFACE};

	/**
	 * Returns a new item on every call. An unsupported id such as 12 falls through to default and
	 * yields null, so callers must check the result. For example, 9 gives the app drawer entry.
	 */
	public static ResourceAppInfo createShortcutAction(int action) {
		ResourceAppInfo item = null;
		switch (action) {
			case SHORTCUT_ACTION_TYPE_SHOWSCREEN : {
				item = new ResourceAppInfo(SHORTCUT_ACTION_TYPE_SHOWSCREEN,
						"com.gau.launcher.action",
						"com.evrotia.intent.action.SHOW_MAIN_SCREEN",
						R.drawable.ic_action_show_screen, R.string.shortcut_action_show_screen);
				break;
			}
			case SHORTCUT_ACTION_TYPE_SCREENEDIT : {
				item = new ResourceAppInfo(SHORTCUT_ACTION_TYPE_SCREENEDIT,
						"com.gau.launcher.action",
						"com.evrotia.intent.action.SHOW_PREVIEW",
						R.drawable.ic_action_show_prividw,
						R.string.shortcut_action_show_prividw);
				break;
			}
			case SHORTCUT_ACTION_TYPE_APPDRAWER : {
				item = new ResourceAppInfo(SHORTCUT_ACTION_TYPE_APPDRAWER,
						"com.gau.launcher.action",
						"com.evrotia.intent.action.SHOW_APPDRAWER",
						R.drawable.ic_action_show_appdrawer,
						R.string.shortcut_action_show_appdrawer);
				break;
			}

			case SHORTCUT_ACTION_TYPE_NOTIFICATION : {
				item = new ResourceAppInfo(SHORTCUT_ACTION_TYPE_NOTIFICATION,
						"com.gau.launcher.action",
						"com.evrotia.intent.action.SHOW_EXPEND_BAR",
						R.drawable.ic_action_show_notification,
						R.string.shortcut_action_show_notification);
				break;
			}

			case SHORTCUT_ACTION_TYPE_SETTINGS : {
				item = new ResourceAppInfo(SHORTCUT_ACTION_TYPE_SETTINGS,
						"com.gau.launcher.action",
						"com.evrotia.intent.action.SHOW_MENU",
						R.drawable.ic_action_show_menu,
						R.string.shortcut_action_show_menu);
				break;
			}

			case SHORTCUT_ACTION_TYPE_GOLAUNCHER_SEARCH : {
				item = new ResourceAppInfo(SHORTCUT_ACTION_TYPE_GOLAUNCHER_SEARCH,
						"com.gau.launcher.action",
						"com.evrotia.intent.action.GO_SEARCH",
						R.drawable.ic_action_show_search,
						R.string.shortcut_action_show_search);
				break;
			}
			// Returned through a ResourceAppInfo reference, so MagicFaceInfo must be a subtype of
			// it.
			case SHORTCUT_ACTION_TYPE_MAGICFACE : {
				item = new MagicFaceInfo();
				break;
			}

			default :
				break;
		}
		return item;
	}

}
