/*
 * Runnable that rebuilds the animation-clip layer of a GLLiveWallpaperPreviewView. It removes any
 * clip views already present, then adds one GLAnimationClipsImageView per clip bean of the
 * wallpaper, each set up with the preview's width.
 */
package com.evrotia.socialscreen.livewallpaper;

import com.evrotia.heart.ui.livewallpaper.AnimationClipsBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;

class AnimationClipsLoader implements Runnable {
	final GLLiveWallpaperPreviewView previewView;
	final LiveWallpaperBean bean;
	
	AnimationClipsLoader(GLLiveWallpaperPreviewView previewView, LiveWallpaperBean wallpaperBean){
		this.previewView = previewView;
		bean = wallpaperBean;
	}

	@Override
	public void run() {
		// Clearing first keeps repeated animated binds from stacking clip views on top of each
		// other.
		previewView.removeAnimationViews();
		
		for(AnimationClipsBean animationClipsBean : bean.getmAnimationClipsBeans()){
			GLAnimationClipsImageView clipsView = new GLAnimationClipsImageView(previewView.getContext());
			clipsView.setAnimationClip(animationClipsBean, previewView.getPreviewWidth());
			previewView.addView(clipsView);
		}
	}
}
