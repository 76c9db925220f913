/*
 * Draws a launcher grid screen as a tilted wheel while it scrolls. onScrollStart and onScrollEnd
 * run a ValueAnimation between 0 and a negative tilt (-30 for a LoopPageScroller, -50 otherwise).
 * Each drawScrollVertical or drawScrollHorizontal call advances that animation, rotates the canvas
 * about the X axis, may draw the shadow and edge decorations, and moves every cell along a zigzag
 * path that crosses one row and then steps to the next. The flags isActive, hasStarted, pendingEnd
 * and isIdle are shared by the callbacks and the draw methods, and only a draw that finds the end
 * animation finished marks the effect idle. updateBounds, updateDrawables, onSizeChanged and
 * onLayout keep the cached decoration drawables sized to the view, while drawIndicator and the arc
 * helpers place an indicator on a path of straight runs joined by circular arcs, reusing the same
 * geometry fields.
 */
package com.evrotia.golauncher.scroller.effector;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.go.gl.animation.ValueAnimation;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.graphics.NinePatchGLDrawable;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.scroller.LoopPageScroller;

/**
 * A wheel effector: while scrolling, the grid rows are tilted and the cells
 * run along a winding path from row to row.
 */
class WheelEffector extends GridScreenEffector {

    /**
     * Row pitch of the zigzag path, refreshed from the listener's cell height on every draw call.
     */
    private float cellSize;
    /**
     * Eases the path fraction once the scroller has finished, so cells settle along a quadratic
     * curve instead of a linear one.
     */
    private Interpolator interpolator = new AccelerateInterpolator();

    /**
     * Decorations are loaded lazily in updateBounds and reused afterwards; they are drawn only
     * while the wheel is tilted.
     */
    private NinePatchGLDrawable shadowDrawable;
    private GLDrawable topDrawable;
    private GLDrawable bottomDrawable;

    /**
     * While hasStarted is set, repeated starts leave an in-flight tilt untouched. Clearing
     * pendingEnd cancels an end that no draw has acted on yet.
     */
    @Override
    public void onScrollStart() {
        isActive = true;
        if (!hasStarted) {
            startAnimation(true);
            hasStarted = true;
        }
        isIdle = false;
        pendingEnd = false;
    }

    /**
     * Reverses the tilt toward 0 from its current value. The effect stays non-idle until a draw
     * call sees the animation stopped with pendingEnd set. Clearing hasStarted lets the next
     * onScrollStart run the tilt again.
     */
    @Override
    public void onScrollEnd() {
        isIdle = false;
        pendingEnd = true;
        hasStarted = false;
        startAnimation(false);
    }

    /**
     * Stays true through the whole return animation, because isIdle is set only by a draw call.
     */
    @Override
    public boolean isScrolling() {
        return !isIdle;
    }

    /**
     * Turns the effector off on the scroller before the superclass detach runs.
     */
    @Override
    public void onDetach() {
        scroller.setEffectorEnabled(false);
        super.onDetach();
    }

    /**
     * Bounded so that its bottom centre sits at the origin; drawIndicator translates the canvas to
     * the indicator's point on the path.
     */
    GLDrawable indicatorDrawable;
    /**
     * Size of the effect area anchored at (0,0). onLayout compares it with the view size to decide
     * whether to rebuild.
     */
    Rect bounds;

    public WheelEffector(Rect bounds) {
        updateBounds(bounds);
    }

