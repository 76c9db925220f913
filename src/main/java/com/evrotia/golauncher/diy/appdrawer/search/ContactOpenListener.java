/*
 * Defers a contact action until an animation ends, using the search view's context. When the flag
 * is false, it opens the profile screen for the stored contact id. When the flag is true, it
 * starts the screen bubble service for that id.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.socialscreen.ui.contact.ProfileActivity;

class ContactOpenListener extends AnimatorListenerAdapter {
	final GLSearchMain searchMain;
	final boolean openProfile;
	final String contactId;

	ContactOpenListener(GLSearchMain searchMain, boolean open, String contactId) {
		this.searchMain = searchMain;
		openProfile = open;
		this.contactId = contactId;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);

		if (!openProfile) {
			ProfileActivity.start(searchMain.getContext(), contactId);
		} else {
			ScreenBubbleService.startBubbleWithSource(8,
					searchMain.getContext(), contactId, true);
		}
	}
}
