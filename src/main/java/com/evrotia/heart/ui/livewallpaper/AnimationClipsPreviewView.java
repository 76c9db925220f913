/*
 * An ImageView that shows a single still frame of a clip. setClip sizes, positions and transforms
 * the view from an AnimationClipsBean. It then loads the clip asset through ImageLoader into a
 * ClipPreviewDisplayer, which gets the scaled size, the grid dimensions and the frame index parsed
 * from the clip name. Mirroring and rotation are not applied through View properties; onDraw
 * applies them to the canvas on every draw.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AnimationClipsPreviewView extends ImageView{
    private ClipPreviewDisplayer clipAnimator = new ClipPreviewDisplayer(this);
    private boolean mirror = false;
    private Matrix mirrorMatrix = new Matrix();
    private float rotation;

    public AnimationClipsPreviewView(Context context) {
        super(context);
    }

    public AnimationClipsPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationClipsPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClip(AnimationClipsBean clipBean, int screenWidth) {
        Rect frameRect = TextureAssetUtils.parseFrameRect(clipBean.mName);

        // Frame sizes are defined for a 1080px wide screen
        int clipViewWidth = frameRect.width() * screenWidth / 1080;
        int clipViewHeight = frameRect.height() * screenWidth / 1080;

        Point grids = TextureAssetUtils.parseGridSize(clipBean.mName);
        // The displayer gets the size already multiplied by mScale, so a 200×300 view at scale 1.5
        // asks for 300×450. The view is also scaled by setScaleX and setScaleY below.
        clipAnimator.setGridParams((int) (clipViewWidth * clipBean.mScale), (int) (clipViewHeight * clipBean.mScale), grids.x, grids.y, TextureAssetUtils.parseFrameIndex(clipBean.mName));

        setScaleX(clipBean.mScale);
        setScaleY(clipBean.mScale);
        setMirror(clipBean.mIsMirror);
        // Goes to the overridden setRotation, which only stores the angle for onDraw.
        setRotation(clipBean.mRotation);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(clipViewWidth, clipViewHeight, Gravity.CENTER);
        // With Gravity.CENTER in a FrameLayout, these margins shift the view away from the centred
        // position. Both offsets use the screen width, so mX 0.1 on a 1080 px screen gives 108 px.
        params.leftMargin = (int) (clipBean.mX * screenWidth);
        params.topMargin = (int) (clipBean.mY * screenWidth);
        setLayoutParams(params);

        // Loading starts last, after the grid parameters and layout are set.
        ImageLoader.getInstance().displayImage(TextureAssetUtils.toAssetUri(clipBean.mName), clipAnimator);
    }

    public void setMirror(boolean isMirror) {
        mirror = isMirror;
        invalidate();
    }

    @Override
    public void setRotation(float rotation) {
        // Does not call super, so the View's own rotation property stays unchanged and the angle
        // takes effect only at the next onDraw.
        this.rotation = rotation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The mirror is applied first, then the rotation around the view's centre, and both are
        // undone by restore after the image is drawn.
        canvas.concat(getMirrorMatrix());
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }

    private Matrix getMirrorMatrix() {
        if (mirror) {
            // Maps each corner to the corner across from it horizontally, which flips left and
            // right. The matrix is rebuilt from the current size on each draw.
            mirrorMatrix.setPolyToPoly(new float[]{
                    0, 0,
                    getWidth(), 0,
                    getWidth(), getHeight(),
                    0, getHeight()}, 0,
                    new float[]{
                            getWidth(), 0,
                            0, 0,
                            0, getHeight(),
                            getWidth(), getHeight()}, 0, 4);
        } else {
            mirrorMatrix.reset();
        }
        return mirrorMatrix;
    }
}
