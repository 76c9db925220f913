/*
 * Builds a full-screen wallpaper layer with a blur that can be eased in and a dark mask that can
 * be faded over it. The wallpaper image and an animation-clips layer sit inside a BlurView, and
 * the mask is a separate child added after it. Blur and mask each keep their last applied value in
 * a field. The animate methods run a ValueAnimator from that value, and the set methods write it
 * directly, skipping work when the value is unchanged. The wallpaper source is picked from
 * LiveWallpaperSettings on creation, and a broadcast receiver is registered only while the view is
 * attached to a window.
 */
package com.evrotia.golauncher.blur;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.go.gl.graphics.ext.filter.BlurView;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.LauncherEnv;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.MessageStore;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperSettings;
import com.evrotia.heart.util.DrawableCache;
import com.evrotia.socialscreen.livewallpaper.GLAnimationClipsFrameLayout;
import com.evrotia.socialscreen.widget.GLImageViewAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

public class WallpaperBlurView extends GLFrameLayout {

    /**
     * Radius in dp reached at ratio 1; toBlurRadius scales 0..1 ratios against it.
     */
    private static final float MAX_BLUR_RADIUS = 50.0F;

    BlurView blurView;
    private GLImageView wallpaperView;
    GLAnimationClipsFrameLayout clipsLayout;
    private GLView maskView;

    private ValueAnimator blurAnimator;
    private ValueAnimator maskAnimator;

    /**
     * Starts at -1 so that the first setBlur(0) differs from it and really pushes radius 0 to
     * blurView; maskAlpha starts at -1 for the same reason with setMaskAlpha(0).
     */
    private float blurRadius = -1.0F;
    private float maskAlpha = -1.0F;

    /**
     * Built with a reference to this view; it is registered on attach and unregistered on detach.
     */
    private BroadcastReceiver receiver = new WallpaperBlurReceiver(this);
    /**
     * Image loader options for live wallpaper images: scaled exactly to the target and cached on
     * disk.
     */
    private DisplayImageOptions displayOptions =
            new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheOnDisk(true).build();

    public WallpaperBlurView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Child order matters: the wallpaper and clips are children of blurView so the blur radius
     * acts on both, while the mask is attached directly to this layout after blurView.
     */
    private void initViews() {
        blurView = new BlurView(getContext());
        addView(blurView, -1, -1);

        wallpaperView = new GLImageView(getContext());
        wallpaperView.setScaleType(GLImageView.ScaleType.CENTER_CROP);
        blurView.addView(wallpaperView, -1, -1);

        clipsLayout = new GLAnimationClipsFrameLayout(getContext());
        blurView.addView(clipsLayout, -1, -1);

        maskView = new GLView(getContext());
        maskView.setBackgroundColor(0x7F000000);
        addView(maskView, -1, -1);

        // Applies no blur and a fully clear mask before the first wallpaper shows; both differ
        // from the -1 starting values, so they take effect.
        setBlur(0);
        setMaskAlpha(0);
        loadWallpaper();

        // Only when preloading is enabled, warms the drawable cache with the same resource id that
        // showDefaultWallpaper uses.
        if (LauncherEnv.isPreloadEnabled()) {
            DrawableCache.getInstance(getContext()).preload(2130838243);
        }
    }

    /**
     * Calling drives the mask, fully shown or hidden, and night drives the blur, radius 50 or 0;
     * both animate from their current values.
     */
    public void setBlurState(boolean isNight, boolean isCalling) {
        animateMaskAlpha(isCalling ? 1 : 0);
        animateBlur(isNight ? 1 : 0);
    }

