/*
 * Base for carousel page effects. A subclass overrides drawEffect to transform the canvas and set
 * pageAlpha, and drawScreen wraps that call in a canvas save/restore, an optional background and
 * overlay, and a page draw by the EffectorHost. attach must run before any drawing, because it
 * supplies the scroller and host and then calls updateMetrics, which copies the page metrics from
 * the scroller. The static drawPageEffect is a separate plain path that shifts a page, can tilt it
 * and fills the shared static sideAlpha.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;

abstract class PageEffector {
    /**
     * Each updateMetrics call sets this, so the page size of the last effector updated applies to
     * every instance.
     */
    static float angleStep;
    protected static PaintFlagsDrawFilter antiAliasFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
    protected static PaintFlagsDrawFilter bitmapFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * drawPageEffect writes this just before the host draws the page: 255 at zero offset, falling
     * toward 0 as the page moves one page away.
     */
    static int sideAlpha = 0xff;
    protected EffectorHost pageDrawer;
    protected int currentIndex;
    protected float halfHeight;
    protected float halfWidth;
    protected boolean inverted;
    protected int offset;
    protected int orientation;
    protected int pageHeight;
    protected int pageSize;
    protected int pageWidth;
    protected com.evrotia.golauncher.scroller.PageScroller scroller;
    protected boolean layered;
    protected boolean clipped = true;
    protected int pageAlpha = 255;
    protected int currentPage = 0;
    protected float smoothedAngle;
    protected boolean paused = false;

    protected int mode = 0;
    private GLDrawable overlay;

    abstract protected boolean drawEffect(GLCanvas canvas,int index,int pos,boolean isEntering);

    protected void drawScreen(GLCanvas canvas, int index, int pos, boolean isFromScreen) {
        // An index of -1 means there is no page in that slot, so nothing is drawn and the canvas
        // is left untouched.
        if (index == -1) {
            return;
        }
        int save = canvas.save();
        if (drawEffect(canvas, index, pos, isFromScreen)) {
            if (layered) {
                scroller.drawPageBackground(canvas, index);
            }
            if (needsReflection()) {
                // The overlay may change the canvas alpha and matrix, so both are restored before
                // the page itself is drawn.
                int alpha = canvas.getAlpha();
                int overlayCount = canvas.save();
                drawOverlay(canvas, pos, isFromScreen);
                canvas.setAlpha(alpha);
                canvas.restoreToCount(overlayCount);
            }
            // Full opacity takes the plain draw, values from 1 to 254 use the alpha variant, and 0
            // or below draws nothing.
            if (pageAlpha == 255) {
                pageDrawer.drawScreen(canvas, index);
            } else if(pageAlpha > 0){
                pageDrawer.drawScreenWithAlpha(canvas,index,pageAlpha);
            }
        }
        canvas.restoreToCount(save);
    }

    /**
     * The default returns false, so the int-step drawScreen only saves and restores the canvas
     * unless a subclass overrides this.
     */
    protected boolean drawEffect(GLCanvas canvas, int index, int pos, int step) {
        return false;
    }
    protected void drawScreen(GLCanvas canvas, int index, int pos, int step) {
        if (index == -1) {
            return;
        }
        int save = canvas.save();
        if (drawEffect(canvas, index, pos, step)) {
            if (layered) {
                scroller.drawPageBackground(canvas, index);
            }
            if (needsReflection()) {
                int alpha = canvas.getAlpha();
                int overlayCount = canvas.save();
                drawOverlay(canvas, pos, false);
                canvas.setAlpha(alpha);
                canvas.restoreToCount(overlayCount);
            }
            if (pageAlpha == 255) {
                pageDrawer.drawScreen(canvas, index);
            } else if(pageAlpha > 0){
                pageDrawer.drawScreenWithAlpha(canvas,index,pageAlpha);
            }
        }
        canvas.restoreToCount(save);
    }


    public void updateMetrics() {
        pageSize = scroller.getPageSize();
        orientation = scroller.getOrientation();
        pageWidth = scroller.getPageWidth();
        pageHeight = scroller.getPageHeight();
        halfWidth = pageWidth * 0.5f;
        halfHeight = pageHeight * 0.5f;
        // For example, pageSize 1000 gives about 0.00157 rad per pixel, so an offset of one page
        // maps to PI/2.
        angleStep = (float) (Math.PI / 2) / pageSize;
    }

    protected boolean isPaused() {
        return paused;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    protected void setOffset(int offset, int position) {
        this.offset = offset;
    }

    protected void attach(EffectorHost pager, com.evrotia.golauncher.scroller.PageScroller scroller) {
        this.pageDrawer = pager;
        this.scroller = scroller;
        // Pushes this effector's current page to the new scroller; updateMetrics runs last because
        // it reads from the scroller just set.
        this.scroller.setCurrentPage(currentPage);
        updateMetrics();
    }

    protected void detach() {
        scroller = null;
        pageDrawer = null;
    }

    public boolean isLayered() {
        return layered;
    }

    void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void onAnimationEnd() {
        // Empty
    }

    public void onAnimationStart() {
        // Empty
    }

    public void onDetached() {
        // nop
    }

    public void onAttached() {
        // nop
    }

    public boolean isOverlapping() {
        return false;
    }

    public void onPageChanged() {
        // Empty
    }

    public void onPause() {
        // Empty
    }

    public void clearOverlay() {
        overlay = null;
    }

    protected void drawOverlay(GLCanvas canvas, int index, boolean isFromScreen) {
        if(overlay != null){
            // This reduces to 255*|sin(PI*index/pageSize)|: 0 at index 0, 255 at half a page, and
            // near 0 again at a full page.
            int alpha = (int)(255 - 255 * ( 1 - Math.abs((float)Math.sin(index /(float)pageSize *Math.PI))));
            overlay.setAlpha(alpha);
            overlay.draw(canvas);
        }
    }


    public boolean needsReflection() {
        return false;
    }

    public int getMode() {
        return mode;
    }

    public void onFinish() {
    };

    static void drawPageEffect(EffectorHost drawer, com.evrotia.golauncher.scroller.PageScroller scroller, GLCanvas canvas,int index, float pageOffset, boolean paused, boolean tilt) {
        if (index == -1) {
            return;
        }
        final int orientation = scroller.getOrientation();
        final int offset = scroller.getScrollOffset();
        final int pageWidth = scroller.getPageWidth();
        final int pageHeight = scroller.getPageHeight();
        canvas.save();
        if (orientation == 0) {
            canvas.translate((offset + pageOffset), 0);
        } else {
            canvas.translate(0, offset + pageOffset);
        }
        if (tilt) {
            // Tilt strength: the scroll delta over half the page width, capped at 1, times 4, then
            // clamped between getMinTilt and 1; pageWidth 1000 with delta 100 gives 0.8 when the
            // minimum is lower.
            float touchY = Math.min(Math.max(Math.abs(Math.min(1.0f / pageWidth * Math.abs(scroller.getScrollDelta()) * 2f, 1f)) * 4, scroller.getMinTilt()), 1f);
            // The target is touch Y over page height times 2.1, clamped to [-1, 1] and times 45
            // degrees, then scaled by touchY both here and in the rotation; a quarter-height touch
            // with touchY 0.8 gives about 15.1 degrees.
            float angleY = lerp(0f,
                    Math.max(-1f, Math.min(scroller.getTouchOffsetY() / (float) scroller.getPageHeight() * 1f * 2.1f, 1f)) * 45f, touchY);
            canvas.translate(0, pageHeight / 2);
            canvas.rotateAxisAngle(angleY * touchY, 1, 0, 0);
            canvas.translate(0, -pageHeight / 2);
        }
        if (!paused) {
            scroller.drawPageBackground(canvas, index);
        }
        final float ca = angleStep;
        final float angle = ca * Math.abs(pageOffset);
        final float alpha = (float) Math.sin(angle);
        // For example, pageSize 1000 and pageOffset 500 give sin(0.785) = 0.707, so sideAlpha is
        // 74.
        sideAlpha = (int) ((1.0f - alpha) * 255.0f);
        drawer.drawScreen(canvas, index);

        canvas.restore();
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    protected static float lerp(float a, float b, float c) {
        return a + (b - a) * c;
    }

    protected float computeAngle(float height) {
        return computeSmoothAngle(height, true);
    }

    /**
     * smoothedAngle is kept per instance: each call moves it toward the target by the fraction
     * touchY, so repeated calls converge, and the result is scaled by touchY again; with smoothing
     * off, touchY is 1 and the angle jumps straight to the target.
     */
    protected float computeSmoothAngle(float height, boolean smoothing) {
        float appliedHeight = Math.abs(height);
        float touchY;

        if (smoothing) {
            touchY = Math.min(Math.max(appliedHeight * 4f, scroller.getMinTilt()), 1f);
        } else {
            touchY = 1f;
        }

        float angleY = Math.max(-1f, Math.min(scroller.getTouchOffsetY() / (float) scroller.getPageHeight() * 1f * 2.1f, 1f)) * 45.0f;
        smoothedAngle = lerp(smoothedAngle, angleY, touchY);

        return smoothedAngle * touchY;
    }
}
