/*
 * A horizontal, scrollable strip of home-screen previews inside the app drawer that takes icons
 * dragged from the all-apps grid or a folder grid and places them on the chosen screen.
 * onBindComplete turns the screen manager's cell layouts into CellHolder items for the adapter,
 * and onLayout records each icon's centre. During a drag, updateDragHover enlarges icons near the
 * pointer and picks the closest as targetIcon. acceptDrop then uses targetIcon to find a cell and
 * start a fly-in animation, and onEnd places the item when it ends. A handler carries delayed
 * message 0, cancelled by many callbacks, and refresh message 1, while touchBlocked drops touches
 * during the drop animation.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.actionbar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.InterpolatorFactory;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.animation.TranslateAnimation;
import com.go.gl.graphics.BitmapGLDrawable;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.ToastUtils;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.common.ui.gl.GridLayoutHelper;
import com.evrotia.golauncher.common.ui.gl.GridScroller;
import com.evrotia.golauncher.diy.drag.DragScrollHost;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerStateListener;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAllAppGridView;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerAppIcon;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon;
import com.evrotia.golauncher.diy.appdrawer.ui.GLLinearScrollableGridView;
import com.evrotia.golauncher.diy.appdrawer.ui.AppDrawerState;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.GLDragLayer;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.ui.GLAppDrawerFolderGridView;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.diy.screen.ui.CellHolder;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.utils.DrawableUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部预览条
 */