    /**
     * For a non-loop scroller with a listener, the caller's rect is overwritten in place with the
     * full view size. Each drawable is loaded only once, but its bounds are reset on every call.
     */
    private void updateBounds(Rect bounds) {
        if (!(scroller instanceof LoopPageScroller) && listener != null) {
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = listener.getWidth();
            bounds.bottom = listener.getHeight();
        }

        Resources r = AppGlobals.getContext().getResources();
        // Only the size is kept: a rect of (10,20,310,420) becomes (0,0,300,400).
        this.bounds = new Rect(0, 0, bounds.right - bounds.left, bounds.bottom - bounds.top);

        if (indicatorDrawable == null) {
            indicatorDrawable = GLDrawable.getDrawable(r, 2130837928);
        }
        // For a 40×20 indicator, offset is 25 and the bounds are (-20,-25,20,0). Unary minus binds
        // before >>, so an odd width of 41 gives -21 to 20.
        int offset = (int) (indicatorDrawable.getIntrinsicHeight() * 1.25f);
        indicatorDrawable.setBounds(-indicatorDrawable.getIntrinsicWidth() >> 1, -offset,
                indicatorDrawable.getIntrinsicWidth() >> 1, 0);

        if (shadowDrawable == null) {
            NinePatchDrawable d = (NinePatchDrawable) r.getDrawable(2130837925);
            shadowDrawable = new NinePatchGLDrawable(d);
        }
        // The nine-patch stretches over the whole effect area.
        shadowDrawable.setBounds(this.bounds);

        if (topDrawable == null) {
            topDrawable = GLDrawable.getDrawable(r, 2130837926);
        }
        if (bottomDrawable == null) {
            bottomDrawable = GLDrawable.getDrawable(r, 2130837927);
        }
        // The top piece runs from the top-left corner down to where the bottom piece starts, so
        // the two stack with no gap and fill the height. Widths are intrinsic here;
        // updateDrawables rescales them.
        Rect rect = new Rect(this.bounds.left, this.bounds.top,
                topDrawable.getIntrinsicWidth(), this.bounds.bottom
                        - bottomDrawable.getIntrinsicHeight());
        topDrawable.setBounds(rect);
        rect = new Rect(this.bounds.left, rect.bottom, bottomDrawable.getIntrinsicWidth(),
                this.bounds.bottom);
        bottomDrawable.setBounds(rect);
    }

    /**
     * scale turns a scroll distance into a fraction of one page stride. With w = 720 and a page
     * gap of 0, a progress of 360 maps to 0.5.
     */
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        scale = 1.0f / (listener.getPageGap() + w);

