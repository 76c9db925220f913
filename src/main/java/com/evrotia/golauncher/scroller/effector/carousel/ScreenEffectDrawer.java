/*
 * Draws one carousel frame: first the background drawable, shifted with the scroll offset, then
 * the pages chosen by effect type. With no effector, or when scrolling has finished under effect
 * type 0, it draws the current page and its two neighbours through PageEffector.drawPageEffect.
 * Otherwise it passes each page's position and progress from the loop scroller to the effector's
 * int-step drawScreen.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.golauncher.scroller.LoopPageScroller;
import com.evrotia.golauncher.scroller.PageScroller;

public class ScreenEffectDrawer extends EffectDrawerBase {
    private LoopPageScroller circleScroller;

    public ScreenEffectDrawer(PageScroller gallery) {
        super(gallery);
        // The scroller passed to the base constructor must be a LoopPageScroller, since this cast
        // runs at construction.
        circleScroller = (com.evrotia.golauncher.scroller.LoopPageScroller) scroller;
    }

    @Override
    public void onOffsetChanged(int offset, int position) {
    }

    @Override
    public boolean draw(final GLCanvas canvas) {
        final int offset = scroller.getScrollOffset();
        boolean paused = scroller.isBackgroundHidden();
        boolean needFilter = effector != null && effector.isLayered();
        // A layered effector draws page backgrounds itself, so the custom background is tried only
        // when the effector is not layered; a true return from it counts as paused and skips the
        // drawable background.
        if (!needFilter) {
            paused |= scroller.drawCustomBackground(canvas, offset);
        }
        if (!paused) {
            int saveCount = canvas.save();
            float transX= 0;
            float transZ= 0;
            if(host.getScale()<1) {
                //缩放状态时,桌面需要缩放和平移
                transZ = host.getTranslateZ();
                transX = host.getTranslateX();
            }
            if(scroller.getOrientation()==0){
                canvas.translate(offset,-transX,-transZ);
            }else{
                canvas.translate(0,offset, -transZ);
            }

            background.setBounds(0, 0, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
            background.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
        int sideIndex1 = scroller.getLeftScreen();
        int sideIndex2 = scroller.getRightScreen();
        int absIndex = scroller.getScrollDelta();
        int currentIndex = scroller.getCurrentScreen();
        // This is the static path: it touches no effector state, and all three pages use
        // drawPageEffect with their loop positions.
        if ((scroller.isScrollFinished() && effectType == 0)||effector==null) {
            PageEffector.drawPageEffect(host, scroller, canvas, currentIndex,
                    circleScroller.getScreenPosition(currentIndex), paused, tilt);
            PageEffector.drawPageEffect(host, scroller, canvas, currentIndex + 1,  circleScroller.getScreenPosition(currentIndex + 1), paused, tilt);
            PageEffector.drawPageEffect(host, scroller, canvas, currentIndex - 1,  circleScroller.getScreenPosition(currentIndex - 1), paused, tilt);
        } else if ((effectType == 24 || effectType == 23)) {
            int indexTrans=circleScroller.getScreenPosition(currentIndex);
            int indexAlpha=circleScroller.getScreenProgress(currentIndex);
            // Effect types 23 and 24 draw only the current screen.
            effector.drawScreen(canvas, currentIndex, indexTrans, indexAlpha);
        } else if(effectType == 26){
            // A paused effector reverses the order of the two side pages, which changes which one
            // is drawn last.
            if(effector.isPaused()){
                int sideIndex2Trans=circleScroller.getScreenPosition(sideIndex2);
                int sideIndex2Alpha=circleScroller.getScreenProgress(sideIndex2);
                effector.drawScreen(canvas, sideIndex2, sideIndex2Trans, sideIndex2Alpha);
                int sideIndex1Trans=circleScroller.getScreenPosition(sideIndex1);
                int sideIndex1Alpha=circleScroller.getScreenProgress(sideIndex1);
                effector.drawScreen(canvas, sideIndex1, sideIndex1Trans, sideIndex1Alpha);
            }else{
                int sideIndex1Trans=circleScroller.getScreenPosition(sideIndex1);
                int sideIndex1Alpha=circleScroller.getScreenProgress(sideIndex1);
                effector.drawScreen(canvas, sideIndex1, sideIndex1Trans, sideIndex1Alpha);
                int sideIndex2Trans=circleScroller.getScreenPosition(sideIndex2);
                int sideIndex2Alpha=circleScroller.getScreenProgress(sideIndex2);
                effector.drawScreen(canvas, sideIndex2, sideIndex2Trans, sideIndex2Alpha);
            }
        }else {
            int mask = effector.getMode();
            // The effector's offset is set to the scroll offset before any page is drawn, because
            // its transforms add that field.
            effector.setOffset(offset, absIndex);

            if (null == circleScroller) {
                return false;
            }
            // Mode bit 2 draws one extra page before the two side pages and bit 4 draws one after
            // them; with a delta at or below 0, bit 2 adds sideIndex1 - 1 and bit 4 adds
            // sideIndex2 + 1, and a positive delta swaps them.
            if (((mask & 2) == 2)) {
                if(circleScroller.getScrollDelta()<=0){
                    int leftTrans=circleScroller.getScreenPosition(sideIndex1 - 1);
                    int leftAlpha=circleScroller.getScreenProgress(sideIndex1 - 1);
                    effector.drawScreen(canvas, sideIndex1 - 1, leftTrans, leftAlpha);
                }else{
                    int rightTrans=circleScroller.getScreenPosition(sideIndex2 + 1);
                    int rightAlpha=circleScroller.getScreenProgress(sideIndex2 + 1);
                    effector.drawScreen(canvas, sideIndex2 + 1, rightTrans, rightAlpha);
                }
            }
            int sideIndex1Trans=circleScroller.getScreenPosition(sideIndex1);
            int sideIndex1Alpha=circleScroller.getScreenProgress(sideIndex1);
            effector.drawScreen(canvas, sideIndex1, sideIndex1Trans, sideIndex1Alpha);
            int sideIndex2Trans=circleScroller.getScreenPosition(sideIndex2);
            int sideIndex2Alpha=circleScroller.getScreenProgress(sideIndex2);
            effector.drawScreen(canvas, sideIndex2, sideIndex2Trans, sideIndex2Alpha);
            if ((mask & 4) == 4) {
                if(circleScroller.getScrollDelta()<=0){
                    int rightTrans=circleScroller.getScreenPosition(sideIndex2 + 1);
                    int rightAlpha=circleScroller.getScreenProgress(sideIndex2 + 1);
                    effector.drawScreen(canvas, sideIndex2 + 1, rightTrans, rightAlpha);
                }else{
                    int leftTrans=circleScroller.getScreenPosition(sideIndex1 - 1);
                    int leftAlpha=circleScroller.getScreenProgress(sideIndex1 - 1);
                    effector.drawScreen(canvas, sideIndex1 - 1, leftTrans, leftAlpha);
                }
            }
        }
        // Returns true once drawn; only the null loop-scroller check above returns false.
        return true;
    }
}
