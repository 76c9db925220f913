/*
 * Builds and runs the folder's open, close and scatter animations as one animation sequence. Each
 * public animate method picks a mode through startAt, restarts the stagger offset, resets the
 * sequence, optionally animates the folder name and layer as a pair, then adds one AnimationSet of
 * duration 250 per visible child. If the sequence is valid, the host is flagged as animating and
 * this sequence is activated; onEnd later tells the host it finished and reports the mode to the
 * listener. When there is nothing to animate, the listener is told immediately instead, so
 * setListener must be called before any animate method.
 */
package com.evrotia.golauncher.diy.folder.ui.anim;

import android.view.animation.AccelerateInterpolator;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.animation.TranslateAnimation;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.common.ui.gl.GLIconView;

import java.util.List;

/**
 * <br>类描述: 文件夹动画
 */
public class FolderAnimationController extends AnimationSequence implements SequenceCallback {
    private AnimationStateListener listener;

    /**
     * Start offset for the next staggered child; it restarts at -15 and grows by 15 per staggered
     * child, so the first three get -15, 0 and 15.
     */
    private long mStartOffset = -15;
    /**
     * Vertical shift read by the pair animations and by state-6 items; animateOpen leaves it
     * unchanged, so an open uses whatever the last close or scatter stored.
     */
    private int mTranslateDistance = 0;
    /**
     * Accelerate curve with factor 1.5, applied only to the fade-in alpha of items in
     * runItemAnimations.
     */
    AccelerateInterpolator mInterpolator = new AccelerateInterpolator(1.5f);

    public FolderAnimationController(boolean animate, int overrideState) {
        super(animate, overrideState);
    }

    /**
     * Mode 1: the folder name slides down from half its height above while fading in, and items
     * grow from the orign scale factors to full size about the touch point. orign must hold two
     * values whenever an item not in icon state 6 is visible.
     */
    public void animateOpen(List<GLView> visChildren, GLView folderName, GLView layer,
            float[] orign, int[] touchPoint) {
        if (visChildren != null && visChildren.size() > 0) {
            startAt(1);
            mStartOffset = -15;
            reset();

            if (folderName != null) {
                startPairAnimation(folderName, layer, 1);
            }

            runItemAnimations(visChildren, orign, touchPoint, true, 1);
        } else {
            // Nothing visible: mode 0 is reported at once and the host is not flagged as
            // animating.
            listener.onAnimationStateChanged(0);
        }
    }

    /**
     * Mode 2: returns true only when the item sequence was started; it returns false both for an
     * empty list and when the sequence is not valid. Items scale up from zero about their bottom
     * centre.
     */
    public boolean animateClose(List<GLView> visChildren, GLView folderName,
            GLView layer, float[] origin, int distance) {
        boolean animationValue = false;
        if (visChildren != null && visChildren.size() > 0) {
            startAt(2);
            mStartOffset = -15;
            reset();

            // Stored before the pair animation is built, because mode 2 of startPairAnimation and
            // the state-6 item slide read it.
            mTranslateDistance = distance;
            if (folderName != null) {
                startPairAnimation(folderName, layer, 2);
            }

            animationValue = runItemAnimations(visChildren, origin, null, false, 2);
        } else {
            listener.onAnimationStateChanged(0);
        }
        return animationValue;
    }

