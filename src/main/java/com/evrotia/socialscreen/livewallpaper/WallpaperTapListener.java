/*
 * Gesture listener that routes a single tap on GLWallpaperListView to the first item view whose
 * hitTest accepts it.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.go.gl.view.GLView;

class WallpaperTapListener extends GestureDetector.SimpleOnGestureListener {

	final GLWallpaperListView listView;
	
	WallpaperTapListener(GLWallpaperListView view){
		listView = view;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean handled = false;
		for(int i=0; i<listView.getChildCount();i++){
			GLView view = listView.getChildAt(i);
			if(view instanceof GLLiveWallpaperBaseItemView){
				// Converts list coordinates into the child's own; e.g. a tap at (300, 500) on a
				// child at left 200, top 450 becomes (100, 50).
				handled = ((GLLiveWallpaperBaseItemView)view).hitTest((int)e.getX() - view.getLeft(), (int)e.getY() - view.getTop());
				if(handled){
					break;
				}
			}
		}
		return handled;
	}

}
