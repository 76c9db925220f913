/*
 * Image view that plays an animation clip from a frame-grid texture asset and draws it mirrored,
 * scaled and rotated about its centre. setAnimationClip sizes and places the view from the clip's
 * data, gives ClipHelper the frame grid and loads the image into it. The transform setters only
 * store a value and request a redraw.
 */
package com.evrotia.socialscreen.livewallpaper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.widget.GLImageView;
import com.evrotia.heart.ui.livewallpaper.AnimationClipsBean;
import com.evrotia.heart.ui.livewallpaper.TextureAssetUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GLAnimationClipsImageView extends GLImageView {

	private com.evrotia.socialscreen.widget.ClipHelper clipHelper;
	private float scale = 1f;
	private float rotationDegrees = 0;
	private boolean mirror = false;

	private Matrix transform = new Matrix();

	public GLAnimationClipsImageView(Context context) {
		super(context);
		clipHelper = new com.evrotia.socialscreen.widget.ClipHelper(this);
	}

	public GLAnimationClipsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		clipHelper = new com.evrotia.socialscreen.widget.ClipHelper(this);
	}

	public GLAnimationClipsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		clipHelper = new com.evrotia.socialscreen.widget.ClipHelper(this);
	}

	public void setAnimationClip(AnimationClipsBean anclip, int screenWidth) {
		Rect rect = TextureAssetUtils.parseFrameRect(anclip.mName);
		// Clip rects are laid out for a 1080-wide screen and scaled to the real width. A 540x270
		// frame on a 720-wide screen gives w=360 and h=180.
		int w = rect.width() * screenWidth / 1080;
		int h = rect.height() * screenWidth / 1080;
		Point frameNum = TextureAssetUtils.parseGridSize(anclip.mName);
		// The frame grid is multiplied by the clip scale while the layout size stays unscaled.
		// onDraw applies that scale as a transform about the centre.
		clipHelper.setFrameGrid((int) (w * anclip.mScale), (int) (h * anclip.mScale), frameNum.x, frameNum.y);
		setScale(anclip.mScale);
		setRotationDegrees(anclip.mRotation);
		setMirror(anclip.mIsMirror);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Both offsets are fractions of screen width, so mX 0.1 on 720 px gives a 72 px left
		// margin.
		lp.leftMargin = (int) (anclip.mX * screenWidth);
		lp.topMargin = (int) (anclip.mY * screenWidth);
		setLayoutParams(lp);
		ImageLoader.getInstance().displayImage(TextureAssetUtils.toAssetUri(anclip.mName), clipHelper);
	}

	public void setScale(float scale) {
		this.scale = scale;
		invalidate();
	}

	public void setRotationDegrees(float rotationDegrees) {
		this.rotationDegrees = rotationDegrees;
		invalidate();
	}

	public void setMirror(boolean mirror) {
		this.mirror = mirror;
		invalidate();
	}

	@Override
	protected void onDraw(GLCanvas canvas) {
		canvas.save();
		canvas.concat(computeTransform());
		// Mirroring reverses the winding of the drawn quad, so face culling is off for this draw
		// and turned back on afterwards. save and restore keep the transform from reaching later
		// draws.
		canvas.setCullFaceEnabled(false);
		super.onDraw(canvas);
		canvas.setCullFaceEnabled(true);
		canvas.restore();
	}

	private Matrix computeTransform() {
		if (mirror) {
			float w = getWidth();
			float h = getHeight();
			// Maps each corner to its horizontal opposite, so x becomes width minus x. Scale and
			// then rotation are applied about the centre.
			float[] from = { 0f, 0f, w, 0f, w, h, 0f, h };
			float[] to = { w, 0f, 0f, 0f, 0f, h, w, h };
			transform.setPolyToPoly(from, 0, to, 0, 4);
		} else {
			transform.reset();
		}
		transform.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
		transform.postRotate(rotationDegrees, getWidth() / 2, getHeight() / 2);
		return transform;
	}
}
