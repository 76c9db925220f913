/*
 * Owns the floating chat's three overlay windows and the ordered list of bubble chat ids, and
 * keeps both containers, the chat view and its arrow in step with that list. Adding a bubble moves
 * its id to the end, trims the oldest ones beyond the column count and reorders the views. Opening
 * a chat stacks the bubbles at the edge position, marks an open as pending and lets the display
 * container spread them; showChatAt then expands the panel. closeChat reverses this with a fade
 * and delayed tasks. attach must run first, because it creates the containers and chat view that
 * the other methods use.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.easemob.chat.EMMessage;
import com.evrotia.heart.ui.launcherbubble.BubbleBgDimActivity;
import com.evrotia.heart.ui.launcherbubble.BubbleConfirmDialog;
import com.evrotia.heart.ui.launcherbubble.BubbleUpdateDialog;
import com.evrotia.heart.ui.launcherbubble.LauncherChatView;
import com.evrotia.heart.ui.launcherbubble.screenbubble.motion.BubbleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the floating chat in three overlay windows: the bubble stack on the screen edge
 * (screenBubbleContainer), the full-screen layer where bubbles are dragged and spread
 * (displayBubbleContainer) and the chat panel under the bubble row (chatContainer). users holds
 * the bubbles' chat ids in stack order; the last one is on top.
 */
public class BubbleManager {
    private final Context context;
    private final WindowManager windowManager;
    /**
     * Holds no duplicates, and after each addBubbleNow at most BubbleConfig.columnCount entries.
     */
    private final ArrayList<String> users = new ArrayList<String>();
    private final BubbleMessageHandler messageHandler;
    /**
     * Layout of the edge stack's window. Its x and y are the stack's top-left, from which the
     * bottom-centre anchor is derived.
     */
    private WindowManager.LayoutParams screenParams;
    LauncherChatView chatView;
    ScreenBubbleContainer screenBubbleContainer;
    DisplayBubbleContainer displayBubbleContainer;
    FrameLayout chatContainer;
    /**
     * Runs the delayed bubble, hide and refresh tasks; destroy clears everything queued on it.
     */
    final Handler delayHandler = new Handler();
    /**
     * True between showChatAt and closeChat, while the panel is open.
     */
    boolean expanded;
    /**
     * Set by openChat while the bubbles spread and cleared by showChatAt, closeChat and
     * resetState. addBubble defers while it is set.
     */
    boolean pendingOpen;
    String currentUserName;
    /**
     * Index of currentUserName in users as last computed; indexOf gives -1 when the id is absent.
     */
    int currentIndex;

