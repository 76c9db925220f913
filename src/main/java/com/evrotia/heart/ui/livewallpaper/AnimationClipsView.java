/*
 * An ImageView that plays an animated clip. setClip sizes, positions, scales, rotates and mirrors
 * the view from an AnimationClipsBean. It then loads the clip asset through ImageLoader into a
 * FastAnimationDisplayer, which gets the scaled size and the grid dimensions parsed from the clip
 * name. Rotation uses the standard View property, and only mirroring is applied in onDraw.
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

public class AnimationClipsView extends ImageView{
    private FastAnimationDisplayer clipAnimator = new FastAnimationDisplayer(this);
    private boolean mirror = false;
    private Matrix mirrorMatrix = new Matrix();

    public AnimationClipsView(Context context) {
        super(context);
    }

    public AnimationClipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationClipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClip(AnimationClipsBean clipBean, int screenWidth) {
        Rect frameRect = TextureAssetUtils.parseFrameRect(clipBean.mName);

        // Frame sizes are defined for a 1080px wide screen
        int clipViewWidth = frameRect.width() * screenWidth / 1080;
        int clipViewHeight = frameRect.height() * screenWidth / 1080;

        Point grids = TextureAssetUtils.parseGridSize(clipBean.mName);
        // Unlike the preview view, no frame index is passed, only the grid size. The size is
        // multiplied by mScale, for example 200×300 at scale 2 gives 400×600.
        clipAnimator.setGridParams((int) (clipViewWidth * clipBean.mScale), (int) (clipViewHeight * clipBean.mScale), grids.x, grids.y);

        setScaleX(clipBean.mScale);
        setScaleY(clipBean.mScale);
        setMirror(clipBean.mIsMirror);
        // This is View.setRotation, so the whole view rotates around its pivot. It is not a canvas
        // rotation.
        setRotation(clipBean.mRotation);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(clipViewWidth, clipViewHeight, Gravity.CENTER);
        // Offsets from the centred position as fractions of the screen width, for example mY 0.25
        // on a 720 px screen gives 180 px.
        params.leftMargin = (int) (clipBean.mX * screenWidth);
        params.topMargin = (int) (clipBean.mY * screenWidth);
        setLayoutParams(params);


        // Loading starts only after the grid parameters and layout params are in place.
        ImageLoader.getInstance().displayImage(TextureAssetUtils.toAssetUri(clipBean.mName), clipAnimator);
    }

    public void setMirror(boolean isMirror) {
        mirror = isMirror;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The mirror matrix wraps the ImageView drawing and is undone by restore.
        canvas.concat(getMirrorMatrix());
        super.onDraw(canvas);
        canvas.restore();
    }

    private Matrix getMirrorMatrix() {
        if (mirror) {
            // Swaps the left and right corners, which flips the image horizontally. The matrix is
            // recomputed each draw so it follows size changes.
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
