package com.evrotia.golauncher.diy;

class AnimationEndTask implements Runnable {

    final AnimationEndListener listener;

    AnimationEndTask(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.clearAnimation();
        // Content on tempLayer is removed through dismiss with the stored args; any other
        // group simply drops the view.
        if (listener.group == listener.frame.tempLayer) {
            listener.frame.tempLayer.dismiss(listener.args);
        } else {
            listener.group.removeView(listener.view);
        }
        ((ShellPage) listener.view).release();

        // cleanup runs 500 ms after release, on the same content view queue.
        listener.frame.contentView.postDelayed(new CleanupTask(this), 500);
        listener.frame.hideProtectLayer();
    }
}
