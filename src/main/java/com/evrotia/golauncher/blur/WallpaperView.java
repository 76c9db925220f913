/*
 * Draws a three-layer wallpaper: a center-cropped image, an animation-clips layer, and a dimming
 * overlay on top. It also tracks which source is showing. A source is a drawable resource, a file,
 * or one of three remote kinds (chat message, wallpaper detail, live wallpaper bean) whose image
 * URL is fetched with ImageLoader. For each remote kind, a listener draws the bitmap, shows the
 * clips and records the state once loading completes. refresh() restores the saved choice from
 * LiveWallpaperHelper, while a receiver registered between attach and detach switches wallpapers
 * on broadcasts and can save the new choice.
 */
package com.evrotia.golauncher.blur;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLImageView;
import com.go.gl.widget.GLImageView.ScaleType;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.VersionTracker;
import com.evrotia.heart.beans.wallpaper.VoWallpaperDetail;
import com.evrotia.heart.emmob.manager.ChatDatabase;
import com.evrotia.heart.emmob.manager.ChatManager;
import com.evrotia.heart.emmob.manager.WallpaperManager2;
import com.evrotia.heart.ui.livewallpaper.EmptyImageLoadingListener;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.heart.util.MessageSettingsFilter;
import com.evrotia.heart.util.StorageUtil;
import com.evrotia.heart.util.WallpaperHelper;
import com.evrotia.socialscreen.livewallpaper.GLAnimationClipsFrameLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

public class WallpaperView extends GLFrameLayout {

    // Layer 0: the static screen image: live wallpaper, static wallpaper or default wallpaper
    GLImageView imageView;
    // Layer 1: the animation view: animation clips, animation mask
    GLAnimationClipsFrameLayout clipsLayout;
    // Layer 2: the black overlay view : black overlay for background
    private GLView overlayView;
    // alpha of overlay view, this value is between 0 and 1
    private float alpha = -1;
    /**
     * Kept so the next animateAlpha call can cancel a running animation before starting another.
     */
    private ValueAnimator alphaAnimator;
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow; with no handler
     * given, onReceive runs on the main thread.
     */
    private BroadcastReceiver receiver = new WallpaperBroadcastReceiver();
    /**
     * Set only by the set*State methods; it is RES after construction because init shows the
     * default drawable.
     */
    private Type type;
    private int resId;
    private File file;
    private LiveWallpaperBean liveWallpaper;
    private VoWallpaperDetail wallpaperDetail;
    private String messageId;

    /**
     * Shared by every ImageLoader request here, retries included: scale exactly to the target and
     * cache on disk.
     */
    DisplayImageOptions displayOptions;
    /**
     * Set when a broadcast starts a wallpaper change, even before the async load finishes or if it
     * never does; only clearFromBroadcast resets it.
     */
    boolean fromBroadcast = false;

    public WallpaperView(Context context) {
        super(context);
        displayOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();

        init();
    }

