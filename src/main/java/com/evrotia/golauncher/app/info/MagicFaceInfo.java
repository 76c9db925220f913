/*
 * A fixed resource-backed entry of type 27 whose icon is an animated drawable. It registers itself
 * as the GuideManager listener when constructed and broadcasts code 14 when the guide stops.
 */
package com.evrotia.golauncher.app.info;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.go.gl.graphics.ext.AnimationGLDrawable;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.socialscreen.guide.GuideCallback;
import com.evrotia.socialscreen.guide.GuideManager;

public class MagicFaceInfo extends ResourceAppInfo implements GuideCallback {
	private GuideManager magicFaceManager = GuideManager.getInstance(AppGlobals.getContext());
	private Resources resources;

	public MagicFaceInfo() {
		super(27, "com.gau.launcher.action", "com.evrotia.intent.action.OPEN_MAGICFACE",
				R.drawable.magic_face_icon, R.string.desk_icon_magic_face);
		magicFaceManager.setListener(this);
		resources = AppGlobals.getContext().getResources();
	}

	@Override
	public void onGuideStop() {
		broadCast(14, 0);
	}

	@Override
	public Drawable createIcon() {
		// The drawable is built from iconRes and redraws at an interval of 160.
		AnimationGLDrawable gld = new AnimationGLDrawable(resources, iconRes, 2, 5);
		gld.setInterval(160);
		gld.setClearSrc(true);
		return gld;
	}

	@Override
	public Drawable getIcon() {
		return createIcon();
	}
}
