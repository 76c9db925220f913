/*
 * Floating chat panel built as stacked layers of one FrameLayout, where later children draw on
 * top: the content layer with the pointer arrow, chat, notices, recent-chat list, input box and
 * magic input; a black preview overlay holding a wallpaper or magic message; a pager of unread
 * magic messages; and a dialog container. setChatId decides which content child is visible, with
 * "friendRequest" and "recentChat" as special ids and any other value treated as a chat. showPager
 * and showPreview post runnables to the handler, so setHandler must be called first. After release
 * the children are nulled, and only the null-guarded methods remain usable.
 */
package com.evrotia.heart.ui.launcherbubble;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.Anim;
import com.evrotia.heart.Color2;
import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager;
import com.evrotia.heart.ui.launcherbubble.screenbubble.BubbleManager2;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperBean;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperView;
import com.evrotia.heart.util.DisplayMetricsUtil;
import com.evrotia.socialscreen.ui.common.MagicMessageView;
import com.evrotia.socialscreen.ui.magicmessage.MagicMessageBean;

import java.util.ArrayList;

public class LauncherChatView extends FrameLayout {
    private BubbleChatListView chatListView;
    private BubbleChatView chatView;
    private BubbleNoticeView noticeView;
    BubbleInputBox inputBox;

    private ImageView arrowView;
    private RelativeLayout.LayoutParams arrowParams;
    /**
     * Left margin that puts the arrow under the first bubble slot; arrowStep is added once per
     * slot.
     */
    private int arrowBaseMargin;
    private int arrowStep;
    /**
     * Null until setHandler is called.
     */
    private Handler handler;
    BubbleManager bubbleManager;

    /**
     * Either a conversation id or one of the special page ids "friendRequest" and "recentChat".
     */
    private String chatId;

    private FrameLayout pagerLayout;
    private BubbleMagicMessageInputView magicInputView;

    FrameLayout overlayLayout;
    private LiveWallpaperView wallpaperView;

    private MagicMessageView magicMessageView;
    ViewPager viewPager;
    MagicMessagePagerAdapter pagerAdapter;
    TextView pageIndicator;

    RelativeLayout contentLayout;

    private FrameLayout dialogContainer;

    public LauncherChatView(Context context, String chatId) {
        super(context);
        this.chatId = chatId;
        initViews();
    }


    private void initViews() {
        contentLayout = new RelativeLayout(getContext());
        // The top padding is the bubble height less 1dp, so the panel starts just below the bubble
        // row. For instance, with a 150px bubble and 1dp equal to 3px the padding is 147px.
        contentLayout.setPadding(0, BubbleConfig.bubbleSize - DisplayMetricsUtil.dipToPxWithInit(getContext(), 1.0F), 0, 0);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP);
        params.topMargin = 0;
        addView(contentLayout, params);

        inputBox = new BubbleInputBox(getContext());
        RelativeLayout.LayoutParams paramsRl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The input box gets its id before any sibling rule refers to it; RelativeLayout resolves
        // rules by id, so the order of addView calls does not matter for positioning.
        inputBox.setId(ViewIds.bubble_input_box);
        paramsRl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Half a bubble beyond the outer margin is the first bubble's centre, and the 7dp offset
        // shifts the arrow image left from that centre.
        arrowBaseMargin = BubbleConfig.margin + BubbleConfig.bubbleSize / 2 - DisplayMetricsUtil.dipToPxWithInit(getContext(), 7.0F);
        arrowView = new ImageView(getContext());
        arrowView.setId(ViewIds.bubble_arrow_index);
        arrowView.setImageResource(DrawableRes.bubble_arrow);
        arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        arrowParams.leftMargin = arrowBaseMargin;
        contentLayout.addView(arrowView, arrowParams);

        chatView = new BubbleChatView(getContext(), chatId);
        chatView.setParent(LauncherChatView.this);
        RelativeLayout.LayoutParams paramsChat = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Chat, notice and list views fill the same region between the arrow and the input box;
        // setChatId keeps only one of them visible.
        paramsChat.addRule(RelativeLayout.ABOVE, ViewIds.bubble_input_box);
        paramsChat.addRule(RelativeLayout.BELOW, ViewIds.bubble_arrow_index);
        chatView.setOnClickListener(new ChatViewNoOpClickListener(this));
        inputBox.setInputMessageInterface(chatView);
        contentLayout.addView(chatView, paramsChat);
        contentLayout.addView(inputBox, paramsRl);

