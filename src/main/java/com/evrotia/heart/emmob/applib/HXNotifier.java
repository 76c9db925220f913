/*
 * Base for the app's notifier. init stores the context and the system NotificationManager,
 * setInfoProvider keeps the provider of notification text and intents, and subclasses post
 * messages and invitations and switch notifications on and off. Until init runs,
 * notificationManager is null and cancel and cancelAll do nothing. NotificationBuilder reads
 * context and notificationManager directly from this object, so init has to come before any
 * notification is built.
 */
package com.evrotia.heart.emmob.applib;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.beans.InviteMessage;

public abstract class HXNotifier {

	/**
	 * Supplies a message notification's text, title, id, large icon, launch intent and whether it
	 * sounds or vibrates.
	 */
	public interface HXNotificationInfoProvider {

		/** Which kind of intent getLaunchIntent builds: the chat bubble or the settings. */
		enum IntentAction {
			INTENT_ACTION_BUBBLE,
			INTENT_ACTION_SETTING,
		}

		String getDisplayedText(EMMessage message);

		String getLatestText(EMMessage message);

		String getTitle(EMMessage message);

		int getNotificationId(EMMessage message);

		String getLargeIcon(EMMessage message);

		Intent getLaunchIntent(Context context, String username, IntentAction action);

		boolean shouldVibrate(EMMessage message);

		boolean shouldPlaySound(EMMessage message);
	}

	public Context context;
	protected NotificationManager notificationManager = null;
	protected HXNotifier.HXNotificationInfoProvider infoProvider;

	/**
	 * Returns this so the call can be chained.
	 */
	public HXNotifier init(Context context){
		this.context = context;
		notificationManager = (NotificationManager)context.
				getSystemService(Context.NOTIFICATION_SERVICE);
		return this;
	}

	public void cancelAll() {
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
	}

	/**
	 * Synchronized, unlike cancelAll. The id must match the one the notification was posted under.
	 */
	synchronized public void cancel(int notificationId) {
		if (notificationManager != null) {
			notificationManager.cancel(notificationId);
		}
	}

	public void setInfoProvider(HXNotifier.HXNotificationInfoProvider infoProvider) {
		this.infoProvider = infoProvider;
	}

	public abstract void notifyMessage(EMMessage message, boolean flashRepeat);
	public abstract void setNotifyEnabled(boolean enable);
	public abstract void notifyInvite(InviteMessage invite);
}
