/*
 * Grid layout manager that hands vertical drags over to the enclosing AnimationClipLayout once the
 * list can't scroll further upward. It then gives them back when scrolling stops. The recycler
 * view's parent must be an AnimationClipLayout, or the casts below throw.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class ClipGridLayoutManager extends GridLayoutManager {

    final AnimationClipRecyclerView clipRecyclerView;

    ClipGridLayoutManager(AnimationClipRecyclerView clipRecyclerView, Context context, int spanCount) {
        super(context, spanCount);

        this.clipRecyclerView = clipRecyclerView;
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = super.scrollVerticallyBy(dx, recycler, state);
        // Despite its name, dx is the vertical delta. For example, dx = -30 with only -10 consumed
        // at the top leaves -20.
        int remaining = dx - consumed;
        // A negative remainder means an upward scroll was not fully used, so the parent layout
        // starts intercepting touches to move itself.
        if (remaining < 0) {
            AnimationClipLayout parent = (AnimationClipLayout) clipRecyclerView.getParent();
            parent.setInterceptTouchEvent(true);
        }
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 0 is the idle scroll state
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            AnimationClipLayout parent = (AnimationClipLayout) clipRecyclerView.getParent();
            parent.setInterceptTouchEvent(false);
            // The stored last event is replayed to the parent as a down event, giving it a fresh
            // start point for its own drag.
            clipRecyclerView.lastTouchEvent.setAction(MotionEvent.ACTION_DOWN);
            parent.onTouchEvent(clipRecyclerView.lastTouchEvent);
        }
    }
}
