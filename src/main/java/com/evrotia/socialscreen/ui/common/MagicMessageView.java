/*
 * FrameLayout that plays one magic message at a time, chosen by its type: an animated emoji GIF, a
 * doodle replay or a touch replay. setMessage fits the message's recorded canvas size to the
 * screen and passes the result to showMessage. showMessage clears all children and hands off to
 * showEmoji, showDoodle or showTouch. Each child view is created once, kept in a field and reused
 * by later calls, and the doodle and touch views receive the listener set through
 * setMagicMessageListener.
 */
package com.evrotia.socialscreen.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.magicmessage.DoodlePathBean;
import com.evrotia.socialscreen.ui.magicmessage.DoodleView;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageListener;
import com.evrotia.socialscreen.ui.magicmessage.TouchBean;
import com.evrotia.socialscreen.ui.magicmessage.TouchView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MagicMessageView extends FrameLayout {

    private GifImageView emojiView;
    private DoodleView doodleView;
    private TouchView touchView;

    /**
     * Passed to the doodle or touch view each time one is shown, so a listener set later takes
     * effect from the next message.
     */
    private MagicMessageListener magicListener;

    public void setMagicMessageListener(MagicMessageListener magicMessageListener) {
        magicListener = magicMessageListener;
    }

    public MagicMessageView(Context context) {
        super(context);
        init();
    }

    public MagicMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    public MagicMessageView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Transparent, so the content underneath shows around the message.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void addView(View child) {
        // Children added without layout parameters fill this layout. The show methods pass their
        // own parameters and do not go through this overload.
        super.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setMessage(MagicMessageBean magicMessageBean, boolean start) {

        float width = DisplayMetricsUtil.getScreenWidth(getContext());
        float height = DisplayMetricsUtil.getScreenHeight(getContext());
        float widthRatio = 1;
        float heightRatio = 1;
        float ratio = 1;
        // When both recorded dimensions are positive, the smaller of the two screen-to-message
        // ratios scales the message, which keeps its aspect ratio and fits it on screen: a
        // 540x1080 message on a 1080x1920 screen gives ratios 2 and 1.7778, so it becomes
        // 960x1920. Otherwise the full screen size is used.
        if (magicMessageBean.getHeight() > 0 && magicMessageBean.getWidth() > 0) {
            heightRatio = height / magicMessageBean.getHeight();
            widthRatio = width / magicMessageBean.getWidth();
            ratio = Math.min(heightRatio, widthRatio);
            showMessage(magicMessageBean, start, Math.round(ratio * magicMessageBean.getWidth()),
                    Math.round(ratio * magicMessageBean.getHeight()));
        } else {
            showMessage(magicMessageBean, start, (int) (width), (int) height);
        }

    }

    public void showMessage(MagicMessageBean magicMessageBean, boolean start, int width, int height) {
        // Clearing first means only the newly chosen view is attached.
        removeAllViews();

        switch (magicMessageBean.getMagicType()) {
            case EMOJI:
                showEmoji(magicMessageBean.getEmojiKey());
                break;
            case DOODLE:
                showDoodle(magicMessageBean.getDoodleData(), start, width, height);
                break;
            case TOUCH:
                showTouch(magicMessageBean.getTouchData(), width, height);
                break;

            default:
                // An unknown type leaves the layout empty, because the children were already
                // removed.
                Toast.makeText(getContext(), "data error", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    public void clearMessage() {
        removeAllViews();
    }

    private void showEmoji(int resId) {
        View view = findViewWithTag("Emoji");
        // The emoji is a fixed 240 dp square centred in the layout, whatever the message size.
        FrameLayout.LayoutParams vParams = new FrameLayout.LayoutParams(DisplayMetricsUtil.dipToPxWithInit(
                getContext(), 240),
                DisplayMetricsUtil.dipToPxWithInit(getContext(), 240), Gravity.CENTER);
        if (view == null) {
            if (emojiView == null) {
                emojiView = new GifImageView(getContext());
            }

            emojiView.setTag("Emoji");
            addView(emojiView, vParams);
        } else {
            emojiView.bringToFront();
        }
        emojiView.setImageResource(resId);
    }

    private void showDoodle(List<DoodlePathBean> pathBeanList, boolean start, int width, int height) {
        View view = findViewWithTag("Doodle");
        // Placed top-centre at the size computed by setMessage, so a fitted doodle lines up with
        // the top edge.
        FrameLayout.LayoutParams vParams = new FrameLayout.LayoutParams(width, height, Gravity.TOP
                | Gravity.CENTER_HORIZONTAL);
        if (view == null) {
            if (doodleView == null) {
                doodleView = new DoodleView(getContext());
            }

            addView(doodleView, vParams);
        } else {
            doodleView.bringToFront();
        }
        doodleView.setMagicMessageListener(magicListener);
        doodleView.applyPathList(pathBeanList, start);
    }

    private void showTouch(List<TouchBean> touchList, int width, int height) {
        View view = findViewWithTag("Touch");
        // The touch view is sized to the full screen, not to the fitted width and height passed
        // in.
        FrameLayout.LayoutParams vParams = new FrameLayout.LayoutParams(DisplayMetricsUtil.getScreenWidth(getContext()),
                DisplayMetricsUtil.getScreenHeight(getContext()), Gravity.TOP
                        | Gravity.CENTER_HORIZONTAL);
        if (view == null) {
            if (touchView == null) {
                touchView = new TouchView(getContext());
            }
            addView(touchView, vParams);
        } else {
            touchView.bringToFront();
        }
        touchView.setMagicMessageListener(magicListener);
        touchView.setTouchBeanList(touchList);
    }
}
