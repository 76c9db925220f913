package com.evrotia.golauncher.scroller.effector.carousel;

import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.scroller.LoopPageScroller;
import com.evrotia.golauncher.scroller.PageScroller;

/**
 * Draws the two screens in view of a moving PageScroller through the effector of an effect id
 * (EffectManager's ids); with no effector for the id the screens slide as they lie.
 */
public class EffectDrawerBase {
    protected PageScroller scroller;
    protected EffectorHost host;
    protected PageEffector effector;
    protected int effectType;

    public EffectDrawerBase(PageScroller scroller) {
        this.scroller = scroller;
        host = scroller.getHost();
    }

    /** Takes the effector of type and fits it to the screens' size; call while the screens rest. */
    public void setEffectType(int type) {
        if (type != effectType || effector == null) {
            effectType = type;
            effector = createEffector(type);
        }
        if (effector != null) {
            effector.currentPage = scroller.getCurrentScreen();
            effector.attach(host, scroller);
        }
    }

    private static PageEffector createEffector(int type) {
        switch (type) {
        case 1:
            return new FlipEffector();
        case 2:
            return new RotateEffector();
        case 3:
            return new SpinEffector();
        case 4:
            return new HingeEffector();
        case 5:
            return new QuadraticTranslateEffector();
        case 6:
            return new RotatingDrawableEffector();
        default:
            return null;
        }
    }

    public void onOffsetChanged(int offset, int position) {
        effector.setOffset(offset, position);
    }

    /** False when there is no effector: the caller slides the screens. */
    public boolean draw(GLCanvas canvas) {
        if (effector == null) {
            return false;
        }
        onOffsetChanged(scroller.getScrollOffset(), scroller.getScrollDelta());
        if (scroller instanceof LoopPageScroller) {
            // A row of cards: the two in view turn while it moves, at rest the row lies as it is.
            if (scroller.isFinished()) {
                return false;
            }
            LoopPageScroller loop = (LoopPageScroller) scroller;
            for (int index : new int[] {loop.getLeftIndex(), loop.getRightIndex()}) {
                effector.drawScreen(canvas, index, loop.getScreenPosition(index), loop.getScreenProgress(index));
            }
            return true;
        }
        effector.drawScreen(canvas, scroller.getLeftIndex(), scroller.getScreenOffset(true), true);
        effector.drawScreen(canvas, scroller.getRightIndex(), scroller.getScreenOffset(false), false);
        return true;
    }
}
