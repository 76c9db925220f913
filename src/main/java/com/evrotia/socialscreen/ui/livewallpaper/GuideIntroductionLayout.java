/*
 * A code-built guide overlay with a shadow background, a speech bubble anchored top-right and a
 * character anchored bottom-right. animateIn fades the whole layout in, scales the bubble up and
 * moves the character in diagonally from below right. animateOut runs those steps in reverse, and
 * isBubbleShown reads the bubble's current scale.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.util.DisplayMetricsUtil;

public class GuideIntroductionLayout extends FrameLayout {

    private TextView bubbleText;
    private ImageView characterView;
    /**
     * Field initializers run after super(...) and before setupViews in each constructor, so
     * getContext() is set and these pixel values are ready when the views are built.
     */
    private int characterOffsetX = DisplayMetricsUtil.dipToPxWithInit(getContext(), 181);
    private int characterOffsetY = DisplayMetricsUtil.dipToPxWithInit(getContext(), 109);
    private int bubblePivotX = characterOffsetX;
    private int bubblePivotY = DisplayMetricsUtil.dipToPxWithInit(getContext(), 40);
    
    public GuideIntroductionLayout(Context context) {
        super(context);
        setupViews();
    }

    public GuideIntroductionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public GuideIntroductionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        setBackgroundResource(DrawableRes.live_wallpaper_preview_bottom_shadow);
        
        // Add bubble text
        bubbleText = new TextView(getContext());
        bubbleText.setText(StringResources.guide_wallpaper_square_introduction);
        bubbleText.setBackgroundResource(DrawableRes.bubble_right);
        // The bubble scales around a point 181dp across and 40dp down from its top-left corner.
        bubbleText.setPivotX(bubblePivotX);
        bubbleText.setPivotY(bubblePivotY);
        
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        params.rightMargin = DisplayMetricsUtil.dipToPxWithInit(getContext(), 120);
        addView(bubbleText, params);
        
        // Add character image
        characterView = new ImageView(getContext());
        characterView.setImageResource(DrawableRes.character_list);
        
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        params2.topMargin = DisplayMetricsUtil.dipToPxWithInit(getContext(), 40);
        addView(characterView, params2);
    }

    public void animateIn() {
        // The whole layout fades from fully transparent while its children animate.
        setAlpha(0);
        animate().alpha(1);
        
        bubbleText.setScaleX(0);
        bubbleText.setScaleY(0);
        // The bubble starts growing 150 ms after the other animations.
        bubbleText.animate().scaleX(1).scaleY(1).setStartDelay(150);
        
        // The character starts 181dp right and 109dp down from its resting place and moves back to
        // zero on both axes.
        characterView.setTranslationX(characterOffsetX);
        characterView.setTranslationY(characterOffsetY);
        characterView.animate().translationX(0).translationY(0);
    }

    public boolean isBubbleShown() {
        // True for any scale above zero, including partway through either animation.
        return bubbleText.getScaleX() > 0;
    }

    public void animateOut() {
        animate().alpha(0);
        bubbleText.animate().scaleX(0).scaleY(0);
        // The character moves back to the offset where animateIn started it, after a 150 ms delay.
        characterView.animate().translationX(characterOffsetX).translationY(characterOffsetY).setStartDelay(150);
    }
    
}
