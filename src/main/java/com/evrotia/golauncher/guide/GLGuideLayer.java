/*
 * Hosts the guide overlays and routes show and hide requests to them by GuideMessage.what: 0 for
 * the menu guide, 1 for the app-drawer guide and 2 for the square guide. A show request creates
 * the matching container the first time, adds it at full size and registers this layer as its
 * listener. When a container reports back through onMessage with the same code, the layer removes
 * that view and clears its reference, so the next show creates a fresh container. Two flags gate
 * creation: menuReady for the menu and hideSquare for the square.
 */
package com.evrotia.golauncher.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.ShellPage;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;
import com.evrotia.socialscreen.ui.guide.GuidePrefs;

public class GLGuideLayer extends GLFrameLayout implements ShellPage, GuideMessageListener {
    private ShellHost diyScreen;
    private GuideMessageSource appDrawerContainer;
    private GuideMessageSource menuContainer;
    private GLGuideToSquareContainer squareContainer;
    /**
     * Starts false, and the constructor refreshes only the square flag, so no menu guide can
     * appear until refreshMenuState has been called.
     */
    private boolean menuReady = false;
    private boolean hideSquare;

    public GLGuideLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshSquareState();
    }

    public GLGuideLayer(Context context) {
        this(context, null);
    }

    public void refreshMenuState() {
        // Recomputes menuReady, which both creating and hiding the menu container depend on.
        menuReady = LiveWallpaperHelper.isGuideScreenMenu(AppGlobals.getContext());
    }

    public void refreshSquareState() {
        // When true, showGuide creates no new square container; setHideSquare can override the
        // value later.
        hideSquare = GuidePrefs.isGuideToSquare(AppGlobals.getContext());
    }

    @Override
    public void attachTo(ShellHost host) {
        // Kept so a menu container created later can be attached to the same host.
        diyScreen = host;
    }

    @Override
    public int getViewId() {
        return R.id.guide_layer_id;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {

    }

    @Override
    public void onMessage(GuideMessage message) {
        // Null messages and codes other than 0, 1 and 2 are ignored, and a code whose container is
        // already gone does nothing.
        if (message != null) {
            switch (message.what) {
            case 0:
                if (menuContainer != null) {
                    removeView((GLView) menuContainer);
                    menuContainer = null;
                }
                break;
            case 1:
                if (appDrawerContainer != null) {
                    removeView((GLView) appDrawerContainer);
                    appDrawerContainer = null;
                }
                break;
            case 2:
                if (squareContainer != null) {
                    removeView(squareContainer);
                    squareContainer = null;
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void setShown(boolean visible, boolean animate, Object... params) {
        // With a message, showing goes to showGuide, while hiding goes only to the container that
        // matches message.what, with the whole params passed along.
        if (params != null && params.length > 0) {
            if (visible) {
                if (params[0] instanceof GuideMessage) {
                    showGuide((GuideMessage) params[0]);
                }
            } else if (params[0] instanceof GuideMessage) {
                GuideMessage msg = (GuideMessage) params[0];
                if (msg.what == 0) {
                    // The menu is hidden only while menuReady still holds; if it has since turned
                    // false, an existing menu container is left as it is.
                    if (menuReady && menuContainer != null) {
                        menuContainer.setShown(visible, animate, params);
                    }
                } else if (msg.what == 1) {
                    if (appDrawerContainer != null) {
                        appDrawerContainer.setShown(visible, animate, params);
                    }
                } else if (msg.what == 2) {
                    if (squareContainer != null) {
                        squareContainer.setShown(visible, animate, params);
                    }
                }
            }
        } else {
            // Without a message only one container is addressed, checked in the order menu, app
            // drawer, square. For example, with both a menu and a square present only the menu is
            // told, and nothing is told at all if menuReady is false.
            if (menuContainer != null) {
                if (menuReady) {
                    menuContainer.setShown(visible, animate);
                }
            } else if (appDrawerContainer != null) {
                appDrawerContainer.setShown(visible, animate);
            } else if (squareContainer != null) {
                squareContainer.setShown(visible, animate);
            }
        }
    }

    public boolean isMenuVisible() {
        // False when no menu container exists.
        return (menuContainer != null && menuContainer.isVisible());
    }

    private GLView showGuide(GuideMessage msgType) {
        GLFrameLayout container = null;
        switch (msgType.what) {
        case 0:
            // The menu needs menuReady and no current menu container. Unlike the other cases, it
            // is attached to the host and prepared before it gets its listener and is shown.
            if (menuReady && menuContainer == null) {
                container = new GLGuideMenuContainer2(mContext);
                addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                menuContainer = (GuideMessageSource) container;
                menuContainer.attachTo(diyScreen);
                menuContainer.prepare();
                menuContainer.setMessageListener(this);
                menuContainer.setShown(true, true, msgType);
            }
            break;
        case 1:
            // Only one app-drawer guide exists at a time; showing it again while it exists does
            // nothing.
            if (appDrawerContainer == null) {
                container = new GLGuideAppDrawerContactContainer(mContext);
                appDrawerContainer = (GuideMessageSource) container;
                addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                appDrawerContainer.setMessageListener(this);
                appDrawerContainer.setShown(true, true, msgType);
            }
            break;
        case 2:
            // A new square container gets an extra trailing true argument. If one already exists
            // it is simply shown again, and that re-show happens even when hideSquare is set.
            if (!hideSquare && squareContainer == null) {
                container = new GLGuideToSquareContainer(mContext);
                squareContainer = (GLGuideToSquareContainer) container;
                addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                squareContainer.setMessageListener(this);
                squareContainer.setShown(true, true, msgType, true);
                break;
            }
            if (squareContainer != null) {
                squareContainer.setShown(true, true, msgType);
            }
            break;
        }
        // Returns the newly created container, or null when nothing new was made.
        return container;
    }

    @Override
    protected void measureChildWithMargins(GLView child, int parentWidthMeasureSpec,
            int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Builds each child's measure spec from the parent spec minus this layout's padding, the
        // child's margins and the space already used, then measures the child with it.
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, mPaddingLeft
                + mPaddingRight + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                mPaddingTop + mPaddingBottom + lp.topMargin + lp.bottomMargin + heightUsed,
                lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    public void setSquareProgress(int offsetY) {
        if (squareContainer != null) {
            // Forwarded only while a square container exists; otherwise the offset is dropped.
            squareContainer.updateOffset(offsetY);
        }
    }

    public void setHideSquare(boolean enabled) {
        // Stays in effect until refreshSquareState reads the preference again.
        hideSquare = enabled;
    }
}
