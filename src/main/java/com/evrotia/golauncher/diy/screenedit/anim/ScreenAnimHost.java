/*
 * Contract through which EditAnimHandler gets the screen width, hot areas, count and views, and
 * reports each animation's start and end with its event code and parameter list.
 */
package com.evrotia.golauncher.diy.screenedit.anim;

import android.graphics.Rect;

import com.go.gl.view.GLView;

import java.util.List;

/**
 * 动画播放宿主接口
 * 
 * 
 */
public interface ScreenAnimHost {

	public int getScreenWidth();
	
	public void fillScreenRects(Rect left, Rect middle, Rect right);
	
	public int getScreenCount();
	
	public GLView getScreenView(int index);
	
	public void notifyAnimStart(int event, List<Object> params);

	public void notifyAnimEnd(int event, List<Object> params);
}
