/*
 * Serves as a drop target and shell page that deletes items dragged onto it. onDragStart slides it
 * in for drags from the dock or workspace. Entering it switches to the active images and queues
 * message 1 on a main-looper handler. A drop after an enter (dragState 1) cancels that message,
 * defers the controller's drop and plays a delete animation on a GLDeleteAnimView copy inside the
 * clip container. onAnimationEnd then restores the idle images and posts a ResetZoneTask. attachTo
 * must run before any drag callback, since host and dragController come from it.
 */
package com.evrotia.golauncher.diy.deletezone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Toast;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.animation.TranslateAnimation;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLRelativeLayout;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.ToastUtils;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.ShellPage;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.DragEndListener;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.screen.ui.GLDock;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.diy.screenedit.ui.GLSenseWorkspace;
import com.evrotia.golauncher.device.DeviceUtils;

/**
 *
 * 类说明: 删除模块*
 */
public class GLDeleteZone extends GLRelativeLayout implements Animation.AnimationListener, ShellPage, DragEndListener, DropTargetView {
    private GLImageView deleteIcon;
    private GLDrawable idleBackground;
    private GLDrawable activeBackground;
    private GLDrawable idleImage;
    private GLDrawable activeImage;
    ShellHost host;
    DragController dragController;
    /**
     * Cleared when the zone is shown and set on an accepted drop or completeDrop. While set,
     * onDragFinished leaves the zone visible and onChildDropped keeps the active images.
     */
    boolean hasDropped;
    GLDeleteAnimView animView;
    private GLDeleteZoneClipContainer clipContainer;
    private int dockTop;
    /**
     * Drop point minus the touch offset, saved so completeDrop can replay the animation from the
     * same place.
     */
    private int dragX;
    private int dragY;
    /**
     * Drag info saved by onDragEnter for completeDrop, then cleared.
     */
    Object dragInfo;
    /**
     * Handed to a DeleteIntentTask on the non-animated drop path, then cleared.
     */
    Intent pendingIntent;
    boolean deleteFlag;

