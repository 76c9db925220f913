package com.evrotia.socialscreen.ui.livewallpaper;

import android.view.View;

import com.evrotia.socialscreen.ui.UiHelper;

class SquareReportConfirmListener implements View.OnClickListener
{
	final SquareReportClickListener	owner;

	SquareReportConfirmListener(SquareReportClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		// The "wallpaper_report" dialog goes up through the platform fragment manager before
		// reportWallpaper runs.
		UiHelper.showDialog(owner.activity.getFragmentManager(), "wallpaper_report");
		owner.activity.reportWallpaper();
	}
}
