/*
 * A RecyclerView that in each constructor turns off overscroll effects and installs a
 * ClipGridLayoutManager, which is given this view and the value 4. It also keeps the most recent
 * touch event it was given.
 */
package com.evrotia.heart.ui.livewallpaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AnimationClipRecyclerView extends RecyclerView {

    public AnimationClipRecyclerView(Context context) {
        super(context);
        setupLayoutManager();
    }

    public AnimationClipRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayoutManager();
    }

    public AnimationClipRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayoutManager();
    }

    private void setupLayoutManager() {
        setOverScrollMode(OVER_SCROLL_NEVER);

        // Runs from every constructor, so the layout manager is in place however the view is
        // inflated.
        ClipGridLayoutManager gridLayoutManager = new ClipGridLayoutManager(this, getContext(), 4);
        setLayoutManager(gridLayoutManager);
    }

    MotionEvent lastTouchEvent;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Stores the event reference as passed, not a copy, before the normal RecyclerView
        // handling runs.
        lastTouchEvent = e;
        return super.onTouchEvent(e);
    }
}
