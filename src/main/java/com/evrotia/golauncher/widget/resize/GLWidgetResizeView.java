/*
 * Draws a resize frame with four edge handles around a widget rectangle and lets the user move or
 * resize it by touch. onTouchEvent hit-tests a press into a bit mask of edges, and each move sends
 * the finger delta through applyDrag and adjustEdge into widgetRect, kept within boundary and
 * minRect. updateHandles then swaps in the active handle images near the boundary. On release
 * snapToGrid aligns widgetRect to the GLCellLayout cell grid, keeping the corner opposite
 * cornerIndex fixed, and asks the ResizeCallback to accept it; a refused rect is replaced by
 * pendingRect, the last accepted one.
 */
package com.evrotia.golauncher.widget.resize;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;

public class GLWidgetResizeView extends GLView {

    /**
     * These are the handles actually drawn; each points at normalHandle or at the matching active
     * image chosen by updateHandles, so doCleanup does not release them separately.
     */
    private Drawable leftHandle;
    private Drawable rightHandle;
    private Drawable topHandle;
    private Drawable bottomHandle;

    private Drawable normalHandle;
    private Drawable leftHandleActive;
    private Drawable rightHandleActive;
    private Drawable topHandleActive;
    private Drawable bottomHandleActive;

    private Drawable frameDrawable;

    /**
     * Edge mask from hitTest, taken at ACTION_DOWN and reused by every following ACTION_MOVE of
     * the same gesture.
     */
    private int hitMode;
    private float lastX;
    private float lastY;

    /**
     * Corner 0 to 3 as pictured above computeCorner, or -1 while no drag has set it; ACTION_UP
     * only snaps when it is not -1, and snapToGrid keeps the opposite corner in place.
     */
    public int cornerIndex = -1;

    /**
     * Changing it through setModifyMode triggers a redraw.
     */
    private ModifyMode mode = ModifyMode.None;
    /**
     * Width divided by height: adjustEdge derives dy as dx / aspectRatio and dx as aspectRatio *
     * dy when keepAspectRatio is on.
     */
    private float aspectRatio;

    /**
     * Area the frame may not leave; adjustEdge clamps to it and updateHandles compares against it
     * with a 5 px margin.
     */
    private Rect boundary = new Rect();
    private Rect scratchRect = new Rect();
    /**
     * Only its width and height are used: adjustEdge refuses a change that would make widgetRect
     * narrower or shorter than this.
     */
    private Rect minRect = new Rect();

    //当前控件的位置信息
    private Rect widgetRect = new Rect();

    /**
     * Last rect the callback accepted; snapToGrid restores widgetRect to it when the listener is
     * missing or rejects the snapped rect.
     */
    private Rect pendingRect = new Rect();

    private ResizeCallback listener;

    private boolean keepAspectRatio = false;

    public GLWidgetResizeView(Context context, AttributeSet attr) {
        super(context, attr);
        loadDrawables();
    }

    public void loadDrawables() {

        Resources res = this.getResources();
        // An OutOfMemoryError is swallowed and leaves the remaining fields null; hitTest checks
        // the four handles for null and then reports MOVE_OUT_OF_BOX.
        try {
            frameDrawable = res.getDrawable(R.drawable.handler_shuxian);
            normalHandle = res.getDrawable(R.drawable.handler_background);
            leftHandleActive = res.getDrawable(R.drawable.framemove1);
            rightHandleActive = res.getDrawable(R.drawable.framemove2);
            topHandleActive = res.getDrawable(R.drawable.framemove4);
            bottomHandleActive = res.getDrawable(R.drawable.framemove3);
            // All four drawn handles start on the shared normal image until updateHandles finds an
            // edge near the boundary.
            rightHandle = normalHandle;
            leftHandle = normalHandle;
            topHandle = normalHandle;
            bottomHandle = normalHandle;
        } catch (java.lang.OutOfMemoryError e) {
        }

    }

    /**
     * Releases each distinct drawable once; the four handle fields only alias these.
     */
    @Override
    protected void doCleanup() {
        super.doCleanup();
        releaseDrawableReference(frameDrawable);
        releaseDrawableReference(normalHandle);
        releaseDrawableReference(leftHandleActive);
        releaseDrawableReference(rightHandleActive);
        releaseDrawableReference(topHandleActive);
        releaseDrawableReference(bottomHandleActive);
    }

