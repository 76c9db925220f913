/*
 * Drives the sort popup's opening from a single float animator value f. The header fades in up to
 * 0.75 of full alpha. Each of the four sort entries maps f into its own window with
 * interpolateProgress and uses that progress as its row alpha. It also passes that progress
 * through computeProgress with 0.6 to get the scale of the entry's icon and label.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.go.gl.animator.FloatValueAnimator;
import com.go.gl.animator.ValueAnimator;
import com.go.gl.animator.ValueAnimator.AnimatorUpdateListener;

class SortAnimatorUpdateListener implements AnimatorUpdateListener {

    final GLAppDrawerSortContianer container;

    SortAnimatorUpdateListener(GLAppDrawerSortContianer container) {
        super();
        this.container = container;
    }

    // The four sort entries scale and fade in one after another over the animation.
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f;
        float f1;
        f = ((FloatValueAnimator) valueAnimator).getAnimatedValue();
        // At f = 1 the header alpha is (int)(0.75 * 255) = 191.
        container.headerView.setAlpha((int) (0.75F * f * 255F));
        // The windows are 0 to 0.55, 0.15 to 0.7, 0.3 to 0.85 and 0.45 to 1.0: each is 0.55 long
        // and starts 0.15 after the one before.
        float defaultProgress = container.interpolateProgress(f, 0.0F, 0.55F);
        f1 = container.computeProgress(defaultProgress, 0.6F); //0.6f = 0x3f19999a
        container.defaultIcon.setScale(f1, f1);
        container.defaultLabel.setScale(f1, f1);
        float nameProgress = container.interpolateProgress(f, 0.15F, 0.7F); //0.15f = 0x3e19999a, 0.7f = 0x3f333333
        f1 = container.computeProgress(nameProgress, 0.6F); //0.6f = 0x3f19999a
        container.nameIcon.setScale(f1, f1);
        container.nameLabel.setScale(f1, f1);
        float sizeProgress = container.interpolateProgress(f, 0.3F, 0.85F); //0.3f = 0x3e99999a, 0.85f = 0x3f59999a
        f1 = container.computeProgress(sizeProgress, 0.6F); //0.6f = 0x3f19999a
        container.sizeIcon.setScale(f1, f1);
        container.sizeLabel.setScale(f1, f1);
        float timeProgress = container.interpolateProgress(f, 0.45F, 1.0F); //0.45f = 0x3ee66666
        f1 = container.computeProgress(timeProgress, 0.6F); //0.6f = 0x3f19999a
        container.timeIcon.setScale(f1, f1);
        container.timeLabel.setScale(f1, f1);
        // Row alpha uses the raw window progress, not the computeProgress result, so fade and
        // scale can follow different curves.
        container.defaultSortView.setAlpha((int) (defaultProgress * 255F));
        container.nameSortView.setAlpha((int) (nameProgress * 255F));
        container.sizeSortView.setAlpha((int) (sizeProgress * 255F));
        container.timeSortView.setAlpha((int) (timeProgress * 255F));
    }
}
