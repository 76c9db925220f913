/*
 * Shows the layout's favourite guide when a list request returns a non-empty list. A null or empty
 * list, or any failure, does nothing.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import com.evrotia.heart.work.action.HttpAction;
import com.evrotia.heart.work.net.DefaultNetListener;

import java.util.List;

class TranslationListCallback extends DefaultNetListener
{
	final TranslationRelativeLayout	layout;

	TranslationListCallback(TranslationRelativeLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onSuccess(HttpAction action, Object response)
	{
		List favoriteWallpapers = (List) response;
		if (favoriteWallpapers == null){
			return;
		} else if (!favoriteWallpapers.isEmpty()){
			layout.showFavoriteGuide();
		}
	}

	@Override
	public void onFailure(HttpAction action, int errorCode)
	{
	}
}
