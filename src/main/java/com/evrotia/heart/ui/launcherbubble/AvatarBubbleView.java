/*
 * Image view that shows a contact's avatar as a circle, using a default avatar image while
 * loading, on failure or for an empty URI. Callers pass a contact object, a ContactBean or a user
 * id. Ids are resolved against the current user and then the contact list, and an unknown id
 * starts a server lookup whose callback gets this view. Setting a new URI cancels pending retries
 * and resets the counters that scheduleRetry and loadImage consult. While activated, the view
 * draws a selected-state drawable instead of the avatar.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.design.widget.AvatarBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evrotia.heart.AccountManager;
import com.evrotia.heart.DrawableIds;
import com.evrotia.heart.beans.ContactBean;
import com.evrotia.heart.util.ImageUrlCropUtil;
import com.evrotia.heart.work.net.impl.FriendRequestService;
import com.evrotia.socialscreen.ui.common.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Random;

@CoordinatorLayout.DefaultBehavior(AvatarBehavior.class)
public class AvatarBubbleView extends ImageView {


    public AvatarBubbleView(Context context){
        super(context);
    }
    public AvatarBubbleView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }
    public AvatarBubbleView(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
    }


    /**
     * Used for every load from this view: the circle displayer shapes the bitmap, and memory and
     * disk caching let repeated bubbles for the same avatar skip a new download.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(DrawableIds.avatar)
            .showImageOnFail(DrawableIds.avatar)
            .showImageOnLoading(DrawableIds.avatar)
            .displayer(new CircleBitmapDisplayer())
            .build();

    private ContactBean user;
    private Drawable selectedDrawable;

    public void setContact(Object obj){
        if(obj instanceof ContactBean){
            setUser((ContactBean) obj);
        }else {
            // Any other object clears the avatar; the empty URI shows the default image through
            // showImageForEmptyUri.
            setAvatarUri("");
        }
    }

    public void setUser(ContactBean user) {
        this.user = user;
        if(user != null) {
            setAvatarUri(user.getAvatar());
        }else {
            setAvatarUri("");
        }
    }

    public void setUserId(String userId){
        // The current user is looked up by id and their avatar comes straight from the account,
        // not from the contacts map.
        if(TextUtils.equals(userId, AccountManager.getInstance().getCurrentUserId())){
            setAvatarUri(AccountManager.getInstance().getCurrentUserAvatar());
        }else {
            ContactBean user = (ContactBean) AccountManager.getInstance().getContacts().get(userId);
            setUser(user);
            // setUser(null) has already shown the default image; the query asks the server about
            // this one id on behalf of the current user.
            if(user == null) {
                String userName = AccountManager.getInstance().getCurrentUserId();
                FriendRequestService.getInstance(getContext()).queryUsers(userName, new String[]{userId},
                        new UserQueryCallback(this, userId));
            }
        }
    }

    public void setAvatarUri(String avatarUri) {
        resetLoadState();
        // The URI passes through ImageUrlCropUtil together with this view before loading.
        ImageLoader.getInstance().displayImage(ImageUrlCropUtil.cropUrl(avatarUri, this),
                this, displayOptions, getImageLoadingListener());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Activation replaces the avatar entirely rather than drawing over it.
        if(isActivated()){
            drawSelected(canvas);
        }else {
            super.onDraw(canvas);
        }
    }

    private void drawSelected(Canvas canvas) {
        // Loaded on the first selected draw, then reused; the bounds are reset on every draw so
        // they follow the view's current size.
        if(selectedDrawable == null){
            selectedDrawable = getResources().getDrawable(DrawableIds.selected);
        }
        selectedDrawable.setBounds(0, 0, getWidth(), getHeight());
        selectedDrawable.draw(canvas);
    }


    private final Handler handler = new Handler();
    private int retryCount = 0;
    private int loadAttempts = 0;
    private void resetLoadState() {
        // Dropping queued callbacks stops a retry for an earlier URI from loading into the view
        // after a new one has been set.
        handler.removeCallbacksAndMessages(null);
        retryCount = 0;
        loadAttempts = 0;
    }


    private ImageLoadingListener getImageLoadingListener() {
        return new AvatarLoadingListener(this);
    }

    /**
     * Returns false once two retries have been scheduled since the last reset. Past the guard
     * retryCount is 1 or 2, so Math.max gives 10 and interval is 1000; the delay therefore falls
     * between 100 and 1099 ms.
     */
    final boolean scheduleRetry(final String uri, final ImageLoadingListener listener) {
        // At most two retries, each after a random delay
        retryCount++;
        if (retryCount > 2) return false;

        int interval = (int)Math.max(retryCount, 10) * 100;
        int delay = 100 + new Random().nextInt(interval);
        handler.postDelayed(new RetryLoadRunnable(this, uri, listener), delay);
        return true;
    }

    /**
     * Only the first call after a reset loads: loadAttempts becomes 1, which is below 2, so it
     * returns true. Every later call returns false until setAvatarUri resets the counter.
     */
    final boolean loadImage(String uri, ImageLoadingListener listener) {
        loadAttempts++;
        if (loadAttempts < 2) {
            ImageLoader.getInstance().displayImage(uri, this, displayOptions, listener);
            return true;
        }
        return false;
    }
}
