/*
 * Shows one bubble's picture and turns touches into taps. The picture is either a fixed icon or an
 * avatar loaded by URL. It stores the on-screen position that the container assigns. Every touch
 * event goes to the callback first. A tap is told apart from a drag by how far the finger moved
 * between down and up. A tap on a selected bubble reports a click, and on any other bubble it
 * reports the user as selected.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evrotia.heart.ChatManager2;
import com.evrotia.heart.DrawableIds;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;
import com.evrotia.socialscreen.ui.common.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One bubble head: the avatar of a chat user or group ("recentChat" and "friendRequest" show their
 * own icons). curX/curY is the bubble's bottom-center on screen. Touches go to the callback; a tap
 * selects the user, or collapses when the bubble is already selected.
 */
public class BubbleView extends ImageView {
    /**
     * Shared by all bubbles: avatars are cached in memory and on disk, shown cropped to a circle,
     * and the default avatar drawable is shown while loading, on failure and for an empty URI.
     */
    private static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(DrawableIds.avatar)
            .showImageOnFail(DrawableIds.avatar).showImageOnLoading(DrawableIds.avatar)
            .displayer(new CircleBitmapDisplayer()).build();

    private String userName;
    private BubbleCallback callback;
    private int curX;
    private int curY;
    /**
     * Screen coordinates at ACTION_DOWN; raw values are used because the bubble itself moves
     * during a drag.
     */
    private float downX;
    private float downY;

    public BubbleView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setUserInfo(String user) {
        userName = user;
        // Redraws at once so the picture matches the new user.
        refreshContent();
    }

    public String getUserName() {
        return userName;
    }

    public void setThouchEvenInf(BubbleCallback callback) {
        this.callback = callback;
    }

    public int getCurX() {
        return curX;
    }

    public void setCurX(int x) {
        curX = x;
    }

    public int getCurY() {
        return curY;
    }

    public void setCurY(int y) {
        curY = y;
    }

    public void refreshContent() {
        if ("recentChat".equals(userName)) {
            setImageResource(DrawableIds.chatlist);
        } else if ("friendRequest".equals(userName)) {
            setImageResource(DrawableIds.contact);
        } else if (userName != null) {
            ImageLoader.getInstance().displayImage(ChatManager2.getInstance().getAvatar(userName),
                    this, avatarOptions);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a callback the view behaves like a plain ImageView.
        if (callback == null) {
            return super.onTouchEvent(event);
        }
        callback.onBubbleTouch(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            // Squared distances avoid a square root; for example a move of (3, 4) gives 25, which
            // counts as a tap only if touchSlopSquared is at least 25.
            if (dx * dx + dy * dy <= BubbleConfig.touchSlopSquared) {
                if (isSelected()) {
                    callback.onBubbleClick();
                } else {
                    callback.onMessageSelected(userName);
                }
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
