/*
 * Runs the app drawer page as a full-size GL frame layout: the workspace fills the area between a
 * top and a bottom bar container, and the bars are drawn over it in dispatchDraw. setShown drives
 * showing and hiding; on the first show it snaps to page 256 and either refreshes the grid or
 * shows progress and starts a background task. AppDrawerState calls onStateChanged and
 * onModeChanged, which move the bars and the drop targets to the new handler through the
 * DragController. setBars must run before measuring or drawing, and attachTo or setDragController
 * before any state change, because those paths use the bars and the controller without null
 * checks. Touch handling takes near-vertical drags from the children, and a tap on the bottom
 * bar's unconsumed area switches the shell to screen 0.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.Translate3DAnimation;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.scroller.FastVelocityTracker;
import com.go.gl.view.GLContentView;
import com.go.gl.view.GLFrameLayout;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StatusBarHelper;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.TrigConstants;
import com.evrotia.golauncher.common.controller.ControllerListener;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLBarContainer;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.common.ui.gl.TempLayerCallback;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.ShellPage;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerApi;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.action.AllAppsGridAction;
import com.evrotia.golauncher.diy.appdrawer.action.AppDrawerEmptyAction;
import com.evrotia.golauncher.diy.appdrawer.ui.appdrawer.GLAppdrawerWorkspace;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.DragEndListener;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.folder.ui.FolderEventListener;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.gesture.GestureEvent;
import com.evrotia.golauncher.gesture.GestureListener;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.util.ArrayList;

public class GLAppDrawer extends GLFrameLayout
		implements GestureListener, ControllerListener, TempLayerCallback, ShellPage,
		FolderEventListener{

	/**
	 * Set from AppGlobals in init, then replaced by the host passed to attachTo.
	 */
	ShellHost shellHost;
	private GLAppdrawerWorkspace workspace;
	private GLBarContainer topBar;
	GLBarContainer bottomBar;
	/**
	 * Shared AppDrawerState instance; init registers this view as its listener, so state and mode
	 * changes arrive in onStateChanged and onModeChanged.
	 */
	private AppDrawerState drawerState;
	GLGridViewContainer gridContainer;
	/**
	 * While true, the bottom bar takes no height in onMeasure, is skipped in dispatchDraw and is
	 * set GONE by setBarShown.
	 */
	private boolean barHidden;
	
	private DragController dragController;
	
	/**
	 * This class clears it only in setShown, when app data already exists at the first show.
	 */
	boolean firstOpen = true;
	/**
	 * Scaled touch slop, used both to detect a tap on the bottom bar and to decide that a drag has
	 * started.
	 */
	private int touchSlop;
	public AppDrawerCallback callback;
	/**
	 * Extra pixels reserved under the workspace, added to the bottom bar's height only while that
	 * bar is shown.
	 */
	private int barGap = 0;

	AppInfo appInfo;
	
	public GLAppDrawer(Context context, GLAppdrawerWorkspace workspace) {
		super(context);
		init(workspace);
	}

	/**
	 * Stores the workspace before reading its grid container, and registers with the state and the
	 * controller at the end, so both see a built view.
	 */
	private void init(GLAppdrawerWorkspace workspace) {
		this.workspace = workspace;
		shellHost = AppGlobals.getDiyHost();
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		velocityTracker = new FastVelocityTracker();
		setHasPixelOverlayed(false);
		gridContainer = this.workspace.getGridContainer();
		drawerState = AppDrawerState.getInstance();
		// From here on, state changes reach onStateChanged, which needs dragController; that field
		// is set only by attachTo or setDragController.
		drawerState.addListener(this);

        addView(this.workspace, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
		barGap = AppGlobals.getContext().getResources()
				.getDimensionPixelSize(R.dimen.appdrawerview_bars_gep);
		setBackgroundResource(R.drawable.app_drawer_bg);
		AppDrawerProvider.getController().setDrawer(this);
	}

	/**
	 * 设置应用抽屉的回调
	 * @param callback
	 */
	public void setCallback(AppDrawerCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Recomputed on every size change, so the background follows the host's current paddings.
		ShellHost host = AppGlobals.getDiyHost();
		setBackgroundStretch(0, host.getTopPadding(), host.getRightPadding(),
				host.getLeftPadding());
	}

	/**
	 * 设定顶部和底部边栏
	 * @param top
	 * @param bottom
	 */
	public void setBars(GLBarContainer top, GLBarContainer bottom) {
		topBar = top;
		bottomBar = bottom;
	}

	/**
	 * When true, dispatchDraw draws both bars after the children; showBars clears it, and
	 * animateBars sets it again for any type other than 0.
	 */
	private boolean drawBars = true;
	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		// The bars are drawn after super, so they sit on top of the workspace; the bottom bar is
		// drawn only while it is not hidden.
		super.dispatchDraw(canvas);
		long drawingTime = getDrawingTime();
		if (drawBars) {
			drawChild(canvas, topBar, drawingTime);
			if (!barHidden) {
				drawChild(canvas, bottomBar, drawingTime);
			}
		}
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes exactly the given size and never measures the bars, so it uses their last measured
        // heights.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        int heightOffset = 0;
        int topHeight = topBar.getMeasuredHeight();
		heightOffset += topHeight;

		int bottomHeight = 0;
        if (!barHidden) {
            bottomHeight = bottomBar.getMeasuredHeight() + barGap;
        }
		heightOffset += bottomHeight;

        // Workspace height is the total minus the top bar and, if shown, the bottom bar plus
        // barGap; for example 1920 - 150 - (200 + 10) = 1560.
        int measureHeight = height - heightOffset;
        workspace.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.EXACTLY));
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The workspace starts right under the top bar and takes the top bar's measured width
        // rather than r - l; no layout call is made for either bar here.
        int dy = topBar.getMeasuredHeight();

        int left = 0;
		int top = dy;
		int right = left + topBar.getMeasuredWidth();
		int bottom = top + workspace.getMeasuredHeight();
		workspace.layout(left, top, right, bottom);
	}

	/**
	 * Refreshed by every setShown call and read by resetState on hide to decide whether
	 * drawerState gets message 16.
	 */
	private Boolean shouldNotify = true;

	@Override
	public void setShown(boolean showing, boolean animate, Object... objects) {
		// The first extra, if it is a Boolean, controls the notification; a missing or non-Boolean
		// extra means true, and onFolderOpened passes false.
		if (objects.length > 0 && objects[0] instanceof Boolean) {
			shouldNotify = (Boolean) objects[0];
		} else {
			shouldNotify = true;
		}
		// Nothing happens unless visibility actually changes, so repeated calls only update
		// shouldNotify.
		if (isVisible() != showing) {
			setVisible(showing);
			int type = SettingManager.getInstance().getScreenLayout();
			// Screen layout type 1 turns animation off; the type is also passed to the fade
			// listeners.
			animate = animate && type != 1;
			if (showing) {
				// On the first show the bottom bar is hidden and the workspace snaps to page 256;
				// every branch below then turns animation off.
				if (firstOpen) {
					barHidden = true;
					switchPage(256);

					AppDrawerApi manager = AppDrawerProvider.getManager();
					boolean hasApps = manager.hasData();
					if (hasApps) {
						gridContainer.refreshGrid();
						firstOpen = false;
						animate = false;
					} else {
						shellHost.showProgress();
						// Data is checked again right after showProgress: if it is there,
						// DrawerUpdateTask runs on the async thread, otherwise DrawerWaitTask
						// does.
						boolean appLoaded = manager.hasData();
						if (appLoaded) {
							GoLauncherThreadExecutorProxy
									.runOnAsyncThread(new DrawerUpdateTask(this));
							animate = false;
						} else {
							GoLauncherThreadExecutorProxy
									.runOnAsyncThread(new DrawerWaitTask(this));
							animate = false;
						}
					}
				}

				// The current handler is initialized on every show, not only the first.
				commitCurrentPage();

				if (animate) {
					fadeIn(type);
				} else {
					// Without a fade, the bars are shown at once and any bar animation left from
					// before is cleared.
					showBarsDelayed();
					topBar.clearAnimation();
					bottomBar.clearAnimation();
				}
			} else {
				if (animate) {
					fadeOut(type);
				} else {
					hideBarsDelayed();
				}
				// resetState runs at once on hide, even while the fade-out is still playing.
				resetState();
			}

			if (showing) {
				AppDrawerProvider.getController().onShow();
			} else {
				AppDrawerProvider.getController().onHide();
			}
			// The controller hears of the change only after the visual switch; contacts visibility
			// follows the new state.
			workspace.setContactsVisible(showing);
		}
	}

	public void scheduleRefresh() {
		// DrawerCloseTask runs on this view's message queue after 250 ms.
		postDelayed(new DrawerCloseTask(this), 250);
	}

	public void refreshAllGrids() {
		for (int flag : AppDrawerState.getFlagValues()) {
			refreshGrid(flag);
		}
	}

	public void refreshGrid(int flag) {
		// The flag is first passed through withDefaultFlag; a missing handler or grid is skipped,
		// and a grid that exists must be a GLAppDrawerBaseGrid or the cast throws.
		flag = AppDrawerState.withDefaultFlag(flag);
		GridActionHandler handler = drawerState.getHandler(flag);
		if (handler != null) {
			GLScrollableBaseGrid baseGrid = handler.getGrid();
			if (baseGrid != null) {
				((GLAppDrawerBaseGrid) baseGrid).refreshItems();
			}
		}
	}

	/**
	 * All three views stop their animations first; for type 0 the flag chooses bar show or hide
	 * over 350 ms, and any other type sets drawBars and makes both bars invisible.
	 */
	void animateBars(boolean animate, int type) {
		gridContainer.clearAnimation();
		bottomBar.clearAnimation();
		topBar.clearAnimation();
		if (type == 0) {
			if (animate) {
				topBar.animateShow(350);
				bottomBar.animateShow(350);
			} else {
				topBar.animateHide(350);
				bottomBar.animateHide(350);
			}
		} else {
			drawBars = true;
			topBar.setVisible(false);
			bottomBar.setVisible(false);
		}
	}

	public void setBarShown(boolean shown) {
		// Returns when the bar is already in the requested state, e.g. barHidden false and shown
		// true; only the bottom bar changes, and requestLayout makes onMeasure give the workspace
		// the freed or lost height.
		if (!(barHidden == shown)) {
			return;
		}
		barHidden = !shown;
		bottomBar.setVisibility(shown ? View.VISIBLE : View.GONE);
		requestLayout();
	}

	private void showBars(boolean animate) {
		// Always stops dispatchDraw from drawing the bars; with animate false that is the only
		// effect.
		drawBars = false;

		if (animate) {
			topBar.setVisible(true);
			if (!barHidden) {
				bottomBar.setVisible(true);
			} else {
				bottomBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Raw screen position of a DOWN that landed on the bottom bar and no child consumed; -1 marks
	 * it as cleared.
	 */
	private float[] touchPoint = new float[2];

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see the event first; the bottom bar tap check runs only when none of them
		// consumed it.
		boolean consumed = super.dispatchTouchEvent(ev);
		int action = ev.getAction();
		float[] tempXY = new float[2];
		// On UP or CANCEL the saved point is moved to tempXY and cleared, so a later gesture
		// cannot reuse it.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			tempXY[0] = touchPoint[0];
			tempXY[1] = touchPoint[1];

			touchPoint[0] = -1;
			touchPoint[1] = -1;
		}
		if (!consumed) {
			int[] bottomPosition = new int[2];
			// Bar bounds are taken in screen coordinates and compared with raw coordinates, so
			// this view's own offset does not matter.
			bottomBar.getLocationOnScreen(bottomPosition);
			RectF bottomBtnRect = new RectF(bottomPosition[0], bottomPosition[1],
					bottomPosition[0] + bottomBar.getWidth(), bottomPosition[1]
							+ bottomBar.getHeight());
			float x = ev.getRawX();
			float y = ev.getRawY();
			if (bottomBtnRect.contains(x, y)) {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					touchPoint[0] = x;
					touchPoint[1] = y;
					// Returning true claims the gesture, so its UP is delivered here as well.
					return true;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (tempXY[0] > -1 && tempXY[1] > -1) {
						float dx = Math.abs(x - tempXY[0]);
						float dy = Math.abs(y - tempXY[1]);

						// A tap means moving less than the slop on both axes: with slop 16, DOWN
						// (100, 1800) and UP (110, 1805) give dx 10 and dy 5, which switches to
						// screen 0; moving 20 px returns consumed instead.
						if (dx < touchSlop && dy < touchSlop) {
							shellHost.switchScreen(0, true);
							return true;
						}
					}
					break;
				default:
					break;
				}
			}
		}
		return consumed;
	}

	/**
	 * Fed with MOVE events from both onInterceptTouchEvent and onTouchEvent;
	 * computeCurrentVelocity(1000) gives speeds in pixels per second.
	 */
	private FastVelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private float horizontalDistance;
	private float verticalDistance;
	private boolean hasMoved;
	/**
	 * Set on a DOWN inside either bar's hit rect unless touch is locked; while set, MOVE is never
	 * taken, and UP or CANCEL clears it.
	 */
	private boolean touchOnBars;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		// No touch is taken while the current handler is an AppDrawerEmptyAction.
		if (!(AppDrawerState.getInstance().getHandler() instanceof AppDrawerEmptyAction)) {
			final int action = ev.getAction() & MotionEvent.ACTION_MASK;
			final int x = (int) ev.getX();
			final int y = (int) ev.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				horizontalDistance = 0;
				verticalDistance = 0;
				hasMoved = false;

				if (!DeviceUtils.isTouchLocked()) {
					// Hit rects are in this view's coordinates, the same space as ev.getX() and
					// ev.getY().
					Rect hitRect = new Rect();
					topBar.getHitRect(hitRect);
					if (hitRect.contains(x, y)) {
						touchOnBars = true;
					}

					bottomBar.getHitRect(hitRect);
					if (hitRect.contains(x, y)) {
						touchOnBars = true;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchOnBars) {
					return false;
				}
				velocityTracker.addMovement(ev);
				velocityTracker.computeCurrentVelocity(1000);

				// hasMoved latches once either distance passes the slop, so the distances are
				// frozen then and the direction is decided once per gesture.
				if (!hasMoved) {
					horizontalDistance = Math.abs(ev.getX() - downX);
					verticalDistance = Math.abs(ev.getY() - downY);
					hasMoved = horizontalDistance > touchSlop || verticalDistance > touchSlop;
				}

				// TAN_70_DEG is about 2.75, so only moves within about 20 degrees of vertical are
				// taken: h 10 and v 30 intercept (30 > 27.5), while v 25 stays with the children.
				if (hasMoved && verticalDistance > horizontalDistance * TrigConstants.TAN_70_DEG) {
					// 纵向移动
					intercept = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchOnBars = false;
				break;
			}
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only tracks velocity and clears touchOnBars; the result comes from super.
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			velocityTracker.addMovement(event);
			this.velocityTracker.computeCurrentVelocity(1000);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchOnBars = false;
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void attachTo(ShellHost shellHost) {
		this.shellHost = shellHost;
		topBar.setTarget(this.shellHost);
		bottomBar.setTarget(this.shellHost);
		drawerState.setDiyWorkspace(this.shellHost);
		setDragController(shellHost.getDragController());
	}

	@Override
	public int getViewId() {
		return R.id.appdrawer;
	}

	@Override
	public void prepare() {

	}

	@Override
	public void release() {

	}

	public void switchPage(int flag) {
		switchPageInstant(flag);
		// switchPageInstant does not change the state, so this check sees the same value; only 256
		// and 2048 set a new state, and any other flag only hides the bottom bar.
		if (drawerState.getState() != flag) {
			switch (flag) {
			case 256:
			case 2048:
				drawerState.setState(flag, new Object[0]);
				break;
			default:
				break;
			}
			setBarShown(false);
		}
	}

	/**
	 * Snaps the workspace directly (256 to screen 1, 2048 to screen 0) without calling switchTo: a
	 * scroll of no length, which ends on the next frame as a swipe's scroll ends.
	 */
	public void switchPageInstant(int flag) {
		if (drawerState.getState() != flag) {
			switch (flag) {
			case 256:
				workspace.scrollToScreen(1, false, 0);
				break;
			case 2048:
				workspace.scrollToScreen(0, false, 0);
				break;
			// Unknown flags do not scroll but still hide the bottom bar when they differ from the
			// state.
			default:
				break;
			}
			setBarShown(false);
		}
	}

	// =====================show animation=========================
	private void fadeIn(int type) {
		// The host is marked animating before the 300 ms alpha runs on this view;
		// DrawerAnimationListener receives the layout type.
		shellHost.setAnimating(true, true);
		clearAnimation();
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1f);
		fadeIn.setDuration(300);
		AnimationSequence sequence = new AnimationSequence(this, fadeIn, new DrawerAnimationListener(this,
				type), true, 0);
		GLViewRegistry.activate(sequence);
	}

	/**
	 * DrawerResetTask is not used here: AppDrawerResetTask runs 100 ms after the bars are made
	 * visible.
	 */
	final void showBarsDelayed() {
		showBars(true);
		postDelayed(new AppDrawerResetTask(this), 100);
	}

	/**
	 * AppDrawerStopTask runs on the next pass of the message queue, after drawBars has been
	 * cleared.
	 */
	final void hideBarsDelayed() {
		showBars(false);
		post(new AppDrawerStopTask(this));
	}

	// =====================hide animation=========================
	private void fadeOut(int type) {
		// Runs the reverse 300 ms alpha, with AppDrawerPageListener handling the end.
		shellHost.setAnimating(true, true);
		clearAnimation();
		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(300);
		AnimationSequence sequence = new AnimationSequence(this, fadeOut, new AppDrawerPageListener(this, type),
				true, 0);
		GLViewRegistry.activate(sequence);
	}

	/**
	 * Message 16 with false is sent only when the last setShown allowed it; the adapter refresh
	 * and bar clearing always happen.
	 */
	private void resetState() {
		if (shouldNotify) {
			drawerState.handleMessage(16, false);
		}
		gridContainer.refreshAdapter();

		clearBarLists();
	}

	private void commitCurrentPage() {
		GridActionHandler currentHandler = drawerState.getHandler();
		if (currentHandler != null) {
			currentHandler.initialize();
		}
	}

	/**
	 * Passing null empties both bar lists until a handler fills them again.
	 */
	private void clearBarLists() {
		topBar.setBars(null);
		bottomBar.setBars(null);
	}

	@Override
	public void onTempLayerShown(int id, boolean animate, Object... objects) {
		// Bar lists are cleared for every temp layer, but only the quick search layer hides the
		// grid.
		clearBarLists();
		switch (id) {
		case R.id.quick_search_view:
			animateVisibility(false);
			break;
		}
	}

	/**
	 * The grid container fades and moves in Y and depth together over 350 ms, and fillAfter keeps
	 * the end state; the show case swaps each offset pair of the hide case, so one plays the other
	 * in reverse.
	 */
	private void animateVisibility(boolean show) {
		AnimationSequence sequence = new AnimationSequence(true, 0);
		AnimationSet animationSet = new AnimationSet(true);
		Translate3DAnimation trans = null;
		AlphaAnimation fade = null;
		if (show) {
			setVisible(true);
			topBar.animateShow(350);
			bottomBar.animateShow(350);
			fade = new AlphaAnimation(0, 1.0f);
			trans = new Translate3DAnimation(0, 0, computeYOffset(0.87f), 0, getDepthForScale(0.87f), 0);
		} else {
			topBar.animateHide(350);
			bottomBar.animateHide(350);
			fade = new AlphaAnimation(1.0f, 0);
			trans = new Translate3DAnimation(0, 0, 0, computeYOffset(0.87f), 0, getDepthForScale(0.87f));
		}

		animationSet.addAnimation(fade);
		animationSet.addAnimation(trans);
		animationSet.setDuration(350);
		animationSet.setFillAfter(true);
		sequence.add(gridContainer, animationSet, new AppDrawerHideListener(this, show));
		AppGlobals.getDiyHost().setAnimating(true, true);

		GLViewRegistry.activate(sequence);
	}

	private float getDepthForScale(float scale) {
		GLContentView root = getGLRootView();
		// Depth falls back to 0 when there is no GL root view.
		return root != null ? root.getDepthForProjectScale(scale) : 0;
	}

	/**
	 * Uses the screen height and bottom inset when the navigation bar is visible, otherwise this
	 * view's height; the final /2 is integer division before the float divide.
	 */
	private float computeYOffset(float scale) {
		int quicksearchHeight = ScreenMetrics.dipToPx(100.0f);
		StatusBarHelper admin = AppGlobals.getStatusBarHelper();
		int statusBarHeight = admin.getStatusBarHeight();
		int v_paddingTop = GLCellLayout.getCellPaddingTop();
		int v_lineHeight = GLCellLayout.getCellHeight();

		if (LauncherConfig.hasNavigationBar && LauncherConfig.isNavigationBarVisible()) {
			// 宽度比例为0.87的计算公式
			int screenHeight = ScreenMetrics.screenHeight;
			int y1 = (int) (screenHeight - screenHeight * scale) / 2;
			int y2 = (int) (y1 - statusBarHeight + v_paddingTop * scale);
			int h1 = (int) (y1 - quicksearchHeight - admin.getBottomInset() + v_lineHeight * scale
					+ admin.getBottomInset() * scale);
			int delta_y = y2 - h1;
			return (int) (delta_y / 2 / scale);
		} else {
			// 宽度比例为0.87的计算公式
			int height = getHeight();
			// Example: height 1600, scale 0.87, status bar 50, padding 20, cell 200, quick search
			// 300 px: y1 104, y2 71, h1 -22, delta 93, 46 / 0.87 = 52.
			int y1 = (int) (height - height * scale) / 2;
			int y2 = (int) (y1 - statusBarHeight + v_paddingTop * scale);
			int h1 = (int) (y1 + v_lineHeight * scale - quicksearchHeight);
			int delta_y = y2 - h1;
			return (int) (delta_y / 2 / scale);
		}
	}

	@Override
	public void onTempLayerHidden(int id, boolean animate, boolean fromPause, Object... objects) {
		// The current handler is initialized again before the grid is shown back after quick
		// search.
		commitCurrentPage();
		switch (id) {
		case R.id.quick_search_view:
			animateVisibility(true);
			break;
		}
	}

	@Override
	public void onTempLayerResult(int id, Object... objects) {
		// Any temp layer result clears the all-apps icon highlight; only a quick search result
		// holding an AppInfo scrolls the grid to that app.
		if (gridContainer.getCurrentGrid() instanceof GLAllAppGridView) {
			((GLAllAppGridView) gridContainer.getCurrentGrid()).clearIconHighlight();
		}
		
		if(id == R.id.quick_search_view && objects != null && objects.length > 0 && objects[0] instanceof AppInfo){
			AppInfo app = (AppInfo)objects[0];
			gridContainer.scrollToAppInfo(app);
		}
	}

	public GLGridViewContainer getGridContainer() {
		return gridContainer;
	}

	@Override
	public boolean onGestureEnd(GestureEvent gesture) {
		return false;
	}

	@Override
	public boolean onGestureStart(GestureEvent gesture, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onGestureFling(GestureEvent gesture, float velocityX, float velocityY, int edgeType) {
		return false;
	}

	@Override
	public boolean onGesturePinch(GestureEvent gesture, float distanceX, float distanceY,
			float totalDistanceX, float totalDistanceY, float percentageX, float percentageY) {
		return false;
	}

	@Override
	public void onStateChanged(GridActionHandler previous, GridActionHandler current, Object[] extras) {
		// Bars move first; then the previous grid and its action views leave the drag controller
		// before the current handler's are added.
		rebindBars(previous, current);

		if (previous != null) {
			if (previous.getGrid() instanceof DropTargetView) {
				dragController.removeDropTarget((DropTargetView) previous.getGrid());
			}

			if (previous.getGrid() instanceof DragEndListener) {
				dragController.removeDragListener((DragEndListener) previous.getGrid());
			}

			// The views removed are whatever createActionView returns when called again on the
			// previous handler.
			ActionView newBottomView = previous.createActionView(new Object[0]);
			if (newBottomView instanceof DropTargetView) {
				dragController.removeDropTarget((DropTargetView) newBottomView);
			}
			newBottomView = previous.createSecondaryActionView(new Object[0]);
			if (newBottomView instanceof DropTargetView) {
				dragController.removeDropTarget((DropTargetView) newBottomView);
			}
		}

		if (current != null) {
			// Initialize runs before updateGrid and before the bar views are read.
			current.initialize();
			gridContainer.updateGrid(current, true);

			bottomBar.setBars(current.getBarViews());
			topBar.setBars(current.getSecondaryBarViews());

			if (current.getGrid() instanceof DropTargetView) {
				dragController.addDropTarget((DropTargetView) current.getGrid(),
						((DropTargetView) current.getGrid()).getDragType());
			}

			if (current.getGrid() instanceof DragEndListener) {
				dragController.addDragListener((DragEndListener) current.getGrid());
			}

			ActionView newBottomView = current.createActionView(new Object[0]);
			if (newBottomView instanceof DropTargetView) {
				dragController.addDropTarget((DropTargetView) newBottomView,
						((DropTargetView) newBottomView).getDragType());
			}
			newBottomView = current.createSecondaryActionView(new Object[0]);
			if (newBottomView instanceof DropTargetView) {
				dragController.addDropTarget((DropTargetView) newBottomView,
						((DropTargetView) newBottomView).getDragType());
			}
		}
	}

	@Override
	public void onModeChanged(GridActionHandler previous, GridActionHandler current, Object[] extras) {
		// Mode changes move only the bars and the action views; the grid's own drop target stays
		// registered.
		rebindBars(previous, current);

		if (previous != null) {
			ActionView newBottomView = previous.createActionView(new Object[0]);
			if (newBottomView instanceof DropTargetView) {
				dragController.removeDropTarget((DropTargetView) newBottomView);
			}

			newBottomView = previous.createSecondaryActionView(new Object[0]);
			if (newBottomView instanceof DropTargetView) {
				dragController.removeDropTarget((DropTargetView) newBottomView);
			}

		}
		if (current != null) {
			boolean animate = true;
			// extras[0] as a Boolean turns animation off; updateGrid gets the inverse of that
			// flag.
			if (extras != null && extras.length > 0 && extras[0] instanceof Boolean) {
				animate = (Boolean) extras[0];
			}

			gridContainer.updateGrid(current, !animate);
			
			// While a folder is open the method returns after the grid update, so the bars keep
			// their views and the new action views are not registered.
			if(FolderManager.getInstance().isFolderOpen()){
				return;
			}
			ActionView newBottomView = current.createSecondaryActionView(new Object[0]);

			ActionView newTabView = current.createActionView(new Object[0]);

			topBar.showActionView(newBottomView, animate);

			updateBarsForState(newTabView, current.getMode(), animate);

			if (newBottomView instanceof DropTargetView) {
				dragController.addDropTarget((DropTargetView) newBottomView,
						((DropTargetView) newBottomView).getDragType());
			}

			if (newTabView instanceof DropTargetView) {
				dragController.addDropTarget((DropTargetView) newTabView,
						((DropTargetView) newTabView).getDragType());
			}
		}

	}

	/**
	 * Called first by both state and mode changes; the previous handler loses bar references and
	 * drag events, and the current one gains them.
	 */
	private void rebindBars(GridActionHandler previous, GridActionHandler current) {
		if (previous != null) {
			previous.setBars(null, null);
			dragController.removeDragListener(previous);
		}

		if (current != null) {
			current.setBars(topBar, bottomBar);
			dragController.addDragListener(current);
		}
	}

	public void setDragController(DragController dragController) {
		this.dragController = dragController;
		// The same controller is handed to drawerState, so both use one instance.
		drawerState.setDragController(this.dragController);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns false while hidden; the current handler gets the key before super does.
		boolean handled = false;
		if (isVisible()) {
			GridActionHandler currentHandler = drawerState.getHandler();
			if (currentHandler != null) {
				if (currentHandler.onKeyUp(keyCode, event)) {
					handled = true;
				}
			}
			if (!handled) {
				handled = super.onKeyUp(keyCode, event);
			}
		}
		return handled;
	}

	@Override
	public void onFolderOpened(GLBaseFolderIcon<?> folderIcon, boolean animate, int type,
			Object... params) {

		gridContainer.onFolderOpened(folderIcon, animate, type);
		// Hides with animation and notify false, so resetState skips message 16.
		setShown(false, true, false);
		shellHost.setFolderOpened(true);
	}

	@Override
	public void onFolderClosed(GLBaseFolderIcon<?> folderIcon, boolean animate, int type,
			Object... params) {
		gridContainer.onFolderClosed(folderIcon, animate, type);
		// Bars are refilled before the drawer is shown again.
		updateBarsForCurrent();
		setShown(true, true, false);
		shellHost.setFolderOpened(false);
	}

	/**
	 * Modes 32 and 48 show the bottom bar with the new view; mode 16 hides it and runs
	 * AppDrawerSortRunnable after 200 ms when animated, so after the hide, and otherwise at once;
	 * other modes do nothing.
	 */
	private void updateBarsForState(ActionView bottomView, int state,
			boolean animate) {
		switch (state) {
		case 32:
			setBarShown(true);
			bottomBar.showActionView(bottomView, false);
			if (animate) {
				bottomBar.animateShow(200);
			}
			break;
		case 48:
			setBarShown(true);
			bottomBar.showActionView(bottomView, false);
			if (animate) {
				bottomBar.animateShow(200);
			}
			break;
		case 16:
			if (animate) {
				bottomBar.animateHide(200);
			}
			setBarShown(false);

			postDelayed(new AppDrawerSortRunnable(this, bottomView), animate ? 200 : 0);
			break;
		}
	}

	public void updateBarsForCurrent() {
		// Needs a current handler; a null one throws on the next handler call.
		GridActionHandler currentHandler = drawerState.getHandler();

		ActionView newBottomView = null;

		topBar.setBars(currentHandler.getSecondaryBarViews());

		bottomBar.setBars(currentHandler.getBarViews());
		newBottomView = currentHandler.createActionView(new Object[0]);
		
		updateBarsForState(newBottomView, currentHandler.getMode(), false);
		

		newBottomView = currentHandler.createSecondaryActionView(new Object[0]);

		// During a drag in the all-apps grid, the top bar gets the view from
		// createSecondaryActionView(0) instead.
		if (currentHandler instanceof AllAppsGridAction && dragController.isDragging()) {
			newBottomView = currentHandler.createSecondaryActionView(0);
		}
		topBar.showActionView(newBottomView, false);
	}

	@Override
	public void onPageSwapped(int currentPage, int position) {
		// The grid container always hears the swap; only positions 16 and 32 reach drawerState.
		gridContainer.onPageSwapped(currentPage, position);
		switch (position) {
		case 16:
			drawerState.handleMessage(16);
			break;
		case 32:
			drawerState.handleMessage(32);
			break;
		default:
			break;
		}
	}

	@Override
	public void updateFolderItems(GLBaseFolderIcon<?> folderIcon,
			ArrayList<FolderableItemInfo> open, ArrayList<FolderableItemInfo> close, int type) {
		gridContainer.updateFolderItems(folderIcon, open, close, type);
	}

	public boolean isDragEnabled() {
		return false;
	}

	@Override
	public void onDragDrop(DropHandler dropHandler, DropTargetView target, Object dragInfo,
			boolean finish, DragInfo dragInfoObject, long duration) {
		// Drop handling is delegated wholly to the grid container.
		gridContainer.onDragDrop(dropHandler, target, dragInfo, finish, dragInfoObject, duration);
	}

	public void resetWorkspace() {
		workspace.resetContacts();
	}
}
