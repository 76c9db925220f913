/*
 * Dock container that builds one GLDockLineLayout per line from a SparseArray and lays the lines
 * out side by side or stacked, depending on the device split. As a drop target it rejects widgets.
 * Other drags are tracked in a DockDragController, and acceptDrop picks a DropAnimatorBase for the
 * drag source and runs the action that matches the controller's state. As a drag source it settles
 * failed drops back into place and updates the folder data on success. Swipes along the line
 * launch the touched icon's intent. A horizontal scroll offset shifts drawing and blocks touches,
 * and folder-data callbacks refresh the line adapters.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.VersionTracker;
import com.evrotia.golauncher.abtest.AbTestManager;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.ShellPage;
import com.evrotia.golauncher.diy.appdrawer.ui.animation.AlphaAnimationFactory;
import com.evrotia.golauncher.diy.deletezone.GLDeleteZone;
import com.evrotia.golauncher.diy.drag.DragEndListener;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.GLDragLayer;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.screen.ScreenItemCallback;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.adapter.DockIconAdapter;
import com.evrotia.golauncher.diy.screen.db.DockDragController;
import com.evrotia.golauncher.diy.screen.dockdrop.DropAnimatorBase;
import com.evrotia.golauncher.diy.screen.dockdrop.DropHandlerRegistry;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.gesture.IntentLauncher;
import com.evrotia.golauncher.widget.info.WidgetItemBase;
import com.evrotia.heart.util.DisplayMetricsUtil;

import java.util.ArrayList;

/**
 * 停泊区
 * 
 */
