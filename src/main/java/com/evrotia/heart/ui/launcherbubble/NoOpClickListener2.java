/*
 * Click handler that does nothing; it serves as the dialog's cancel button.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {
	@Override
	public void onClick(View v) {
	}
}
