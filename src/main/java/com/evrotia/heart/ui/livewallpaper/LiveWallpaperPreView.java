/*
 * shows a masked preview of a live wallpaper: a CENTER_CROP image tagged "wallpaper" fills the
 * frame, clip previews from addClipsPreview stack on top, and the whole child stack is cut to the
 * drawable given to setForeground. setLiveWallpaper drops earlier clip previews and loads the
 * small image through ImageLoader with a WallpaperImageLoadListener2 that receives this view and
 * the bean.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.heart.util.ViewSizeHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LiveWallpaperPreView extends FrameLayout {

    private ImageView imageView;
    private Paint maskPaint;
    private Drawable maskDrawable;

    public LiveWallpaperPreView(Context context) {
        super(context);
        initViews();
    }

    public LiveWallpaperPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveWallpaperPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        imageView.setTag("wallpaper");
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskPaint = new Paint();
        // DST_IN keeps the already drawn pixels only where the mask has alpha, scaled by that
        // alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void setForeground(Drawable mask) {
        // super is not called, so the drawable is never drawn as an ordinary foreground overlay;
        // it only serves as the mask in dispatchDraw.
        maskDrawable = mask;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // the second layer holds only the mask; on the inner restore it is merged into the first
        // layer, which holds the children, through maskPaint, and the outer restore writes the
        // masked result to the canvas.
        canvas.saveLayer(null, maskPaint, Canvas.ALL_SAVE_FLAG);
        if (maskDrawable != null) {
            maskDrawable.setBounds(0, 0, getWidth(), getHeight());
            maskDrawable.draw(canvas);
        }
        canvas.restore();
        canvas.restore();
    }

    public void setLiveWallpaper(LiveWallpaperBean liveWallpaperBean) {
        if (liveWallpaperBean != null) {
            removeOldWallpaperViews();
            ImageLoader.getInstance().displayImage(liveWallpaperBean.getSmallImageUrl(), imageView, new WallpaperImageLoadListener2(this, liveWallpaperBean));
        }
    }

    private void removeOldWallpaperViews() {
        // walks from the end so removing a child does not shift the ones not yet visited; only the
        // image tagged in initViews stays.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (imageView.getTag() != "wallpaper") {
                removeViewInLayout(imageView);
            }
        }
    }

    final void addClipsPreview(AnimationClipsBean animationClipsBean) {
        AnimationClipsPreviewView animationClipsPreviewView = new AnimationClipsPreviewView(getContext());
        animationClipsPreviewView.setClip(animationClipsBean, ViewSizeHelper.getViewWidth(this));
        addView(animationClipsPreviewView);
    }
}