    public GLDeleteZone(final Context context,
                        final AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onFinishInflate() {
        deleteIcon = (GLImageView) findViewById(R.id.app_delete);
        clipContainer = (GLDeleteZoneClipContainer) findViewById(R.id.delete_background_container);
    }

    /**
     * 0 until onDragEnter sets it to 1. acceptDrop checks it to choose the animated path.
     */
    int dragState = 0;
    private Handler handler = new DeleteZoneHandler(this, Looper.getMainLooper());

    final void showHint() {
        ToastUtils.showToast(R.string.app_delete_help_hint, Toast.LENGTH_SHORT);
    }

    @Override
    public void getHitRect(Rect outRect) {
        super.getHitRect(outRect);

        // The touch area is made half its height taller at the bottom, so a rect from 0 to 100
        // reaches 150.
        outRect.set(outRect.left, outRect.top, outRect.right, outRect.bottom
                + outRect.height() / 2);

        // On screens that are not large, the right edge is also pulled in by the
        // workspace_last_progress_progress size.
        if (!DeviceUtils.isLargeScreen()) {
            int progress = mContext.getResources().getDimensionPixelSize(
                    R.dimen.workspace_last_progress_progress);
            outRect.right -= progress;
        }
    }

    @Override
    public boolean acceptDrop(DropHandler source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo, DragInfo dragInfoXML) {
        boolean ret = true;
        dragX = x - xOffset;
        dragY = y - yOffset;
        // A drop from GLSenseWorkspace returns true with no other effect.
        if (!(source instanceof GLSenseWorkspace)) {
            if (dragState == 1) {
                // Cancels every message 1 queued by onDragEnter, so none fires after the drop.
                handler.removeMessages(1);
                hasDropped = true;
                // Deferring tells the controller not to finish the drop yet. completeDrop or the
                // animation carries it on.
                dragController.setDeferDrop(true);
                startDeleteAnimation(dragX, dragY, dragView, dragInfo);
            } else {
                // Without a prior enter, the pending intent runs 300 ms later. The zone hides
                // itself using the same id getViewId returns, and the drop is rejected.
                postDelayed(new DeleteIntentTask(this, pendingIntent), 300);
                this.dragInfo = null;
                pendingIntent = null;
                host.hideView(2131690189, true);
                ret = false;
            }

        }

        return ret;
    }

    private void startDeleteAnimation(int x, int y, DragView dragView, Object dragInfo) {
        if (dragView != null) {
            // The real drag view is hidden so only the animated copy shows.
            dragView.setAlpha(0);
            dragView.setVisibility(GLView.GONE);
            dragView.clearAnimation();

            // Moves the clip container down by half the icon height when it is not already there,
            // and turns off clipping so the animation can draw past its bounds.
            if (clipContainer.getTop() != deleteIcon.getHeight() / 2) {
                GLRelativeLayout.LayoutParams layoutParams = (GLRelativeLayout.LayoutParams) clipContainer
                        .getLayoutParams();
                layoutParams.topMargin = deleteIcon.getHeight() / 2;
                clipContainer.setLayoutParams(layoutParams);
            }
            clipContainer.setClipEnabled(false);
            animView = new GLDeleteAnimView(mContext, dragView, clipContainer);
            // The copy joins the clip container at (0, 0). This class is the sequence's listener,
            // so onAnimationEnd runs when the animation finishes.
            animView.placeAt(0, 0);
            clipContainer.setVisible(true);

            Animation deleteAnim = createDeleteAnimation(dragView, dragInfo,
                    x, y);
            AnimationSequence seq = new AnimationSequence(animView,
                    deleteAnim, this, true, 0);
            GLViewRegistry.activate(seq);
        }
    }

    private Animation createDeleteAnimation(DragView dragView, Object dragInfo, int destX, int destY) {
        // Two 200 ms phases. From 0 to 200 the item scales from 1.15 to 1.5 wide and 1.15 to 0.5
        // tall about its top center, while sliding from -dropY to 0 vertically. From 200 to 500 it
        // stretches and shrinks.
        int animDuration = 200;
        AnimationSet animSet = new AnimationSet(true);

        float[] destPos = new float[3];
        // Projects the drag view's top-left at its depth onto the reference plane. destPos[1] is
        // the y added to dropY.
        getGLRootView().projectFromWorldToReferencePlane(dragView.getLeft(),
                -dragView.getTop(), dragView.getDepth(), destPos);
        float dropY = dockTop + deleteIcon.getHeight() / 2 + destPos[1];

        ScaleAnimation scale = new ScaleAnimation(1.15f, 1.5f, 1.15f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        scale.setDuration(animDuration);
        // Horizontal position stays fixed at destX minus half the item width, so destX 300 and
        // width 80 hold it at 260.
        TranslateAnimation translate2 = new TranslateAnimation(
                destX - dragView.getWidth() / 2,
                destX - dragView.getWidth() / 2, -dropY, 0);
        translate2.setDuration(animDuration);

        // Second phase from 200 to 400: the width goes to two thirds and the height doubles about
        // the bottom center.
        ScaleAnimation scale9 = new ScaleAnimation(1.0f, 0.6666667f, 1.0f,
                2.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        scale9.setStartOffset(animDuration);
        scale9.setDuration(animDuration);

        // Rises by the item's full height over 300 ms, ending at 500.
        TranslateAnimation translate9 = new TranslateAnimation(0, 0, 0,
                -dragView.getHeight());
        translate9.setStartOffset(animDuration);
        translate9.setDuration(animDuration + animDuration / 2);

        // 添加一个沿Y轴滚动的动画
        animSet.addAnimation(translate9);

        // Shrinks to 0.2 on both axes about the center during the second phase.
        ShrinkScaleAnimation scaledDetach = new ShrinkScaleAnimation(this, 1.0f, 0.2f, 1.0f, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaledDetach.setStartOffset(animDuration);
        scaledDetach.setDuration(animDuration + animDuration / 2);
        animSet.addAnimation(scaledDetach);

        animSet.addAnimation(scale9);
        animSet.addAnimation(scale);
        animSet.addAnimation(translate2);
        // Keeps the last frame in place until the posted ResetZoneTask runs.
        animSet.setFillAfter(true);

        return animSet;

    }

    @Override
    public void onDragEnter(DropHandler source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Every call queues another message 1 after 1500 ms. removeMessages(1) in acceptDrop and
        // onChildDropped clears them all.
        setActiveImages();

        this.dragInfo = dragInfo;
        dragState = 1;
        // Clears the controller's drag scroller while the item is over the zone.
        dragController.setDragScroller(null);

        handler.sendEmptyMessageDelayed(1, 1500);
    }

    private void setActiveImages() {

        Resources resources = mContext.getResources();
        // New drawables are loaded on every call. release clears only the last ones loaded.
        activeBackground = GLDrawable.getDrawable(resources,
                R.drawable.theme_grid_apps_delete_active_bg);
        activeImage = GLDrawable.getDrawable(resources,
                R.drawable.theme_grid_apps_delete_active);
        deleteIcon.setBackgroundDrawable(activeBackground);
        deleteIcon.setImageDrawable(activeImage);
    }

    @Override
    public void onDragExit(DropHandler source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    }

    @Override
    public void onChildDropped(DropHandler source, DropTargetView target, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Goes back to idle only for a drop elsewhere that was not accepted here, while the
        // controller is not suspended.
        if (!hasDropped && !dragController.isSuspended()) {
            setIdleImages();
            handler.removeMessages(1);
        }
    }

    private void setIdleImages() {
        Resources resources = mContext.getResources();
        idleBackground = GLDrawable.getDrawable(resources,
                R.drawable.theme_grid_apps_delete_idle_bg);
        idleImage = GLDrawable.getDrawable(resources,
                R.drawable.theme_grid_apps_delete_idle);

        deleteIcon.setBackgroundDrawable(idleBackground);
        deleteIcon.setImageDrawable(idleImage);
    }

    @Override
    public void setDragState(int state) {

    }

    @Override
    public int getDragType() {
        return R.id.delete_zone;
    }

    @Override
    public boolean onDragOver(DropHandler source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        return true;
    }

    @Override
    public void setShown(boolean shown, boolean animate, Object... objs) {
        // Reset on every call, then read from objs[0] when that is a Boolean. With animate false
        // nothing else changes.
        deleteFlag = false;
        if (objs != null && objs.length > 0 && objs[0] instanceof Boolean) {
            deleteFlag = (Boolean) objs[0];
        }
        if (animate) {
            // The offset is the zone's own height, so it slides from fully above its position down
            // to 0, or back up.
            int offset = -GLDeleteZone.this.getHeight();
            if (shown) {
                hasDropped = false;
                setVisible(true);
                Animation translate = new TranslateAnimation(0, 0, offset, 0);
                translate.setDuration(300);
                AnimationSequence seq = new AnimationSequence(this, translate,
                        new ZoneAnimationEndListener(this), false, 0);
                GLViewRegistry.activate(seq);
                // deleteFlag also hides the status bar helper's heart bar when the zone appears.
                if (deleteFlag) {
                    AppGlobals.getStatusBarHelper().hideHeartBar(true);
                }
            } else {
                Animation translate = new TranslateAnimation(0, 0, 0, offset);
                translate.setDuration(300);
                AnimationSequence seq = new AnimationSequence(this, translate,
                        new ZoneAnimationListener(this), false, 0);
                GLViewRegistry.activate(seq);
            }
        }
    }

    @Override
    public void attachTo(ShellHost host) {
        this.host = host;
        setDragController(host.getDragController());
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public int getViewId() {
        return 2131690189;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {
        // Each drawable is cleared and nulled, so a second call finds nothing left to clear.
        if (idleBackground != null) {
            idleBackground.clear();
            idleBackground = null;
        }
        if (activeBackground != null) {
            activeBackground.clear();
            activeBackground = null;
        }
        if (idleImage != null) {
            idleImage.clear();
            idleImage = null;
        }
        if (activeImage != null) {
            activeImage.clear();
            activeImage = null;
        }
    }

    @Override
    public void onDragStart(DropHandler source, Object itemInfo) {
        // Only drags that start on the dock or the workspace bring the zone in.
        if (source instanceof GLDock || source instanceof GLWorkspace) {
            host.showView(2131690189, true, true);
        }
    }

    @Override
    public void onDragFinished() {
        // After an accepted drop the zone stays up and the delete animation runs its course.
        if (!hasDropped && host.isViewVisible(2131690189)) {
            host.hideView(2131690189, true, true);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reached when the delete animation started in startDeleteAnimation ends. The reset is
        // posted so it runs after the current callback returns.
        setIdleImages();
        post(new ResetZoneTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationProcessing(Animation animation,
                                      float interpolatedTime) {
    }

    /**
     * Continues a deferred drop with the controller's current drag view and the saved dragX, dragY
     * and dragInfo, then drops the saved info.
     */
    public void completeDrop() {
        hasDropped = true;
        startDeleteAnimation(dragX, dragY, dragController.getDragView(), dragInfo);
        dragInfo = null;
    }

}