    private void init() {
        // Layers are added bottom to top, so the overlay added last dims both the image and the
        // clips.
        imageView = new GLImageView(getContext());
        imageView.setScaleType(ScaleType.CENTER_CROP);
        addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        clipsLayout = new GLAnimationClipsFrameLayout(getContext());
        addView(clipsLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        overlayView = new GLView(getContext());
        // Black with partial alpha; setOverlayAlpha later sets the alpha of this background
        // drawable.
        overlayView.setBackgroundColor(0x7f000000);
        addView(overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces the -1 start value with 0, so the overlay starts transparent and the first
        // animateAlpha runs from 0.
        setOverlayAlpha(0.0f);
        // Must run after all three layers exist, because loading writes to imageView and
        // clipsLayout.
        refresh();
        if (VersionTracker.isFirstRun()) {
            // default wallpaper drawable
            WallpaperHelper.getInstance(getContext()).setWallpaperResource(R.drawable.default_wallpaper);
        }
    }

    /**
     * Animates the overlay to fully opaque or fully transparent.
     *
     * @param visible true to animate the overlay to full alpha
     */
    public void animateToVisible(boolean visible) {
        animateAlpha(visible ? 1.0f : 0.0f);
    }

    /**
     * Animates the overlay alpha from its current value to the target value.
     *
     * @param alpha one target value, between 0 and 1
     */
    public void animateAlpha(float alpha) {
        // Cancelling first stops the old animator from writing values after the new one starts.
        // Because cancel leaves alpha at its last value, the new animation begins there without a
        // jump.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        // When alpha already equals the target nothing starts; for example,
        // animateToVisible(false) at alpha 0 only cancels. No duration is set, so ValueAnimator's
        // default applies.
        if (this.alpha != alpha) {
            alphaAnimator = ValueAnimator.ofFloat(this.alpha, alpha);
            alphaAnimator.addUpdateListener(new WallpaperAlphaListener(this));
            alphaAnimator.start();
        }
    }

    /**
     * setting overlay luminance of wallpaper
     *
     * @param alpha value between 0 and 1
     */
    public void setOverlayAlpha(float alpha) {
        // The drawable is untouched when the value is unchanged. The float maps to 0..255: for
        // example, 0.5 gives (int) 127.5 = 127, and 1.0 gives 255.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            Drawable d = overlayView.getBackground();
            if (d != null) {
                d.setAlpha((int) (alpha * 0xFF));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        // These action names are matched again in WallpaperBroadcastReceiver.onReceive, so any
        // action added here needs a branch there.
        filter.addAction("action_set_wallpaper");
        // 收到新的环信消息
        filter.addAction(EMChatManager.getInstance().getNewMessageBroadcastAction());
        filter.addAction(WallpaperManager2.getSharedWallpaperAction());
        // only senders holding the app's own signature permission (the app itself) reach it
        getContext().registerReceiver(receiver, filter, "com.evrotia.socialscreen.permission.SET_LAYER_WALLPAPER", null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getContext().unregisterReceiver(receiver);
    }

    final void showLowStorageWarning() {
        // Shows a long toast when StorageUtil reports fewer than 10 available; it is called just
        // before a message wallpaper is loaded.
        if (StorageUtil.getAvailableSpaceMb() < 10) {
            Toast.makeText(getContext(), "你的文件存储空间不足，请及时清理!", Toast.LENGTH_LONG).show();
        }
    }

    public void refresh() {
        // Shown first so the default stays on screen while a remote image loads, or when the
        // stored choice cannot be shown.
        showDefaultWallpaper();

        // live wallpaper, check the 'messageId','wallpaperDetail' and 'liveWallPaperBean' first
        String messageId = LiveWallpaperHelper.getMessageId(getContext());
        VoWallpaperDetail detail = LiveWallpaperHelper.getWallpaperDetail(getContext());
        LiveWallpaperBean liveWallpaperBean = LiveWallpaperHelper.getLiveWallpaper(getContext());
        String file = LiveWallpaperHelper.getWallpaperFile(getContext());
        String resource = LiveWallpaperHelper.getWallpaperRes(getContext());

        // Only the first stored source is used, in this order: message id, detail, live bean, file
        // path, resource name. autoSaved is false because the choice is already stored.
        if (!TextUtils.isEmpty(messageId)) {
            loadMessageWallpaper(messageId, false);
        } else if (detail != null) {
            loadDetailWallpaper(detail, false);
        } else if (liveWallpaperBean != null) {
            loadLiveWallpaper(liveWallpaperBean, false);
        } else if (!TextUtils.isEmpty(file)) {
            loadFile(new File(file));
        } else if (!TextUtils.isEmpty(resource)) {
            clipsLayout.clearClips();
            // getIdentifier returns 0 for an unknown name, so a name with no matching drawable
            // leaves the default from above in place.
            int id = getResources().getIdentifier(resource, "drawable", getContext().getPackageName());
            if (id > 0) {
                loadResource(id);
            }
        }
    }

    final void showDefaultWallpaper() {
        // default wallpaper drawable
        loadResource(R.drawable.default_wallpaper);
    }

    /**
     * loading this message wallpaper
     * maybe it is fetching the wallpaper async
     *
     * @param id        message id
     * @param autoSaved 是否自动保存该壁纸为当前使用的壁纸
     */
    public void loadMessageWallpaper(String id, boolean autoSaved) {
        // Returns at once; the image and the state change only when ImageLoader's callback
        // completes.
        fetchMessageWallpaper(id, autoSaved);
    }

    /**
     * Carries what the async load needs afterwards: the bean for the clips, plus the id to record
     * and optionally save.
     */
    private class MessageWallpaperLoadListener extends EmptyImageLoadingListener {

        private final LiveWallpaperBean bean;
        private final String messageId;
        private final boolean autoSaved;

        public MessageWallpaperLoadListener(LiveWallpaperBean bean, String messageId, boolean autoSaved) {
            this.bean = bean;
            this.messageId = messageId;
            this.autoSaved = autoSaved;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            // State is recorded only after a successful load, so an unfinished download leaves the
            // earlier type and fields in place.
            imageView.setImageBitmap(loadedImage);
            clipsLayout.showClips(bean);
            setMessageState(messageId);
            if (autoSaved) {
                // 保存壁纸为当前使用的壁纸
                LiveWallpaperHelper.applyWallpaper(getContext(), messageId, null, null, "", "", true);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // A cancelled load is requested again with the same options and this same listener, so
            // it is retried rather than dropped.
            ImageLoader.getInstance().loadImage(imageUri, displayOptions, this);
        }
    }

    private void fetchMessageWallpaper(String id, boolean autoSaved) {
        // Unknown ids, and messages without a wallpaper URL, are ignored and the current wallpaper
        // stays.
        EMMessage message = ChatDatabase.getInstance().getMessageById(getContext(), id);
        if (message != null) {
            LiveWallpaperBean liveWallpaper = ChatManager.getWallpaperBean(message);
            if (liveWallpaper != null && !TextUtils.isEmpty(liveWallpaper.getmWallpaperUrl())) {
                ImageLoader.getInstance().loadImage(liveWallpaper.getmWallpaperUrl(), displayOptions, new MessageWallpaperLoadListener(liveWallpaper, id, autoSaved));
            }
        }

    }


    /**
     * loading this VoWallpaperDetail wallpaper
     * may be it is fetching the wallpaper
     *
     * @param detail    VoWallpaperDetail object
     * @param autoSaved 是否自动保存该壁纸为当前使用的壁纸
     */
    public void loadDetailWallpaper(VoWallpaperDetail detail, boolean autoSaved) {
        // A null detail is ignored; this also covers a shared-wallpaper broadcast that lacks the
        // extra.
        if (detail != null) {
            fetchDetailWallpaper(detail, autoSaved);
        }
    }

    /**
     * Same flow as the message listener, but it records and saves the detail object instead of a
     * message id.
     */
    private class DetailWallpaperLoadListener extends EmptyImageLoadingListener {

        private final LiveWallpaperBean bean;
        private final VoWallpaperDetail detail;
        private final boolean autoSaved;

        public DetailWallpaperLoadListener(LiveWallpaperBean bean, VoWallpaperDetail detail, boolean autoSaved) {
            this.bean = bean;
            this.detail = detail;
            this.autoSaved = autoSaved;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            imageView.setImageBitmap(loadedImage);
            clipsLayout.showClips(bean);
            setDetailState(detail);
            if (autoSaved) {
                LiveWallpaperHelper.applyWallpaper(getContext(), "", detail, null, "", "", true);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            ImageLoader.getInstance().loadImage(imageUri, displayOptions, this);
        }
    }

    private void fetchDetailWallpaper(VoWallpaperDetail detail, boolean autoSaved) {
        // Only the detail's embedded live bean is used; a detail without one, or without a URL,
        // changes nothing.
        LiveWallpaperBean liveWallpaper = detail.getWallpaper();
        if (liveWallpaper != null && !TextUtils.isEmpty(liveWallpaper.getmWallpaperUrl())) {
            ImageLoader.getInstance().loadImage(liveWallpaper.getmWallpaperUrl(), displayOptions, new DetailWallpaperLoadListener(liveWallpaper, detail, autoSaved));
        }
    }

    /**
     * loading this liveWallpaperBean
     * may be it is fetching the bitmap for the params
     *
     * @param liveWallpaper LiveWallpaperBean object
     * @param autoSaved     是否自动保存该壁纸为当前使用的壁纸
     */
    public void loadLiveWallpaper(LiveWallpaperBean liveWallpaper, boolean autoSaved) {
        // 得到的liveWallpaper可能不合法
        if (liveWallpaper != null && !TextUtils.isEmpty(liveWallpaper.getmWallpaperUrl())
                && liveWallpaper.getmAnimationClipsBeans() != null) {
            // Unlike the message and detail paths, this one also requires a non-null clips list
            // before fetching.
            fetchLiveWallpaper(liveWallpaper, autoSaved);
        }
    }

    /**
     * Records the bean itself as the state and passes it as the fourth argument when saving.
     */
    private class LiveWallpaperLoadListener extends EmptyImageLoadingListener {

        private final LiveWallpaperBean bean;
        private final boolean autoSaved;

        public LiveWallpaperLoadListener(LiveWallpaperBean bean, boolean autoSaved) {
            this.bean = bean;
            this.autoSaved = autoSaved;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            imageView.setImageBitmap(loadedImage);
            clipsLayout.showClips(bean);
            setLiveWallpaperState(bean);
            if (autoSaved) {
                LiveWallpaperHelper.applyWallpaper(getContext(), "", null, bean, "", "", true);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            ImageLoader.getInstance().loadImage(imageUri, displayOptions, this);
        }
    }

    private void fetchLiveWallpaper(LiveWallpaperBean liveWallpaper, boolean autoSaved) {
        // No checks are made here because loadLiveWallpaper has already validated the bean and its
        // URL.
        ImageLoader.getInstance().loadImage(liveWallpaper.getmWallpaperUrl(), displayOptions, new LiveWallpaperLoadListener(liveWallpaper, autoSaved));
    }

    /**
     * show the file at view
     *
     * @param file
     */
    public void loadFile(File file) {
        // A null or missing file is ignored and the current image stays.
        if (file != null && file.exists()) {
            showFile(file);
        }
    }

    private void showFile(File file) {
        if (file.exists()) {
            // A local file is shown at once, with no ImageLoader callback, and the clips are
            // cleared because a file carries none.
            imageView.setImageURI(Uri.fromFile(file));
            clipsLayout.clearClips();
            setFileState(file);
        }
    }

    public void loadResource(int res) {
        showResource(res);
    }

    private void showResource(int res) {
        // Clearing the clips keeps animation from an earlier live wallpaper off a static resource.
        imageView.setImageResource(res);
        clipsLayout.clearClips();
        setResourceState(res);
    }

    private class WallpaperBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For this action the extras are tried in order, and only the first one present is
            // loaded, with autoSaved true so it becomes the saved choice.
            if ("action_set_wallpaper".equals(action)) {
                String msgId = intent.getStringExtra("live_wallpaper_message_id");
                VoWallpaperDetail detail = (VoWallpaperDetail) intent.getSerializableExtra("wallpaper_detail");
                LiveWallpaperBean liveWallpaper = (LiveWallpaperBean) intent.getSerializableExtra("live_wallpaper");
                if (!TextUtils.isEmpty(msgId)) {
                    loadMessageWallpaper(msgId, true);
                    // Set right after the load is started, not when it completes.
                    fromBroadcast = true;
                } else if (detail != null) {
                    loadDetailWallpaper(detail, true);
                    fromBroadcast = true;
                } else if (liveWallpaper != null) {
                    loadLiveWallpaper(liveWallpaper, true);
                    fromBroadcast = true;
                } else {
                    // default wallpaper, kept as the choice: a restart shows it too
                    LiveWallpaperHelper.applyWallpaper(getContext(), "", null, null, "", "", false);
                    // With no usable extras the default drawable is shown at once and
                    // fromBroadcast is left as it was.
                    showDefaultWallpaper();
                }
            } else if (EMChatManager.getInstance().getNewMessageBroadcastAction().equals(action)) {
                // 收到新的环信消息广播
                String msgId = intent.getStringExtra("msgid");
                EMMessage message = EMChatManager.getInstance().getMessage(msgId);
                // Only messages that carry a wallpaper and pass hasSettingForMessage with setting
                // 2 change the wallpaper; any other message leaves both the view and fromBroadcast
                // untouched.
                if (message != null && ChatManager.getWallpaperBean(message) != null) {
                    if (MessageSettingsFilter.hasSettingForMessage(message, 2)) {
                        showLowStorageWarning();
                        loadMessageWallpaper(msgId, true);
                        fromBroadcast = true;
                    }
                }
            } else if (WallpaperManager2.getSharedWallpaperAction().equals(action)) {
                // A missing extra yields null, which loadDetailWallpaper ignores; fromBroadcast is
                // set either way.
                VoWallpaperDetail detail = (VoWallpaperDetail) intent.getSerializableExtra("wallpaperData");
                loadDetailWallpaper(detail, true);
                fromBroadcast = true;
            }
        }

    }

    /**
     * True after any broadcast-started change until a caller invokes clearFromBroadcast.
     */
    public boolean isFromBroadcast() {
        return fromBroadcast;
    }

    public void clearFromBroadcast() {
        fromBroadcast = false;
    }

    /**
     * Each set*State method sets type and its matching field and resets the others, so only the
     * field for the current type holds a value.
     */
    private void setResourceState(int resId) {
        type = Type.RES;
        this.resId = resId;
        file = null;
        liveWallpaper = null;
        wallpaperDetail = null;
        messageId = null;
    }

    private void setFileState(File file) {
        type = Type.FILE;
        resId = 0;
        this.file = file;
        liveWallpaper = null;
        wallpaperDetail = null;
        messageId = null;
    }

    private void setLiveWallpaperState(LiveWallpaperBean bean) {
        type = Type.LIVE_WALLPAPER;
        resId = 0;
        file = null;
        liveWallpaper = bean;
        wallpaperDetail = null;
        messageId = null;
    }

    private void setDetailState(VoWallpaperDetail detail) {
        type = Type.WALLPAPER_DETAIL;
        resId = 0;
        file = null;
        liveWallpaper = null;
        wallpaperDetail = detail;
        messageId = null;
    }

    private void setMessageState(String messageId) {
        type = Type.MESSAGE;
        resId = 0;
        file = null;
        liveWallpaper = null;
        wallpaperDetail = null;
        this.messageId = messageId;
    }

    /**
     * RES right after construction, because init shows the default drawable through showResource.
     */
    public Type getType() {
        return type;
    }

    /**
     * Non-zero only while type is RES; the other state setters reset it to 0.
     */
    public int getResId() {
        return resId;
    }

    public LiveWallpaperBean getLiveWallpaper() {
        return liveWallpaper;
    }

    public VoWallpaperDetail getWallpaperDetail() {
        return wallpaperDetail;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Each constant is set by exactly one of the five set*State methods.
     */
    public enum Type {
        RES, FILE, LIVE_WALLPAPER, WALLPAPER_DETAIL, MESSAGE
    }
}