        // Only non-loop scrollers are resized here. onLayout also rebuilds the bounds whenever the
        // stored size differs from the view.
        if (!(scroller instanceof LoopPageScroller)) {
            Rect bounds = new Rect(0, 0, listener.getWidth(), listener.getHeight());
            updateBounds(bounds);
            updateDrawables();
        }
    }

    /**
     * Set by updateDrawables; it picks the spacing and the half-cell shift used on the indicator
     * path.
     */
    private boolean isLandscape;

    private void updateDrawables() {
        isLandscape = listener.getWidth() > listener.getHeight();
        // Skips the work until updateBounds has loaded the drawables; bottomDrawable is loaded in
        // the same call.
        if (topDrawable != null) {
            float scale;
            int width = listener.getWidth();
            // Makes the top piece about width/1.43 wide. With a width of 1000 and an intrinsic
            // width of 500, scale is about 1.3987: the top width becomes 699 and the bottom width
            // 1.3987·1.15·0.43·500 ≈ 345.
            scale = (width + 0.1f) / (1.43f * topDrawable.getIntrinsicWidth());

            Rect rect = new Rect(bounds.left, bounds.top,
                    (int) (topDrawable.getIntrinsicWidth() * scale),
                    bounds.bottom - bottomDrawable.getIntrinsicHeight());
            topDrawable.setBounds(rect);

            rect = new Rect(bounds.left, rect.bottom,
                    (int) (scale * 1.15f * 0.43f * topDrawable.getIntrinsicWidth()),
                    bounds.bottom);
            bottomDrawable.setBounds(rect);
        }
    }

    /**
     * isIdle becomes true only after an end animation has stopped and a draw has seen it.
     * pendingEnd records that onScrollEnd ran and that the next stopped-animation draw should
     * finish the effect.
     */
    boolean isIdle = true;
    boolean hasStarted = false;
    boolean pendingEnd = false;
    private long startTime;

    /**
     * Stays 0 until onSizeChanged runs. That makes op 0, and op 0 leaves every cell at its grid
     * position.
     */
    private float scale;

    /**
     * Casts scroller to LoopPageScroller, so any other scroller fails with a ClassCastException.
     * progress picks the direction along the path and how far the cells have moved along it.
     */
    @Override
    protected void drawScrollVertical(GLCanvas canvas, int screen, float vx, float progress) {
        // Drawing without a prior start still tilts the wheel, because this call begins the start
        // animation.
        if (!isActive) {
            onScrollStart();
        }
        LoopPageScroller s = (LoopPageScroller) scroller;
        final float p1 = s.getBaseOffset();
        final float posX = s.getCurrentScroll();
        final EffectorListener listener = this.listener;
        final int rows = listener.getRowCount();
        final int cols = listener.getColumnCount();
        // First item of this screen. count stops the loops at the screen's last cell or at the
        // item total, whichever comes first, so a partly filled screen ends early.
        int index = rows * cols * screen;

        final int count = Math.min(listener.getItemCount(), index + rows * cols);
        final float offsetPos = progress * scale;
        final int cellWidth = listener.getCellWidth();
        final int cellHeight = listener.getCellHeight();
        viewHeight = listener.getHeight();
        viewWidth = listener.getWidth();
        // itemSpacing is the length of one horizontal run, from the left edge of the first column
        // to that of the last: 4 columns of 100 give 300. clampX and the offset helpers read these
        // fields, and drawIndicator overwrites them.
        itemSpacing = (cols - 1) * cellWidth;
        cellSize = listener.getCellHeight();
        radius = viewWidth - indicatorDrawable.getIntrinsicWidth() - itemSpacing;
        final int left = listener.getPaddingLeft();
        int top = listener.getPaddingTop();

        // The two translations net to a shift of p1 - vx.
        canvas.translate(-(posX + vx), 0);
        canvas.translate(p1 + posX, 0);

        // degree is the current tilt, between 0 and -30 for this scroller. hasFrame tells whether
        // the animation is still moving.
        boolean hasFrame = animation.animate();
        int degree = (int) animation.getValue();
        if (hasFrame) {
            // While tilting, the lift and the decoration alpha grow with degree/-30. At -15 the
            // content rises by 6.15% of the height and the decorations draw at alpha 127.
            canvas.translate(0, -listener.getHeight() * 0.123f * (degree / -30f));
            // Rotates about the X axis through a pivot at half the width and 70% of the height;
            // the outer translations move the pivot to the origin and back.
            canvas.translate(listener.getWidth() * 0.5f, listener.getHeight() * 0.7f);
            canvas.rotateAxisAngle(degree, 1f, 0.0f, 0.0f);
            canvas.translate(-listener.getWidth() * 0.5f, -listener.getHeight() * 0.7f);
            // Decorations are drawn only for a screen at or before the resting position, or for
            // the first screen of a non-looping scroller.
            if (progress <= 0.0f || (screen == 0 && !scroller.isLooping())) {
                int sid = canvas.save();
                canvas.setAlpha((int) ((degree / -30f) * 255));
                shadowDrawable.draw(canvas);
                topDrawable.draw(canvas);
                bottomDrawable.draw(canvas);
                canvas.setAlpha(255);
                canvas.restoreToCount(sid);
            }
        } else if (pendingEnd) {
            pendingEnd = false;
            isIdle = true;
            isActive = false;
        } else if (!isIdle) {
            canvas.translate(0, -listener.getHeight() * 0.123f);
            canvas.translate(listener.getWidth() * 0.5f, listener.getHeight() * 0.7f);
            canvas.rotateAxisAngle(degree, 1f, 0.0f, 0.0f);
            canvas.translate(-listener.getWidth() * 0.5f, -listener.getHeight() * 0.7f);
            if (progress <= 0.0f || (screen == 0 && !scroller.isLooping())) {
                int sid = canvas.save();
                canvas.setAlpha(255);
                shadowDrawable.draw(canvas);
                topDrawable.draw(canvas);
                bottomDrawable.draw(canvas);
                canvas.restoreToCount(sid);
            }
        }
        // op is the absolute scroll fraction clamped to [0,1]; the sign of progress only chooses
        // the branch below.
        float op = offsetPos > 0 ? offsetPos : -offsetPos;
        if (op > 1) {
            op = 1;
        }
        if (scroller.isFinished()) {
            op = interpolator.getInterpolation(op);
        }
        prepareCanvas(canvas, 2);
        for (int i = 0; i < rows && index < count; i++) {
            int x = left;
            for (int j = 0; j < cols && index < count; j++) {
                int sid = canvas.save();

                float mx = 0, my = 0;
                // Positive progress moves cells up the path. Even rows measure a cell's start
                // distance from the left and odd rows from the right, following the direction the
                // path runs on each row.
                if (progress > 0.0f) {
                    if (i % 2 != 0) {
                        mx = (cols - j - 1) * cellWidth;
                    } else {
                        mx = j * cellWidth;
                    }
                    // The path is rows runs, plus rows-1 steps of cellSize, plus one cell. With 2
                    // rows, 4 columns of 100 and cellSize 100 its length is 800. At op 0.25 the
                    // cell in row 0, column 2 has page 400, so target is 1 and offset is 0. clampX
                    // then gives 300 and my is -100: the cell moves 100 right and one row up, and
                    // with no top padding the visibility test hides it.
                    final float page = (rows * itemSpacing + (rows - 1) * cellSize + cellWidth)
                            * op + mx;
                    // target is the path segment (one run plus one step) the cell has reached.
                    // isCurrent marks that the cell is still on its own row, and then the helpers
                    // keep it sliding straight along that row.
                    final int target = (int) (page / (itemSpacing + cellSize));
                    isCurrent = target == i;
                    float offset = (page % (itemSpacing + cellSize));
                    offset = clampX(offset, target);
                    my = computeTopOffset(page % (itemSpacing + cellSize), target);
                    // Converts the path position back into a shift from the cell's own column. At
                    // op 0 both branches give 0.
                    if (i % 2 != 0) {
                        mx += -offset;
                    } else {
                        mx = offset - mx;
                    }
                    canvas.translate(mx, my);
                } else {
                    if (i % 2 != 0) {
                        mx = j * cellWidth;
                    } else {
                        mx = (cols - j - 1) * cellWidth;
                    }
                    final float page = (rows * itemSpacing + (rows - 1) * cellSize + cellWidth)
                            * op + mx;
                    final int target = (int) (page / (itemSpacing + cellSize));
                    isCurrent = target == rows - 1 - i;
                    float offset = (page % (itemSpacing + cellSize));
                    offset = clampX(offset, target);
                    my = computeBottomOffset(page % (itemSpacing + cellSize), target);
                    if (i % 2 != 0) {
                        mx = offset - mx;
                    } else {
                        mx += -offset;
                    }
                    canvas.translate(mx, my);
                }

                // A cell is drawn only if its shifted left edge lies within [-cellWidth, width]
                // and its top and bottom lie inside the view height. x and top already include the
                // padding.
                final boolean visible = x + mx < -cellWidth
                        || (top + my + cellHeight > listener.getHeight())
                        || (x + mx) > listener.getWidth() || (top + my) < 0 ? false : true;

                if (visible) {
                    listener.drawItem(canvas, screen, index);
                }
                // Restoring after each cell stops the per-cell translations from adding up.
                canvas.restoreToCount(sid);

                index++;
                x += cellWidth;
            }
            top += cellHeight;
        }

        // On the resting screen, while the tilt returns to 0, alpha follows the tilt: a degree of
        // -15 gives 127.
        if (!(progress > 0.0f) && progress == 0.0f && animation.animate()
                && animation.getDstValue() == 0f) {
            alpha = (int) (255 * (animation.getValue() / -30f));
        }
    }

    /**
     * Places cells exactly as drawScrollVertical does, but uses vx as the progress and accepts any
     * scroller. The canvas is shifted by -vx - width·screen, the pivot sits 1.5 widths across, and
     * the tilt fraction uses -50, the target startAnimation picks for non-loop scrollers.
     */
    @Override
    public void drawScrollHorizontal(GLCanvas canvas, int screen, float vx) {
        if (!isActive) {
            onScrollStart();
        }
        final EffectorListener listener = this.listener;
        final int rows = listener.getRowCount();
        final int cols = listener.getColumnCount();
        final int width = listener.getWidth();
        int index = rows * cols * screen;

        final int count = Math.min(listener.getItemCount(), index + rows * cols);
        final float offsetPos = vx * scale;
        final int cellWidth = listener.getCellWidth();
        final int cellHeight = listener.getCellHeight();
        viewHeight = listener.getHeight();
        viewWidth = listener.getWidth();
        itemSpacing = (cols - 1) * cellWidth;
        cellSize = listener.getCellHeight();
        radius = viewWidth - indicatorDrawable.getIntrinsicWidth() - itemSpacing;
        final int left = listener.getPaddingLeft();
        int top = listener.getPaddingTop();

        canvas.translate(-vx, 0);
        canvas.translate(-width * screen, 0);
        boolean hasFrame = animation.animate();
        int degree = (int) animation.getValue();
        if (hasFrame) {
            canvas.translate(0, -listener.getHeight() * 0.123f * (degree / -50f));
            canvas.translate(width + listener.getWidth() * 0.5f, listener.getHeight() * 0.7f);
            canvas.rotateAxisAngle(degree, 1f, 0.0f, 0.0f);
            canvas.translate(-(width + listener.getWidth() * 0.5f), -listener.getHeight() * 0.7f);
            if (vx <= 0.0f || (screen == 0 && !this.scroller.isLooping())) {
                // save and restore bracket the alpha and the translation, so the tilt transform
                // stays in place for the cells.
                canvas.save();
                canvas.setAlpha((int) (255 * (degree / -50f)));
                // Undoes the -width·screen shift applied above, leaving only the -vx scroll offset
                // for the decorations.
                canvas.translate(width * screen, 0);
                shadowDrawable.draw(canvas);
                topDrawable.draw(canvas);
                bottomDrawable.draw(canvas);
                canvas.setAlpha(255);
                canvas.restore();
            }
        } else if (pendingEnd) {
            pendingEnd = false;
            isIdle = true;
            isActive = false;
        } else if (!isIdle) {
            canvas.translate(0, -listener.getHeight() * 0.123f);
            canvas.translate(width + listener.getWidth() * 0.5f, listener.getHeight() * 0.7f);
            canvas.rotateAxisAngle(degree, 1f, 0.0f, 0.0f);
            canvas.translate(-width - listener.getWidth() * 0.5f, -listener.getHeight() * 0.7f);
            if (vx <= 0.0f || (screen == 0 && !this.scroller.isLooping())) {
                canvas.save();
                canvas.setAlpha(255);
                canvas.translate(width * screen, 0);
                shadowDrawable.draw(canvas);
                topDrawable.draw(canvas);
                bottomDrawable.draw(canvas);
                canvas.restore();
            }
        }
        float op = offsetPos > 0 ? offsetPos : -offsetPos;
        if (op > 1) {
            op = 1;
        }
        if (this.scroller.isFinished()) {
            op = interpolator.getInterpolation(op);
        }

        prepareCanvas(canvas, 2);
        for (int i = 0; i < rows && index < count; i++) {
            int x = left;
            for (int j = 0; j < cols && index < count; j++) {
                canvas.save();

                float mx = 0, my = 0;
                // Uses the same branch logic as drawScrollVertical, chosen by the sign of vx.
                if (vx > 0.0f) {
                    if (i % 2 != 0) {
                        mx = (cols - j - 1) * cellWidth;
                    } else {
                        mx = j * cellWidth;
                    }
                    final float page = (rows * itemSpacing + (rows - 1) * cellSize + cellWidth)
                            * op + mx;
                    final int target = (int) (page / (itemSpacing + cellSize));
                    isCurrent = target == i;
                    float offset = (page % (itemSpacing + cellSize));
                    offset = clampX(offset, target);
                    my = computeTopOffset(page % (itemSpacing + cellSize), target);
                    if (i % 2 != 0) {
                        mx += -offset;
                    } else {
                        mx = offset - mx;
                    }
                    canvas.translate(mx, my);
                } else {
                    if (i % 2 != 0) {
                        mx = j * cellWidth;
                    } else {
                        mx = (cols - j - 1) * cellWidth;
                    }
                    final float page = (rows * itemSpacing + (rows - 1) * cellSize + cellWidth)
                            * op + mx;
                    final int target = (int) (page / (itemSpacing + cellSize));
                    isCurrent = target == rows - 1 - i;
                    float offset = (page % (itemSpacing + cellSize));
                    offset = clampX(offset, target);
                    my = computeBottomOffset(page % (itemSpacing + cellSize), target);
                    if (i % 2 != 0) {
                        mx = offset - mx;
                    } else {
                        mx += -offset;
                    }
                    canvas.translate(mx, my);
                }

                // Uses the same bounds test as drawScrollVertical, written as a ternary chain.
                final boolean visible = //
                x + mx < -cellWidth ? false : //
                        (top + my + cellHeight > listener.getHeight()) ? false : //
                                (x + mx) > listener.getWidth() ? false : //
                                        (top + my) < 0 ? false : //
                                                true;

                if (visible) {
                    listener.drawItem(canvas, screen, index);
                }
                canvas.restore();

                index++;
                x += cellWidth;
            }
            top += cellHeight;
        }

        // Uses the same fade rule as drawScrollVertical, scaled to the -50 tilt.
        if (!(vx > 0.0f) && vx == 0.0f && animation.animate()
                && animation.getDstValue() == 0f) {
            alpha = (int) (255 * (animation.getValue() / -50f));
        }
    }

    /**
     * spacingX is the straight run between arcs on indicator rows after the first. itemSpacing
     * serves as the cell run length while drawing and as the first indicator run once
     * drawIndicator has run.
     */
    float spacingX;
    private float itemSpacing;

    /**
     * radius is how far each turn bulges (the sagitta), and arcWidth is the length of that turn;
     * drawIndicator sets both.
     */
    float radius;
    float arcWidth;

    /**
     * Per-cell flag, written just before clampX and the offset helpers read it.
     */
    private boolean isCurrent = false;
    private boolean isActive = false;

    /**
     * Maps offset onto a path that starts at the right edge, runs left along the first row, turns
     * down through an arc, and zigzags through later rows. The indicator is drawn only while the
     * point lies within the grid's rows, with alpha bouncing on every call.
     */
    private void drawIndicator(GLCanvas canvas, int screen, int count, float offset,
            int cellWidth, int index) {
        radius = cellWidth >> 1;
        radius = Math.min(listener.getCellHeight() >> 1, radius);
        // With cellSize 100 and radius 40, the arc radius is 51.25 and the turn spans about 2.70
        // rad, so arcWidth is about 138.
        arcWidth = computeArcLength(computeArcRadius(cellSize / 2, radius), cellSize / 2);
        if (isLandscape) {
            spacingX = ((listener.getColumnCount() - 1) * cellWidth);
            itemSpacing = (listener.getWidth() - cellWidth / 2);
        } else {
            spacingX = ((listener.getColumnCount() - 2) * cellWidth);
            itemSpacing = (listener.getWidth() - cellWidth * 1.0f);
        }

        // Total path length: three indicator widths, count-1 arcs, count-2 inner runs and two long
        // runs.
        final float totalWidth = indicatorDrawable.getIntrinsicWidth() * 3
                + (((count - 1) * arcWidth) + (count - 2) * spacingX + itemSpacing * 2f);
        // Shifts the start back by one indicator width for each step of index, measured as a
        // fraction of the path.
        final float invisibleOffset = (indicatorDrawable.getIntrinsicWidth() + 0.1f) * index
                / totalWidth;

        offset = offset - invisibleOffset;

        final float opos = totalWidth * offset;
        float gapOffset = 0;
        int item = 0;
        // The first segment is one long run plus one arc, so item stays 0.
        if (opos <= itemSpacing + arcWidth) {
            gapOffset = opos % (arcWidth + itemSpacing);
        } else {
            // Later segments are one arc plus one spacingX run each. With arc 138, itemSpacing 600
            // and spacingX 300, an opos of 1000 gives item 1 and a gapOffset of 262.
            int i = (int) ((opos - arcWidth - itemSpacing) / (arcWidth + spacingX));
            item = i + 1;
            gapOffset = (opos - arcWidth - itemSpacing) % (arcWidth + spacingX);
        }
        int sid;
        if (item < listener.getRowCount()) {
            sid = canvas.save();
            // Once alpha has passed 0 or 255, the step reverses, so alpha ping-pongs in steps of
            // 10 per call.
            if (alpha < 0 && alphaStep < 0 || alpha > 255 && alphaStep > 0) {
                alphaStep = -alphaStep;
            }
            alpha += alphaStep;
            canvas.setAlpha(alpha);
            canvas.translate(listener.getWidth() * screen, indicatorDrawable.getIntrinsicHeight());
            float[] floats = computePosition(count, cellWidth, offset, item, gapOffset);
            canvas.translate(floats[0], floats[1]);

            indicatorDrawable.draw(canvas);

            canvas.setAlpha(255);
            canvas.restoreToCount(sid);
        }

    }

    /**
     * Returns the {x, y} of the path point that gapOffset sets within segment item, in row-local
     * layout coordinates.
     */
    private float[] computePosition(int count, int cellWidth, float offset, int item,
            float gapOffset) {

        float[] floats = new float[2];
        float mx = 0;
        float my = 0;
        int width = listener.getWidth();
        if (item == 0) {
            if (gapOffset <= itemSpacing) {
                mx = width - gapOffset;
                my = item * cellSize;
                floats[0] = mx;
                floats[1] = my;
            } else if (gapOffset < itemSpacing + arcWidth) {
                floats = computeArcPosition(gapOffset - itemSpacing, true, item);
            }
        } else if (item == listener.getRowCount() - 1 || gapOffset <= spacingX) {
            if (item % 2 == 0) {
                mx = spacingX - gapOffset + cellWidth;
            } else {
                mx = cellWidth + gapOffset;
            }
            my = item * cellSize;
            floats[0] = mx;
            floats[1] = my;
        } else if (gapOffset < spacingX + arcWidth) {
            if (item % 2 == 0) {
                floats = computeArcPosition(gapOffset - spacingX, true, item);
            } else {
                floats = computeArcPosition(gapOffset - spacingX, false, item);
            }
        }
        // In landscape, every point except those on the first long run shifts left by half a cell.
        if (item != 0 || !(gapOffset <= itemSpacing)) {
            if (isLandscape) {
                floats[0] -= listener.getCellWidth() / 2;
            }
        }
        return floats;
    }

    /**
     * Turns a distance along one turn into a point. Left turns bulge left of x = cellWidth, and
     * right turns bulge right of cellWidth + spacingX.
     */
    private float[] computeArcPosition(float arcOffset, boolean isLeft, int item) {
        float[] floats = new float[2];
        float arcRadius = computeArcRadius(cellSize / 2, radius);
        // Arc length from the top of the full semicircle to where the turn begins. With R 51.25
        // and a turn of 2.70 rad this is about 11.3, so the turn starts at about 0.22 rad and its
        // midpoint, at arcOffset 69, lies near π/2, where the bulge equals radius.
        float angle = (3.14f * arcRadius - computeArcAngle(arcRadius, cellSize / 2) * arcRadius)
                / 2;
        float xoffset = arcOffset;
        angle = (angle + xoffset) / arcRadius;
        float dx = (float) (Math.sin(angle) * arcRadius);
        if (isLeft) {
            floats[0] = listener.getCellWidth() - (dx - (arcRadius - radius));
        } else {
            floats[0] = dx - (arcRadius - radius) + (listener.getCellWidth() + spacingX);
        }
        // Both branches give about cellSize/2 - R·cos(angle), so y runs from 0 at the start of the
        // turn to cellSize at its end, one row lower.
        if (angle <= 1.57f) {
            floats[1] = (float) (cellSize / 2 - Math.cos(angle) * arcRadius) + item * cellSize;
        } else {
            floats[1] = (float) (cellSize / 2 + Math.cos(angle - 3.14f) * arcRadius) + item
                    * cellSize;
        }
        return floats;
    }

    /**
     * Sagitta formula for the radius of a circle whose chord has half-length dis and bulges by
     * height: dis 50 and height 40 give 51.25.
     */
    private float computeArcRadius(float dis, float height) {
        return height / 2 + dis * dis / (2 * height);
    }

    /**
     * Central angle subtended by a chord of half-length dis.
     */
    private float computeArcAngle(float arcRadius, float dis) {
        return (float) (2 * Math.asin(dis / arcRadius));
    }

    /**
     * Arc length: the central angle times the radius.
     */
    private float computeArcLength(float arcRadius, float dis) {
        return (float) (2 * Math.asin(dis / arcRadius) * arcRadius);
    }

    /**
     * Indicator alpha. drawIndicator bounces it between about 0 and 255, and the draw methods
     * reset it from the tilt while the wheel flattens.
     */
    int alpha = 0xFF;
    int alphaStep = -10;

    /**
     * With itemSpacing 300, an offset of 100 on odd target 1 becomes 200, because odd segments run
     * right to left. During a step (offset 350, not on its own row) the cell is held at 300 on
     * even targets and at 0 on odd ones.
     */
    private float clampX(float offset, int target) {
        if (offset <= itemSpacing || isCurrent) {
            if (target % 2 != 0) {
                offset = itemSpacing - offset;
            }
        } else {
            if (target % 2 == 0) {
                offset = itemSpacing;
            } else {
                offset = 0;
            }
        }
        return offset;
    }

    /**
     * During a step the cell rises past its segment's row. With cellSize 100, itemSpacing 300,
     * target 1 and pos 350 off its own row, my is -150.
     */
    private float computeTopOffset(float pos, int target) {
        float my;
        if (pos <= itemSpacing || isCurrent) {
            my = -target * cellSize;
        } else {
            my = -target * cellSize - pos + (itemSpacing);
        }
        return my;
    }

    /**
     * Mirrors computeTopOffset downward: the same inputs give 150.
     */
    private float computeBottomOffset(float pos, int target) {
        float my;
        if (pos <= itemSpacing || isCurrent) {
            my = target * cellSize;
        } else {
            my = target * cellSize + pos - (itemSpacing);
        }
        return my;
    }

    /**
     * Holds the tilt in degrees, starting at rest at 0.
     */
    private ValueAnimation animation = new ValueAnimation(0);

    /**
     * A true flag tilts toward the scroller's target and a false flag returns toward 0. If the
     * animation is still running, it restarts from the current value, so reversing mid-tilt causes
     * no jump.
     */
    public void startAnimation(final boolean flag) {
        float from;
        float to;
        if (animation.animate()) {
            from = animation.getValue();
        } else {
            if (flag) {
                from = 0f;
            } else {
                from = scroller instanceof LoopPageScroller ? -30f : -50f;
            }
        }
        if (flag) {
            to = scroller instanceof LoopPageScroller ? -30f : -50f;
        } else {
            to = 0;
        }
        // Runs over 400, and the immediate animate() call advances the first frame.
        animation.start(from, to, 400);
        animation.animate();
        if (!flag) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Rebuilds the bounds only when the stored size differs from the view, but always rescales the
     * decorations and refreshes isLandscape.
     */
    @Override
    public void onLayout() {
        super.onLayout();
        if (listener != null) {
            if (bounds.right - bounds.left != listener.getWidth()
                    || bounds.bottom - bounds.top != listener.getHeight()) {
                Rect bounds = new Rect(0, 0, listener.getWidth(), listener.getHeight());
                updateBounds(bounds);
            }
            updateDrawables();
        }
    }
}
