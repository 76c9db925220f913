/*
 * ImageView that scales itself up by 20% around its centre when it becomes selected and back down
 * when it is deselected. It also clears its background on devices older than Lollipop.
 */
package com.evrotia.socialscreen.ui.common;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class IconImageView extends ImageView {

    public IconImageView(Context context) {
        super(context);
        clearBackgroundForLegacy();
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearBackgroundForLegacy();
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearBackgroundForLegacy();
    }

    /**
     * Runs from each constructor; on API 21 and later the background from the attributes is kept.
     */
    private void clearBackgroundForLegacy() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.setBackgroundDrawable(null);
        }
    }

    /**
     * This view's own copy of the selected state, used so that an animation starts only when the
     * value actually changes.
     */
    private boolean selected = false;

    @Override
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            if (selected) {
                // Pivot 0.5,0.5 relative to the view scales it about its centre, and fillAfter
                // keeps the 1.2 scale after the 200 ms run. As a view animation, the scale changes
                // only how the icon is drawn, not its layout size.
                ScaleAnimation an = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                an.setDuration(200);
                an.setFillAfter(true);
                startAnimation(an);
            } else {
                ScaleAnimation an = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                an.setDuration(200);
                an.setFillAfter(true);
                startAnimation(an);
            }
            this.selected = selected;
        }
        // The framework's selected state is updated on every call, whether or not the value
        // changed.
        super.setSelected(selected);
    }

}
