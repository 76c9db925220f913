/*
 * Builds the launcher's root GL frame layout and routes its touches. The constructor adds a stack
 * of full-screen layers in a fixed order: wallpaper, home screen, app drawer, search, folder view,
 * temp layer, top and bottom bars, an inflated extra layer holding the delete zone, then the drag,
 * popup, guide, progress and protect layers. Touches go first to a DragController and then to a
 * GestureDetector2 that setShellHost creates. setShellHost must therefore run before any touch,
 * layout, or configuration change. Measuring trims the status or navigation bar inset, and layout
 * then moves the delete zone, the top shadow and both bars by hand.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.go.gl.ICleanup;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.graphics.GLDrawable;
import com.go.gl.view.GLFrameLayout;
import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewParent;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StatusBarHelper;
import com.evrotia.golauncher.blur.WallpaperView;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.appdrawer.search.GLSearchMain;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawer;
import com.evrotia.golauncher.diy.appdrawer.ui.appdrawer.GLAppdrawerWorkspace;
import com.evrotia.golauncher.diy.deletezone.GLDeleteZone;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.GLDragLayer;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderMainView;
import com.evrotia.golauncher.diy.screen.ui.GLScreen;
import com.evrotia.golauncher.gesture.GestureDetector2;
import com.evrotia.golauncher.gesture.GestureListener;
import com.evrotia.golauncher.guide.GLGuideLayer;
import com.evrotia.golauncher.popupwindow.PopupWindowController;
import com.evrotia.golauncher.popupwindow.component.GLPopupWindowLayer;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.socialscreen.R;

public class GLMainContainer extends GLFrameLayout implements ICleanup {

    /**
     * Set only by setShellHost. canHandleTouch, onLayout and dismissPopups all dereference it, so
     * it must be assigned before any of them run.
     */
    private ShellHost screenHost;
    /**
     * Created in setShellHost. getGestureDispatcher and setGestureListener dereference it, so they
     * must not be called before that.
     */
    private GestureDetector2 gestureDispatcher;
    /**
     * When null, both touch methods fall back to the plain GLFrameLayout handling and skip the
     * gesture detector entirely.
     */
    private DragController dragHandler;
    private GLDeleteZone deleteZone;

    private GLDrawable shadowDrawable;

    /**
     * Holds 1 when the last intercepted event had more than one pointer and gestures were allowed,
     * otherwise 0. onInterceptTouchEvent writes it and onTouchEvent reads it.
     */
    private int touchPointerMode = 0;

    private GLProtectLayer protectLayer;
    private GLBarContainer topBar;
    private GLBarContainer bottomBar;

    /**
     * Pixel size of the full-screen navigation bar dimension. onLayout lifts the bottom bar above
     * the container's bottom edge by this amount.
     */
    private int bottomInset = 0;
    private GLProgressBar progressBar;

    public GestureListener getGestureDispatcher() {
        return gestureDispatcher.getListener();
    }

    public GLMainContainer(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
        shadowDrawable = GLDrawable.getDrawable(context.getResources(), R.drawable.top_shadow);
        bottomInset = AppGlobals.getContext().getResources()
                .getDimensionPixelSize(R.dimen.full_screen_navbar_width);
        initChildren(context);
    }

    private void initChildren(Context context) {
        GLLayoutInflater inflater = GLLayoutInflater.from(mContext);
        WallpaperView backgroundView = new WallpaperView(mContext);
        backgroundView.setId(R.id.wallpaper_view);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.FILL_VERTICAL);
        // The wallpaper starts below the host's top padding. Its bottom margin is the negative of
        // the host's left padding, so it runs past the container's bottom edge by that amount; for
        // example, a left padding of 48 gives a margin of -48.
        params.topMargin = AppGlobals.getDiyHost().getTopPadding();
        params.bottomMargin = -AppGlobals.getDiyHost().getLeftPadding();
        addView(backgroundView, params);

        GLScreen diyScreen = new GLScreen(context);
        diyScreen.setId(R.id.diy_screen);
        addView(diyScreen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The workspace is not added here directly; it goes into the drawer, which then owns it.
        GLAppdrawerWorkspace appDrawerWorkspace = new GLAppdrawerWorkspace(context);

        GLAppDrawer appDrawer = new GLAppDrawer(context, appDrawerWorkspace);
        appDrawer.setId(R.id.diy_appdrawer);
        appDrawer.setVisibility(View.GONE);
        addView(appDrawer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        GLSearchMain searchMain = new GLSearchMain(context);
        searchMain.setId(R.id.search_main);
        addView(searchMain, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflating with attach=true adds the folder view as a child at once, which is why
        // findViewById below can find it. Its id is then replaced, so later lookups must use
        // folder_main_view.
        inflater.inflate(R.layout.gl_folder_main_view, this, true);

        GLAppFolderMainView folderMainView = (GLAppFolderMainView) findViewById(
                R.id.gl_app_folder_main_view);
        folderMainView.setId(R.id.folder_main_view);
        folderMainView.setVisibility(View.GONE);
        // 依赖
        diyScreen.setFolderView(folderMainView);

        GLTempLayer tempLayer = new GLTempLayer(context);
        tempLayer.setId(R.id.diy_temp_layer);
        tempLayer.setVisible(false);
        addView(tempLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // These heights only size the bars' layout params. onLayout places both bars itself,
        // pinning the top bar to the top and the bottom bar above bottomInset.
        int topHeight = mContext.getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        int bottom_height = mContext.getResources()
                .getDimensionPixelSize(R.dimen.bottom_bar_container_height);
        topBar = new GLTopBarContainer(mContext);
        topBar.setVisible(false);
        addView(topBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight));

        bottomBar = new GLBottomBarContainer(mContext);
        bottomBar.setVisible(false);
        addView(bottomBar,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottom_height));

        // The drawer and the folder view are handed the same two bar instances, so both act on the
        // same hidden bars.
        appDrawer.setBars(topBar, bottomBar);
        folderMainView.setBarContainers(topBar, bottomBar);
        // Same pattern as the folder view: attaching the inflated layer makes the delete zone
        // findable at once, and it is then looked up under its new id, delete_zone.
        inflater.inflate(R.layout.gl_shell_main_extra_layer, this, true);
        deleteZone = (GLDeleteZone) findViewById(R.id.gl_delete_zone_view);
        deleteZone.setId(R.id.delete_zone);
        deleteZone.setVisibility(View.INVISIBLE);

        GLDragLayer dragLayer = new GLDragLayer(context);
        dragLayer.setId(R.id.drag_layer);
        addView(dragLayer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        GLPopupWindowLayer popupWindowLayer = new GLPopupWindowLayer(context);
        popupWindowLayer.setId(R.id.popup_window_layer);
        popupWindowLayer.setVisibility(View.GONE);
        addView(popupWindowLayer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        GLGuideLayer guideLayer = new GLGuideLayer(context);
        guideLayer.setId(R.id.guide_layer_id);
        // The guide is attached to the host before being hidden. Its visibility is set without
        // animation, going by the second false argument.
        guideLayer.attachTo(AppGlobals.getDiyHost());
        guideLayer.setShown(false, false);
        addView(guideLayer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // 依赖
        diyScreen.setGuideLayer(guideLayer);

        progressBar = new GLProgressBar(context);
        progressBar.setId(R.id.main_progress_bar);
        progressBar.setVisible(false);
        // The host's current paddings set the progress background's stretch. onSizeChanged repeats
        // this call so the stretch follows the paddings after a resize.
        progressBar.setBackgroundStretch(0, AppGlobals.getDiyHost().getTopPadding(),
                AppGlobals.getDiyHost().getRightPadding(),
                AppGlobals.getDiyHost().getLeftPadding());
        addView(progressBar,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        // Added last among the layers; it starts invisible.
        protectLayer = new GLProtectLayer(context);
        protectLayer.setVisible(false);
        addView(protectLayer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public GLProtectLayer getProtectLayer() {
        return protectLayer;

    }

    /**
     * Forwards to the current detector, so a later setShellHost call, which builds a new detector,
     * does not keep this listener.
     */
    public void setGestureListener(GestureListener listener) {
        gestureDispatcher.setListener(listener);
    }

    /**
     * Gestures are off while the popup or progress layer is visible. screenHost must be set
     * through setShellHost before the first touch event.
     */
    private boolean canHandleTouch() {
        return !screenHost.isViewVisible(R.id.popup_window_layer) &&
                !screenHost.isViewVisible(R.id.main_progress_bar);
    }

    /**
     * Shrinks the incoming size by the system bar inset and forces both specs to EXACTLY, so
     * children get the reduced size. In portrait the right inset comes off the width. Otherwise
     * the bottom inset comes off the height; for example, 1920x1080 with a bottom inset of 126
     * becomes 1920x954.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeW = View.MeasureSpec.getSize(widthMeasureSpec);
        int sizeH = View.MeasureSpec.getSize(heightMeasureSpec);
        StatusBarHelper statusBarHelper = AppGlobals.getStatusBarHelper();
        if(statusBarHelper.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            sizeW -= statusBarHelper.getRightInset();
        }else{
            sizeH -= statusBarHelper.getBottomInset();
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(sizeW, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(sizeH, View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The status bar height is applied as a negative offset, so the delete zone and shadow
        // start above this container's top edge.
        int statusBarHeight = AppGlobals.getStatusBarHelper().getStatusBarHeight();
        // Keeps the delete zone's size from super.onLayout but moves its top to -statusBarHeight.
        deleteZone.layout(0, -statusBarHeight, deleteZone.getWidth(),
                deleteZone.getHeight() - statusBarHeight);
        // The shadow spans from -statusBarHeight to +statusBarHeight vertically. Its width is this
        // view's width plus the host's right padding.
        shadowDrawable.setBounds(0, -statusBarHeight, mWidth + screenHost.getRightPadding(),
                statusBarHeight);
        topBar.layout(0, 0, mWidth, topBar.getMeasuredHeight());
        // Example: with mHeight 1800, a bar height of 200 and bottomInset 100, the bottom bar
        // spans 1500 to 1700.
        bottomBar.layout(0, mHeight - bottomBar.getMeasuredHeight() - bottomInset, mWidth,
                mHeight - bottomInset);
    }

    /**
     * When a drag controller is present, it always gets the first chance. If it declines and
     * neither the popup nor the progress layer is visible, the gesture detector is asked. A
     * multi-pointer event is then intercepted even if both decline. While either of those layers
     * is visible, only the drag controller's answer counts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = true;
        // Recomputed on every event, so a single-pointer event, or one that arrives while gestures
        // are blocked, resets the mode to 0.
        if (canHandleTouch() && event.getPointerCount() > 1) {
            touchPointerMode = 1;
        } else {
            touchPointerMode = 0;
        }

        if (null != dragHandler) {
            intercept = dragHandler.interceptTouch(event);
            if (canHandleTouch()) {
                if (!intercept) {
                    intercept = gestureDispatcher.onTouchEvent(event);
                }
                if (!intercept && touchPointerMode == 1) {
                    intercept = true;
                } else if (!intercept) {
                    intercept = false;
                }
            }
        } else {
            intercept = super.onInterceptTouchEvent(event);
        }
        return intercept;
    }

    /**
     * The drag controller handles the event first. The gesture detector sees it here only when the
     * drag controller declines, the last intercepted event was multi-pointer, and gestures are
     * allowed. Single-pointer gestures reach the detector only through onInterceptTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        if (null != dragHandler) {
            result = dragHandler.handleTouch(event);
            if (!result && touchPointerMode == 1) {
                if (canHandleTouch()) {
                    result = gestureDispatcher.onTouchEvent(event);
                }
            }
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    public void setDragController(DragController dragHandler) {
        this.dragHandler = dragHandler;
    }

    /**
     * Each call builds a fresh GestureDetector2 bound to the new host, replacing the previous
     * detector.
     */
    public void setShellHost(ShellHost screenHost) {
        this.screenHost = screenHost;
        this.gestureDispatcher = new GestureDetector2(mContext, screenHost);
    }

    @Override
    public void cancelLongPress() {
        // 此处不接受cancelLongPress
    }

    /**
     * Children are drawn through this path only while the workspace loader reports not loaded.
     * Once it reports loaded, draw does nothing here.
     */
    @Override
    public void draw(GLCanvas canvas) {
        if (!AppGlobals.getWorkspaceLoader().isLoaded()) {
            super.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        super.dispatchDraw(canvas);
        // 画顶部阴影
        if (AppGlobals.getStatusBarHelper().isTransparentNavBar()) {
            if (SettingManager.getInstance().isWallpaperEnabled()) {
                canvas.drawDrawable(shadowDrawable);
            }
        }
    }

    /**
     * Zeroing loc first makes the result this view's offset relative to the container. The
     * returned scale is always 1.
     */
    public float getScaleAndLocation(GLView glview, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        return getLocationInParent(glview, loc);
    }

    /**
     * The offset already in loc is the starting point. Each ancestor's left and top, minus its
     * scroll, is added until the walk reaches this container or a parent that is not a GLView.
     */
    public float getLocationInParent(GLView glview, int[] loc) {
        float[] localPos = new float[]{loc[0], loc[1]};
        localPos[0] = localPos[0] + glview.getLeft();
        localPos[1] = localPos[1] + glview.getTop();
        GLViewParent vp = glview.getGLParent();
        while (vp instanceof GLView && vp != this) {
            GLView parent = (GLView) vp;
            localPos[0] += parent.getLeft() - parent.getScrollX();
            localPos[1] += parent.getTop() - parent.getScrollY();
            vp = parent.getGLParent();
        }
        // X is wrapped by the container width, so a view on a later page maps back to on-screen
        // coordinates; for example, width 1080 and x 2260 give 100. Y is left unwrapped.
        loc[0] = Math.round((localPos[0] % getWidth()));
        loc[1] = Math.round(localPos[1]);
        return 1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressBar.setBackgroundStretch(0, AppGlobals.getDiyHost().getTopPadding(),
                AppGlobals.getDiyHost().getRightPadding(),
                AppGlobals.getDiyHost().getLeftPadding());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        dismissPopups();
    }

    /**
     * Asks the host for the popup controller and hides it with the true flag only if it is
     * showing; screenHost must already be set.
     */
    protected void dismissPopups() {
        // Dismiss the current popup
        PopupWindowController controller = screenHost.getPopupWindowLayer();
        if (controller.isShowing()) {
            controller.hide(true);
        }
    }
}
