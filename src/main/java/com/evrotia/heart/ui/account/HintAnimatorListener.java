/*
 * Animator listener that writes a fixed hint into RegisterActivity's hintView when the animation
 * ends. Start, cancel and repeat do nothing. showHint uses it so an empty hint replaces the old
 * text only after the fade-out finishes.
 */
package com.evrotia.heart.ui.account;

import android.animation.Animator;

class HintAnimatorListener implements Animator.AnimatorListener {
  final RegisterActivity activity;
  final String hint;

  HintAnimatorListener(RegisterActivity activity, String hint) {
    this.activity = activity;
    this.hint = hint;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // Ignore
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    activity.hintView.setText(hint);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // Ignore
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    // Ignore
  }
}