        noticeView = new BubbleNoticeView(getContext());
        RelativeLayout.LayoutParams paramsNotice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsNotice.addRule(RelativeLayout.ABOVE, ViewIds.bubble_input_box);
        paramsNotice.addRule(RelativeLayout.BELOW, ViewIds.bubble_arrow_index);
        contentLayout.addView(noticeView, paramsNotice);
        noticeView.setVisibility(View.GONE);
        noticeView.setOnClickListener(new ChatViewNoOpClickListenerD(this));

        chatListView = new BubbleChatListView(getContext());
        RelativeLayout.LayoutParams paramsCList = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsCList.addRule(RelativeLayout.ABOVE, ViewIds.bubble_input_box);
        paramsCList.addRule(RelativeLayout.BELOW, ViewIds.bubble_arrow_index);
        contentLayout.addView(chatListView, paramsCList);
        chatListView.setVisibility(GONE);
        chatListView.setOnClickListener(new ChatViewNoOpClickListenerE(this));

        // Slot spacing is one bubble plus half the gap between bubbles. Example: with bubbleSize
        // 150 and spacing 20 the step is 160, so slot 2 sits at base margin + 320.
        arrowStep = BubbleConfig.bubbleSize + BubbleConfig.spacing / 2;

        magicInputView = new BubbleMagicMessageInputView(getContext(), chatId);
        RelativeLayout.LayoutParams paramsMagic = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Unlike its siblings it has no ABOVE rule, so when shown it also covers the input box
        // area.
        paramsMagic.addRule(RelativeLayout.BELOW, ViewIds.bubble_arrow_index);
        contentLayout.addView(magicInputView, paramsMagic);
        magicInputView.setVisibility(View.GONE);
        magicInputView.setOnClickListener(new ChatViewNoOpClickListenerF(this));

        // Added to the outer frame after contentLayout, so it draws above the chat. Its black
        // background takes taps through ChatViewCloseClickListener.
        overlayLayout = new FrameLayout(getContext());
        overlayLayout.setBackgroundColor(Color.BLACK);
        overlayLayout.setOnClickListener(new ChatViewCloseClickListener(this));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(overlayLayout, layoutParams);
        overlayLayout.setVisibility(View.GONE);

        wallpaperView = new LiveWallpaperView(getContext());
        FrameLayout.LayoutParams wallpaperParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        overlayLayout.addView(wallpaperView, wallpaperParams);

        magicMessageView = new MagicMessageView(getContext());
        FrameLayout.LayoutParams messageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        overlayLayout.addView(magicMessageView, messageParams);

        // Added after the overlay, so the pager draws above both the chat and the preview.
        pagerLayout = new FrameLayout(getContext());
        pagerLayout.setBackgroundColor(Color.BLACK);
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(pagerLayout, pagerParams);
        pagerLayout.setVisibility(View.GONE);

        pageIndicator = new TextView(getContext());
        pageIndicator.setText("1/1");
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorParams.bottomMargin = DisplayMetricsUtil.dipToPxWithInit(getContext(), 20.0F);
        pagerLayout.addView(pageIndicator, indicatorParams);

