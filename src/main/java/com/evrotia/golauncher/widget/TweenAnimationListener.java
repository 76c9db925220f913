/*
 * Relays the lifecycle events of one tween animation as broadcasts sent through the widget space's
 * context. Each event rewrites the action on the same Intent, so any extras it already carries go
 * out with every broadcast.
 */
package com.evrotia.golauncher.widget;

import android.content.Intent;
import android.view.animation.Animation;

class TweenAnimationListener implements Animation.AnimationListener {

    final WidgetBroadcastReceiver owner;

    Intent intent;

    TweenAnimationListener(WidgetBroadcastReceiver widgetreceiver, Intent intent) {

        this.owner = widgetreceiver;
        this.intent = intent;
    }

    /**
     * After the end broadcast, the intent is dropped and the listener detaches itself, so it
     * serves a single run of the animation.
     */
    public void onAnimationEnd(Animation animation) {
        owner.widgetSpace.getContext().sendBroadcast(
                intent.setAction("mobi.intuitit.android.hpp.NOTIFICATION_TWEEN_ANIMATION_ENDED"));
        intent = null;
        animation.setAnimationListener(null);
    }

    public void onAnimationRepeat(Animation animation) {
        owner.widgetSpace.getContext().sendBroadcast(
                intent.setAction("mobi.intuitit.android.hpp.NOTIFICATION_TWEEN_ANIMATION_REPEATED"));
    }

    public void onAnimationStart(Animation animation) {
        owner.widgetSpace.getContext().sendBroadcast(
                intent.setAction("mobi.intuitit.android.hpp.NOTIFICATION_TWEEN_ANIMATION_STARTED"));
    }

}
