/*
 * A code-built guide overlay that pairs a speech bubble with a character image. animateIn slides
 * the character in from the left and then scales the bubble up. animateOut shrinks the bubble and
 * slides the character back out. isBubbleShown reports bubble visibility from its current scale.
 */
package com.evrotia.socialscreen.ui.livewallpaper;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.heart.DrawableRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.util.DisplayMetricsUtil;

public class GuideFavoriteLayout extends FrameLayout {

    private TextView bubbleText;
    private ImageView characterView;
    /**
     * Field initializers run after super(...) and before setupViews in each constructor, so
     * getContext() is set and these pixel values are ready when the views are built.
     */
    private int characterOffset = DisplayMetricsUtil.dipToPxWithInit(getContext(), 79);
    private int bubbleOffset = DisplayMetricsUtil.dipToPxWithInit(getContext(), 117);
    private int bubblePivotX = bubbleOffset;
    private int bubblePivotY = DisplayMetricsUtil.dipToPxWithInit(getContext(), 40);
    
    public GuideFavoriteLayout(Context context) {
        super(context);
        setupViews();
    }

    public GuideFavoriteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public GuideFavoriteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from API 21, so older devices get no 10dp elevation.
            setElevation(DisplayMetricsUtil.dipToPxWithInit(getContext(), 10));
        }
        
        // Add bubble text
        bubbleText = new TextView(getContext());
        bubbleText.setText(StringResources.guide_wallpaper_favorite_introduction);
        bubbleText.setBackgroundResource(DrawableRes.bubble_left);
        // Only the vertical pivot is set, so the bubble scales around a point 40dp from its top
        // and its horizontal center.
        bubbleText.setPivotY(bubblePivotY);
        
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // A quarter of the 79dp offset; at 2x density that is 158 / 4 = 39 px after integer
        // division.
        params.leftMargin = characterOffset/4;
        // The bubble is added first, so the character image draws above it where they overlap.
        addView(bubbleText, params);
        
        // Add character image
        characterView = new ImageView(getContext());
        characterView.setImageResource(DrawableRes.character_favourite);
        
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(characterView, params2);
    }

    public void animateIn() {
        bubbleText.setScaleX(0);
        bubbleText.setScaleY(0);
        // The bubble starts growing 300 ms after the character begins sliding in.
        bubbleText.animate().scaleX(1).scaleY(1).setStartDelay(300);
        
        characterView.setTranslationX(-characterOffset);
        characterView.animate().translationX(0);
    }

    public boolean isBubbleShown() {
        // True for any scale above zero, including partway through either animation.
        return bubbleText.getScaleX() > 0;
    }

    public void animateOut() {
        bubbleText.animate().scaleX(0).scaleY(0);
        characterView.animate().translationX(-characterOffset).setStartDelay(150);
    }

}