        viewPager = new ViewPager(getContext());
        // ViewPager treats a limit below 1 as 1, so one page on each side is still kept.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setHorizontalFadingEdgeEnabled(false);
        viewPager.setPageTransformer(true, new ChatPageTransformer(LauncherChatView.this));
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ChatPageChangeListener(LauncherChatView.this));
        pagerLayout.addView(viewPager, wallpaperParams);

        // Added last, so any dialog sits above every other layer, on a semi-transparent backdrop.
        dialogContainer = new FrameLayout(getContext());
        dialogContainer.setBackgroundColor(getResources().getColor(Color2.semi_transparent));
        dialogContainer.setOnClickListener(new ChatViewRefreshClickListener(this));
        LayoutParams dialogParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(dialogContainer, dialogParams);
        dialogContainer.setVisibility(View.GONE);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The change in height is taken as the keyboard height: shrinking from 1920 to 1200 gives
        // 720. On the first layout the old height is 0, so the value equals the full height. The
        // chat scrolls to the bottom after the size is applied.
        inputBox.setKeyBoardHeight(Math.abs(oldh - h));
        inputBox.setParent(LauncherChatView.this);
        super.onSizeChanged(w, h, oldw, oldh);
        chatView.scrollToBottom();
    }

    /**
     * Used by ChatPageTransformer. Pages in [-1, 1] shrink toward 0.85 and fade toward 0.8 alpha,
     * and pages beyond are invisible. Example: at position 0.1 on a 600x1000 page, scale is 0.9,
     * vertMargin 50, horzMargin 30, translationX is -30 + 25 = -5, and alpha is 0.8 + (0.05 /
     * 0.15) * 0.2 ≈ 0.867.
     */
    void applyPageTransform(View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        if (position < -1) {
            page.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            final float minScale = 0.85f;
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            float vertMargin = height * (1 - scaleFactor) / 2;
            float horzMargin = width * (1 - scaleFactor) / 2;
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setAlpha(0.8f + (scaleFactor - minScale) / (1 - minScale) * (1 - 0.8f));
        } else {
            page.setAlpha(0);
        }
    }


    /**
     * A new adapter is built on every call from the chat's unread magic messages. The pager fades
     * in and scales from 0.9 to full size about its centre over 200 ms, and
     * ChatViewDismissRunnable is posted 50 ms later on the handler, which must already be set.
     */
    public void showPager() {
        pagerAdapter = new MagicMessagePagerAdapter(LauncherChatView.this, getUnreadMagicBeans());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        pagerLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        int duration = 200;
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(duration);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        viewPager.startAnimation(animationSet);

        handler.postDelayed(new ChatViewDismissRunnable(LauncherChatView.this), 50);
    }

    /**
     * The content layer is shown and chat unread state cleared on every call; the pager is torn
     * down and the overlay hidden only while the pager is visible.
     */
    final void hidePager() {
        contentLayout.setVisibility(View.VISIBLE);
        chatView.clearUnread();
        if (pagerLayout != null && pagerLayout.getVisibility() == View.VISIBLE) {
            Animation outAnim = AnimationUtils.loadAnimation(getContext(), Anim.alpha_out);
            pagerLayout.startAnimation(outAnim);
            viewPager.setVisibility(GONE);
            pagerAdapter = null;
            overlayLayout.setVisibility(GONE);
            pagerLayout.setVisibility(GONE);
        }
    }

    /**
     * isMagic picks which of the overlay's two children is shown and fades in; the other is set
     * GONE. ChatViewHideRunnable is then posted 50 ms later, so setHandler must have run.
     */
    public void showPreview(boolean isMagic) {
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), Anim.alpha_in_bubble_preview);
        if (isMagic) {
            wallpaperView.setVisibility(GONE);
            magicMessageView.setVisibility(VISIBLE);
            magicMessageView.startAnimation(inAnim);
        } else {
            wallpaperView.setVisibility(VISIBLE);
            magicMessageView.setVisibility(GONE);
            wallpaperView.startAnimation(inAnim);
        }
        overlayLayout.setVisibility(VISIBLE);
        handler.postDelayed(new ChatViewHideRunnable(LauncherChatView.this), 50);

    }

    /**
     * Always ends with hidePager, so it also clears the chat's unread state and closes the pager
     * even when the overlay was not showing.
     */
    public void hideOverlay() {
        contentLayout.setVisibility(View.VISIBLE);
        if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
            magicMessageView.clearMessage();
            Animation outAnim = AnimationUtils.loadAnimation(getContext(), Anim.alpha_out);
            overlayLayout.startAnimation(outAnim);
            overlayLayout.setVisibility(GONE);
        }
        hidePager();
    }

    public void setLiveWallpaperBean(LiveWallpaperBean bean) {
        wallpaperView.setLiveWallpaper(bean);
    }

    public void setMagicMessageBean(MagicMessageBean bean) {
        magicMessageView.setMessage(bean, true);
    }

    /**
     * removeAllViews leaves only one dialog shown at a time. Giving the dialog its own click
     * listener makes it consume taps, so they do not reach the container's
     * ChatViewRefreshClickListener.
     */
    public void showConfirmDialog(BubbleConfirmDialog dialog) {
        dialog.setOnClickListener(new ChatViewNoOpClickListenerB(this));
        dialogContainer.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        dialogContainer.addView(dialog, params);
        dialogContainer.setVisibility(VISIBLE);
    }

    public void showUpdateDialog(BubbleUpdateDialog dialog) {
        dialog.setOnClickListener(new ChatViewNoOpClickListenerC(this));
        dialogContainer.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        dialogContainer.addView(dialog, params);
        dialogContainer.setVisibility(VISIBLE);
        // Differs from the confirm dialog only here: open input panels are closed.
        inputBox.hideAll(inputBox);
    }

    public void hideDialog() {
        dialogContainer.removeAllViews();
        // The container ends INVISIBLE rather than GONE, and isDialogShowing reports false since
        // it checks for VISIBLE.
        dialogContainer.setVisibility(INVISIBLE);
    }

    private void setArrowViewIndex(int index) {
        // Changes the shared params object in place; requestLayout is what makes the new margin
        // take effect.
        arrowParams.leftMargin = arrowBaseMargin + this.arrowStep * index;
        arrowView.requestLayout();
    }

    /**
     * Nulls the child views after detaching them. Afterwards setChatId, addMessage, showMagicInput
     * and onSizeChanged must not be called, since they use chatView without a check.
     */
    public void release() {
        if (chatView != null) {
            chatView.onDetach();
            chatView = null;
        }
        if (noticeView != null) {
            noticeView.release();
            noticeView = null;
        }
        if (chatListView != null) {
            chatListView.unregisterReceivers();
            chatListView = null;
        }
        if (viewPager != null) {
            viewPager.clearFocus();
            viewPager = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
    }

    public void setIsFill(boolean isFill) {
        if (chatView != null) {
            chatView.setIsFill(isFill);
        }
        if (chatListView != null) {
            chatListView.setIsFill(isFill);
        }
    }

    /**
     * When moving from one non-empty chat id to a different one whose bubble still exists, the
     * overlay is closed unless the old id is a special page. Then the bubble row is shown, the new
     * id stored and input and dialog reset before one content view is chosen. Example:
     * "recentChat" shows the list, loads conversations, and hides the input box and chat; an
     * ordinary id shows the chat and input box and loads that chat.
     */
    public void setChatId(String chatId) {

        if (this.chatId != null && !TextUtils.isEmpty(this.chatId)) {
            if (!TextUtils.equals(this.chatId, chatId)) {
                if (BubbleManager2.getInstance().hasBubble(this.chatId)) {
                    if (!TextUtils.equals(this.chatId, "recentChat")
                            && !TextUtils.equals(this.chatId, "friendRequest")) {
                        hideOverlay();
                    }
                }
            }
        }

        BubbleManager2.getInstance().showBubble();

        this.chatId = chatId;

        resetInputBox();
        hideDialog();

        if ("friendRequest".equals(chatId)) {
            hideOverlay();
            noticeView.refreshNotices();
            noticeView.setVisibility(VISIBLE);
            chatListView.setVisibility(GONE);
            inputBox.setVisibility(GONE);
            chatView.setVisibility(GONE);
        } else if ("recentChat".equals(chatId)) {
            hideOverlay();
            noticeView.setVisibility(GONE);
            chatListView.setVisibility(VISIBLE);
            chatListView.loadConversations();
            inputBox.setVisibility(GONE);
            chatView.setVisibility(GONE);
        } else {
            noticeView.setVisibility(GONE);
            chatListView.setVisibility(GONE);
            inputBox.setVisibility(VISIBLE);
            chatView.setVisibility(VISIBLE);
            chatView.setChatId(chatId);
        }
        // Runs for every id, including the special pages, and leaves the magic input hidden.
        magicInputView.setContactName(chatId);
        magicInputView.setVisibility(GONE);
        resetInput();
        // Needs the new chatId stored first, since it looks that id up.
        updateArrowPosition();
    }

    public void onConversationChanged(String conversationId) {
        if (chatView != null) {
            chatView.onConversationChanged(conversationId);
        }
    }

    /**
     * Bubbles are counted from the opposite end to the arrow's slots. Example: with 4 bubbles and
     * the chat at index 0 the arrow moves to slot 3. Nothing moves if no manager is set or the
     * chat has no bubble (index -1).
     */
    private void updateArrowPosition() {
        if (bubbleManager != null) {
            int bubbleCount = bubbleManager.getBubbleCount();
            int index = bubbleManager.indexOfUser(chatId);
            if (-1 != index) {
                setArrowViewIndex(bubbleCount - index - 1);
            }
        }
    }

    /**
     * Same mapping as updateArrowPosition, for callers that already know the count and index.
     */
    public void setArrowForIndex(int count, int index) {
        if (-1 != index) {
            setArrowViewIndex(count - index - 1);
        }
    }

    public BubbleInputBox getInputBox() {
        return this.inputBox;
    }

    public void refreshChat() {
        if (chatView != null) {
            chatView.refreshTitle();
        }
    }

    public void addMessages(ArrayList<String> msgIds, EMMessage lastMessage) {
        if (chatView != null) {
            chatView.forwardMessages(msgIds, lastMessage);
        }
    }

    public ArrayList<MagicMessageBean> getUnreadMagicBeans() {
        if (chatView != null) {
            return chatView.getUnreadMagicBeans();
        }
        // Once the chat view is released, an empty list is returned, so showPager builds an empty
        // pager.
        return new ArrayList<>();
    }

    public void pauseChats() {
        // Edit mode is read through static methods, so it is not tied to these particular
        // instances; each view leaves edit mode only if it still exists.
        if (BubbleChatView.isEditMode() && chatView != null) {
            chatView.exitEditMode();
        }
        if (BubbleChatListView.isEditMode() && chatListView != null) {
            chatListView.exitEditMode();
        }
    }

    public void refreshChatView() {
        if (chatView != null) {
            chatView.scrollToBottom();
        }
    }

    /**
     * Passes one handler to every child still present; children created later would not receive
     * it.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
        if (inputBox != null) {
            inputBox.setHandler(handler);
        }
        if (chatView != null) {
            chatView.setHandler(handler);
        }
        if (magicInputView != null) {
            magicInputView.setHandler(handler);
        }
        if (chatListView != null) {
            chatListView.setHandler(handler);
        }
        if (noticeView != null) {
            noticeView.setHandler(handler);
        }
    }

    public void setBubbleManager(BubbleManager manager) {
        bubbleManager = manager;
    }

    /**
     * Swaps the input box and chat for the magic input, reset to emoji mode, with the more-button
     * animations run on both views.
     */
    public void showMagicInput() {
        inputBox.openMoreAnimation();
        magicInputView.rotateMoreIn();
        inputBox.setVisibility(GONE);
        chatView.setVisibility(GONE);

        magicInputView.resetToEmojiMode();
        magicInputView.setVisibility(VISIBLE);
    }

    public void hideMagicInput() {
        // Does nothing unless the magic input is showing, so it is safe to call repeatedly.
        if (magicInputView != null && magicInputView.getVisibility() == VISIBLE) {
            inputBox.closeMoreAnimation();
            magicInputView.rotateMoreOut();
            inputBox.setVisibility(VISIBLE);
            chatView.setVisibility(VISIBLE);
            magicInputView.setVisibility(GONE);
            magicInputView.reset();
        }

    }

    /**
     * Puts the more button and its animation back in their resting state after a chat switch.
     */
    private void resetInput() {
        inputBox.resetMoreButton();
        magicInputView.clearMoreAnimation();
    }

    /**
     * Closes open input panels and leaves edit mode in both chat views.
     */
    public void resetInputBox() {
        inputBox.hideAll(inputBox);
        pauseChats();
    }

    public void addMessage(EMMessage message) {
        chatView.onNewMessage(message);
    }

    public void addMessageWithFlag(EMMessage message, String receiver, boolean needsReport) {
        if (chatView != null) {
            chatView.sendMessage(message, receiver, needsReport);
        }
    }

    /**
     * Counts the magic input as well as the preview and pager, unlike hasOverlay; neither method
     * counts the dialog container.
     */
    public boolean hasVisiblePopups() {
        boolean isMagicInputVisible = magicInputView != null && magicInputView.getVisibility() == VISIBLE;
        boolean isOverlayVisible = overlayLayout != null && overlayLayout.getVisibility() == VISIBLE;
        boolean isMagicPagerVisible = pagerLayout != null && pagerLayout.getVisibility() == VISIBLE;
        return isOverlayVisible || isMagicInputVisible || isMagicPagerVisible;
    }

    public boolean isDialogShowing() {
        return dialogContainer.getVisibility() == VISIBLE;
    }

    public boolean hasOverlay() {
        boolean isOverlayVisible = overlayLayout != null && overlayLayout.getVisibility() == VISIBLE;
        boolean isMagicPagerVisible = pagerLayout != null && pagerLayout.getVisibility() == VISIBLE;
        return isOverlayVisible || isMagicPagerVisible;
    }

    public boolean isMagicInputShowing() {
        return magicInputView != null && magicInputView.getVisibility() == View.VISIBLE;
    }
}
