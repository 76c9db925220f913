package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.heart.R;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;

import java.util.ArrayList;

/**
 * Full-screen layer in which the bubbles move: dragged and flung from the screen stack, spread to
 * a row over the chat panel, or dropped on the delete target. ScreenBubble computes the motion; the
 * stages it reports are handed to the BubbleManager.
 */
public class DisplayBubbleContainer extends FrameLayout implements BubbleCallback, BubbleEventListener {
    private final ArrayList<BubbleView> bubbleViews = new ArrayList<BubbleView>();
    private final BubbleManager host;
    private final BubbleView deleteView;
    final ScreenBubble screenBubble;
    int currentIndex;
    private float downX;
    private float downY;

    public DisplayBubbleContainer(Context context, BubbleManager host) {
        super(context);
        this.host = host;
        deleteView = new BubbleView(context);
        deleteView.setImageResource(R.drawable.bubble_delete_icon);
        deleteView.setVisibility(GONE);
        addView(deleteView, new LayoutParams(BubbleConfig.bubbleSize, BubbleConfig.bubbleSize));
        deleteView.setCurX(BubbleConfig.screenCenter.x);
        deleteView.setCurY(BubbleConfig.screenCenter.y);
        place(deleteView, BubbleConfig.screenCenter.x, BubbleConfig.screenCenter.y);
        screenBubble = new ScreenBubble(this);
    }

    /** One view per user, in the same order; new views start where the last bubble is. */
    public void setBubbleUsers(ArrayList<String> users) {
        while (bubbleViews.size() > users.size()) {
            removeView(bubbleViews.remove(0));
        }
        while (bubbleViews.size() < users.size()) {
            BubbleView view = new BubbleView(getContext());
            view.setThouchEvenInf(this);
            LayoutParams params = new LayoutParams(BubbleConfig.bubbleSize, BubbleConfig.bubbleSize);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            addView(view, params);
            bubbleViews.add(0, view);
            if (bubbleViews.size() > 1) {
                moveBubble(0, new TimedPoint(bubbleViews.get(1).getCurX(), bubbleViews.get(1).getCurY()));
            }
        }
        for (int i = 0; i < users.size(); i++) {
            bubbleViews.get(i).setUserInfo(users.get(i));
        }
        deleteView.bringToFront();
    }

    public void releaseBubbles() {
        for (BubbleView view : bubbleViews) {
            view.refreshContent();
        }
    }

    public ArrayList<BubbleView> getBubbleViewList() {
        return bubbleViews;
    }

    public BubbleView getDeleteView() {
        return deleteView;
    }

    public void moveBubble(int index, TimedPoint point) {
        if (index >= 0 && index < bubbleViews.size()) {
            BubbleView view = bubbleViews.get(index);
            view.setCurX(point.x);
            view.setCurY(point.y);
            place(view, point.x, point.y);
        }
    }

    public void setBubblePosition(int index, TimedPoint point) {
        moveBubble(index, point);
    }

    /** All bubbles stacked with their bottom-center at (x, y). */
    void stackAt(int x, int y) {
        for (int i = 0; i < bubbleViews.size(); i++) {
            moveBubble(i, new TimedPoint(x, y));
        }
    }

    private void place(View view, int x, int y) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = x - BubbleConfig.bubbleSize / 2;
        params.topMargin = y - BubbleConfig.bubbleSize;
        view.requestLayout();
    }

    /** Marks the bubble of the open chat. */
    public void selectBubble(int index) {
        currentIndex = index;
        for (int i = 0; i < bubbleViews.size(); i++) {
            bubbleViews.get(i).setSelected(i == index);
        }
    }

    /** Stage numbers as ScreenBubble sends them (see its showStage methods). */
    public void notifyAnimation(int stage) {
        switch (stage) {
            case 2: // the fling settled at the edge
                if (!bubbleViews.isEmpty()) {
                    BubbleView lead = bubbleViews.get(bubbleViews.size() - 1);
                    host.settleBubbles(lead.getCurX(), lead.getCurY());
                }
                break;
            case 1: // spread to the row: the chat opens on the selected bubble
                host.showChatAt(currentIndex);
                break;
            case 6: // dropped on the delete target
                screenBubble.startDeleteAnimation();
                break;
            case 5: // carried off the screen
                deleteView.setVisibility(GONE);
                host.removeAllBubbles();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTouchMove(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                deleteView.setVisibility(VISIBLE);
                downX = ev.getRawX();
                downY = ev.getRawY();
                screenBubble.dragEnabled = true;
                screenBubble.onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                screenBubble.onMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // A tap selects through the bubble's click; only a drag is flung.
                if (dx * dx + dy * dy > BubbleConfig.touchSlopSquared) {
                    screenBubble.onUp(ev);
                } else {
                    deleteView.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTouchUp(MotionEvent ev) {
        screenBubble.trackVelocity(ev);
    }

    @Override
    public void onStateChange(int state) {
        deleteView.setVisibility(GONE);
        selectBubble(state);
        screenBubble.spreadBubbles(state);
    }

    @Override
    public void onHide() {
        host.closeChat();
    }

    @Override
    public void onMessageSelected(String user) {
        host.switchChatUser(user);
    }

    @Override
    public boolean onBubbleTouch(MotionEvent event) {
        return true;
    }

    @Override
    public void onBubbleClick() {
        host.closeChat();
    }
}