    /**
     * Mode 3: children from breakPoint on shrink about their centre and fade out with staggered
     * starts, while earlier children slide down by distance and stay there. For example,
     * breakPoint 2 with four visible children fades children 2 and 3 with offsets -15 and 0, and
     * moves children 0 and 1 down. Returns true only when the sequence was started.
     */
    public boolean animateScatter(List<GLView> visChildren, int breakPoint,
            GLView folderName, GLView layer, int distance) {
        boolean result = false;
        if (visChildren != null && visChildren.size() > 0) {
            startAt(3);
            mStartOffset = -15;
            reset();

            mTranslateDistance = distance;
            // With zero distance, the name and layer are not animated at all.
            if (folderName != null && mTranslateDistance != 0) {
                startPairAnimationFilled(folderName, layer, 4);
            }

            for (int i = 0; i < visChildren.size(); i++) {
                GLView child = visChildren.get(i);
                // Cleared before the visibility test, so even hidden children lose any leftover
                // animation.
                child.clearAnimation();
                GLIconView item = (GLIconView) child;

                if (!item.isVisible()) {
                    continue;
                }

                child.setHasPixelOverlayed(false);
                AnimationSet set = new AnimationSet(false);

                // breakPoint is compared with the index in the full list, hidden children
                // included, while the stagger advances only for visible children that reach this
                // branch.
                if (i >= breakPoint) {
                    // Add scale and alpha animation to end
                    ScaleAnimation scale = new ScaleAnimation(1f, 0f, 1f, 0f,
                            Animation.ABSOLUTE, item.getWidth() / 2,
                            Animation.ABSOLUTE, item.getHeight() / 2);
                    AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
                    set.addAnimation(alpha);
                    set.addAnimation(scale);
                    set.setStartOffset(mStartOffset);
                    mStartOffset += 15;
                } else if (mTranslateDistance != 0) {
                    // 整体向下平移mTranslateDistance
                    TranslateAnimation translate =
                            new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.ABSOLUTE, 0.0f,
                                    Animation.ABSOLUTE, mTranslateDistance);
                    set.addAnimation(translate);
                }
                // Fill-after keeps shrunk children hidden and shifted children at their new place;
                // a child below breakPoint with zero distance still gets an empty set added.
                set.setFillAfter(true);
                set.setDuration(250L);
                add(child, set, null);
            }

            // When isValid is false, nothing starts and mode 3 goes straight to the listener.
            // Otherwise the host is flagged as animating and this sequence is activated, so onEnd
            // reports later.
            if (isValid()) {
                AppGlobals.getDiyHost().setAnimating(true, true);
                GLViewRegistry.activate(this);
                result = true;
            } else {
                listener.onAnimationStateChanged(3);
            }
        } else {
            listener.onAnimationStateChanged(0);
        }
        return result;
    }

    /**
     * Shared item loop for open and close. State-6 items only slide up from mTranslateDistance
     * below. Other items hide their title, rise from one item height below, scale up and fade in
     * with staggered starts. Each item gets an IconRevealListener, and overrideState is reported
     * directly when the sequence is not valid.
     */
    private boolean runItemAnimations(List<GLView> visChildren, float[] orign, int[] touchPoint,
            boolean open, int overrideState) {
        // A missing touch point becomes 0, which below means falling back to a child's own
        // position.
        float px = touchPoint != null ? touchPoint[0] : 0;
        float py = touchPoint != null ? touchPoint[1] : 0;

        for (GLView child : visChildren) {
            GLIconView item = (GLIconView) child;
            item.clearAnimation();

            if (!item.isVisible()) {
                continue;
            }

            child.setHasPixelOverlayed(false);
            AnimationSet set = new AnimationSet(false);

            if (item.getIconState() == 6) {
                TranslateAnimation translate =
                        new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                                Animation.ABSOLUTE, 0.0f,
                                Animation.ABSOLUTE, mTranslateDistance,
                                Animation.ABSOLUTE, 0.0f);
                set.addAnimation(translate);
            } else {
                // Hide the title while animating
                item.setTitleVisibleAnimated(false, false);
                TranslateAnimation translate =
                        new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                                Animation.ABSOLUTE, 0.0f,
                                Animation.ABSOLUTE, item.getHeight(),
                                Animation.ABSOLUTE, 0.0f);
                ScaleAnimation scale = null;
                if (open) {
                    int[] dragLayerPos = new int[2];
                    child.getLocationUnderStatusBar(dragLayerPos);

                    // px and py live outside the loop, so only the first visible child fills them.
                    // With no touch point and that child at (40, 100) with height 60, every later
                    // child scales about (40, 160) expressed in its own coordinates.
                    if (px == 0) {
                        px = dragLayerPos[0];
                    }

                    if (py == 0) {
                        py = dragLayerPos[1] + child.getHeight();
                    }

                    // The pivot is the shared point shifted into this child's coordinates;
                    // orign[0] and orign[1] are the starting x and y scale.
                    scale = new ScaleAnimation(orign[0], 1f, orign[1], 1f,
                            Animation.ABSOLUTE, px - dragLayerPos[0],
                            Animation.ABSOLUTE, py - dragLayerPos[1]);
                } else {
                    //关闭是从ICON形状放大到普通大小的icon
                    scale = new ScaleAnimation(0f, 1f, 0f, 1f,
                            Animation.ABSOLUTE, item.getWidth() / 2,
                            Animation.ABSOLUTE, item.getHeight());
                }
                AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
                alpha.setInterpolator(mInterpolator);

                set.addAnimation(translate);
                set.addAnimation(scale);
                set.addAnimation(alpha);
                // Only items not in state 6 are staggered; state-6 items get no start offset.
                set.setStartOffset(mStartOffset);
                mStartOffset += 15;
            }

            // Every visible item, state 6 or not, runs for 250 and is paired with a reveal
            // listener.
            set.setDuration(250L);
            add(child, set, new IconRevealListener(this, item));
        }

        boolean result = false;
        if (isValid()) {
            AppGlobals.getDiyHost().setAnimating(true, true);
            GLViewRegistry.activate(this);
            result = true;
        } else {
            listener.onAnimationStateChanged(overrideState);
        }

        return result;
    }

    /**
     * Animates the first view, and the second if given, with one shared set chosen by mode. Mode 1
     * slides in from half its height above while fading in. Mode 2 slides up from
     * mTranslateDistance below. Mode 4 slides down into place from mTranslateDistance above. Any
     * other mode leaves the set empty, and each animated view is made visible when it ends.
     */
    private void startPairAnimation(GLView first, GLView second, int mode) {
        AnimationSet set = new AnimationSet(false);
        switch (mode) {
            case 1:
                TranslateAnimation translate =
                        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, -0.5f,
                                Animation.RELATIVE_TO_SELF, 0.0f);
                AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                set.addAnimation(translate);
                set.addAnimation(alpha);
                break;
            case 2:
                translate = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.ABSOLUTE, mTranslateDistance,
                        Animation.ABSOLUTE, 0.0f);
                set.addAnimation(translate);
                break;
            case 4:
                translate = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.ABSOLUTE, -mTranslateDistance,
                        Animation.ABSOLUTE, 0.0f);
                set.addAnimation(translate);
                break;
            default:
                break;
        }

        set.setDuration(250L);
        add(first, set, new ViewShowListener(this, first));

        // With a null second view, only the first view is animated and shown.
        if (second != null) {
            add(second, set, new PairShowListener(this, first, second));
        }
    }

    /**
     * Same as startPairAnimation except for mode 4, which moves the views down by
     * mTranslateDistance from their place and, through fill-after, leaves them there; it is
     * reached from animateScatter only.
     */
    private void startPairAnimationFilled(GLView first, GLView second, int mode) {
        AnimationSet set = new AnimationSet(false);
        switch (mode) {
            case 1:
                TranslateAnimation translate =
                        new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, -0.5f,
                                Animation.RELATIVE_TO_SELF, 0.0f);
                AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
                set.addAnimation(translate);
                set.addAnimation(alpha);
                break;
            case 2:
                translate = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.ABSOLUTE, mTranslateDistance,
                        Animation.ABSOLUTE, 0.0f);
                set.addAnimation(translate);
                break;
            case 4:
                // 整体向下平移mTranslateDistance之后不还原
                translate = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, mTranslateDistance);
                set.setFillAfter(true);
                set.addAnimation(translate);
                break;
            default:
                break;
        }

        set.setDuration(250L);
        add(first, set, new FillViewShowListener(this, first));

        if (second != null) {
            add(second, set, new FillPairShowListener(this, first, second));
        }
    }

    /**
     * Registers this object as the sequence callback with the given mode and no extra arguments.
     */
    private void startAt(int mode) {
        setCallback(this, mode, new Object[0]);
    }

    @Override
    public void onStart(int mode, Object[] args) {
    }

    /**
     * Sequence callback: the host is told the animation is over before the listener receives the
     * mode.
     */
    @Override
    public void onEnd(int mode, Object[] args) {
        //恢复桌面异步任务队列
        AppGlobals.getDiyHost().onAnimationFinished();
        listener.onAnimationStateChanged(mode);
    }

    public void setListener(AnimationStateListener mListener) {
        this.listener = mListener;
    }
}
