/*
 * Wallpaper preview tile: a full-size, center-cropped image shows the wallpaper's small image, and
 * animation clip views may be layered above it. bind sets a gray placeholder, starts an
 * asynchronous Universal Image Loader request and, when asked to animate, schedules
 * AnimationClipsLoader on idle time to rebuild the clip views. Clip views can be hidden in place
 * or removed and cleaned up. Detaching stops any AnimationGLDrawable a child still holds.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.go.gl.graphics.ext.AnimationGLDrawable;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.socialscreen.widget.GLImageViewAware;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GLLiveWallpaperPreviewView extends GLFrameLayout {
	
	private GLImageView imageView;

	public GLLiveWallpaperPreviewView(Context context) {
		super(context);
		initImageView();
	}

	public GLLiveWallpaperPreviewView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initImageView();
	}

	public GLLiveWallpaperPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initImageView();
	}
	
	private void initImageView(){
		imageView = new GLImageView(getContext());
		imageView.setScaleType(GLImageView.ScaleType.CENTER_CROP);
		addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnimations();
	}

	private void stopAnimations(){
		int count = getChildCount();
		for(int i=0; i<count;i++){
			// Each child must be a GLImageView; a child of any other type makes this cast throw.
			GLImageView iv = (GLImageView) getChildAt(i);
			Drawable drawable = iv.getDrawable();
			if(drawable instanceof AnimationGLDrawable){
				((AnimationGLDrawable)drawable).stop();
			}
		}
	}
	
	public void bind(LiveWallpaperBean wallpaperBean, boolean animate){
		// A null bean leaves the current image and clips untouched.
		if(wallpaperBean != null){
			imageView.setImageResource(android.R.color.darker_gray);
			loadImage(wallpaperBean, animate);
		}
	}
	
	private void loadImage(LiveWallpaperBean wallpaperBean, boolean animate){
		ImageLoader.getInstance().displayImage(wallpaperBean.getSmallImageUrl(), new GLImageViewAware(imageView));
		if(animate){
			// The clip rebuild runs later, on idle time, not inside bind.
			GoLauncherThreadExecutorProxy.runOnIdleTime(new AnimationClipsLoader(this, wallpaperBean));
		}
	}

	final int getPreviewWidth(){
		int w = getWidth();
		// Before layout getWidth() is 0, so the helper's item width is returned instead.
		return w > 0 ? w : LiveWallpaperHelper.itemWidth ;
	}
	
	final void removeAnimationViews(){
		// Walks backwards so that removing a child does not shift the indices still to be visited.
		for(int i = getChildCount() -1; i>=0 ; i--){
			GLView view = getChildAt(i);
			if(view instanceof GLAnimationClipsImageView){
				final GLAnimationClipsImageView v = (GLAnimationClipsImageView) view;
				removeViewInLayout(v);
				// Cleanup is called once the view is already out of the hierarchy.
				v.cleanup();
			}
		}
	}
	
	private void hideAnimationViews(){
		for(int i = getChildCount() -1; i>=0 ; i--){
			GLView view = getChildAt(i);
			if(view instanceof GLAnimationClipsImageView){
				// Invisible, not removed: these views stay attached until the next
				// removeAnimationViews.
				view.setVisibility(INVISIBLE);
			}
		}
	}
	
	void hideAnimations() {
		hideAnimationViews();
	}

}
