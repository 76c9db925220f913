package com.evrotia.golauncher.scroller.effector;

import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.scroller.PageScroller;
import com.evrotia.golauncher.scroller.effector.carousel.EffectDrawerBase;
import com.evrotia.golauncher.scroller.effector.carousel.EffectorHost;
import com.evrotia.golauncher.setting.SettingManager;

import java.util.Random;

/**
 * Draws each screen for a moving PageScroller. Mode 1 (the home screen, EffectManager's screen
 * kind 1) runs the screen-switch effect chosen in the settings, or the one set by setEffect (screen
 * edit's preview); other modes slide the screens.
 */
public class ScrollEffector {
	private final int mode;
	private final PageScroller scroller;
	private final Random random = new Random();
	private EffectDrawerBase drawer;
	private int screens;
	private int position;
	private int offset;
	private Integer effect;

	/** screens: how many screens the owner keeps drawable at once. */
	public ScrollEffector(PageScroller scroller, int mode, int screens) {
		this.scroller = scroller;
		this.mode = mode;
		this.screens = screens;
	}

	/** How many screens the owner keeps drawable at once. */
	public void setCount(int screens) {
		this.screens = screens;
	}

	/** The screen now current and how far (pixels) the row is past it. */
	public void setPosition(int screen, int offset) {
		position = screen;
		this.offset = offset;
	}

	/** The effect the next switches run in place of the setting's (0: they slide). */
	public void setEffect(int effect) {
		this.effect = effect;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * A switch begins: takes the chosen effect (-1: one of all at random, -2: one of the ids picked
	 * for random switches).
	 */
	public void onScrollStart() {
		if (mode != 1) {
			return;
		}
		SettingManager settings = SettingManager.getInstance();
		int effect = this.effect != null ? this.effect : settings.getDefaultScreen();
		int[] ids = effect == -1 ? EffectManager.getInstance().getEffectIds(mode)
				: effect == -2 ? settings.getDefaultScreenIds() : null;
		if (ids != null) {
			effect = ids[random.nextInt(ids.length)];
		}
		if (drawer == null) {
			drawer = new EffectDrawerBase(scroller);
		}
		drawer.setEffectType(effect);
	}

	/** Draws the screens in view through the effect; false when they just slide. */
	public boolean draw(GLCanvas canvas) {
		return drawer != null && drawer.draw(canvas);
	}

	/** offset: the screen's left edge, in pixels, from the left of the view. */
	public void drawScreen(GLCanvas canvas, EffectorHost host, int index, float offset) {
		host.drawScreen(canvas, index);
	}
}
