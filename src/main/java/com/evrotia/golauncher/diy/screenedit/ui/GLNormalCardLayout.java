/*
 * Shows a card that draws a content view scaled by the workspace card scale, plus two image
 * buttons that are not children: this class lays them out, draws them over the content and routes
 * touches to them. Clicks on the top button, the bottom button and the card body, and a long click
 * on the card, become calls on the inherited listener or ScreenEditServices preference actions.
 * The forceOpaque flag is static, so one setter call changes how every card draws its content.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.go.gl.graphics.BitmapGLDrawable;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.socialscreen.R;

public class GLNormalCardLayout extends GLBasicCardLayout implements GLView.OnLongClickListener {

    protected int paddingX = 0;
    protected int paddingY = 0;
    protected GLView content;

    private static boolean forceOpaque;
    private final float cornerRatio = 0.105f;
    private int cardIndex = -1;

    private GLImageView topButton;
    private GLImageView bottomButton;
    private GLView touchedButton;

    public GLNormalCardLayout(Context context, GLView content)
    {
        super(context);
        this.content = content;
        cardType = 2;

        setLongClickable(true);
        setOnLongClickListener(this);
        setOnClickListener(this);

        initChildViews(context);
    }

    protected void initChildViews(Context context) {
        paddingX = this.getResources().getDimensionPixelSize(R.dimen.gl_card_margin_x);
        paddingY = this.getResources().getDimensionPixelSize(R.dimen.gl_card_margin_y);
        topButton = new GLImageView(context);
        topButton.setImageDrawable(LayoutInvalidator.getTopButtonDrawable());
        topButton.setScaleType(GLImageView.ScaleType.FIT_XY);
        topButton.setOnClickListener(this);
        topButton.setFocusable(false);

        bottomButton = new GLImageView(context);
        Drawable bottom = this.getResources().getDrawable(R.drawable.gl_ic_add_card);
        bottomButton.setBackgroundDrawable(bottom);
        bottomButton.setScaleType(GLImageView.ScaleType.FIT_XY);
        bottomButton.setOnClickListener(this);
        bottomButton.setFocusable(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed && cardType != 1) {
            int height = b - t;

            Point pos = LayoutInvalidator.getTopButtonPosition();
            // A (0, 0) position from LayoutInvalidator makes the button centred and set on the
            // bottom edge, then pushed down by paddingY. With a card width of 300 and a button
            // width of 100, its left edge is at 100.
            if (pos.x == 0 && pos.y == 0) {
                final int buttonLeft = (r - l - LayoutInvalidator.getTopButtonWidth()) / 2;
                final int buttonTop = height - LayoutInvalidator.getTopButtonHeight();

                topButton.layout(buttonLeft, buttonTop + paddingY, buttonLeft
                        + LayoutInvalidator.getTopButtonWidth(), buttonTop + paddingY + LayoutInvalidator.getTopButtonHeight());
            } else {
                final int buttonLeft = pos.x;
                final int buttonTop = pos.y;

                topButton.layout(buttonLeft, buttonTop, buttonLeft + LayoutInvalidator.getTopButtonWidth(),
                        buttonTop + LayoutInvalidator.getTopButtonHeight());
            }

            if (bottomButton != null) {
                final int buttonRight = (r - l);
                // The button is a square at the top-right corner with a side of 10.5% of the card
                // height. A height of 400 gives 42, spanning x from width - 42 to width.
                final int buttonWidth = (int) (height * cornerRatio);
                bottomButton.layout(buttonRight - buttonWidth, 0, buttonRight, buttonWidth);

            }
        }
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        int saveCount = canvas.save();
        // Children draw first, then the content, then the buttons, so the buttons stay on top.
        super.dispatchDraw(canvas);
        if (this.content != null) {
            int tempCount = canvas.save();
            canvas.scale(GLSenseWorkspace.sCardScale, GLSenseWorkspace.sCardScale);
            int alpha = canvas.getAlpha();
            if (forceOpaque) {
                canvas.setAlpha(255);
            }
            // The cached bitmap is used when the content has one; otherwise the content draws
            // itself directly under the same scale and alpha.
            BitmapGLDrawable bmd = content.getDrawingCache(canvas);
            if (bmd != null) {
                bmd.draw(canvas);
            } else {
                this.content.draw(canvas);
            }
            canvas.setAlpha(alpha);
            canvas.restoreToCount(tempCount);
        }
        int topCount = canvas.save();
        // The button's draw works in its own coordinates, so the canvas is moved to the button's
        // left and top first.
        canvas.translate(topButton.getLeft(), topButton.getTop());
        topButton.draw(canvas);
        canvas.restoreToCount(topCount);
        if (bottomButton != null) {
            int bottomCount = canvas.save();
            canvas.translate(bottomButton.getLeft(), bottomButton.getTop());
            bottomButton.draw(canvas);
            canvas.restoreToCount(bottomCount);
        }
        canvas.restoreToCount(saveCount);

    }

    /** The buttons are not children: a touch that starts on one goes to it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The target is chosen once per gesture on ACTION_DOWN and kept for the later events.
            // The bottom button is tested first, so it wins where the two buttons overlap.
            touchedButton = bottomButton != null && isTransformedTouchPointInView(event.getX(), event.getY(),
                    bottomButton, null) ? bottomButton : isTransformedTouchPointInView(event.getX(), event.getY(),
                    topButton, null) ? topButton : null;
        }
        if (touchedButton == null) {
            return super.dispatchTouchEvent(event);
        }
        // Coordinates are shifted into the button's frame and shifted back afterwards, so the
        // caller sees the event as it passed it in.
        event.offsetLocation(-touchedButton.getLeft(), -touchedButton.getTop());
        boolean handled = touchedButton.dispatchTouchEvent(event);
        event.offsetLocation(touchedButton.getLeft(), touchedButton.getTop());
        return handled;
    }

    @Override
    public void release() {
        super.release();

        clearAnimation();

        if (topButton != null) {
            topButton.setBackgroundDrawable(null);
            topButton.setImageDrawable(null);
            topButton.setOnClickListener(null);
        }
    }

    @Override
    protected void disableDrawingCache() {
        super.disableDrawingCache();

        // The cell layout setting goes through a static setter, not through this card's content.
        content.setDrawingCacheEnabled(false);
        GLCellLayout.setUseDrawingCache(false);
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public static void setForceOpaque(boolean forceOpaque) {
        GLNormalCardLayout.forceOpaque = forceOpaque;
    }

    @Override
    public boolean canDrop() {
        // True only when the content is a view group with at least one child; the instanceof test
        // also rules out null.
        return content != null && content instanceof GLViewGroup
                && ((GLViewGroup) content).getChildCount() > 0;
    }

    public GLView getContent() {
        return content;
    }

    @Override
    public boolean onLongClick(GLView v) {
        // Returning true consumes the long click. When the preference turns long clicks off, false
        // is returned and nothing changes.
        if (ScreenEditServices.getPreferences().isLongClickEnabled()) {
            setCardStyle(3);
            invalidate();
            listener.onCardMoved(this, 3);
            return true;
        }
        return false;
    }

    /**
     * Handles clicks on both buttons and on the card itself. The top button reports move 1, the
     * bottom button asks the workspace to remove the card, and a tap on the card body leaves edit
     * mode; the last two do nothing while the preferences report busy.
     */
    @Override
    public void onClick(GLView v) {
        if (v == topButton) {
            listener.onCardMoved(this, 1);
        } else if(v == bottomButton){
            // The listener must be a GLSenseWorkspace for this cast to succeed.
            if(!ScreenEditServices.getPreferences().isBusy()){
                ((GLSenseWorkspace) listener).requestRemoveCard(this);
            }
        } else {
            if(!ScreenEditServices.getPreferences().isBusy()){
                ScreenEditServices.getPreferences().exitEditMode(true);
            }
        }
    }
}
