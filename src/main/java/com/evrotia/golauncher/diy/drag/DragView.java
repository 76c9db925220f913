/*
 * A GLView that draws another view inside a GLDragLayer during a drag, placing it by unprojecting
 * touch points through the GL root view. showAt must run first: it stores translation, depth and
 * drop scale, builds params sized to the content and adds the view to the layer; until then moveTo
 * returns false. Each moveTo recomputes the top-left corner through computeTransform or
 * unprojectPosition, shifts the view at once and writes the corner into the params so later
 * layouts keep it. onDraw applies alpha, perspective translation, sub-pixel remainder and clip
 * before drawing the content.
 */
package com.evrotia.golauncher.diy.drag;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.go.gl.animation.Transformation3D;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLContentView;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.utils.PositionUtils;

/**
 * Represents a dragged view.
 */
public class DragView extends GLView {
    private GLView mContent = null;
    /**
     * Last touch point given to showAt or moveTo; invalidate centres its redraw rectangle here.
     */
    private int mTouchX = 0;
    private int mTouchY = 0;
    private Transformation3D mBaseTransform = new Transformation3D();
    private Transformation3D mComposedTransform = new Transformation3D();
    private Transformation3D mStepTransform = new Transformation3D();
    private Point mAnchorPoint = null;
    private Rect mDragRect = null;
    private float mScale = 1.0f;

    private GLDragLayer dragLayer = null;
    private GLDragLayer.LayoutParams layoutParams;

    private float dropScale;
    /**
     * Half the content size, taken once in the constructor with integer division, so a 75-pixel
     * width gives 37.
     */
    private int halfWidth;
    private int halfHeight;

    private int layoutLeft;
    private int layoutTop;

    /* Registration offset subtracted from the touch position */
    private int touchOffsetX;
    private int touchOffsetY;

    /* Sub-pixel remainder of the layout position */
    float offsetX;
    float offsetY;

    final int stateCarried = 3;
    final int stateDropping = 4;
    final int stateHovering = 5;
    final int stateSettling = 6;
    final int stateFlying = 7;
    final int stateDelayed = 8;
    final int stateHidden = 9;
    final int stateShown = 10;
    final int stateFrozen = 11;
    final int stateMoved = 12;
    final int stateLocked = 13;
    final int stateReleased = 14;
    final int stateCancelled = 15;
    final int stateRestored = 16;

    final int maxTilt = 90;
    final int maxAlpha = 0xff;
    final int shadowAlpha = 110;
    final int pressedAlpha = 180;

    private float startDepth = 0.0f;
    /**
     * Replaced by values[2] in showAt; computeTransform also uses it as the lowest allowed depth.
     */
    private float depth = 100.0f;
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    int alpha = maxAlpha;
    private float tiltAngle = 0.0f;
    private boolean usePerspective = true;

    private Rect clipRect = null;

    /**
     * Scratch arrays shared by showAt and moveTo: tempPos receives the result and unprojected the
     * raw point.
     */
    final float[] tempPos = new float[3];
    final float[] unprojected = new float[3];

    /**
     * Construct the drag view.
     * <p>
     * The registration point is the point inside our view that the touch events
     * should be centered upon.
     * 
     * @param dragLayer
     *            The layer that hosts this view.
     * @param launcher
     *            The context.
     * @param v
     *            The view that we're dragging around.
     * @param registrationX
     *            The x coordinate of the registration point.
     * @param registrationY
     *            The y coordinate of the registration point.
     */
    public DragView(GLDragLayer dragLayer, Context launcher, GLView v,
            int registrationX, int registrationY) {
        super(launcher);
        this.dragLayer = dragLayer;
        mContent = v;
        halfWidth = v.getWidth() / 2;
        halfHeight = v.getHeight() / 2;

        this.touchOffsetX = registrationX;
        this.touchOffsetY = registrationY;
    }

    public GLView getContent() {
        return mContent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int actualWidth = mContent.getWidth();
        int actualHeight = mContent.getHeight();
        setMeasuredDimension(actualWidth, actualHeight);
    }

    public float getDepth() {
        return depth;
    }