    /**
     * Example: with boundary.left at 0, a widget left of 4 is within the 5 px margin and gets the
     * active left image, while a left of 6 keeps the normal one.
     */
    public void updateHandles() {
        Rect r = widgetRect;
        //区域的left已经接近左边界
        if (r.left <= boundary.left + 5) {
            leftHandle = leftHandleActive;
        } else {
            leftHandle = normalHandle;
        }
        //区域的right已经接近右边界
        if (r.right >= boundary.right - 5) {
            rightHandle = rightHandleActive;
        } else {
            rightHandle = normalHandle;
        }
        if (r.top <= boundary.top + 5) {
            topHandle = topHandleActive;
        } else {
            topHandle = normalHandle;
        }
        if (r.bottom >= boundary.bottom - 5) {
            bottomHandle = bottomHandleActive;
        } else {
            bottomHandle = normalHandle;
        }
    }

    @Override
    public void draw(GLCanvas canvas) {
        final int left = widgetRect.left;
        final int right = widgetRect.right;

        final int top = widgetRect.top;
        final int bottom = widgetRect.bottom;

        // Each half-size centres a handle on the midpoint of its edge: a 40 px wide left handle on
        // left 100 spans 80 to 120.
        final int leftWidth = leftHandle.getIntrinsicWidth() / 2;
        final int leftHeight = leftHandle.getIntrinsicHeight() / 2;

        final int rightWidth = rightHandle.getIntrinsicWidth() / 2;
        final int rightHeight = rightHandle.getIntrinsicHeight() / 2;

        final int topWidth = topHandle.getIntrinsicWidth() / 2;
        final int topHeight = topHandle.getIntrinsicHeight() / 2;

        final int bottomWidth = bottomHandle.getIntrinsicWidth() / 2;
        final int bottomHeight = bottomHandle.getIntrinsicHeight() / 2;

        final int xCenter = (widgetRect.right + widgetRect.left) / 2;
        final int yCenter = (widgetRect.bottom + widgetRect.top) / 2;

        // The frame is drawn first so the handles paint over its edges.
        GLDrawable drawable = GLDrawable.getDrawable(frameDrawable);
        drawable.setBounds(widgetRect);
        drawable.draw(canvas);

        drawable = GLDrawable.getDrawable(leftHandle);
        drawable.setBounds(left - leftWidth, yCenter - leftHeight, left + leftWidth,
                yCenter + leftHeight);
        drawable.draw(canvas);

        drawable = GLDrawable.getDrawable(rightHandle);
        drawable.setBounds(right - rightWidth, yCenter - rightHeight, right + rightWidth,
                yCenter + rightHeight);
        drawable.draw(canvas);

        drawable = GLDrawable.getDrawable(topHandle);
        drawable.setBounds(xCenter - topWidth, top - topHeight, xCenter + topWidth,
                top + topHeight);
        drawable.draw(canvas);

        drawable = GLDrawable.getDrawable(bottomHandle);
        drawable.setBounds(xCenter - bottomWidth, bottom - bottomHeight, xCenter + bottomWidth,
                bottom + bottomHeight);
        drawable.draw(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN : {
                int hitTestResult = hitTest(ev.getX(), ev.getY());
                hitMode = hitTestResult;
                // A press outside the frame and its handles ends the session through onResizeEnd;
                // hitMode stays MOVE_OUT_OF_BOX, so later moves of that gesture change nothing
                // because applyDrag returns on it.
                if (hitTestResult == MOVE_OUT_OF_BOX) { // not in widget region
                    if (listener != null) {
                        listener.onResizeEnd(this);
                    }
                    break;
                }
                lastX = ev.getX();
                lastY = ev.getY();

                // Only a press inside the box with no handle hit gives exactly MOVE_MID; any
                // handle hit means growing.
                if (hitTestResult == MOVE_MID) {
                    setModifyMode(ModifyMode.Move);
                } else {
                    setModifyMode(ModifyMode.Grow);
                }
                break;
            }

            case MotionEvent.ACTION_UP : {
                setModifyMode(ModifyMode.None);
                if (cornerIndex != -1) {
                    // widgetRect itself is snapped, so the frame jumps to the grid at release.
                    snapToGrid(widgetRect);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE : {
                // Moves are skipped while the finger is past the opposite edge, and lastX and
                // lastY stay put, so the next accepted move applies the whole delta since the last
                // accepted point.
                if (!isBeyondEdge(hitMode, ev.getX(), ev.getY())) {
                    applyDrag(hitMode, ev.getX() - lastX, ev.getY() - lastY);
                    updateHandles();
                    lastX = ev.getX();
                    lastY = ev.getY();
                }

                break;
            }
        }
        // The event is always consumed so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 是否超越边界
     */
    public boolean isBeyondEdge(int edge, float x, float y) {
        // Example: when dragging the left edge with widgetRect.right at 300, a finger at x 300 or
        // more counts as beyond and the move is dropped.
        if ((edge & MOVE_LEFT) == MOVE_LEFT && (x >= widgetRect.right)) {
            return true;
        }
        if ((edge & MOVE_RIGHT) == MOVE_RIGHT && (x <= widgetRect.left)) {
            return true;
        }
        if ((edge & MOVE_TOP) == MOVE_TOP && (y >= widgetRect.bottom)) {
            return true;
        }
        return (edge & MOVE_BOTTOM) == MOVE_BOTTOM && (y <= widgetRect.top);
    }

    /**
     * Bit flags combined in one int; MOVE_OUT_OF_BOX is also the starting value in hitTest and
     * stays set on every handle hit, so only MOVE_MID lacks it.
     */
    private static final int MOVE_LEFT = 0x02;
    private static final int MOVE_RIGHT = 0x04;
    private static final int MOVE_TOP = 0x08;
    private static final int MOVE_BOTTOM = 0x10;
    private static final int MOVE_MID = 0x20;
    private static final int MOVE_OUT_OF_BOX = 0x1;

    /**
     * 判断当前的拖动行为
     */
    public int hitTest(float x, float y) {
        // The result equals MOVE_OUT_OF_BOX alone only when no handle lies within half its
        // intrinsic size of the point.
        int edge = MOVE_OUT_OF_BOX;
        Rect rect = getRoundedRect();
        if (rect == null || leftHandle == null || rightHandle == null || topHandle == null
                || bottomHandle == null) {
            return edge;
        }

        // Example: a left handle 40 px wide with rect.left at 100 matches x strictly between 80
        // and 120, giving 0x02 | 0x01 = 0x03.
        if (Math.abs(rect.left - x) < leftHandle.getIntrinsicWidth() / 2) {
            edge = MOVE_LEFT | MOVE_OUT_OF_BOX;
        }

        if (Math.abs(rect.right - x) < rightHandle.getIntrinsicWidth() / 2) {
            edge |= MOVE_RIGHT;
        }
        // Check top and bottom
        if (Math.abs(rect.top - y) < topHandle.getIntrinsicHeight() / 2) {
            edge |= MOVE_TOP;
        }
        if (Math.abs(rect.bottom - y) < bottomHandle.getIntrinsicHeight() / 2) {
            edge |= MOVE_BOTTOM;
        }

        // A point inside the rect but near no handle becomes a plain move.
        if (edge == MOVE_OUT_OF_BOX) {
            if (rect.contains((int) x, (int) y)) {
                edge = MOVE_MID;
            }
        }

        return edge;
    }

    private void applyDrag(int edge, float dx, float dy) {
        // rect has the same edges as widgetRect; a zero width or height stops the drag here.
        Rect rect = getRoundedRect();
        if (rect.width() == 0 || rect.height() == 0) {
            return;
        }
        if (edge == MOVE_MID) {
            // A whole-frame move sets cornerIndex to 3, so snapToGrid rounds the top-left to the
            // grid and keeps the cell count.
            widgetRect.offset(Math.round(dx), Math.round(dy));
            cornerIndex = 3;
            invalidate();
            return;
        }
        if (edge == MOVE_OUT_OF_BOX) {
            return;
        }

        // A hit on only the left or right edge drops vertical motion, and the mirror check below
        // drops horizontal motion for top or bottom hits.
        if ((edge & (MOVE_LEFT | MOVE_RIGHT)) == 0) {
            dx = 0;
        }

        // if this is vertical edge, we don't move in y
        if ((edge & (MOVE_TOP | MOVE_BOTTOM)) == 0) {
            dy = 0;
        }

        // Convert to full-scale
        dx = dx * (widgetRect.width() / rect.width());
        dy = dy * (widgetRect.height() / rect.height());

        // Left and top drags negate the delta, so moving the finger left or up widens the box;
        // each axis goes through its own adjustEdge call.
        if ((edge & MOVE_LEFT) == MOVE_LEFT) {
            adjustEdge(-1 * dx, 0, true);
        }
        if ((edge & MOVE_RIGHT) == MOVE_RIGHT) {
            adjustEdge(1 * dx, 0, false);
        }
        if ((edge & MOVE_TOP) == MOVE_TOP) {
            adjustEdge(0, -1 * dy, true);
        }
        if ((edge & MOVE_BOTTOM) == MOVE_BOTTOM) {
            adjustEdge(0, 1 * dy, false);
        }
        // Set from the edges just dragged, so a release snaps about the opposite corner.
        computeCorner(edge);
    }

    /**
     * 计算当前触摸点所处在的角
     *     0        2
     *
     *     1        3
     */
    public void computeCorner(int edge) {
        // A two-edge hit picks the shared corner; a single left or top edge falls back to 0, a
        // single right or bottom edge to 3, and -1 remains only when no edge bit is set.
        cornerIndex = -1;
        if ((edge & MOVE_LEFT) == MOVE_LEFT && (edge & MOVE_TOP) == MOVE_TOP) {
            cornerIndex = 0;
        } else if ((edge & MOVE_LEFT) == MOVE_LEFT && (edge & MOVE_BOTTOM) == MOVE_BOTTOM) {
            cornerIndex = 1;
        } else if ((edge & MOVE_RIGHT) == MOVE_RIGHT && (edge & MOVE_TOP) == MOVE_TOP) {
            cornerIndex = 2;
        } else if ((edge & MOVE_RIGHT) == MOVE_RIGHT && (edge & MOVE_BOTTOM) == MOVE_BOTTOM) {
            cornerIndex = 3;
        }
        if (cornerIndex == -1) {
            if ((edge & MOVE_LEFT) == MOVE_LEFT || (edge & MOVE_TOP) == MOVE_TOP) {
                cornerIndex = 0;
            } else if ((edge & MOVE_RIGHT) == MOVE_RIGHT || (edge & MOVE_BOTTOM) == MOVE_BOTTOM) {
                cornerIndex = 3;
            }
        }
    }

    /**
     * 边距计算
     */
    private void adjustEdge(float dx, float dy, boolean isLeftOrTopEdge) {
        //设置了保持宽度比率
        if (keepAspectRatio) {
            // With the ratio kept, the other axis follows the given one, so a horizontal drag also
            // changes the height.
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = aspectRatio * dy;
            }
        }

        Rect r = new Rect(widgetRect);
        Rect rNoCheckHandle = new Rect(r);

        // Growth is capped so that a symmetric expansion would still fit: boundary width 600, rect
        // width 500 and dx 80 give 500 + 160 > 600, so dx becomes 50.
        if (dx > 0 && rNoCheckHandle.width() + 2 * dx > boundary.width()) {
            dx = (boundary.width() - rNoCheckHandle.width()) / 2.0f;
            if (keepAspectRatio) {
                dy = dx / aspectRatio;
            }
        }
        if (dy > 0 && rNoCheckHandle.height() + 2 * dy > boundary.height()) {
            dy = (boundary.height() - rNoCheckHandle.height()) / 2.0f;
            if (keepAspectRatio) {
                dx = aspectRatio * dy;
            }
        }

        //左边或上边缩小或拉伸
        if (isLeftOrTopEdge) {
            // A left or top edge that would cross the boundary keeps its old value rather than
            // stopping at the boundary.
            int left = (int) (rNoCheckHandle.left - dx);
            int top = (int) (rNoCheckHandle.top - dy);
            if (left < boundary.left) {
                left = rNoCheckHandle.left;
            }
            if (top < boundary.top) {
                top = rNoCheckHandle.top;
            }
            rNoCheckHandle.set(left, top, r.right, r.bottom);
        } else { //右边或下边缩小或拉伸
            float right = rNoCheckHandle.right + dx;
            float bottom = rNoCheckHandle.bottom + dy;
            if (right > boundary.right) {
                right = rNoCheckHandle.right;
            }
            if (bottom > boundary.bottom) {
                bottom = rNoCheckHandle.bottom;
            }
            rNoCheckHandle.set(r.left, r.top, (int) right, (int) bottom);
        }

        // A result below the minimum width or height reverts that axis to the current widgetRect
        // instead of clamping it.
        if (rNoCheckHandle.width() < minRect.width()) {
            rNoCheckHandle.left = widgetRect.left;
            rNoCheckHandle.right = widgetRect.right;
        }
        if (rNoCheckHandle.height() < minRect.height()) {
            rNoCheckHandle.top = widgetRect.top;
            rNoCheckHandle.bottom = widgetRect.bottom;

        }
        this.widgetRect.set(rNoCheckHandle);
        invalidate();
    }

    /**
     * widgetRect already has int edges, so this yields a new Rect with the same values that
     * callers can change without touching widgetRect.
     */
    private Rect getRoundedRect() {
        RectF rect = new RectF(widgetRect.left, widgetRect.top, widgetRect.right, widgetRect.bottom);
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right),
                Math.round(rect.bottom));
    }

