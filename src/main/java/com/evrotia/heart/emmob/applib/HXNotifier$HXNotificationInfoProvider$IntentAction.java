/*
 * Names the two intent kinds, bubble or settings, that getIntent is asked to build.
 */
package com.evrotia.heart.emmob.applib;

public enum HXNotifier$HXNotificationInfoProvider$IntentAction {
    INTENT_ACTION_BUBBLE,
    INTENT_ACTION_SETTING,
}