    /**
     * Animates from the last applied radius, so a blur already at the target starts nothing. Each
     * frame goes through applyBlurRadius, which keeps blurRadius in step. Example: at 0 with ratio
     * 1, the radius runs from 0 to 50.
     */
    public void animateBlur(float ratio) {
        final float radius = toBlurRadius(ratio);
        if (blurRadius != radius) {
            blurAnimator = ValueAnimator.ofFloat(blurRadius, radius);
            blurAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float r = (Float) animation.getAnimatedValue();
                    applyBlurRadius(r);
                }
            });
            blurAnimator.start();
        }
    }

    /**
     * Fades from the last applied mask alpha to alpha, where 0 is hidden and 1 is fully shown; an
     * equal value starts no animator.
     */
    public void animateMaskAlpha(float alpha) {
        if (maskAlpha != alpha) {
            maskAnimator = ValueAnimator.ofFloat(maskAlpha, alpha);
            maskAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setMaskAlpha((Float) animation.getAnimatedValue());
                }
            });
            maskAnimator.start();
        }
    }

    /**
     * Cancels a running blur animation first so its later frames don't overwrite the radius set
     * here.
     */
    public void setBlur(float ratio) {
        if (blurAnimator != null && blurAnimator.isRunning()) {
            blurAnimator.cancel();
        }
        float radius = toBlurRadius(ratio);
        applyBlurRadius(radius);
    }

    /**
     * Single place that updates blurRadius and blurView together, so the field matches the last
     * radius sent to blurView; repeated equal radii are skipped.
     */
    final void applyBlurRadius(float radius) {
        if (blurRadius != radius) {
            blurRadius = radius;
            blurView.setBlurRadiusInDP(radius);
        }
    }

    public void setMaskAlpha(float alpha) {
        if (maskAlpha != alpha) {
            maskAlpha = alpha;
            Drawable d = maskView.getBackground();
            if (d != null) {
                // Maps 0..1 onto the drawable's 0..255 alpha by truncation: 0.5 gives 127 and 1
                // gives 255. Values outside 0..1 are not clamped here.
                d.setAlpha((int) (255 * alpha));
            }
        }
    }

    // Maps a 0..1 ratio to a whole blur radius in dp.
    private float toBlurRadius(float ratio) {
        // Floors the product so radii are whole dp: ratio 0.33 gives floor(16.5) = 16, and ratio 1
        // gives 50.
        return (float) Math.floor(MAX_BLUR_RADIUS * ratio);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens for the wallpaper-set action, screen off and the chat manager's new-message
        // action; the permission argument limits delivery to senders that hold that permission.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_set_wallpaper");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(EMChatManager.getInstance().getNewMessageBroadcastAction());
        getContext().registerReceiver(receiver, filter, "com.evrotia.socialscreen.permission.SET_LAYER_WALLPAPER", null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow; unregistering a receiver that is not
        // registered throws, so both calls must stay tied to attach and detach.
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Picks one source in fixed priority: a chat message id, then a saved live wallpaper bean,
     * then a file path, then a drawable resource name, and otherwise the default resource.
     * Example: with no message id, a null bean and a path set, only the file is loaded.
     */
    final void loadWallpaper() {
        final String messageId = LiveWallpaperSettings.getMessageId(getContext());
        LiveWallpaperBean bean = LiveWallpaperSettings.getLiveWallpaper(getContext());
        String filePath = LiveWallpaperSettings.getWallpaperFilePath(getContext());
        String resName = LiveWallpaperSettings.getWallpaperResName(getContext());
        if (!TextUtils.isEmpty(messageId)) {
            loadWallpaperFromMessage(messageId);
        } else if (bean != null) {
            loadLiveWallpaper(bean);
        } else if (!TextUtils.isEmpty(filePath)) {
            loadWallpaperFile(new File(filePath));
        } else if (!TextUtils.isEmpty(resName)) {
            clipsLayout.clearClips();
            // getIdentifier returns 0 when no drawable has that name, so the default is shown
            // instead.
            int resId = getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
            if (resId > 0) {
                setWallpaperResource(resId);
            } else {
                showDefaultWallpaper();
            }
        } else {
            showDefaultWallpaper();
        }
        // LoadFinishedRunnable is posted 300 ms later whichever source was chosen, and the
        // settings' change flag is reset so the current choice counts as loaded.
        postDelayed(new LoadFinishedRunnable(this), 300);
        LiveWallpaperSettings.wallpaperChanged = false;
    }

    private void showDefaultWallpaper() {
        clipsLayout.clearClips();
        setWallpaperResource(2130838243);
    }

    /**
     * A message id with no stored message falls back to the default; otherwise the wallpaper bean
     * is taken from the message and loaded as a live wallpaper.
     */
    public void loadWallpaperFromMessage(String messageId) {
        EMMessage message = MessageStore.getInstance().getMessage(getContext(), messageId);
        if (message != null) {
            LiveWallpaperBean bean = ChatManager.getWallpaperBean(message);
            loadLiveWallpaper(bean);
        } else {
            showDefaultWallpaper();
        }
    }

    /**
     * Loads the bean's wallpaper URL asynchronously through ImageLoader into wallpaperView and
     * hands the bean to LiveWallpaperLoadingListener; unlike the other loaders, it does not clear
     * the clips layer here.
     */
    public void loadLiveWallpaper(LiveWallpaperBean bean) {
        if (bean != null) {
            ImageLoader.getInstance().displayImage(bean.getmWallpaperUrl(), new GLImageViewAware(wallpaperView),
                    displayOptions, new LiveWallpaperLoadingListener(this, bean));
        } else {
            showDefaultWallpaper();
        }
    }

    /**
     * A missing file falls back to the default; an existing file is shown by URI and clears any
     * animation clips.
     */
    public void loadWallpaperFile(File file) {
        if (file.exists()) {
            wallpaperView.setImageURI(Uri.fromFile(file));
            clipsLayout.clearClips();
        } else {
            showDefaultWallpaper();
        }
    }

    public void setWallpaperResource(int resId) {
        wallpaperView.setImageResource(resId);
        clipsLayout.clearClips();
    }
}