    public BubbleManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        messageHandler = new BubbleMessageHandler(this);
        // Registers with the BubbleManager2 singleton; destroy calls its release.
        BubbleManager2.getInstance().setBubble(this);
    }

    /** Adds the three windows; the stack starts with the recent-chat bubble on the right edge. */
    public void attach() {
        chatContainer = new FrameLayout(context);
        chatContainer.setOnClickListener(new BubbleClickListener(this));
        chatView = new BubbleChatView2(this, context, "recentChat");
        chatView.setHandler(messageHandler);
        chatView.setBubbleManager(this);
        FrameLayout.LayoutParams chatParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The panel starts below the status bar plus a margin.
        chatParams.topMargin = BubbleConfig.statusBarHeight + BubbleConfig.margin;
        chatContainer.addView(chatView, chatParams);
        chatContainer.setVisibility(View.GONE);
        // Flags 0 leave this window focusable so the chat input can get the keyboard;
        // ADJUST_RESIZE shrinks the window when the keyboard opens.
        WindowManager.LayoutParams chatWindow = windowParams(WindowManager.LayoutParams.MATCH_PARENT, 0);
        chatWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        windowManager.addView(chatContainer, chatWindow);

        displayBubbleContainer = new DisplayBubbleContainer(context, this);
        displayBubbleContainer.setVisibility(View.GONE);
        // Not focusable, so the drag layer never takes key focus away from the chat window.
        windowManager.addView(displayBubbleContainer, windowParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE));

        screenBubbleContainer = new ScreenBubbleContainer(context, this);
        screenParams = windowParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Starts flush with the right edge, a third of the way down: with a 1080 px wide screen
        // and a 150 px bubble, x is 930.
        screenParams.x = BubbleConfig.screenWidth - BubbleConfig.bubbleSize;
        screenParams.y = BubbleConfig.screenHeight / 3;
        // Added last, so this window sits above the other two.
        windowManager.addView(screenBubbleContainer, screenParams);
        BubbleTouchDispatcher.getInstance().setListener(displayBubbleContainer);
        // Not animated. revealBubbles inside also makes the stack visible.
        addBubbleNow("recentChat", false);
    }

    private static WindowManager.LayoutParams windowParams(int size, int flags) {
        // TYPE_APPLICATION_OVERLAY is required for overlay windows from Android O on; older
        // releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // size sets both width and height. LAYOUT_IN_SCREEN with TOP|LEFT makes x and y absolute
        // screen coordinates.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size, type,
                flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        return lp;
    }

    public void destroy() {
        // Pending tasks are dropped first so none of them touch the windows after removal.
        delayHandler.removeCallbacksAndMessages(null);
        BubbleTouchDispatcher.getInstance().setListener(null);
        chatView.release();
        // removeView needs the view still attached, so destroy must follow attach and run only
        // once.
        windowManager.removeView(screenBubbleContainer);
        windowManager.removeView(displayBubbleContainer);
        windowManager.removeView(chatContainer);
        BubbleManager2.getInstance().release();
    }

    public int getBubbleCount() {
        return users.size();
    }

    public int indexOfUser(String user) {
        return users.indexOf(user);
    }

    /** Whether the user's chat is the one open in the panel (a message for it goes into its list). */
    public boolean isCurrentUser(String user) {
        return expanded && TextUtils.equals(user, currentUserName);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** While a chat is opening the bubble waits, so the row is not rebuilt mid-animation. */
    public void addBubble(String user, boolean animate) {
        if (pendingOpen) {
            // Each deferred call queues its own task; destroy drops any still waiting.
            delayHandler.postDelayed(new DelayedShowTask(this, user, animate), 500);
        } else {
            addBubbleNow(user, animate);
        }
    }

    void addBubbleNow(String user, boolean animate) {
        // Null or empty ids are ignored, so no blank bubble is added.
        if (TextUtils.isEmpty(user)) {
            return;
        }
        // Removing and then adding moves an existing id to the top instead of duplicating it:
        // adding a to [a, b, c] gives [b, c, a].
        users.remove(user);
        users.add(user);
        while (users.size() > BubbleConfig.columnCount) {
            // remove(int) works by index. It trims from the oldest end but spares index 0 when
            // that is the open chat: with columnCount 3, expanded on a and [a, b, c, d], b goes,
            // leaving [a, c, d].
            users.remove(expanded && TextUtils.equals(users.get(0), currentUserName) ? 1 : 0);
        }
        screenBubbleContainer.reorderBubbles(users);
        displayBubbleContainer.setBubbleUsers(users);
        if (expanded) {
            // The open chat's index may have shifted, so the arrow and highlight are re-pointed.
            selectIndex(indexOfUser(currentUserName));
        } else if (animate) {
            ArrayList<BubbleView> views = screenBubbleContainer.getBubbleViewList();
            AlphaAnimation in = new AlphaAnimation(0.3f, 1f);
            in.setDuration(300);
            // The last view in the stack's list fades in from 30% opacity over 300 ms.
            views.get(views.size() - 1).startAnimation(in);
        }
        revealBubbles();
    }

    public void removeBubble(String user) {
        // Unknown ids are ignored, so a second removal of the same id does nothing.
        if (!users.remove(user)) {
            return;
        }
        screenBubbleContainer.removeBubbleView(user);
        displayBubbleContainer.setBubbleUsers(users);
        // When the last bubble goes, the chat closes and the stack hides. Removing the open chat
        // switches to the newest remaining one; otherwise only the indices are refreshed.
        if (users.isEmpty()) {
            closeChat();
            hideBubbles();
        } else if (expanded && TextUtils.equals(user, currentUserName)) {
            switchChatUser(users.get(users.size() - 1));
        } else if (expanded) {
            selectIndex(indexOfUser(currentUserName));
        }
    }

    /** Dropped on the delete target: every bubble goes and the chat closes. */
    void removeAllBubbles() {
        // Iterates over a copy because removeBubble changes users.
        for (String user : new ArrayList<String>(users)) {
            removeBubble(user);
        }
        new HideBubbleViewTask(this).run();
    }

    public void openChat(String user) {
        if (TextUtils.isEmpty(user)) {
            return;
        }
        // Moves the id to the top without animation, so the currentIndex computed next is its
        // final place.
        addBubbleNow(user, false);
        currentUserName = user;
        currentIndex = indexOfUser(user);
        onViewShown(screenBubbleContainer);
        pendingOpen = true;
        // Starts the spread toward currentIndex; until showChatAt clears pendingOpen, addBubble
        // defers new bubbles.
        displayBubbleContainer.onStateChange(currentIndex);
    }

    public void openRecentChat() {
        openChat("recentChat");
    }

    public void selectUser(String user, boolean animate, boolean select) {
        addBubbleNow(user, animate);
        // Without select, the bubble is added but the current chat stays unchanged.
        if (select) {
            currentUserName = user;
            currentIndex = indexOfUser(user);
        }
    }

    /** End of the spread: the panel opens on the chat of the bubble at index. */
    void showChatAt(int index) {
        // Out-of-range indices, such as -1 from setChatVisible when users is empty, return before
        // any state changes.
        if (index < 0 || index >= users.size()) {
            return;
        }
        pendingOpen = false;
        expanded = true;
        switchChatUser(users.get(index));
        chatContainer.setVisibility(View.VISIBLE);
        chatView.setIsFill(true);
        // Must follow expanded = true, because launchDimActivity starts nothing unless expanded.
        launchDimActivity();
        context.sendBroadcast(new Intent("bubble_expand_action"));
    }

    public void setChatVisible(boolean visible) {
        if (visible) {
            // Reopens on the current chat if it still has a bubble, otherwise on the newest one.
            showChatAt(currentUserName != null && users.contains(currentUserName)
                    ? indexOfUser(currentUserName) : users.size() - 1);
        } else {
            closeChat();
        }
    }

    public void switchChatUser(String user) {
        chatView.setChatId(user); // while the chat left is still the current one
        currentUserName = user;
        currentIndex = indexOfUser(user);
        selectIndex(currentIndex);
    }

    private void selectIndex(int index) {
        currentIndex = index;
        // The chat view gets the bubble count along with the index to place its arrow.
        chatView.setArrowForIndex(users.size(), index);
        displayBubbleContainer.selectBubble(index);
    }

    public void closeChat() {
        // Nothing to do unless the panel is open or opening; this also makes a repeated call do
        // nothing.
        if (!expanded && !pendingOpen) {
            return;
        }
        expanded = false;
        pendingOpen = false;
        chatView.setIsFill(false);
        chatView.resetInputBox();
        // The panel fades over 200 ms, and HideChatViewTask is posted with the same 200 ms delay.
        Animation out = new AlphaAnimation(1f, 0f);
        out.setDuration(200);
        out.setAnimationListener(new HideAnimationListener(this));
        chatView.startAnimation(out);
        displayBubbleContainer.selectBubble(-1);
        // Bubbles regroup at the edge stack's bottom-centre: with x 930, y 640 and a bubble size
        // of 150, that is (1005, 790).
        displayBubbleContainer.stackAt(screenParams.x + BubbleConfig.bubbleSize / 2,
                screenParams.y + BubbleConfig.bubbleSize);
        delayHandler.postDelayed(new HideChatViewTask(this), 200);
        context.sendBroadcast(new Intent("bubble_close_action"));
    }

    public void collapseExpanded() {
        if (expanded) {
            closeChat();
        }
    }

    /** The fling came to rest with the stack's bottom-center at (x, y). */
    void settleBubbles(int x, int y) {
        // The inverse of the stackAt anchor: a rest point of (1005, 790) with size 150 puts the
        // window back at (930, 640).
        screenParams.x = x - BubbleConfig.bubbleSize / 2;
        screenParams.y = y - BubbleConfig.bubbleSize;
        windowManager.updateViewLayout(screenBubbleContainer, screenParams);
        new HideBubbleViewTask(this).run();
    }

    void resetState() {
        pendingOpen = false;
        // The stack reappears only if bubbles remain.
        if (!users.isEmpty()) {
            screenBubbleContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideBubbles() {
        new HideIconTask(this).run();
    }

    public void revealBubbles() {
        // Stays hidden while the panel is open or when there are no bubbles; alpha is restored to
        // full as well.
        if (!expanded && !users.isEmpty()) {
            screenBubbleContainer.setAlpha(1f);
            screenBubbleContainer.setVisibility(View.VISIBLE);
        }
    }

    /** While the chat is open the dim backdrop is (re)started behind it. */
    void launchDimActivity() {
        if (expanded) {
            Intent intent = new Intent(context, BubbleBgDimActivity.class);
            // NEW_TASK lets this start from a context that is not an activity; SINGLE_TOP reuses
            // the backdrop if it is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    public void setScreenBubbleVisible(boolean visible) {
        // Acts on the full-screen display layer, not the edge stack; INVISIBLE keeps its layout.
        displayBubbleContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** A touch on the stack: the bubbles move on to the full-screen layer from where they are. */
    void onViewShown(View view) {
        // The bubbles are stacked at the edge window's bottom-centre before ShowChatTask runs.
        displayBubbleContainer.stackAt(screenParams.x + BubbleConfig.bubbleSize / 2,
                screenParams.y + BubbleConfig.bubbleSize);
        new ShowChatTask(this).run();
    }

    void onConfigChanged(Configuration newConfig) {
        // Screen size is refreshed before an open chat is closed, so later positions use the new
        // dimensions.
        BubbleConfig.refreshScreenSize(context);
        collapseExpanded();
    }

    boolean onBackPressed(boolean force) {
        // Back dismisses one layer at a time: dialog, magic input, overlay, then the chat. force
        // skips straight to closing the chat. Returns false when nothing was open, leaving back to
        // the caller.
        if (!force && chatView.isDialogShowing()) {
            chatView.hideDialog();
        } else if (!force && chatView.isMagicInputShowing()) {
            chatView.hideMagicInput();
        } else if (!force && chatView.hasOverlay()) {
            chatView.hideOverlay();
        } else if (expanded) {
            closeChat();
        } else {
            return false;
        }
        return true;
    }

    public void updateChatMessages(List<String> users, EMMessage message) {
        // The chat view gets its own copy, so later changes to the caller's list do not reach it.
        chatView.addMessages(new ArrayList<String>(users), message);
    }

    public void addMessage(EMMessage message, String user, boolean report) {
        chatView.addMessageWithFlag(message, user, report);
    }

    public void refreshUsers() {
        screenBubbleContainer.releaseBubbles();
        displayBubbleContainer.releaseBubbles();
        chatView.refreshChat();
    }

    public void refreshViews() {
        refreshUsers();
        if (expanded) {
            // When expanded, RefreshBubbleTask is posted to run after this call returns.
            delayHandler.post(new RefreshBubbleTask(this));
        }
    }

    public void refreshChatUser(String user) {
        // Compares against currentUserName whether or not the panel is open.
        if (TextUtils.equals(user, currentUserName)) {
            chatView.refreshChat();
        }
    }

    public void hideDialog() {
        chatView.hideDialog();
    }

    public void showConfirmDialog(BubbleConfirmDialog dialog) {
        chatView.showConfirmDialog(dialog);
    }

    public void showUpdateDialog(BubbleUpdateDialog dialog) {
        chatView.showUpdateDialog(dialog);
    }
}
