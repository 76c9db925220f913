/*
 * Runs a two-screen paged app drawer: screen 0 holds the contacts list and screen 1 the app grid,
 * in the order setup adds them. The touch methods decide whether a gesture scrolls the workspace
 * or stays with the grid. dispatchTouchEvent marks gestures that start in the strip above the
 * bottom header. onInterceptTouchEvent takes the gesture from the grid by cancelling it and
 * replaying a DOWN on the workspace. onTouchEvent hands a drag back by ending it and replaying a
 * DOWN. lastTouchX, swipeHandled and touchInBottomArea carry state between these calls, and screen
 * changes are reported to the drawer controller.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.appdrawer;

import android.content.Context;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.controller.ControllerFactory;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.contacts.ui.GLContactsContainer;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerTabBar;
import com.evrotia.golauncher.diy.appdrawer.ui.AppDrawerState;
import com.evrotia.golauncher.diy.appdrawer.ui.GLGridViewContainer;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

public class GLAppdrawerWorkspace extends GLScrollWorkspace {

    /**
     * X of the last DOWN or last hand-off MOVE. The move tests compare the current x with it, so
     * lastTouchX - x < 0 means the finger went right (100 then 130 gives -30).
     */
    private float lastTouchX = 0;
    /**
     * Set by onTouchEvent when it hands a drag back. The next DOWN seen by onInterceptTouchEvent
     * with mScrollX > 0 clears it and returns false without calling super.
     */
    private boolean swipeHandled = false;
    /**
     * Horizontal margin at each side that a DOWN must clear to count as a bottom-area touch.
     */
    private int edgeInset;
    /*
     * when finger down in the bottom area ,the whole trace will belong to the
     * bottom area
     */
    private boolean touchInBottomArea;

    /**
     * Screen 1, since it is added second.
     */
    private GLGridViewContainer gridContainer;
    /**
     * Screen 0, since it is added first.
     */
    private GLContactsContainer contactsContainer;

    public GLAppdrawerWorkspace(Context context) {
        super(context);
        setup(context);
    }

    /**
     * The order of addChildView calls sets the screen indices that the rest of the class relies
     * on. The drawer opens on the grid, and switchPage(256) matches what onScreenChanged sends on
     * entering screen 1.
     */
    private void setup(Context context) {
        setHasPixelOverlayed(false);
        // setup contacts
        contactsContainer = new GLContactsContainer(mContext);
        addChildView(contactsContainer);

        // setup grid
        gridContainer = new GLGridViewContainer(mContext);
        addChildView(gridContainer);

        setCurrentScreen(1);
        AppDrawerProvider.getController().switchPage(256);
        edgeInset = mContext.getResources().getDimensionPixelSize(
                R.dimen.appdrawer_workspace_edge_inset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Compares the raw action, not the masked one, so pointer-down events go to default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With the workspace scrolled past x = 0, a pending swipeHandled makes this DOWN
                // go uncaptured and only clears the flag.
                if (mScrollX > 0) {
                    lastTouchX = ev.getX();
                    if (swipeHandled) {
                        swipeHandled = false;
                    } else {
                        result = super.onInterceptTouchEvent(ev);
                    }
                } else {
                    result = super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only while screen 1 is current and the workspace is scrolled right. Otherwise
                // the case has no break and falls into default.
                if (mScrollX > 0 && currentScreen == 1) {
                    // Reads as (moved right, grid empty, grid at its left edge) OR (mScrollX below
                    // one view width). Either one being true lets the workspace take the swipe.
                    if (lastTouchX - ev.getX() < 0
                            && gridContainer.getCurrentGrid().getItemCount() == 0
                            && gridContainer.getGridScrollX() <= 0
                            || mScrollX < getWidth()) {
                        // Posts message 16 to AppDrawerState before the hand-off.
                        AppDrawerState.getInstance().handleMessage(16, new Object[0]);
                        // cancel the touch sequence in the grid
                        MotionEvent sendup = MotionEvent.obtain(ev);
                        sendup.setAction(MotionEvent.ACTION_CANCEL);
                        // The copied ACTION_CANCEL ends the grid's gesture so it does not act on a
                        // half-finished touch.
                        gridContainer.dispatchTouchEvent(sendup);
                        sendup.recycle();
                        // restart the gesture on the workspace
                        swipeHandled = false;
                        MotionEvent senddown = MotionEvent.obtain(ev);
                        senddown.setAction(MotionEvent.ACTION_DOWN);
                        // The synthetic DOWN starts the base scroller's tracking from the current
                        // point, so the drag continues without a jump. Obtained events are
                        // recycled straight after use.
                        super.dispatchTouchEvent(senddown);
                        senddown.recycle();

                        lastTouchX = ev.getX();
                        result = true;
                    }
                    break;
                }
            // MOVE events that fail the test above arrive here too.
            default:
                result = super.onInterceptTouchEvent(ev);
                break;
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example with width 720, edgeInset 20, height 1200 and header height 100: a DOWN
                // at (360, 1150) is in the bottom area, and a DOWN at (10, 1150) is not.
                if (ev.getX() > edgeInset
                        && ev.getX() < getWidth() - edgeInset
                        && ev.getY() > getHeight()
                        - gridContainer.getHeaderHeight()) {
                    touchInBottomArea = true;
                } else {
                    touchInBottomArea = false;
                }
                break;
            // The grid gets the end of a bottom-area gesture directly. Execution then still
            // reaches super.dispatchTouchEvent below.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchInBottomArea) {
                    touchInBottomArea = false;
                    gridContainer.dispatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Same hand-off test as in onInterceptTouchEvent, also limited to bottom-area
                // gestures. Those moves skip the workspace's own dispatch entirely.
                if ((lastTouchX - ev.getX() < 0
                        && gridContainer.getCurrentGrid().getItemCount() == 0
                        && gridContainer.getGridScrollX() <= 0 || mScrollX < getWidth())
                        && touchInBottomArea) {
                    return gridContainer.dispatchTouchEvent(ev);
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
        }

        // When the hand-off test fails, the workspace gives up the drag. An UP ends the scroller's
        // drag, and a DOWN sent through dispatch restarts the gesture with swipeHandled set.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (lastTouchX - ev.getX() < 0
                    && gridContainer.getCurrentGrid().getItemCount() == 0
                    && gridContainer.getGridScrollX() <= 0
                    || mScrollX < getWidth()) {
                result = super.onTouchEvent(ev);
            } else {
                swipeHandled = true;
                MotionEvent sendup = MotionEvent.obtain(ev);
                sendup.setAction(MotionEvent.ACTION_UP);
                super.onTouchEvent(sendup);
                sendup.recycle();
                MotionEvent senddown = MotionEvent.obtain(ev);
                senddown.setAction(MotionEvent.ACTION_DOWN);
                super.dispatchTouchEvent(senddown);
                senddown.recycle();
                lastTouchX = ev.getX();
            }
        } else {
            result = super.onTouchEvent(ev);
        }
        return result;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // On scroll state 0 the grid goes back to page 0 without animation, the tab bar is marked
        // selected, and the guide flag is stored.
        if (state == 0) {
            // reset the grid to its first page
            gridContainer.getCurrentGrid().setCurrentPage(0, false);

            GLAppDrawerTabBar topBar = (GLAppDrawerTabBar) ControllerFactory
                    .getInstance().getActionViewCache().getTabBar();
            topBar.setTabSelected(true);

            LiveWallpaperHelper.setGuideAppDrawHasComeContactAlready(
                    AppGlobals.getContext(), true);
        }
    }

    @Override
    public void onScreenChanged(int newScreen, int oldScreen) {
        // super updates currentScreen first. Only moves between screens 0 and 1 switch the
        // controller page.
        super.onScreenChanged(newScreen, oldScreen);
        if (newScreen == 1 && oldScreen == 0) {
            AppDrawerProvider.getController().switchPage(256);
        } else if (newScreen == 0 && oldScreen == 1) {
            AppDrawerProvider.getController().switchPage(2048);
        }
    }

    public GLGridViewContainer getGridContainer() {
        return gridContainer;
    }

    /**
     * Passes the flag to the contacts container's refreshOnVisible.
     */
    public void setContactsVisible(boolean visible) {
        contactsContainer.refreshOnVisible(visible);
    }

    public void resetContacts() {
        contactsContainer.refreshList();
    }
}
