/*
 * Draws one slot of the screen preview bar: a frame icon chosen by the draw state, plus a shrunken
 * snapshot of the slot's cell layout, or an overlay icon when no layout is attached. setItem binds
 * the slot, and onLayout sizes the frame from a dimension and the cell aspect ratio. dispatchDraw
 * advances any scale animation, then draws both parts scaled about the view's bottom centre.
 * showPreview and hidePreview switch the draw state, and the geometry getters report where the
 * scaled icon and preview sit on screen.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.actionbar;

import android.content.Context;
import android.graphics.Rect;

import com.go.gl.animation.InterpolatorValueAnimation;
import com.go.gl.graphics.BitmapGLDrawable;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLLinearLayout;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.IconDrawableCache;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.CellHolder;
import com.evrotia.golauncher.utils.DrawableLoader;

public class GLPreviewBarIcon extends GLLinearLayout {
    private int barPosition;
    private boolean showing;
    /**
     * One of NORMAL, FOCUS or PRESS; selects which frame drawable dispatchDraw uses.
     */
    private int drawState;
    final static int NORMAL = 0;
    final static int FOCUS = 1;
    final static int PRESS = 2;
    private GLDrawable normalIcon;
    private GLDrawable focusedIcon;
    private GLDrawable pressedIcon;
    private GLDrawable overlayIcon;
    /**
     * Null means the slot has no screen yet; isEmptyCell reports this and loadCellLayout fills it.
     */
    private GLCellLayout cellLayout;
    private float iconWidth;
    private float iconHeight;
    private int previewX;
    private int previewY;
    /**
     * Animated display scale; 1.0 draws the frame at its base size even though its bounds are 1.5
     * times larger.
     */
    private float scale = 1.0f;
    /**
     * Ratio from full cell size to the preview drawn inside the frame, set in onLayout.
     */
    private float previewScale = 1.0f;
    private InterpolatorValueAnimation scaleAnimation;
    /**
     * Scratch output for findVacantCell; its contents are not read here.
     */
    private int[] cellCoords = new int[2];
    private CellHolder previewItem;
    /**
     * Reused output of getIconScreenLocation, so each call overwrites the array returned by the
     * previous one.
     */
    private int[] screenLocation = new int[2];
    private Rect iconBounds = new Rect();

    public GLPreviewBarIcon(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.preview_bar_icon_size);
        // Landscape fixes the height and portrait the width, and the other side keeps the cell
        // aspect ratio, e.g. size 100 with cells 480 by 720 gives a 100 by 150 frame in portrait.
        if (DeviceUtils.isLandscape()) {
            iconHeight = size;
            iconWidth = iconHeight * cellWidth / cellHeight;
        } else {
            iconWidth = size;
            iconHeight = iconWidth * cellHeight / cellWidth;
        }
        int iconLeft = (int) ((mWidth - iconWidth) / 2);
        int iconRight = (int) (iconLeft + iconWidth);
        int iconBottom = (int) (b - iconHeight);
        // Frame centred horizontally with its bottom edge on b.
        iconBounds.set(iconLeft, iconBottom, iconRight, b);

        // The preview spans 80 percent of the frame width: with the numbers above, 100 / 480 * 0.8
        // ≈ 0.167, so the cell draws 80 by 120 and sits 10 pixels in from the left and 15 down
        // from the top of the frame.
        previewScale = iconWidth / cellWidth * 0.8f;
        previewX = (int) (iconBounds.left + (iconBounds.width() - cellWidth * previewScale) / 2);
        previewY = (int) (iconBounds.top + (iconBounds.height() - cellHeight * previewScale) / 2);

        // The drawables get bounds 1.5 times the frame, still centred and bottom-aligned;
        // dispatchDraw divides scale by 1.5 to compensate, so they fill these bounds only at scale
        // 1.5.
        iconLeft = (int) ((mWidth - iconWidth * 1.5f) / 2);
        iconRight = (int) (iconLeft + iconWidth * 1.5f);
        iconBottom = (int) (b - iconHeight * 1.5f);
        iconBounds.set(iconLeft, iconBottom, iconRight, b);
        if (normalIcon != null) {
            normalIcon.setBounds(iconBounds);
        }
        if (focusedIcon != null) {
            focusedIcon.setBounds(iconBounds);
        }
        if (pressedIcon != null) {
            pressedIcon.setBounds(iconBounds);
        }
        if (overlayIcon != null) {
            overlayIcon.setBounds(iconBounds);
        }
    }

    private void init() {
        loadIcons();
    }

    private void loadIcons() {
        normalIcon = DrawableLoader.toGLDrawable(IconDrawableCache.getInstance().getDrawable(9));
        focusedIcon = DrawableLoader.toGLDrawable(IconDrawableCache.getInstance().getDrawable(10));
        pressedIcon = DrawableLoader.toGLDrawable(IconDrawableCache.getInstance().getDrawable(11));
        overlayIcon = DrawableLoader.toGLDrawable(IconDrawableCache.getInstance().getDrawable(12));
    }

    public void showPreview() {
        showing = true;
        if (cellLayout != null) {
            // A layout with no free 1x1 cell shows the pressed frame, which skips the overlay; one
            // with space, or no layout at all, shows the focused frame.
            if (!cellLayout.findVacantCell(cellCoords, 1, 1, null)) {
                drawState = PRESS;
            } else {
                drawState = FOCUS;
            }
        } else {
            drawState = FOCUS;
        }
        invalidate();
    }

    public void hidePreview() {
        // Does nothing unless showPreview ran since the last hide, avoiding a needless redraw.
        if (showing) {
            showing = false;
            drawState = NORMAL;
            invalidate();
        }
    }

    public void setItem(int index, CellHolder item) {
        barPosition = index;
        cellLayout = item.getCellLayout();
        previewItem = item;
    }

    public int getBarPosition() {
        return barPosition;
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // Each draw pulls the next animated value; a finished animation is read once more for its
        // final value and then dropped.
        if (scaleAnimation != null) {
            if (!scaleAnimation.isFinished()) {
                scaleAnimation.animate();
                scale = scaleAnimation.getValue();
            } else {
                scale = scaleAnimation.getValue();
                scaleAnimation = null;
            }
        }

        // draw preview icon.
        canvas.save();
        float drawScale = scale / 1.5f;
        // Translating by the size growth keeps the bottom centre fixed: the point (mWidth/2,
        // mHeight) maps to itself for any drawScale.
        canvas.translate(-(mWidth * drawScale - mWidth) / 2.0f,
                -(mHeight * drawScale - mHeight));
        canvas.scale(drawScale, drawScale);
        switch (drawState) {
            case NORMAL:
                normalIcon.draw(canvas);
                if (isEmptyCell()) {
                    overlayIcon.draw(canvas);
                }
                break;
            case FOCUS:
                focusedIcon.draw(canvas);
                if (isEmptyCell()) {
                    overlayIcon.draw(canvas);
                }
                break;
            case PRESS:
                pressedIcon.draw(canvas);
                break;
            default:
                break;
        }
        canvas.restore();

        // draw cellLayout preview.
        if (!isEmptyCell() && cellLayout != null) {
            canvas.save();
            canvas.translate(-(mWidth * scale - mWidth) / 2.0f,
                    -(mHeight * scale - mHeight));
            canvas.scale(scale, scale);
            canvas.translate(previewX, previewY);
            canvas.scale(previewScale, previewScale);
            // The cache is requested at preview scale and the scale reset right after, so other
            // draws of the layout use full size; without a cache the layout draws itself directly.
            cellLayout.setDrawCacheScale(previewScale, previewScale, false);
            BitmapGLDrawable snapshot = cellLayout.getDrawingCache(canvas);
            cellLayout.setDrawCacheScale(1.0f, 1.0f, false);
            if (snapshot != null) {
                snapshot.draw(canvas);
            } else {
                cellLayout.draw(canvas);
            }
            canvas.restore();
        }

    }

    public void animateTo(float target) {
        // One animation object is reused, and each start runs for 200 from the last drawn scale,
        // so retargeting mid-animation continues from what is on screen.
        if (scale != target) {
            if (scaleAnimation == null) {
                scaleAnimation = new InterpolatorValueAnimation(scale);
            }
            scaleAnimation.start(scale, target, 200);
        }
    }

    public void stopAnimation() {
        if (scaleAnimation != null && !scaleAnimation.isFinished()) {
            scaleAnimation.stop();
        }
    }

    public void setScale(float targetScale) {
        // Ignored while an animation runs, so the animation keeps control of the scale.
        if (scaleAnimation == null || scaleAnimation.isFinished()) {
            scale = targetScale;
        }
    }

    public void resetScale() {
        // Same as animateTo(1.0f).
        if (scale != 1.0f) {
            if (scaleAnimation == null) {
                scaleAnimation = new InterpolatorValueAnimation(scale);
            }
            scaleAnimation.start(scale, 1.0f, 200);
        }
    }

    /**
     * X is the view's horizontal centre; Y goes up from the view's bottom by half the drawn frame
     * height, which is the 1.5x bounds times scale / 1.5, giving the frame's vertical centre.
     */
    public int[] getIconScreenLocation() {
        getLocationUnderStatusBar(screenLocation);
        float drawScale = scale / 1.5f;
        Rect iconBounds = normalIcon.getBounds();
        screenLocation[0] += mWidth / 2.0f;
        screenLocation[1] = (int) (screenLocation[1] + mHeight - drawScale * iconBounds.height() / 2.0f);
        return screenLocation;
    }

    public int getScaledIconWidth() {
        // Bounds are 1.5 times the frame, so this is the frame width times scale, truncated.
        return (int) (normalIcon.getBounds().width() * scale / 1.5f);
    }

    public int getScaledIconHeight() {
        return (int) (normalIcon.getBounds().height() * scale / 1.5f);
    }

    public int getCellWidth() {
        return GLCellLayout.layoutWidth;
    }

    public int getCellHeight() {
        return GLCellLayout.layoutHeight;
    }

    public int getPreviewLeft() {
        // Left edge of the drawn preview: the icon centre minus half the cell width at the
        // combined scale.
        return (int) (getIconScreenLocation()[0] - getEffectiveScale() * getCellWidth() / 2.0f);
    }

    public int getPreviewTop() {
        return (int) (getIconScreenLocation()[1] - getEffectiveScale() * getCellHeight() / 2.0f);
    }

    public float getEffectiveScale() {
        return previewScale * scale;
    }

    public int getDrawState() {
        return drawState;
    }

    public boolean isEmptyCell() {
        return cellLayout == null;
    }

    /**
     * Appends a new screen and attaches its layout, the last one, to both this icon and its
     * holder; setItem must have run first, or previewItem is null.
     */
    public void loadCellLayout() {
        ScreenProvider.getScreenManager().appendScreen();
        cellLayout = ScreenProvider.getScreenManager().getCellLayout(ScreenProvider.getScreenManager().getScreenCount() - 1);
        previewItem.setCellLayout(cellLayout);
    }

}