    /**
     * Redraws only when the mode actually changes.
     */
    public void setModifyMode(ModifyMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            invalidate();
        }
    }

    /**
     * 吸附计算
     */
    private void snapToGrid(Rect rect) {
        //格子的高宽
        float vc = GLCellLayout.cellWidth, hc = GLCellLayout.cellHeight;
        //还未初始化完毕，不计算
        if (hc <= 0 || vc <= 0) {
            return;
        }

        // Snapping works in grid-local coordinates: the grid offset is removed first and added
        // back afterwards.
        rect.offset(-GLCellLayout.getGridOffsetX(), -GLCellLayout.getGridOffsetY());
        /**
         * cornerIndex: 0 左上角, 1 左下角, 2 右上角, 3 右下角；对角固定不动
         */
        if (cornerIndex == 0) {
            // Example with cell width 100: right 430 rounds to 400 and width 260 rounds to 3
            // cells, so left becomes 100; a width under half a cell still keeps one cell.
            float left, top, right, bottom;
            right = Math.round(rect.right / vc) * vc;
            bottom = Math.round(rect.bottom / hc) * hc;

            int numWidth = Math.round(rect.width() / vc);
            numWidth = Math.max(numWidth, 1);

            int numHeight = Math.round(rect.height() / hc);
            numHeight = Math.max(numHeight, 1);

            left = right - vc * numWidth;
            top = bottom - hc * numHeight;
            // A top above the grid origin is held at 0; this corner's branch is the only one that
            // clamps.
            if (top < 0) {
                top = 0;
            }
            rect.set((int) left, (int) top, (int) right, (int) bottom);
        } else if (cornerIndex == 1) {
            float left, top, right, bottom;
            right = Math.round(rect.right / vc) * vc;
            top = Math.round(rect.top / hc) * hc;
            int numWidth = Math.round(rect.width() / vc);
            numWidth = Math.max(numWidth, 1);

            int numHeight = Math.round(rect.height() / hc);
            numHeight = Math.max(numHeight, 1);
            left = right - vc * numWidth;
            bottom = top + hc * numHeight;

            rect.set((int) left, (int) top, (int) right, (int) bottom);
        } else if (cornerIndex == 2) {
            float left, right, top, bottom;
            left = Math.round(rect.left / vc) * vc;
            bottom = Math.round(rect.bottom / hc) * hc;
            int numWidth = Math.round(rect.width() / vc);
            numWidth = Math.max(numWidth, 1);

            int numHeight = Math.round(rect.height() / hc);
            numHeight = Math.max(numHeight, 1);
            right = left + vc * numWidth;
            top = bottom - hc * numHeight;
            rect.set((int) left, (int) top, (int) right, (int) bottom);
        } else if (cornerIndex == 3) {
            float right, left, top, bottom;
            // For corner 3, which includes a plain move, left and top round to the nearest grid
            // line and the size is rebuilt from the rounded cell counts.
            left = Math.round(rect.left / vc) * vc;
            top = Math.round(rect.top / hc) * hc;
            int numWidth = Math.round(rect.width() / vc);
            numWidth = Math.max(numWidth, 1);

            int numHeight = Math.round(rect.height() / hc);
            numHeight = Math.max(numHeight, 1);
            right = left + vc * numWidth;
            bottom = top + hc * numHeight;
            rect.set((int) left, (int) top, (int) right, (int) bottom);
        }
        rect.offset(GLCellLayout.getGridOffsetX(), GLCellLayout.getGridOffsetY());
        // 位置被拒绝时恢复到上一次有效的位置
        if (listener == null || !listener.applyWidgetRect(rect)) {
            widgetRect.set(pendingRect);
        } else {
            // An accepted rect becomes the new fallback for later rejections.
            pendingRect.set(rect);
        }
        // Handles are refreshed because the snapped or restored rect may now touch or leave the
        // boundary.
        updateHandles();
    }

    /**
     * Set at press (Move for the middle, Grow for a handle) and back to None at release.
     */
    enum ModifyMode {
        None,
        Move,
        Grow
    }
}
