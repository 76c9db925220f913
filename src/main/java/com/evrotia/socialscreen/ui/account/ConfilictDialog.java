/*
 * Screen for an account conflict: it logs the user out internally, stops the bubble service and
 * shows a confirm dialog that only its OK button can close, with ConflictDismissListener handling
 * what follows.
 */
package com.evrotia.socialscreen.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.emmob.manager.AccountManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.AbstractActivity;
import com.evrotia.heart.ui.common.SupportConfirmDialogFragment;
import com.evrotia.heart.ui.launcherbubble.screenbubble.ScreenBubbleService;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

public class ConfilictDialog extends AbstractActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, ConfilictDialog.class);
		// NEW_TASK lets callers start this screen from a Context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWindow();
		AccountManager.getInstance().logoutInternal(this,
				new ConflictLogoutCallback(this));
		// Touching outside the window does not close the screen, so the user has to use the
		// dialog's button.
		setFinishOnTouchOutside(false);
	}

	@Override
	protected void handleIntent(Intent intent) {
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// A failure to stop the bubble service is only printed, so the dialog below is still
		// shown.
		try {
            ScreenBubbleService.stopBubbleService(ChatManager2.getContext());
		} catch (Throwable e) {
			e.printStackTrace();
		}

		SupportConfirmDialogFragment dialog = SupportConfirmDialogFragment
				.newInstance()
				.setMessage(StringResources.confirm_dialog_confilict)
				.setTitle(getString(StringResources.confilict_title))
				.hideCancelButton()
				.setOkButton(
						getResources().getString(
								StringResources.confirm_dialog_ok),
						new ConflictDismissListener(this));
		dialog.setCancelable(false);
		dialog.show(getSupportFragmentManager(), "ConfirmDialog");

		// After the dialog is shown, the shared approved-user list is cleared and the current time
		// is saved as the visitor login time.
		WallpaperManager2.approvedUsers.clear();
		GuidePrefs.setVisitorLoginTime(this, System.currentTimeMillis());
	}
}
