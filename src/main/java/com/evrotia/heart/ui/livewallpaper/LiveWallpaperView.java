/*
 * shows a live wallpaper as a full-size CENTER_CROP image tagged "wallpaper" with one
 * AnimationClipsView per clip stacked on top. setLiveWallpaper fills the view at once, showing a
 * cached small bitmap (or gray) while the full image loads and adding the clips right away;
 * loadWallpaper instead hides the view and hands the load to a WallpaperImageLoadListener given
 * this view and the bean. the EMMessage overload turns a chat message into a bean through
 * ChatManager.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.Color2;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.util.ViewSizeHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class LiveWallpaperView extends FrameLayout {

    private ImageView wallpaperImage;
    private DisplayImageOptions displayOptions;
    private DisplayImageOptions fullDisplayOptions;
     ProgressBar progressBar;
     View placeholderView;
     int loadingStatus;//wallpaper 加载状态
     private boolean showPlaceholder = true;

    // package access to addClipsView
    static void addClipsViewTo(LiveWallpaperView view, AnimationClipsBean animationClipsBean) {
        view.addClipsView(animationClipsBean);
    }

    public LiveWallpaperView(Context context) {
        super(context);
        initViews();
    }

    public LiveWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveWallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LiveWallpaperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    {
        displayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(
                android.R.color.darker_gray).showImageForEmptyUri(android.R.color.darker_gray)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();

    }
    private void initViews() {
        wallpaperImage = new ImageView(getContext());
        wallpaperImage.setTag("wallpaper");
        wallpaperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(wallpaperImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    public void setLiveWallpaper(EMMessage msg) {
        // a null message is ignored and leaves content and visibility as they were; a null bean
        // from ChatManager hides the view.
        if (msg != null) {
            LiveWallpaperBean liveWallpaperBean = ChatManager.getWallpaperBean(msg);
            setLiveWallpaper(liveWallpaperBean);
        }
    }

    public void setLiveWallpaper(LiveWallpaperBean liveWallpaperBean) {
        if (liveWallpaperBean != null) {
            // the small image is only looked up in the memory cache, never fetched, so it gives an
            // instant placeholder that the full image later replaces.
            Bitmap smallBitmap = loadSmallBitmap(liveWallpaperBean.getSmallImageUrl());
            if (smallBitmap != null) {
                wallpaperImage.setImageBitmap(smallBitmap);
            } else {
                wallpaperImage.setImageResource(android.R.color.darker_gray);
            }
            removeOldWallpaperViews();
            ImageLoader.getInstance().displayImage(liveWallpaperBean.getmWallpaperUrl(),
                    wallpaperImage, displayOptions);
            // clips are added before the full image arrives; getmAnimationClipsBeans must not
            // return null, or the loop throws.
            for (AnimationClipsBean animationClipsBean : liveWallpaperBean.getmAnimationClipsBeans()) {
                addClipsView(animationClipsBean);
            }
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void loadWallpaper(LiveWallpaperBean liveWallpaperBean, ProgressBar progressBar, View placeholderView ) {
        if (liveWallpaperBean != null) {
            // the fade-in options are built on first use and reused: 800 ms fade, disk and memory
            // cache, ChatPrimaryColor for failed or empty URIs.
            if (fullDisplayOptions == null) {
                fullDisplayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(
                        Color2.ChatPrimaryColor).showImageForEmptyUri(Color2.ChatPrimaryColor)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(800)).cacheOnDisk(true).cacheInMemory(true).build();
            }
            // the progress bar and placeholder are kept from the first call only; once set, later
            // arguments are ignored.
            if (this.progressBar == null) this.progressBar = progressBar;
            if (this.placeholderView == null) this.placeholderView = placeholderView;
            removeOldWallpaperViews();
            // the view stays gone while the image loads.
            setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(liveWallpaperBean.getmWallpaperUrl(), wallpaperImage, fullDisplayOptions, new WallpaperImageLoadListener(this, liveWallpaperBean));
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * shows a plain resource in place of a wallpaper and makes the view visible; clip views
     * already added stay.
     */
    public void setImageResource(int resId) {
        wallpaperImage.setImageResource(resId);
        setVisibility(View.VISIBLE);
    }
    /**
     * 加载小图。
     *
     * @return a small bitmap from the memory cache, or null.
     */
    private static Bitmap loadSmallBitmap(String smallImageUrl) {
        Bitmap result = null;
        if (!TextUtils.isEmpty(smallImageUrl)) {
            // findCachedBitmapsForImageUri returns every cached size of this URI; the first one in
            // the list is used.
            List<Bitmap> list = MemoryCacheUtils.findCachedBitmapsForImageUri(smallImageUrl,
                    ImageLoader.getInstance().getMemoryCache());
            if (!list.isEmpty()) {
                result = list.get(0);
            }
        }
        return result;
    }

    private void removeOldWallpaperViews() {
        // walks from the end so removals do not shift children not yet visited; only the image
        // tagged in initViews stays.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (imageView.getTag() != "wallpaper") {
                removeView(imageView);
            }
        }
    }

    void addClipsView(AnimationClipsBean animationClipsBean) {
        AnimationClipsView animationClipsView = new AnimationClipsView(getContext());
        // each clip is laid out against this view's width as given by ViewSizeHelper.
        animationClipsView.setClip(animationClipsBean, ViewSizeHelper.getViewWidth(this));
        addView(animationClipsView);
    }

    public int getLoadingStatus() {
        return loadingStatus;
    }
}