public class GLDock extends GLViewGroup implements ShellPage, DragEndListener, DropHandler,
		DropTargetView, ScreenItemCallback {
	/**
	 * Horizontal translation applied in dispatchDraw. While it is nonzero, dispatchTouchEvent
	 * passes nothing to the children.
	 */
	private int scrollOffsetX;

	private DropHandlerRegistry dragHandlerFactory;

	private DockDragController dockInfo;

	/**
	 * Handler chosen by the most recent acceptDrop. It is null until the first drop, and
	 * onDragFinished checks for that.
	 */
	private DropAnimatorBase activeDragHandler;

	private ShellHost host;

	private DragController dragController;

	private IntentLauncher intentLauncher;
	
	/**
	 * The down position of the current gesture, reset to (-1,-1) on up or cancel.
	 */
	private Point touchDownPoint = new Point(-1, -1);
	private int touchSlop = 0;
	private int touchDeltaX = 0;
	private int touchDeltaY = 0;
	/**
	 * Whether the current gesture is a swipe along the dock line rather than across it.
	 */
	private boolean isSwipingLine;

	public GLDock(Context context) {
		super(context);
		initialize();
		// Movement below this distance on both axes is not treated as a swipe.
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private void initialize() {

		setId(R.id.dock);

		dockInfo = new DockDragController();
		dragHandlerFactory = new DropHandlerRegistry();
		intentLauncher = new IntentLauncher();

		// Registers with the shared folder data, so the onItem* callbacks below refresh the lines
		// when dock items change.
		ScreenProvider.getFolderData().setItemCallback(this);
        setHasPixelOverlayed(false);
	}

	public void updateScrollOffset(int x) {
		// The offset is how far x falls short of the screen width. With a width of 1080, x=900
		// gives 180, and x=1200 gives -120, which clamps to 0.
		int offset = x - DisplayMetricsUtil.getScreenWidth(getContext());

		if (offset > 0) {
			offset = 0;
		} else {
			offset = -offset;
		}

		// Redraws only when the offset actually changes.
		if (scrollOffsetX != offset) {
			scrollOffsetX = offset;
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		canvas.save();
		canvas.translate(scrollOffsetX, 0);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	public void attachTo(ShellHost host) {
		this.host = host;

	}

	@Override
	public void onDragStart(DropHandler source, Object item) {
	}

	/**
	 * This overload has no DragInfo and accepts everything, widgets included.
	 */
	public boolean acceptDrop(DropHandler source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		return true;
	}

	@Override
	public boolean acceptDrop(DropHandler source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo, DragInfo dragSourceInfo) {

		if (isWidget(dragInfo)) {
			// 停泊区不接受widget
			return false;
		}

		boolean result = true;
		// Kept in a field so onDragFinished can call postRefresh() on the same handler.
		activeDragHandler = dragHandlerFactory.getHandler(source);
		activeDragHandler.setDragState(source, x, y, yOffset, xOffset, dragView, dragInfo, dragSourceInfo,
				getCurrentLine(), dockInfo);

		// Each controller state selects one animator action, and that action's return value
		// decides whether the drop is accepted. Unknown states reject the drop.
		switch (dockInfo.getState()) {
		case 0: {
			result = activeDragHandler.isDropAllowed();
			break;
		}
		case 1: {
			result = activeDragHandler.animateIntoFolder();
			break;
		}
		case 2: {
			result = activeDragHandler.animateCreateFolder();
			break;
		}
		case 3: {
			result = activeDragHandler.animateOpenFolder();
			break;
		}
		case 4: {
			result = activeDragHandler.animateDragOut();
			break;
		}
		default:
			result = false;
			break;
		}

		return result;
	}

	@Override
	public void onDragEnter(DropHandler source, int x, int y, int screenX, int screenY,
			DragView dragView, Object dragInfo) {

		if (isWidget(dragInfo)) {
			// 停泊区不接受widget
			return;
		}
		// A drag that started in the dock does not start tracking again and does not show the
		// delete zone.
		if(source instanceof GLDock){
			return;
		}

		// The delete zone is shown unless both the A/B test user check and the new-user check
		// pass.
		if(! (AbTestManager.getInstance().isTestUser("ggg")&&VersionTracker.isNewUser())){
			if(!host.isViewVisible(R.id.deletezone)){
				host.showView(R.id.deletezone, true, true);
			}
		}
		// Starts tracking with screen coordinates and the current line.
		dockInfo.onDragStart(source, screenX, screenY, dragView, dragInfo, getCurrentLine());
	}

	@Override
	public boolean onDragOver(DropHandler source, int x, int y, int screenX, int screenY, DragView dragView,
			Object dragInfo) {
		// Widgets are refused for the whole drag, and everything else is accepted.
		return !isWidget(dragInfo);
	}

	@Override
	public void onDragExit(DropHandler source, int x, int y, int screenX, int screenY, DragView dragView,
			Object dragInfo) {
		if (isWidget(dragInfo)) {
			// 停泊区不接受widget
			return;
		}

		// The exit position is handed to the controller. dragInfo must be a ViewBindableInfo at
		// this point, because widgets returned above.
		dockInfo.updateDragOver(source, x, y, screenX, screenY, dragView, (ViewBindableInfo) dragInfo);
	}

	@Override
	public void onChildDropped(DropHandler source, DropTargetView dropTarget, int x, int y, int screenX,
			int screenY, DragView dragView, Object dragInfo) {
		if (isWidget(dragInfo)) {
			// 停泊区不接受widget
			return;
		}

		// Drops onto the dock itself are left to acceptDrop. Only drops that land elsewhere reset
		// the dock's drag state.
		if (dropTarget == this) {
			return;
		}

		// The state is cleared before onDragDrop, so the drop is handled from a fresh state.
		dockInfo.resetState();
		dockInfo.onDragDrop(source, dropTarget);
	}

	@Override
	public void onDragFinished() {
		if (activeDragHandler != null) {
			activeDragHandler.postRefresh();
		}
	}

	@Override
	public void setDragState(int dragAction) {

	}

	@Override
	public void onDropRequested(DropTargetView dropTarget, Object data, boolean success,
			DragInfo dragEndInfo) {
		// After a failed drop, the dock's own handler animates the item back into the current
		// line.
		if (!success) {
			DropAnimatorBase handler = dragHandlerFactory.getHandler(this);
			handler.setDropState(dropTarget, data, dragEndInfo, getCurrentLine(), dockInfo, this);
			handler.settleDrop();
		} else {

			// A drop on the delete zone removes the item from the dock data. Any other successful
			// drop saves the current line's page.
			if (dropTarget instanceof GLDeleteZone) {
				ScreenProvider.getFolderData().removeFromDock((ViewBindableInfo) data, true);
			} else {
				ScreenProvider.getFolderData().updateDockPage(getCurrentLine().getIndexInDock());
			}
		}
	}

	@Override
	public int getViewId() {
		return getId();
	}

	@Override
	public int getDragType() {
		return R.id.diy_screen;
	}

	/**
	 * The dock is a drop target of the given controller; drags the dock starts go through it.
	 */
	public void setDragController(DragController controller) {
		dragController = controller;
	}

	public void setDragLayer(GLDragLayer dragLayer) {
	}

	public void bindItems(SparseArray<ArrayList<ViewBindableInfo>> items) {

		int lineCount = items.size();

		// Children are removed and added in layout so each line does not trigger its own pass. A
		// single requestLayout follows at the end.
		removeAllViewsInLayout();

		for (int i = 0; i < lineCount; i++) {
			// items.get(i) reads keys 0 to size-1, so lines must be keyed densely from 0.
			ArrayList<ViewBindableInfo> lineItems = items.get(i);

			GLDockLineLayout layout = new GLDockLineLayout(mContext);
			addViewInLayout(layout, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			DockIconAdapter adapter = new DockIconAdapter(mContext, lineItems, i);
			layout.setAdapter(adapter);
		}

		requestLayout();
		invalidate();
	}

	private void layoutLinesHorizontal(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			GLDockLineLayout view = (GLDockLineLayout) getChildAt(i);

			int left = i * (r - l) + 0;
			int h = b - t;
			int right = left + (r - l) - 0;
			int top = 0;
			int bottom = top + h - 0;

			int w = right - left;
			view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			view.layout(left, top, right, bottom);
		}
	}

	private void layoutLinesVertical(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			GLDockLineLayout view = (GLDockLineLayout) getChildAt(i);

			int w = r - l;
			int left = 0;
			int top = i * (b - t) + 0;
			int right = left + w - 0;
			int bottom = top + (b - t) - 0;

			int h = bottom - top;
			view.measure(View.MeasureSpec.makeMeasureSpec(w - 0, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			view.layout(left, top, right, bottom);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Thanks to short-circuiting, super is not called at all while the dock is scrolled, and
		// the event is reported as unhandled.
		return scrollOffsetX == 0 && super.dispatchTouchEvent(ev);
		
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		
		// Masking removes the pointer index, so multi-touch actions compare equal to the basic
		// constants.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				GLDockLineLayout lineLayout = getCurrentLine();
				if(lineLayout != null) {
					lineLayout.clearTouchedIcon();
				}
				isSwipingLine = false;
				touchDeltaX = 0;
				touchDeltaY = 0;
				
				touchDownPoint.set(x, y);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// The deltas stop updating once either one reaches the slop, which locks the
				// direction decision. With a slop of 16, moving from (100,50) to (120,55) fixes X
				// at 20 and Y at 5.
				if(touchDeltaX < touchSlop && touchDeltaY < touchSlop) {
					touchDeltaX = Math.abs(x - touchDownPoint.x);
					touchDeltaY = Math.abs(y - touchDownPoint.y);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchDownPoint.set(-1, -1);
				break;
		}
		// Interception starts once either delta reaches the slop.
		intercept = (touchDeltaX >= touchSlop || touchDeltaY >= touchSlop);
		if(intercept) {
			// On horizontally split devices a vertical swipe counts as along the line, and
			// otherwise a horizontal one does.
			if(DeviceUtils.isHorizontalDivide()) {
				isSwipingLine = touchDeltaY > touchDeltaX;
			} else {
				isSwipingLine = touchDeltaX > touchDeltaY;
			}
			
			// Only a swipe along the line launches the icon that was touched at the start of the
			// gesture.
			if(isSwipingLine) {
				GLDockLineLayout lineLayout = getCurrentLine();
				
				GLIconView<ViewBindableInfo> iconView = null;
				if(lineLayout != null) {
					iconView = lineLayout.getTouchedIcon();
				}
				
				if(iconView != null) {
					ViewBindableInfo info = iconView.getModel();
					Intent intent = null;
					if(info instanceof ScreenAppItem) {
						intent = ((ScreenAppItem) info).getIntent();
					} else if(info instanceof ScreenFolder) {
						intent = ((ScreenFolder) info).getIntent();
					}
					
					if(intent != null) {
						// The app launches only when an activity resolves or the app manager has a
						// match. Otherwise the gesture is still intercepted but nothing launches.
						if(AppGlobals.getContext().getPackageManager().queryIntentActivities(intent, 
								PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
							launchFromView(intent, iconView);
						} else if(AppGlobals.getAppManager().findAppInfoByIntent(intent) != null) {
							launchFromView(intent, iconView);
						}
					}
				}
			}
		}
		
		return intercept;
	}
	
	/**
	 * The icon's on-screen visible rect is passed to the launcher together with the intent.
	 */
	public void launchFromView(Intent intent, GLIconView<ViewBindableInfo> iconView) {      
	      Rect r = new Rect();
	      iconView.getGlobalVisibleRect(r);
	      
	      if(intent != null) {
	    	  intentLauncher.launch(intent, r);
	      }
	    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every event that reaches the dock itself, so the gesture keeps its events.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (DeviceUtils.isHorizontalDivide()) {
			layoutLinesHorizontal(changed, l, t, r, b);
		} else {
			layoutLinesVertical(changed, l, t, r, b);
		}
	}

	@Override
	public void computeScroll() {
	}

	public GLDockLineLayout getCurrentLine() {
		// The current line is always child 0, and it is null before any items are bound.
		return (GLDockLineLayout) getChildAt(0);
	}

	public GLDockLineLayout getLine(int lineIndex) {
		// The index is clamped to the existing lines: with 3 lines, 5 becomes 2 and -1 becomes 0.
		return (GLDockLineLayout) getChildAt(Math.max(0,
				Math.min(getChildCount() - 1, lineIndex)));
	}

	public int getCurrentLineIndex() {
		return getCurrentLine().getIndexInDock();
	}

	public int indexOfItem(ViewBindableInfo item) {
		return getCurrentLine().getItemPosition(item);
	}


	@Override
	public void setShown(boolean visible, boolean animate, Object... params) {
		// Compares the current visibility with the requested one and returns early when nothing
		// would change.
		boolean changed = getVisibility() == View.VISIBLE != visible;
		if(!changed) {
			return;
		}
		if (visible) {
			if (animate) {
				// Visibility is set before the 300 ms fade starts, in both directions.
				setVisible(true);

				AnimationSequence sequence = new AnimationSequence(this,
						AlphaAnimationFactory.createAlphaAnimation(true, 300), null,
						true, 0);
				GLViewRegistry.activate(sequence);
			} else {
				// cancel current animation if exists.
				clearAnimation();

				setVisible(true);
			}
		} else {
			if(animate)
            {
            	setVisible(false);
                AnimationSequence sequence = new AnimationSequence(this,
                        AlphaAnimationFactory.createAlphaAnimation(false, 300), null, true, 0);
                GLViewRegistry.activate(sequence);
            } else {
				clearAnimation();
				setVisible(false);
			}
		}
    }

	public int getPageId() {
		return R.id.dock;
	}

	@Override
	public void prepare() {

	}

	@Override
	public void release() {

	}

	/** DragController **/

	public DockDragController getDockInfo() {
		return dockInfo;
	}

	public boolean isAnimating() {
		return false;
	}

	/**
	 * Unlike onItemPlaced, screen indexes the children directly without clamping.
	 */
	@Override
	public void onItemMoved(ViewBindableInfo item, int screen, int index) {
		((GLDockLineLayout) getChildAt(screen)).refreshAdapter();
	}

	@Override
	public void onItemRemoved(ViewBindableInfo item, int index) {
		// The index is not used, and only the current line's adapter is refreshed.
		getCurrentLine().refreshAdapter();
	}

	@Override
	public void onItemPlaced(ViewBindableInfo item, int screen) {
		getLine(screen).refreshAdapter();
	}

	@Override
	public void onItemReplaced(ViewBindableInfo added, ViewBindableInfo newItem, int index) {
		getCurrentLine().refreshAdapter();
	}

	@Override
	public void onFolderContentChanged(ScreenFolder folder) {
		if (folder == null) {
			return;
		}

		GLView view = folder.getBindView();
		// Only a bound folder icon view is refreshed. A folder with no view, or with another view
		// type, is ignored.
		if (view != null && view instanceof GLScreenFolderIcon) {
			((GLScreenFolderIcon) view).refreshContent();
		}
	}

	private boolean isWidget(Object dragInfo) {
		boolean isWidget = false;

		if (dragInfo instanceof WidgetItemBase) {
			isWidget = true;
		}

		return isWidget;
	}
	
	@Override
	public void getHitRect(Rect outRect) {
		super.getHitRect(outRect);
		
		// The hit rect is extended up and left by any negative offset of the current line, so
		// icons that overflow the dock still receive touches. A line top of -20 moves outRect.top
		// up by 20.
		Rect r = new Rect();
		GLDockLineLayout layout = getCurrentLine();
		
		if(layout != null) {
			layout.getHitRect(r);
			
			if(r.top < 0) {
				outRect.top += r.top;
			}
			
			if(r.left < 0) {
				outRect.left += r.left; 
			}
		}
	}
}