    @Override
    protected void onDraw(GLCanvas canvas) {
        // The canvas alpha is saved here and restored after the content is drawn, so the multiply
        // does not carry into later drawing.
        int alpha = canvas.getAlpha();
        if ((this.alpha != maxAlpha) && (!mContent.isPressed())) {
            canvas.multiplyAlpha(this.alpha);
        }
        if (usePerspective) {
            canvas.translate(translateX, translateY, depth);
        }

        if (mContent != null) {

            // The sub-pixel remainder is applied only when both offsets are non-zero: (0.7, 0.3)
            // shifts the content, but (0.7, 0) does not.
            if (offsetX != 0 && offsetY != 0) {
                canvas.translate(offsetX, offsetY);
            }

            if (clipRect != null) {
                int restoreCount = canvas.save();
                canvas.clipRect(clipRect);
                mContent.draw(canvas);
                canvas.restoreToCount(restoreCount);
            } else {
                mContent.draw(canvas);
            }
            canvas.setAlpha(alpha);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mContent = null;
    }

    /**
     * Sets the drag rect.
     */
    public void setDragRect(Rect r) {
        mDragRect = r;
    }
    
    /**
     * Returns the params built by showAt (null before it), so GLDragLayer.onLayout places this
     * view at their left and top.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
    	return getDragParams();
    }

    /**
     * Subtracts the registration offset, unprojects the point at depth − startDepth (or at 0
     * without perspective) with y negated going in and coming out, then subtracts half the params'
     * size to get a top-left corner. For example, an unprojected (200, 300) with 80 × 80 params
     * gives (160, 260).
     */
    private void unprojectPosition(int x, int y, GLDragLayer.LayoutParams params, float[] out, float[] scratch){
    	float w = params.width;
        float h = params.height;
        
        int offX = x - touchOffsetX;
        int offY = y - touchOffsetY;
        
        GLContentView root = dragLayer.getGLRootView();
        if (root != null) {
            if (usePerspective) {
                root.unprojectFromReferencePlane(offX, -offY,
                        depth - startDepth, scratch);
            } else {
                root.unprojectFromReferencePlane(offX, -offY, 0, scratch);
            }	
            scratch[1] = -scratch[1];
        }
        
        out[0] = scratch[0] - w / 2;
        out[1] = scratch[1] - h / 2;
    }
    
    /**
     * values needs at least four entries: translateX, translateY, depth and drop scale. A drop
     * scale of 0 unprojects the touch point and keeps the fraction lost by the int cast, so 160.7
     * gives left 160 with offset 0.7, and −3.4 gives −3 with −0.4. Any other drop scale uses
     * znIconLeft and znIconTop. The view is added only if it is not already a child.
     */
    public void showAt(int touchX, int touchY, float[] values, int znIconLeft, int znIconTop, boolean usePerspective) {

        this.usePerspective = usePerspective;
        mTouchX = touchX;
        mTouchY = touchY;
        translateX = values[0];
        translateY = values[1];
        depth = values[2];
        dropScale = values[3];
        
    	GLDragLayer.LayoutParams glParams = new GLDragLayer.LayoutParams(new FrameLayout.LayoutParams(0, 0));
    	glParams.width = mContent.getWidth();
        glParams.height = mContent.getHeight();
        offsetX = 0;
        offsetY = 0;
        if (dropScale == 0) {
        	float[] res = tempPos;
        	unprojectPosition(touchX, touchY, glParams, res, unprojected);
            glParams.left = (int) res[0];
            glParams.top = (int) res[1];
            offsetX = res[0] - glParams.left;
            offsetY = res[1] - glParams.top;
        } else {
        	glParams.left = znIconLeft;
        	glParams.top = znIconTop;
        }
        layoutLeft = glParams.left;
        layoutTop = glParams.top;
        setLayoutParams(glParams);
        this.layoutParams = glParams;
        
        if (dragLayer.indexOfChild(this) == -1) {
            dragLayer.addView(this);
        }
    }

    /**
     * A positive drop scale turns the unprojected point into a corner by subtracting the
     * registration offset and half size: (300, 400) with offset (10, 20) and half size (40, 40)
     * gives (250, 340). Otherwise unprojectPosition is used and the sub-pixel remainder is kept.
     */
    boolean moveTo(int x, int y) {
        mTouchX = x;
        mTouchY = y;
        
        GLDragLayer.LayoutParams glLayoutParams = this.layoutParams;
        if (glLayoutParams == null) {
            return false;
        }
        
        int oldLeft = getLeft();
        int oldTop = getTop();
        offsetX = 0;
        offsetY = 0;

        float[] res = tempPos;
        
        int iconLeft, iconTop;
        
        if (dropScale > 0) {
            computeTransform(x, y, res, unprojected);
            iconLeft = (int) (res[0] - touchOffsetX - halfWidth);
            iconTop = (int) (res[1] - touchOffsetY - halfHeight);
        } else {
        	unprojectPosition(x, y, layoutParams, res, unprojected);
            iconLeft = (int) res[0];
            iconTop = (int) res[1];
            
            offsetX = res[0] - iconLeft;
            offsetY = res[1] - iconTop;
        }
        
        offsetLeftAndRight(iconLeft - getLeft());
        offsetTopAndBottom(iconTop - getTop());
        
        glLayoutParams.left = iconLeft;
        glLayoutParams.top = iconTop;
        
        invalidate();
        return true;
    }

    public void removeFromLayer() {
    	dragLayer.removeView(this);
    }

    // Unproject the point given by (x, y) through the translation and tilt of
    // this view.
    private void computeTransform(float x, float y, float[] resPos, float[] tempPos) {
        GLContentView glRootView = getGLRootView();

        // The extra depth is (top + halfHeight + touchOffsetY) × cos(90° + tilt), which is
        // −sin(tilt) times that sum: a sum of 160 with a tilt of −30° adds 80.
        float mappedY = (float) ((getTop() + getHalfHeight() + touchOffsetY) * Math
                .cos((90.0f + tiltAngle) * Math.PI / 180));
        float depth = mappedY + this.depth;
        // The depth is clamped so it never drops below this.depth, which a positive tilt with a
        // positive sum would otherwise cause.
        if (depth < this.depth) {
            depth = this.depth;
        }
        if (glRootView != null) {
            glRootView.unprojectFromReferencePlane(x, -y, depth, tempPos);
        }

        // Calculate the combined transformation
        mComposedTransform.set(mBaseTransform);

        // Find the transformation due to the translation
        mStepTransform.clear();
        mStepTransform.setTranslate(translateX, translateY, this.depth);

        // Add the step transformation to the composed transformation
        mComposedTransform.compose(mStepTransform);

        // Apply the combined transformation.
        if (getTop() >= 0) {
            mStepTransform.setRotateAxisAngle(tiltAngle, 1.0f, 0.0f, 0.0f);
            mComposedTransform.compose(mStepTransform);
        } else if (getTop() < 0) {
            // Above 0, the rotation becomes −acos((H/2 − top)/H), where H is the content height: H
            // = 80 and top = −20 give acos(0.75) ≈ 41.4°, so the rotation is −41.4°. At top −H/2
            // or less, no rotation is added.
            if (getTop() > -mContent.getHeight() / 2) {

                float cos = ((mContent.getHeight() / 2 - getTop()) / (float) mContent
                        .getHeight());
                float angle = (float) (Math.acos(cos) * 180 / Math.PI);
                mStepTransform.setRotateAxisAngle(-angle, 1.0f, 0.0f, 0.0f);
                mComposedTransform.compose(mStepTransform);
            }
        }
        tempPos[2] = depth;

        mComposedTransform.inverseRotateAndTranslateVector(tempPos, 0, resPos,
                0, 1);

        resPos[1] = -resPos[1];

    }

    public GLDragLayer.LayoutParams getDragParams() {
        return layoutParams;
    }

    public void setTiltAngle(float angle) {
        tiltAngle = angle;
    }

    public int getHalfHeight() {
        return halfHeight;
    }

    /**
     * Asks the parent to redraw a rectangle reaching one view width and height around the last
     * touch point: touch (300, 400) with 80 × 80 gives (220, 320, 380, 480).
     */
    @Override
    public void invalidate() {
        final int WIDTH = getWidth();
        final int HEIGHT = getHeight();
        GLView parent = (GLView) getGLParent();
        if (parent != null) {
            parent.invalidate(mTouchX - WIDTH, mTouchY - HEIGHT, mTouchX
                    + WIDTH, mTouchY + HEIGHT);
        }
    }

    public int getCenterX() {
        return layoutParams.left + halfWidth;
    }

    public int getCenterY() {
        return layoutParams.top + halfHeight;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public float getScale() {
        return mScale;
    }
    
    /**
     * Returns {0, 0} unless the content is a GLIconView; in that case PositionUtils derives the
     * centre from this view's centre and the content class.
     */
    public float[] getIconCenter() {
    	float[] center = new float[2];
    	if (mContent instanceof GLIconView) {
    		int centerX = getCenterX();
            int centerY = getCenterY();
            center = PositionUtils.computeIconCenter(centerX, centerY, mContent.getClass());
    	}
        return center;
    }
}
