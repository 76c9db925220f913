package com.evrotia.golauncher.scroller.effector;

import android.content.res.Resources;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.socialscreen.R;

/**
 * The screen-switch effects the user can pick in screen edit: -1 draws one at random from the
 * others on each switch. Layer 1 effects turn the screens in depth, layer 2 slide them flat. The
 * wheel turns a page cell by cell and is offered only where grid effects are wanted.
 */
public class EffectManager {
	private static final int[] IDS = {-1, 0, 1, 2, 3, 4, 5, 6, 7};
	private static final int[] NAMES = {R.string.effect_random, R.string.effect_default,
			R.string.effect_flip, R.string.effect_rotate, R.string.effect_spin, R.string.effect_hinge,
			R.string.effect_curve, R.string.effect_carousel, R.string.effect_wheel};
	private static final int[] LAYERS = {2, 2, 1, 1, 1, 1, 2, 1, 1};
	private static final int GRID_EFFECT = 7;
	private static EffectManager instance;

	public static synchronized EffectManager getInstance() {
		if (instance == null) {
			instance = new EffectManager();
		}
		return instance;
	}

	/**
	 * {names, ids, thumbnail drawable ids (0: none), layers}, in list order. type is the screen
	 * kind the list is for; every kind offers the same effects.
	 */
	public Object[] getEffectInfo(int type, boolean withGridEffects) {
		int count = withGridEffects ? IDS.length : IDS.length - 1;
		Resources res = AppGlobals.getContext().getResources();
		String[] names = new String[count];
		int[] ids = new int[count];
		int[] thumbs = new int[count];
		int[] layers = new int[count];
		for (int i = 0, n = 0; i < IDS.length; i++) {
			if (IDS[i] == GRID_EFFECT && !withGridEffects) {
				continue;
			}
			names[n] = res.getString(NAMES[i]);
			ids[n] = IDS[i];
			layers[n] = LAYERS[i];
			n++;
		}
		return new Object[] {names, ids, thumbs, layers};
	}

	/** The effects a random switch draws from. */
	public int[] getEffectIds(int type) {
		int[] ids = new int[IDS.length - 2];
		for (int i = 0, n = 0; i < IDS.length; i++) {
			if (IDS[i] >= 0 && IDS[i] != GRID_EFFECT) {
				ids[n++] = IDS[i];
			}
		}
		return ids;
	}
}
