package com.evrotia.golauncher.scroller.effector;

import android.content.res.Resources;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.socialscreen.R;

/**
 * The screen-switch effects the user can pick in screen edit: -1 draws one at random from the
 * others on each switch. Layer 1 effects turn the screens in depth, layer 2 slide them flat. The
 * grid effect (the wheel, which turns a page cell by cell) is not in the build, so none is offered.
 */
public class EffectManager {
	private static final int[] IDS = {-1, 0, 1, 2, 3, 4, 5, 6};
	private static final int[] NAMES = {R.string.effect_random, R.string.effect_default,
			R.string.effect_flip, R.string.effect_rotate, R.string.effect_spin, R.string.effect_hinge,
			R.string.effect_curve, R.string.effect_carousel};
	private static final int[] LAYERS = {2, 2, 1, 1, 1, 1, 2, 1};
	private static EffectManager instance;

	public static synchronized EffectManager getInstance() {
		if (instance == null) {
			instance = new EffectManager();
		}
		return instance;
	}

	/**
	 * {names, ids, thumbnail drawable ids (0: none), layers}, in list order. type is the screen
	 * kind the list is for; every kind offers the same effects, with or without grid effects.
	 */
	public Object[] getEffectInfo(int type, boolean withGridEffects) {
		int count = IDS.length;
		Resources res = AppGlobals.getContext().getResources();
		String[] names = new String[count];
		int[] ids = new int[count];
		int[] thumbs = new int[count];
		int[] layers = new int[count];
		for (int i = 0; i < count; i++) {
			names[i] = res.getString(NAMES[i]);
			ids[i] = IDS[i];
			layers[i] = LAYERS[i];
		}
		return new Object[] {names, ids, thumbs, layers};
	}

	/** The effects a random switch draws from. */
	public int[] getEffectIds(int type) {
		int[] ids = new int[IDS.length - 1];
		for (int i = 0, n = 0; i < IDS.length; i++) {
			if (IDS[i] >= 0) {
				ids[n++] = IDS[i];
			}
		}
		return ids;
	}
}