public class GLPreviewBar extends GLLinearScrollableGridView implements ActionView, GridScroller,
		AppDrawerStateListener, DropTargetView, SequenceCallback {

	/**
	 * Replaced in onBindComplete by the screen manager's list, so a holder's index is a position
	 * in that list.
	 */
	private ArrayList<GLCellLayout> cellLayouts;
	/**
	 * Set by a tap on an empty cell except at bar position 8; the next onLayout slides the current
	 * page's icons from their old centres and then clears it.
	 */
	private boolean animateIconsOnLayout;
	private Handler handler;
	/**
	 * Set by acceptDrop and cleared by onChildDropped; if acceptDrop never ran for the drag,
	 * onChildDropped shows an open folder again instead.
	 */
	private boolean dragActive;

	/**
	 * Copy of the dragged icon added to the drag layer for the drop animation; releaseDragView
	 * removes and cleans it.
	 */
	private GLIconView dragIcon;
	private int paddingLeft;
	private int paddingRight;
	/**
	 * Reset to the bar's size on layout and in refreshIcons, and grown by updateDragHover to the
	 * largest scaled icon extent, so getHitRect also covers enlarged icons.
	 */
	private int hitRectWidth;
	private int hitRectHeight;
	/**
	 * Set by onBindComplete so the next onLayout recomputes rows and columns before the grid lays
	 * out its children.
	 */
	private boolean needsRefresh;
	/**
	 * 保存每个图标中心点坐标
	 */
	private ArrayList<Point> iconCenters;
	/**
	 * -1 means no candidate yet; updateClosestIcon keeps the smallest distance seen in the current
	 * hover pass.
	 */
	private int closestIconDistance;
	/**
	 * Icon nearest the drag point, chosen in updateDragHover and read by acceptDrop, onEnd and
	 * scheduleDelayedOpen; updateClosestIcon writes it under lock.
	 */
	GLPreviewBarIcon targetIcon;
	/**
	 * Target for which message 0 was last allowed to stay pending; when targetIcon differs, the
	 * pending message is removed and this field catches up.
	 */
	private GLPreviewBarIcon hoverIcon;

	/**
	 * Used only to guard assignments to targetIcon in updateClosestIcon.
	 */
	byte[] lock = new byte[0];

	/**
	 * True after acceptDrop took the FOCUS branch; onChildDropped then skips its own refresh
	 * message and resets the flag.
	 */
	private boolean dropHandled;

	/**
	 * 是否在末尾附加一个“增加桌面”的item
	 */
	private boolean showAddItem;

	/**
	 * 放下动画进行中时屏蔽触摸事件
	 */
	boolean touchBlocked;

	public GLPreviewBar(Context context) {
		super(context);
		initBar();
	}

	/**
	 * Padding is read here but only applied in onLayout when the bounds change. The bar serves as
	 * its own extra scroller and registers as a drawer listener, which doCleanup removes.
	 */
	private void initBar() {
		cellLayouts = new ArrayList<GLCellLayout>();
		paddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.appdrawer_preview_bar_padding_left);
		paddingRight = mContext.getResources().getDimensionPixelSize(R.dimen.appdrawer_preview_bar_padding_right);
		initHandler();
		extraScroller = this;
		iconCenters = new ArrayList<Point>();
		setHorizontalLayout(true);
		AppDrawerProvider.getController().addListener(this);
	}

	private void initHandler() {
		handler = new PreviewBarHandler(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Runs before super.onLayout so the grid lays out with the column count that fits the
		// newly bound items.
		if (needsRefresh) {
			onEditModeChanged(false);
			needsRefresh = false;
		}
		if (changed) {
			setPadding(paddingLeft, 0, paddingRight, 0);
		}
		super.onLayout(changed, l, t, r, b);
		hitRectHeight = mHeight;
		hitRectWidth = mWidth;
		// Must come after super.onLayout, because the slide animation and the stored centres read
		// the children's new positions.
		int curPage = ((GridLayoutHelper) scrollController).getCurrentPage();
		ArrayList<GLView> currentPageViews = ((GridLayoutHelper) scrollController).getPageViews(curPage);
		int count = getChildCount();

		if (animateIconsOnLayout) {
			AnimationSequence seq = new AnimationSequence(false, 0);
			for (int i = 0; i < count; i++) {
				GLPreviewBarIcon iconView = (GLPreviewBarIcon) getChildAt(i);
				if (currentPageViews.contains(iconView)) {
					float dx = 0;
					TranslateAnimation anim = null;
					// The start offset is the old centre minus the new centre, e.g. old centre 150
					// and new left 200 with width 100 gives dx = -250 + 150 = -100, so the icon
					// slides 100 px rightward into place.
					dx = -iconView.getLeft() - iconView.getWidth() / 2;
					// The last child takes the stored centre at i - 1, so it starts from where the
					// previous last icon stood.
					if (i == getChildCount() - 1) {
						dx += iconCenters.get(i - 1).x;
						anim = new TranslateAnimation(dx, 0, 0, 0);
					} else {
						dx += iconCenters.get(i).x;
						anim = new TranslateAnimation(dx, 0, 0, 0);
					}
					anim.setDuration(300L);
					anim.setFillEnabled(true);
					anim.setFillAfter(true);
					seq.add(iconView, anim, null);
				}
			}
			GLViewRegistry.activate(seq);
			animateIconsOnLayout = false;
		}

		// Recorded after any animation is built, so the next animated layout starts from these
		// centres.
		iconCenters.clear();
		for (int i = 0; i < count; i++) {
			GLPreviewBarIcon iconView = (GLPreviewBarIcon) getChildAt(i);
			iconCenters.add(new Point(iconView.getLeft() + iconView.getWidth() / 2, iconView.getTop()
					+ iconView.getHeight() / 2));
		}
	}

	@Override
	public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id) {
		return false;
	}

	@Override
	public void onItemLocated(GLView view, int pageIndex, int[] location) {
	}

	/**
	 * Index 0 of the cell layouts gets no holder, and a trailing empty holder is added while fewer
	 * than 9 layouts exist and showAddItem is set. E.g. 5 layouts give holders 1 to 4 plus an
	 * empty one with index 5.
	 */
	@Override
	public void onBindComplete() {
		cellLayouts.clear();
		cellLayouts = ScreenProvider.getScreenManager().getCellLayouts();
		List<CellHolder> list = new ArrayList<CellHolder>();
		for (int i = 1; i < cellLayouts.size(); i++) {
			GLCellLayout l = cellLayouts.get(i);
			CellHolder c = new CellHolder(l);
			c.setIndex(i);
			list.add(c);

		}
		if (cellLayouts.size() < 9 && showAddItem) {
			CellHolder c = new CellHolder(null);
			c.setIndex(cellLayouts.size());
			list.add(c);
		}
		needsRefresh = true;
		setItems(list);
	}

	/**
	 * Becoming visible registers the bar through show; hiding only clears the animation and
	 * add-item flags, while hide itself runs from onBarSwitched, setShown or onHide.
	 */
	@Override
	protected void onVisibilityChanged(GLView changedView, int visibility) {
		if (changedView == this) {
			if (visibility == GLView.VISIBLE) {
				show();
			} else {
				animateIconsOnLayout = false;
				showAddItem = false;
			}
		}
	}

	private void show() {
		// Set before the posted runnable runs, so a rebind at that point can include the trailing
		// empty holder.
		showAddItem = true;
		post(new BarRefreshRunnable(this));
		// The type value matches getDragType; hide reverses each of these three steps.
		AppGlobals.getDiyHost().getDragController().addDropTarget(this, 2131690172);

		ScreenProvider.getScreenManager().setWorkspaceFlag(true);
		GLWorkspace.setDragging(true);
	}

	final void hide() {
		AppGlobals.getDiyHost().getDragController().removeDropTarget(this);
		ScreenProvider.getScreenManager().setWorkspaceFlag(false);
		GLWorkspace.setDragging(false);
	}

	@Override
	public GridAdapter createAdapter(Context context, List _itemList) {
		return new PreviewBarAdapter(context, _itemList);
	}

	/**
	 * While a drag is in progress, each pending layout also resets every icon's scale and preview.
	 */
	@Override
	protected void runPendingAction() {
		super.runPendingAction();
		if (AppGlobals.getDiyHost().getDragController().isDragging()) {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				GLPreviewBarIcon iconView = (GLPreviewBarIcon) getChildAt(i);
				iconView.resetScale();
				iconView.hidePreview();
			}
		}
	}

	@Override
	public boolean acceptDrop(DropHandler source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo, DragInfo transInfo) {
		// Only a FOCUS target accepts the drop; a PRESS target shows a toast and a state of 3 or
		// no target rejects it.
		dragActive = true;
		if (targetIcon != null) {
			// Scale animations are stopped before the target's preview position and scale are
			// read.
			resetIcons();
			switch (targetIcon.getDrawState()) {
				case GLPreviewBarIcon.FOCUS : {
					// 加载Bar中对应位置的CellLayout
					if (targetIcon.isEmptyCell()) {
						targetIcon.loadCellLayout();
					}

					// 算出拖动的targetIcon 在目标CellLayout中的cellX, cellY
					dropHandled = true;
					int previewLeft = targetIcon.getPreviewLeft();
					int previewTop = targetIcon.getPreviewTop();
					// 注意，这里x,y是拖动View的中心点
					x = x - xOffset;
					y = y - yOffset;

					float scale = targetIcon.getEffectiveScale();
					// Maps the drag view's position from bar space into the full-size layout, e.g.
					// x 300, previewLeft 200 and scale 0.25 give 400.
					int cellX = (int) ((x - previewLeft) / scale);
					int cellY = (int) ((y - previewTop) / scale);
					int[] cellXy = new int[2];
					int[] targetViewXy = new int[2];
					int cellLayoutIndex = targetIcon.getBarPosition();
					final GLCellLayout targetLayout = (GLCellLayout) ScreenProvider
							.getScreenManager().getCellLayouts().get(cellLayoutIndex);
					if (targetLayout != null) {
						targetLayout.findNearestVacantCell(cellX, cellY, 1, 1, 1, 1, null, cellXy, null);

						// 算出拖动的targetIcon 在桌面上的左上角坐标 是为了显示动画
						if (cellXy[0] != -1 && cellXy[1] != -1) {
							GLCellLayout.cellToPoint(cellXy[0], cellXy[1], targetViewXy);
						}
					}

					// Maps the cell's corner back into bar space, e.g. 120 at scale 0.25 with
					// previewLeft 200 gives 230.
					targetViewXy[0] = (int) (previewLeft + targetViewXy[0] * scale);
					targetViewXy[1] = (int) (previewTop + targetViewXy[1] * scale);

					// 显示动画
					transInfo.setDropResult(0);
					AnimationSequence seq = new AnimationSequence(true, 0);
					Animation anim1 = new AlphaAnimation(0, 1.0f);
					anim1.setDuration(300);
					final GLView dragContent = dragView.getContent();
					dragContent.setHasPixelOverlayed(false);
					anim1.setAnimationListener(new BarAnimationListener(this, dragContent));
					// A drag from a folder grid with no folder open only flags the content as
					// overlaid; every other case fades it in over 300 ms.
					if (source instanceof GLAppDrawerFolderGridView) {
						if (!FolderManager.getInstance().isFolderOpen()) {
							dragContent.setHasPixelOverlayed(true);
						} else {
							dragContent.startAnimation(anim1);
						}
					} else {
						dragContent.startAnimation(anim1);
					}

					dragIcon = createDragIcon(dragView, x, y);
					AppGlobals.getDiyHost().getDragLayer().addView(dragIcon);
					AnimationSet set = new AnimationSet(false);
					// The offset is divided by the preview scale, e.g. target 230, x 300 and scale
					// 0.25 give dX = -280.
					int dX = (int) ((targetViewXy[0] - x) / scale);
					int dY = (int) ((targetViewXy[1] - y) / scale);
					Animation anim2 = new TranslateAnimation(0, dX, 0, dY);
					anim2.setInterpolator(InterpolatorFactory.getInterpolator(0));
					float scaleFactor = getGLRootView().getProjectScale(dragView.getDepth());
					// Shrinks from the drag view's projected depth scale to the preview scale
					// around the icon's centre.
					Animation anim3 = new ScaleAnimation(scaleFactor, scale, scaleFactor, scale, Animation.RELATIVE_TO_SELF,
							0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					set.addAnimation(anim2);
					set.addAnimation(anim3);
					set.setFillEnabled(true);
					set.setFillAfter(true);
					set.setDuration(300);
					seq.add(dragIcon, set, null);
					// onEnd receives cellXy and dragInfo as params 0 and 1 under callback id 0;
					// source is passed as well but is not read there.
					seq.setCallback(this, 0, cellXy, dragInfo, source);
					// 阻止拖动过程，直到动画完成再行处理
					touchBlocked = true;

					GLViewRegistry.activate(seq);
					return true;
				}
				case GLPreviewBarIcon.PRESS : {
					// Looks for an item on the target screen whose intent equals the dragged app's
					// and picks the toast by whether one exists; a non-app drag leaves the intent
					// null, so no item matches.
					final ArrayList<ViewBindableInfo> infos = ScreenProvider.getIconData()
							.getItemsOfScreen(targetIcon.getBarPosition());
					Intent intent = null;
					if (dragInfo instanceof FunAppIconInfo) {
						intent = ((FunAppIconInfo) dragInfo).getIntent();
					}
					boolean contain = false;
					for (ViewBindableInfo info : infos) {
						if (info instanceof ScreenItem) {
							ScreenItem si = (ScreenItem) info;
							if (si.getIntent().equals(intent)) {
								contain = true;
								break;
							}
						}
					}
					if (!contain) {
						ToastUtils.showToast(R.string.no_enough_room, Toast.LENGTH_SHORT);
					} else {
						ToastUtils.showToast(R.string.no_enough_room_and_exist, Toast.LENGTH_SHORT);
					}
					return false;
				}
				case 3 : {
					return false;
				}

			}
		}
		return false;
	}

	/**
	 * Builds a fresh icon of the same class as the drag content, the same size and centred on x,
	 * y, with a bitmap copy of its icon and its title; other content types yield null.
	 */
	private GLIconView<?> createDragIcon(DragView dragView, int x, int y) {
		GLIconView<?> iconView = (GLIconView<?>) dragView.getContent();
		iconView.setVisible(true);
		GLIconView<?> todragIcon = null;
		if (iconView instanceof GLAppDrawerAppIcon) {
			todragIcon = new GLAppDrawerAppIcon(mContext);
		} else if (iconView instanceof GLAppDrawerFolderIcon) {
			todragIcon = new GLAppDrawerFolderIcon(mContext);
		}
		if (todragIcon != null) {
			GLDragLayer.LayoutParams param = new GLDragLayer.LayoutParams(
					new FrameLayout.LayoutParams(0, 0));
			param.width = iconView.getWidth();
			param.height = iconView.getHeight();
			param.left = x - param.width / 2;
			param.top = y - param.height / 2;
			param.pinned = false;

			todragIcon.setLayoutParams(param);
			todragIcon.setNonNullIcon(new BitmapGLDrawable(getResources(), DrawableUtils2
					.toBitmap(iconView.getIcon())));
			todragIcon.setTitle(iconView.getTitle());
		}
		return todragIcon;
	}

	@Override
	public void onDragEnter(DropHandler dragHandler, int originalX, int originalY, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Hands the bar's scroll controller to the drag controller for the duration of the drag.
		AppGlobals.getDiyHost().getDragController().setDragScroller((DragScrollHost) scrollController);
		if (dragHandler instanceof GLAllAppGridView
				|| dragHandler instanceof GLAppDrawerFolderGridView) {
			updateDragHover(originalX, xOffset, originalY, yOffset, true);

			// An open folder is hidden here and shown again in onChildDropped when acceptDrop did
			// not run.
			if (FolderManager.getInstance().isFolderOpen()) {
				FolderManager.getInstance().setFolderHidden(true);
			}
		}
	}

	@Override
	public boolean onDragOver(DropHandler handler, int originalX, int originalY, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		return true;
	}

	@Override
	public void onDragExit(DropHandler dragHandler, int originalX, int originalY, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		if (dragHandler instanceof GLAllAppGridView
				|| dragHandler instanceof GLAppDrawerFolderGridView) {
			// Repeats the hover pass with hover false, so scales are set at once instead of
			// animated.
			updateDragHover(originalX, xOffset, originalY, yOffset, false);
		}

	}

	@Override
	public void onChildDropped(DropHandler source, DropTargetView target, int originalX,
			int originalY, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		if (source instanceof GLAllAppGridView || source instanceof GLAppDrawerFolderGridView) {
			// Any pending message 0 is cancelled when a drag from these sources ends.
			handler.removeMessages(0);

			/*
			 * 如果acceptdrop里不进行处理 需要在这里手动刷新 底栏不能出现拖动
			 */
			if (!dropHandled) {
				Message msg = handler.obtainMessage(1);
				handler.sendMessage(msg);
			} else {
				dropHandled = false;
			}

			if (!dragActive) {
				if (FolderManager.getInstance().isFolderOpen()) {
					FolderManager.getInstance().setFolderHidden(false);
				}
			} else {
				dragActive = false;
			}
		}
	}

	/**
	 * Besides removing the fly-in copy, resets the target selection so the next hover pass starts
	 * fresh.
	 */
	protected void releaseDragView() {
		if (dragIcon != null) {
			dragIcon.clearAnimation();
			AppGlobals.getDiyHost().getDragLayer().removeView(dragIcon);
			dragIcon.cleanup();
			dragIcon = null;
		}
		closestIconDistance = -1;
		targetIcon = null;

		hoverIcon = null;
	}

	@Override
	public void setDragState(int state) {
	}

	@Override
	public int getDragType() {
		return 2131690172;
	}

	@Override
	public void onEditModeChanged(boolean mode) {
		// One row, with columns equal to the item count capped at 5 and at least 1: 3 items give 3
		// columns, 8 give 5, and 0 gives 1.
		int count = this.getItemCount();

		rowCount = 1;
		columnCount = count < 5 ? count : 5;
		if (columnCount <= 0) {
			columnCount = 1;
		}

	}

	@Override
	public void getHitRect(Rect outRect) {
		// Anchored at the bottom-right, so a hitRectHeight of 180 on a 100 px bar reaches 80 px
		// above it.
		outRect.set(mRight - hitRectWidth, mBottom - hitRectHeight, mRight, mBottom);
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// The parent handles the event first; page turns and scrolls return its result without
		// acting on an icon.
		boolean result = super.onTouchEvent(event);
		if (pageTurning) {
			return result;
		}

		// While touchState is TOUCH_STATE_SCROLL, previews are hidden and the tap is not handled.
		if (this.touchState == TOUCH_STATE_SCROLL) {
			int count = this.getChildCount();
			for (int i = 0; i < count; i++) {
				GLPreviewBarIcon iconView = (GLPreviewBarIcon) getChildAt(i);
				iconView.hidePreview();
			}
			return result;
		}

		GLPreviewBarIcon child = (GLPreviewBarIcon) scrollController.findViewAtPoint(event);

		if (child == null) {
			int count = this.getChildCount();
			for (int i = 0; i < count; i++) {
				GLPreviewBarIcon iconView = (GLPreviewBarIcon) getChildAt(i);
				iconView.hidePreview();
			}
			return result;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				child.showPreview();
				break;
			case MotionEvent.ACTION_CANCEL :
				child.hidePreview();
				break;
			case MotionEvent.ACTION_UP :
				child.hidePreview();
				if (child.isEmptyCell()) {
					child.loadCellLayout();
					// A tap on an empty cell loads its layout and rebinds the bar; a filled cell
					// switches to that screen instead.
					if (child.getBarPosition() != 8) {
						animateIconsOnLayout = true;
					}
					this.onBindComplete();
				} else {
					selectPage(child.getBarPosition());
				}
				break;
		}

		return result;
	}

	/**
	 * 转页到新屏幕，同时闭合面板，关闭编辑能力
	 * 
	 * @param screenId
	 */
	void selectPage(int screenId) {
		// The drawer state message and the host switch are issued before the screen manager is
		// told which screen is current.
		AppDrawerState.getInstance().handleMessage(16, new Object[]{Boolean.valueOf(false)});
		AppGlobals.getDiyHost().switchScreen(0, true);
		// 通知切换到指定屏幕
		ScreenProvider.getScreenManager().setCurrentScreen(screenId);
	}

	public void refreshAdapter() {
		adapter.notifyDataChanged();
	}

	protected void updateClosestIcon(int xP, int yP, GLPreviewBarIcon iconView, int distance) {
		// The first candidate of a pass is always taken, and later ones only when strictly closer,
		// so on a tie the earlier icon stays.
		if (closestIconDistance == -1) {
			closestIconDistance = distance;
			synchronized (lock) {
				this.targetIcon = iconView;
			}
		} else if (distance < closestIconDistance) {
			closestIconDistance = distance;
			synchronized (lock) {
				this.targetIcon = iconView;
			}
		}

	}

	private void updateDragHover(int originalX, int xOffset, int originalY, int yOffset,
			boolean hover) {
		// Offsets turn the raw point into the drag view's position, and every pass restarts the
		// closest-icon search.
		originalX = originalX - xOffset;
		originalY = originalY - yOffset;
		GridLayoutHelper scroller = (GridLayoutHelper) scrollController;
		int curPage = scroller.getCurrentPage();
		ArrayList<GLView> currentPageViews = scroller.getPageViews(curPage);
		closestIconDistance = -1;

		if (currentPageViews != null) {
			int x = originalX;
			int y = originalY;

			for (GLView glview : currentPageViews) {
				GLPreviewBarIcon iconView = (GLPreviewBarIcon) glview;
				iconView.hidePreview();

				int xP = 0;
				int[] xy = iconView.getIconScreenLocation();
				int iconDistance = 0;
				int threshold = 0;

				if (DeviceUtils.isPortrait()) {
					// Only the horizontal distance to the icon's screen centre counts in both
					// orientations; the threshold is twice the width in portrait and twice the
					// height in landscape.
					xP = x - xy[0];
					iconDistance = Math.abs(xP);
					threshold = iconView.getWidth() * 2;
					updateClosestIcon(originalX, originalY, iconView, iconDistance);
					int height = iconView.getScaledIconHeight();
					if (height > hitRectHeight) {
						hitRectHeight = height;
					}
				} else {
					xP = x - xy[0];
					iconDistance = Math.abs(xP);
					threshold = iconView.getHeight() * 2;
					updateClosestIcon(originalX, originalY, iconView, iconDistance);
					int width = iconView.getScaledIconWidth();
					if (width > hitRectWidth) {
						hitRectWidth = width;
					}
				}

				if (iconDistance >= threshold) {
					iconView.setScale(1.0f);
				} else {
					// Scale grows linearly toward 1.5 at zero distance, e.g. distance 50 with
					// threshold 200 gives 0.5 - 0.125 = 0.375, so 1.375; at or past the threshold
					// it is 1.0.
					float scale = 0.5f - 0.5f * iconDistance / threshold;

					if (hover) {
						iconView.animateTo(1.0f + scale);
					} else {
						iconView.setScale(1.0f + scale);
					}
				}
			}
			if (targetIcon != null) {
				Rect iconScreenRect = new Rect();
				int[] xy = targetIcon.getIconScreenLocation();
				int halfWidth = targetIcon.getScaledIconWidth() / 2;
				int halfHeight = targetIcon.getScaledIconHeight() / 2;
				iconScreenRect.left = xy[0] - halfWidth;
				iconScreenRect.top = xy[1] - halfHeight;
				iconScreenRect.right = xy[0] + halfWidth;
				iconScreenRect.bottom = xy[1] + halfHeight;
				boolean deemedEntered = false;
				// In portrait the rectangle has no lower bound, so any point at or below the
				// target's top edge within its width counts as entered.
				if (DeviceUtils.isPortrait()) {
					if (originalX >= iconScreenRect.left && originalX <= iconScreenRect.right
							&& originalY >= iconScreenRect.top) {
						deemedEntered = true;
					}
				} else {
					if (originalX >= iconScreenRect.left && originalY >= iconScreenRect.top
							&& originalY <= iconScreenRect.bottom
							&& originalX <= iconScreenRect.right) {
						deemedEntered = true;
					}
				}

				if (deemedEntered) {
					targetIcon.showPreview();
					// Message 0 is queued with a one-second delay only when the overlay is off,
					// the target is FOCUS or PRESS, and none is already pending.
					if (!overlayEnabled
							&& (targetIcon.getDrawState() == GLPreviewBarIcon.FOCUS || targetIcon
									.getDrawState() == GLPreviewBarIcon.PRESS)
							&& !handler.hasMessages(0))

					{
						Message message = handler.obtainMessage(0);
						handler.sendMessageDelayed(message, 1000L);
					}
				}

				// Even right after queuing, the message is removed when the target differs from
				// hoverIcon, so it survives only a pass whose target was already the hover icon.
				if (!deemedEntered || (targetIcon != null && targetIcon != hoverIcon)) {
					handler.removeMessages(0);
					hoverIcon = targetIcon;
				}
			}
		}
	}

	/**
	 * Restores normal scale, hides previews and shrinks the hit rectangle back to the bar's own
	 * size.
	 */
	final void refreshIcons() {
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			GLPreviewBarIcon iconView = (GLPreviewBarIcon) getChildAt(i);
			iconView.resetScale();
			iconView.hidePreview();
		}
		hitRectHeight = mHeight;
		hitRectWidth = mWidth;
	}

	private void resetIcons() {
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			GLPreviewBarIcon iconView = (GLPreviewBarIcon) getChildAt(i);
			iconView.stopAnimation();
		}
	}

	@Override
	public void onStart(int macroId, Object[] params) {

	}

	/**
	 * 放下动画结束后，把拖入的图标加到目标屏幕
	 */
	@Override
	public void onEnd(int macroId, final Object[] params) {
		// Id 0 is the callback id set in acceptDrop, with params in the order cellXy then drag
		// info.
		switch (macroId) {
			case 0 :
				int index = 0;
				int[] cellXy = (int[]) params[index++];
				Object transInfo = params[index++];
				if (targetIcon != null) {
					// The item takes one cell at the spot found in acceptDrop.
					Bounds bounds = new Bounds(cellXy[0], cellXy[1], 1, 1);
					ViewBindableInfo info = null;
					// The item info is built only while the drawer state has a handler; otherwise
					// null is passed to placeItemOnScreen.
					if (AppDrawerState.getInstance().getHandler() != null) {
						if (transInfo instanceof FunFolderIconInfo) {
							info = new BoundedFolder(IdGenerator.nextId(),
									(FunFolderIconInfo) transInfo, bounds);

							String announcement = ((FunFolderIconInfo) transInfo).getFolderType()
									+ ";" + info.getId() + ";"
									+ ((FunFolderIconInfo) transInfo).getTitle();
						} else if (transInfo instanceof FunAppIconInfo) {
							info = new BoundedAppItem(IdGenerator.nextId(),
									((FunAppIconInfo) transInfo).getAppInfo(), bounds);
						}
					}
					ScreenProvider.getScreenManager().placeItemOnScreen(targetIcon.getBarPosition(),
							info);
				}
				// Refresh message 1 follows after 300 ms, touches are unblocked, and a redraw runs
				// after 510 ms.
				Message msg = handler.obtainMessage(1);
				handler.sendMessageDelayed(msg, 300L);
				touchBlocked = false;
				this.postDelayed(new BarRedrawRunnable(this), 510L);
				break;
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning false lets no touch reach the bar while the drop animation runs.
		if (touchBlocked) {
			return false;
		} else {
			return super.dispatchTouchEvent(event);
		}
	}

	@Override
	public void onBarSwitched(boolean visibility) {
		if (!visibility) {
			hide();
		}
	}

	/**
	 * This and the next three callbacks only cancel the pending message 0.
	 */
	@Override
	public void onBarRemoved() {
		handler.removeMessages(0);
	}

	@Override
	public void onBarAdded() {
		handler.removeMessages(0);
	}

	@Override
	public void cancelOpenMessage() {
		handler.removeMessages(0);
	}

	@Override
	public void clearDelayedMessages() {
		handler.removeMessages(0);
	}

	@Override
	public void scheduleDelayedOpen() {
		// Queues message 0 again for a FOCUS or PRESS target and records the target as hoverIcon.
		if (targetIcon != null) {
			handler.removeMessages(0);
			if (targetIcon.getDrawState() == GLPreviewBarIcon.FOCUS
					|| targetIcon.getDrawState() == GLPreviewBarIcon.PRESS) {
				Message message = handler.obtainMessage(0);
				handler.sendMessageDelayed(message, 1000L);
			}
			hoverIcon = targetIcon;
		}
	}

	@Override
	public void setShown(boolean visibility) {
		if (!visibility) {
			hide();
		} else if (isVisible()) {
			show();
		}
	}

	@Override
	protected void onRecycle() {
		super.onRecycle();
	}

	@Override
	public void onShow() {
		// Restores the drop target without touching showAddItem or the workspace flags.
		if (isVisible()) {
			AppGlobals.getDiyHost().getDragController().addDropTarget(this, 2131690172);
		}
	}

	@Override
	public void onHide() {
		hide();
	}

	@Override
	public void onDragFinish() {

	}

	@Override
	protected void doCleanup() {
		super.doCleanup();
		// Undoes the listener registration made in initBar.
		AppDrawerProvider.getController().removeListener(this);
	}
}
