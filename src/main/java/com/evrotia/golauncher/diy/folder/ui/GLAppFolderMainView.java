/*
 * Hosts an open folder as a scrollable icon grid with an editable name and a bottom bar whose
 * cancel and delete buttons appear only in modes 48 and 64. setShown opens or closes it;
 * openFolder picks the folder data source from the icon type and binds the current controller.
 * Controller changes arrive through onStateChanged and onModeChanged, which move the bars and
 * drop-target registration to the new page. Opening, closing and scroll-back are stored as a
 * pending action that runs on the next layout. Animation and scroll completions arrive in
 * onAnimationStateChanged and onPageSelected, and icon selections are applied through the folder
 * data listener in onConfirmClicked.
 */
package com.evrotia.golauncher.diy.folder.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLRelativeLayout;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.controller.ControllerListener;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.ui.gl.GLBarContainer;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.ShellButton;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.ShellPage;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.FolderContentListener;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.FolderRefreshListener;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.folder.controller.AbstractFolderController;
import com.evrotia.golauncher.diy.folder.controller.BaseFolderController;
import com.evrotia.golauncher.diy.folder.controller.FolderStateManager;
import com.evrotia.golauncher.diy.folder.ui.anim.AnimationStateListener;
import com.evrotia.golauncher.diy.folder.ui.anim.FolderAnimationController;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;
import com.evrotia.golauncher.prefs.PreferenceHelper;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.PositionUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹View
 */
public class GLAppFolderMainView extends GLRelativeLayout
		implements GLView.OnClickListener, ControllerListener, ShellPage,
		DropTargetView, FolderRefreshListener, AnimationStateListener, FolderItemListener, PageSelectionListener{

	GLAppFolderScrollView mScrollView;
	GLBaseFolderIcon<? extends FolderInfo<? extends FolderableItemInfo>> mFolderIcon;
	GLFolderNameView mFolderNameView;
	/**
	 * Mode of the current controller page, copied from getMode in onStateChanged and
	 * onModeChanged; back keys, outside taps, layout and confirm all branch on it.
	 */
	int mFolderType;
	FolderAnimationController mFolderAnimator;
	/**
	 * Row height in pixels, set by layoutGrid; computeScrollTarget divides by it, so a layout must
	 * have run before pending action 3.
	 */
	int mCellHeight = 0;
	private FolderEventListener mListener;
	private GLLinearLayout mBottomLayout;
	private ShellButton mBackButton;
	private ShellButton mConfirmButton;
	/**
	 * Toggled icons keyed by grid position; created lazily on the first click, so it can be null.
	 */
	private SparseArray<GLIconView> mSelectedIcons;
	/**
	 * Starts at the folder's content count in showSecondaryLayout. onIconClick moves it up or
	 * down by one.
	 */
	private int mSelectedCount;
	private BaseFolderController mController;
	private GLBarContainer mActionBarContainer;
	private GLBarContainer mActionViewContainer;
	private FunAppIconInfo mPendingInfo;
	/**
	 * -1 means nothing pending. 1 animates open, 2 animates close, and 3 scrolls back before
	 * running a FolderOpenAnimTask. applyPendingAction consumes it once.
	 */
	private int mPendingAction = -1;
	private int mHorizontalPadding;
	/**
	 * Rows needed by the contents as last computed by layoutGrid; needsRelayout and
	 * updateScrollHint read it.
	 */
	private int mRowCount;
	private ShellHost mShellController;
	private int mScrollTarget;
	private FolderContentListener mFolderData;
	/**
	 * Built by pending action 3 when a scroll is needed first; onPageSelected runs it once and
	 * clears it.
	 */
	private Runnable mPendingRunnable;
	private boolean mNeedShowScrollTip;
	/**
	 * 0 for a BoundedFolder screen folder, 1 for other screen folders, 2 for drawer folders, -1
	 * after close.
	 */
	private int mSourceType;
	/**
	 * Every constructor registers with both managers and creates the animator, so this happens
	 * before inflation finishes.
	 */
	public GLAppFolderMainView(Context context) {
		super(context);
		registerListeners();
	}

	public GLAppFolderMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerListeners();
	}

	public GLAppFolderMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerListeners();
	}

	@Override
	public void setShown(boolean isShown, boolean changeZOrder, Object... args) {
		if (isVisible() != isShown) {
			if (isShown) {
				openFolder(changeZOrder, isShown, args);
			} else {
				closeFolder(changeZOrder, isShown, args);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setHasPixelOverlayed(false);
		initViews();
	}

	private void registerListeners() {
		FolderManager.getInstance().addListener(this);
		FolderStateManager.getInstance().addListener(this);
		mFolderAnimator = new FolderAnimationController(true, 0);
		mFolderAnimator.setListener(this);
	}

	/**
	 * View init
	 */
	private void initViews() {
		mFolderNameView = (GLFolderNameView)findViewById(R.id.folder_name);
		// Minimum width is the screen width less 20dp.
		mFolderNameView.setMinimumWidth(DeviceUtils.getScreenWidth() - ScreenMetrics.dpToPx(20.0f));
		mScrollView = (GLAppFolderScrollView)findViewById(R.id.scroll_view);
		mScrollView.setClipMode(1);
		mScrollView.setScrollFactor(0.1f);
		mBottomLayout = (GLLinearLayout)findViewById(R.id.folder_bottom_layout);
		mBackButton = (ShellButton)findViewById(R.id.folder_cancel_btn);
		mBackButton.setText(R.string.folder_cancel);
		mBackButton.setOnClickListener(this);
		mConfirmButton = (ShellButton)findViewById(R.id.folder_delete_btn);
		mConfirmButton.setText(R.string.folder_delete);
		mConfirmButton.setOnClickListener(this);
		// Hidden until refreshLayout shows it for modes 48 or 64.
		mBottomLayout.setVisibility(GONE);
		mHorizontalPadding = mContext.getResources()
						.getDimensionPixelSize(R.dimen.default_workspace_padding_top_bottom);
	}


	@Override
	public void attachTo(ShellHost controller) {
		// The host supplies the drag controller for rebindFolder and receives postFolderOpen in
		// closeFolder, so it must be attached before either runs.
		mShellController = controller;
	}

	@Override
	public int getViewId() {
		return 2131690175;
	}

	@Override
	public void prepare() {

	}

	@Override
	public void release() {

	}

	public void setBarContainers(GLBarContainer actionBarContainer, GLBarContainer actionViewContainer) {
		mActionBarContainer = actionBarContainer;
		mActionViewContainer = actionViewContainer;
	}

	/**
	 * Moves the bars and the drop-target registration from the old page's grid to the new one, so
	 * only the current grid receives drops. Either page may be null; a null new page leaves
	 * mController null.
	 */
	private void rebindFolder(GridActionHandler oldPage, GridActionHandler newPage) {
		if (oldPage != null) {
			oldPage.setBars(null, null);
			mShellController.getDragController().removeDropTarget((DropTargetView) oldPage.getGrid());
		}

		if (newPage != null) {
			newPage.setBars(mActionBarContainer, mActionViewContainer);
			mShellController.getDragController().addDropTarget((DropTargetView) newPage.getGrid(),
					((DropTargetView) newPage.getGrid()).getDragType());
		}

		mController = (BaseFolderController) newPage;
	}


	@Override
	@SuppressLint("WrongCall")
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Pending actions need measured children and the icon's offsets, so they wait until layout
		// has placed the grid.
		applyPendingAction();
	}

	@Override protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (isVisibleFolder()) {
			// Posted, so the count update runs on a later message instead of inside the
			// configuration callback.
			post(new FolderCountUpdater(this));
		}
	}

	private void applyPendingAction() {
		if (mPendingAction != -1) {
			//防止绘制过程中的点击
			AppGlobals.getDiyHost().showProtectLayer(true, true);
			float[] offsets = null;
			int[] coordinates = null;
			List<GLView> list = null;
			// Action 3 only scrolls, so it skips the icon offsets and the visible slice.
			if (mPendingAction != 3) {
				offsets = mFolderIcon.getIconOffsets();
				coordinates = new int[2];
				mFolderIcon.fillOffset(coordinates);
				// Only the grid children currently visible, sliced by column count, take part in
				// the animation.
				list = mScrollView.getGridView().sliceVisible(mScrollView.getChildViews(), mScrollView.getColumnCount(), true);
			}

			int startOffset;
			switch (mPendingAction) {
				case 1:

					mFolderAnimator.animateOpen(list, mFolderNameView, null, offsets, coordinates);
					break;
				case 2:
					startOffset = computeStartOffset();
					mFolderAnimator.animateClose(list, mFolderNameView, null, offsets, startOffset);
					break;
				case 3:
					int overflowOffset = computeOverflowOffset();
					int offset = mScrollView.getGridView().getScrollOffset();
					int scrollTarget = computeScrollTarget(overflowOffset);
					startOffset = computeStartOffset();
					mPendingRunnable = new FolderOpenAnimTask(this, scrollTarget, startOffset);
					// Example: grid offset -300 and overflow 200 give |300 - 200| = 100, negated
					// to -100 because 200 <= 300. Offset 100 with overflow 300 gives +200. Equal
					// magnitudes give 0, and the task runs at once.
					int deltaOffset = Math.abs(Math.abs(offset) - Math.abs(overflowOffset));
					if (Math.abs(overflowOffset) <= Math.abs(offset)) {
						deltaOffset *= -1;
					}

					if (deltaOffset != 0) {
						// The runnable stays stored for onPageSelected, which runs it after this
						// scroll.
						mScrollView.setScrollStep(12);
						mScrollView.scrollTo(deltaOffset);
					} else {
						mPendingRunnable.run();
						mPendingRunnable = null;
					}

					break;
			}
			// Cleared so later layouts do not replay the same animation.
			setPendingAction(-1);
		}
	}

	@Override
	public void onClick(GLView view) {
		if (mScrollView.isScrollable()) {
			switch (view.getId()) {
				case R.id.folder_cancel_btn:
					onCancelClicked();
					break;
				case R.id.folder_delete_btn:
					onConfirmClicked();
					break;
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (mScrollView.isScrollable()) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (mFolderType == 48) {
					onCancelClicked();
					ret = super.onKeyUp(keyCode, event);
				} else {
					if (mFolderType == 32) {
						switchMode(16);
					} else {
						if (mFolderNameView.hasFocus()) {
							mFolderNameView.clearFocus();
							mFolderNameView.commitName(mFolderData, mFolderIcon);
						}

						mFolderIcon.setFolderState(true, new Object[0]);
					}
				}
			} else {
				ret = mScrollView.onKeyUp(keyCode, event);
			}
		}
		return ret;
	}

	/**
	 * This view never takes drops itself; drops go to the page grid registered in rebindFolder.
	 */
	@Override public boolean acceptDrop(DropHandler source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo, DragInfo dragEventData) {
		return false;
	}

	@Override public void onDragEnter(DropHandler source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {

	}

	@Override public void onDragExit(DropHandler source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {

	}

	@Override public void onChildDropped(DropHandler source, DropTargetView target, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {

	}

	@Override public void setDragState(int type) {

	}

	@Override public int getDragType() {
		return 2131690175;
	}

	@Override
	public boolean onDragOver(DropHandler source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		return false;
	}

	@Override
	public void onStateChanged(GridActionHandler oldPage, GridActionHandler newPage, Object[] args) {
		if (newPage != null) {
			mFolderType = newPage.getMode();
			rebindFolder(oldPage, newPage);
			newPage.initialize();
			mScrollView.bindFolder(newPage, mFolderIcon);
			mScrollView.getGridView().setSwapper(mFolderData);
			mScrollView.bindListener(newPage, this);
			refreshLayout();
			relayoutGrid();
		}
	}

	@Override
	public void onModeChanged(GridActionHandler oldPage, GridActionHandler newPage, Object[] args) {
		rebindFolder(oldPage, newPage);
		mFolderType = newPage.getMode();
		if (mListener != null) {
			mListener.onPageSwapped(oldPage.getMode(), newPage.getMode());
		}
		mScrollView.bindDragItem(oldPage, newPage);
		mScrollView.bindListener(newPage, this);
		mActionViewContainer.showActionView(newPage.createActionView(), true);
		refreshLayout();
		if (mFolderNameView.hasFocus()) {
			mFolderNameView.clearFocus();
			mFolderNameView.commitName(mFolderData, mFolderIcon);
		}
	}

	// Consumes every event; a release that no child handled ends renaming or closes the folder
	@Override public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Any touch hides the soft keyboard before the event is dispatched to children.
		if (mFolderNameView.isKeyboardVisible()) {
			mFolderNameView.showKeyboard(false);
		}
		boolean handled = super.dispatchTouchEvent(event);

		if (action == MotionEvent.ACTION_UP && !handled) {
			if (mFolderNameView.hasFocus()) {
				mFolderNameView.clearFocus();
				mFolderNameView.commitName(mFolderData, mFolderIcon);
			} else {
				// In modes 48 and 64 an unhandled tap neither closes the folder nor changes it.
				if (mFolderType == 48 || mFolderType == 64) {
					return true;
				}

				mFolderIcon.setFolderState(true, new Object[0]);
			}
		}
		return true;
	}

	private void openFolder(boolean animate, boolean visible, Object... args) {
		mScrollView.setScrollCallback(this);
		mFolderIcon = (GLBaseFolderIcon<? extends FolderInfo<? extends FolderableItemInfo>>)args[0];
		//区分桌面和抽屉App
		if (mFolderIcon instanceof GLScreenFolderIcon) {
			mFolderData = ScreenProvider.getFolderManager();
			notifyFolderChanged(768, (Integer)args[1]);
			if (mFolderIcon.getModel() instanceof BoundedFolder) {
				setSourceType(0);
			} else {
				setSourceType(1);
			}
		} else if (mFolderIcon instanceof GLAppDrawerFolderIcon) {
			mFolderData = AppDrawerProvider.getFolderManager();
			notifyFolderChanged(1024, (Integer)args[1]);
			setSourceType(2);
		}

		mFolderNameView.setFolderIcon(mFolderIcon);
		mFolderNameView.setRenameListener(mFolderData);
		// mController must already be set, normally by onStateChanged.
		mController.attachMainView(this);

		// Controllers that are not AbstractFolderController get their scroller state set here.
		if (!(mController instanceof AbstractFolderController)) {
			mScrollView.getGridView().setScrollerState(true, false);
		}

		mFolderData.setRefreshListener(this);
		// Reads mSourceType just set above and mRowCount from the last layout, so it must come
		// after setSourceType.
		updateScrollHint();
		if (animate) {
			// During an animated open, clip mode 0 and drops are on; pending action 1 starts the
			// animation at the next layout. onAnimationStateChanged restores clip mode 1 and turns
			// drops off.
			mScrollView.setClipMode(0);
			mScrollView.getGridView().setDropEnabled(true);
			setPendingAction(1);
		} else {
			mScrollView.setClipMode(1);
			mScrollView.getGridView().setDropEnabled(false);
			mFolderNameView.setVisibility(VISIBLE);
		}

		if (mListener != null) {
			mListener.onFolderOpened(mFolderIcon, animate, mFolderType, args);
		}

		// Visibility changes last, after the data, name view and controller are bound.
		setVisible(visible);
	}

	/**
	 * The tip shows only while the preference is unset, the folder has more rows than fit, and,
	 * for drawer folders, no icon is pending. getVisibleRowCount holds maxRows + 1, so with maxRows 4
	 * this needs mRowCount > 4.
	 */
	private void updateScrollHint() {
		PreferenceHelper prefHelper = PreferenceHelper.getInstance(AppGlobals.getContext());
		mNeedShowScrollTip = prefHelper.getBoolean("folder_need_show_scroll_to_user", true);
		boolean isValidIcon = true;
		if (mSourceType == 2) {
			isValidIcon = mPendingInfo == null;
		}
		mNeedShowScrollTip = mNeedShowScrollTip && mRowCount > (mScrollView.getGridView().getVisibleRowCount() - 1) && isValidIcon;
	}

	/**
	 * Scrolls only while the tip is still needed. A negative offset also stores the preference as
	 * false, so the tip never shows again. onAnimationStateChanged passes the positive
	 * mCellHeight, which scrolls without clearing the preference.
	 */
	final void scrollByOffset(int offset) {
		if (mNeedShowScrollTip) {
			if (offset < 0) {
				PreferenceHelper prefHelper = PreferenceHelper
						.getInstance(AppGlobals.getContext());
				prefHelper.putBoolean("folder_need_show_scroll_to_user", false);
				prefHelper.commit();
				mNeedShowScrollTip = false;
			}
			//防止绘制过程中的点击
			AppGlobals.getDiyHost().showProtectLayer(true, true);
			mScrollView.scrollTo(offset);
		}

	}
	/**
	 * Hides the view at once, then detaches the controller, so mController must be set. It
	 * notifies the listener and host, stops refresh callbacks from the folder data, and empties
	 * the scroll view before resetting the source type.
	 */
	private void closeFolder(boolean animate, boolean visible, Object... args) {
		mFolderNameView.setVisibility(INVISIBLE);
		setVisibility(GONE);
		mController.detachMainView(this);
		if (mListener != null) {
			mListener.onFolderClosed(mFolderIcon, animate, mFolderType, args);
		}
		mShellController.postFolderOpen(false, mFolderIcon, mFolderType);
		if (mFolderData != null) {
			mFolderData.setRefreshListener(null);
		}
		mFolderNameView.setFolderIcon(null);
		mFolderNameView.setRenameListener(null);
		mScrollView.getGridView().clearTags();
		mScrollView.resetScroll();
		mScrollView.clearFolder();
		mScrollView.removeAllViews();
		setSourceType(-1);
	}

	public void setFolderListener(FolderEventListener listener) {
		mListener = listener;
	}

	/**
	 * Forwarded only while the folder is visible.
	 */
	public void pauseShowTask(boolean pause) {
		if (isVisible()) {
			mScrollView.pauseGridShowTask(pause);
		}
	}

	/* 通知文件夹项目被更改*/

	private void notifyFolderChanged(int action, int pos) {
		// The name is refreshed from the model's title before FolderStateManager receives the
		// event.
		mFolderNameView.setName(mFolderIcon.getModel().getTitle());
		FolderStateManager.getInstance().handleEvent(action, pos, new Object[0]);
	}

	private void switchMode(int mode) {
		mScrollView.switchGridMode(mode);
	}

	private void relayoutGrid() {
		// Counts one cell more than the folder's contents.
		layoutGrid(mFolderIcon.getModel().getContents().size() + 1);
	}

	/**
	 * Example: screen height 1920 and padding 120 give 1800 × 0.6 = 1080. With a 216 px cell,
	 * maxRows is round(5.0) = 5. Twelve children in 4 columns need 3 rows, giving a height of 648;
	 * thirty need 8 rows, which is capped at 5 × 216 = 1080.
	 */
	protected void layoutGrid(int numItems) {
		if (mScrollView.getGridView() != null) {
			mScrollView.resetGridEditMode();
			float maxHeightMult = 0.6f;
			int height = DeviceUtils.getScreenHeight() - mHorizontalPadding;
			mCellHeight = (LauncherConfig
					.isTablet(AppGlobals.getContext()) ?
					ScreenMetrics.dpToPx(20.0f) : ScreenMetrics.dpToPx(20.0f)) + PositionUtils.getIconSize(1);
			int columnCount = mScrollView.getColumnCount();
			int numChildren = numItems;
			// In mode 64 the adapter's count replaces numItems.
			if (mFolderType == 64) {
				numChildren = mScrollView.getGridView().getGridAdapter().getCount();
			}

			int maxRows = Math.round(height * maxHeightMult / mCellHeight);
			// At least one row, even with zero children.
			int currentRows = Math.max((int)Math.ceil((double)numChildren / (double)columnCount), 1);
			ViewGroup.LayoutParams scrollLp = mScrollView.getLayoutParams();
			if (currentRows > maxRows) {
				scrollLp.height = maxRows * mCellHeight;
			} else {
				scrollLp.height = currentRows * mCellHeight;
			}
			// One more than maxRows; updateScrollHint, computeStartOffset and
			// computeOverflowOffset subtract that one again.
			mScrollView.getGridView().setVisibleRowCount(maxRows + 1);
			mScrollView.getGridView().setItemHeight(mCellHeight);
			mScrollView.setGridPageSize(currentRows);
			setRowCount(currentRows);
			mScrollView.setGridRowCount(currentRows);
			mScrollView.setRowHeight(mCellHeight);
			mScrollView.setLayoutParams(scrollLp);
			mScrollView.getGridView().setHitHeight(scrollLp.height);
			mFolderNameView.layout(0, 0, mFolderNameView.getWidth(), mFolderNameView.getBottom());
			invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutGrid(mFolderType == 64 || mFolderType == 48 ?
				((ArrayList) mScrollView.getGridView().getTag()).size() :
				mFolderIcon.getModel().getContents().size() + 1);
	}

	/**
	 * Nonzero only when there are fewer children than getPageOffset, which must not be zero.
	 * Example: visibleRowCount 6 gives maxRows 5; with 2 adapter rows maxRows becomes 2, and 1 needed
	 * row gives (2 - 1) × 204 / 2 = 102.
	 */
	private int computeStartOffset() {
		int startOffset = 0;
		int perRow = mScrollView.getGridView().getPageOffset();
		int numChildren = mFolderIcon.getModel().getContents().size() + 1;
		if (numChildren / perRow < 1) {
			int maxRows = mScrollView.getGridView().getVisibleRowCount() - 1;
			int neededRows = (int)Math
					.ceil((double)numChildren / (double)mScrollView.getItemCount());
			int columnCount = mScrollView.getColumnCount();
			int actualRows = (int)Math.ceil((double)mScrollView.getGridView().getGridAdapter()
					.getCount() / (double)columnCount);
			if (actualRows < maxRows) {
				maxRows = actualRows;
			}
			if (maxRows == actualRows) {
				mScrollView.setClipMode(0);
			}
			int diff = maxRows - neededRows;
			startOffset = diff * mCellHeight / 2;
		}
		return startOffset;
	}

	/**
	 * Example: 23 contents plus 1 is 24 cells; at 4 per row that needs 6 rows. visibleRowCount 6
	 * gives maxRows 5, so the overflow is 1 × mCellHeight. Zero when the rows fit.
	 */
	private int computeOverflowOffset() {
		int neededRows = (int)Math
				.ceil((double)(mFolderIcon.getModel().getContents().size() + 1) / (double)mScrollView
						.getItemCount());
		int maxRows = mScrollView.getGridView().getVisibleRowCount() - 1;
		int overflowOffset = 0;
		if (neededRows > maxRows) {
			int diff = neededRows - maxRows;
			overflowOffset = diff * mCellHeight;
		}
		return overflowOffset;
	}

	/**
	 * Example: 23 contents, overflow 216 and cell height 216 give 23 - 1 × 4 = 19. With no
	 * overflow it is the contents size.
	 */
	private int computeScrollTarget(int overflowOffset) {
		return mFolderIcon.getModel().getContents().size() - (overflowOffset / mCellHeight) * mScrollView
				.getItemCount();
	}

	private void setRowCount(int rowCount) {
		mRowCount = rowCount;
	}

	/**
	 * Also resets grid edit mode as a side effect. Example: count 9 in 4 columns gives 3 rows,
	 * which is true unless mRowCount is already 3.
	 */
	private boolean needsRelayout(int count) {
		mScrollView.resetGridEditMode();
		int rows = (int)Math.ceil((double)count / (double)mScrollView.getColumnCount());
		return rows != mRowCount;
	}

	public boolean isVisibleFolder() {
		return getVisibility() == VISIBLE;
	}

	public boolean isCurrentIcon(GLBaseFolderIcon icon) {
		return icon == mFolderIcon;
	}

	//清理空文件夹
	public void clearFolder() {
		if (mScrollView != null) {
			mScrollView.refreshGrid();
		}
		post(new EmptyFolderCheckTask(this));
	}

	private void refreshLayout() {
		if (mFolderType == 48 || mFolderType == 64) {
			showSecondaryLayout();
		} else {
			hideSecondaryLayout();
		}
	}

	private void showSecondaryLayout() {
		// The bar becomes VISIBLE here but INVISIBLE, not GONE, in hideSecondaryLayout, so it
		// keeps its space afterwards.
		mBottomLayout.setVisibility(VISIBLE);
		mScrollView.getGridView().setScrollerState(false, false);
		clearSelection();
		// Starts at the contents size with no icons toggled. Only mode 64 disables the confirm
		// button here; mode 48 keeps its current state.
		mSelectedCount = mFolderIcon.getModel().getContents().size();
		if (mFolderType == 64) {
			updateConfirmButton(false);
		}
	}

	private void hideSecondaryLayout() {
		mBottomLayout.setVisibility(INVISIBLE);
		updateConfirmButton(false);
		clearSelection();
		// Posted so the contents refresh runs after the current layout pass.
		post(new FolderRefreshTask(this));
	}

	private void setPendingAction(int action) {
		mPendingAction = action;
	}

	@Override
	public void onCountChanged(int newCount) {
		layoutGrid(newCount);
	}

	@Override
	public boolean isCountChanged(int count) {
		return needsRelayout(count);
	}

	@Override
	public void onIconClick(int pos, GLIconView<?> icon) {
		if (mSelectedIcons == null) {
			mSelectedIcons = new SparseArray<>();
		}
		if (mSelectedIcons.get(pos) == null) {
			mSelectedIcons.put(pos, icon);
		} else {
			mSelectedIcons.remove(pos);
		}

		if (6 == icon.getIconState()) {
			mSelectedCount++;
		} else {
			mSelectedCount--;
		}

		boolean hasSelect = mSelectedIcons.size() > 0;
		updateConfirmButton(hasSelect && mSelectedCount > 0);
	}

	@Override
	public void onAddButtonClick() {
		// Only stores action 2; the close animation starts at the next layout.
		setPendingAction(2);
	}

	private void clearSelection() {
		if (mSelectedIcons != null) {
			mSelectedIcons.clear();
		}
	}

	private void setSourceType(int type) {
		mSourceType = type;
	}

	public int getSourceType() {
		return mSourceType;
	}

	private void updateConfirmButton(boolean enable) {
		if (mConfirmButton != null) {
			if (enable) {
				// Full alpha with the highlighted background when enabled; alpha 127 with the
				// plain background when disabled.
				mConfirmButton.setAlpha(255);
				mConfirmButton.setBackgroundResource(R.drawable.folder_action_btn_bg_highlight_delete);
				mConfirmButton.setEnabled(true);
			} else {
				mConfirmButton.setAlpha(127);
				mConfirmButton.setBackgroundResource(R.drawable.folder_action_btn_bg_delete);
				mConfirmButton.setEnabled(false);
			}
		}
	}

	private void onCancelClicked() {
		// Mode 64 closes directly. Other modes run action 3 now instead of waiting for a layout.
		if (mFolderType == 64) {
			mFolderIcon.setFolderState(true, new Object[0]);
		} else {
			setPendingAction(3);
			applyPendingAction();
		}
	}

	private void onConfirmClicked() {
		if (mSelectedIcons != null && mSelectedIcons.size() > 0) {
			ArrayList<FolderableItemInfo> removedItems = new ArrayList<>();
			ArrayList<FolderableItemInfo> insertedItems = new ArrayList<>();
			// In mode 64 every item counts as removed. Otherwise an item for which
			// createFolderInfo returns non-null does not. Removed items are kept only in state 6,
			// the others only in state 7.
			for (int i = 0; i < mSelectedIcons.size(); i++) {
				GLIconView icon = mSelectedIcons.valueAt(i);
				FolderableItemInfo itemInfo = (FolderableItemInfo)icon.getModel();
				BaseAppInfo appInfo = itemInfo.getInvokableInfo();
				boolean removed;
				if (mFolderType != 64 &&
						mFolderIcon.createFolderInfo(appInfo) != null) {
					removed = false;
				} else {
					removed = true;
				}

				if (removed) {
					if (icon.getIconState() == 6) {
						removedItems.add(itemInfo);
					}
				} else {
					if (icon.getIconState() == 7) {
						insertedItems.add(itemInfo);
					}
				}
			}

			// removedItems are the picked apps that go into the folder. The drawer's data names its
			// calls from the drawer's side (removed from the drawer), the screen's from the folder's.
			if (mFolderType != 64 && mSourceType == 2) {
				mFolderData.onItemsRemoved(removedItems, mFolderIcon.getModel());
				mFolderData.onItemsAdded(insertedItems, mFolderIcon.getModel());
			} else if (mFolderType != 64) {
				mFolderData.onItemsAdded(removedItems, mFolderIcon.getModel());
				mFolderData.onItemsRemoved(insertedItems, mFolderIcon.getModel());
			}
			clearSelection();
			if (mListener != null) {
				// The edited title is stored on the model before the listener reads the folder.
				mFolderIcon.getModel().setTitle(mFolderNameView.getText().toString());
				mListener.updateFolderItems(mFolderIcon, removedItems, insertedItems, mFolderType);
			}
			// A folder whose model is gone is closed; otherwise action 3 scrolls back and replays
			// the open task.
			if (isVisibleFolder() && mFolderIcon.getModel() == null) {
				mFolderIcon.setFolderState(true, new Object[0]);
			} else if (isVisibleFolder()) {
				setPendingAction(3);
				applyPendingAction();
			}
		}
	}

	@Override public void onAnimationStateChanged(int state) {
		// Every state hides the protect layer shown before animations and scrolls. States other
		// than 0, 1 and 3 do nothing else.
		AppGlobals.getDiyHost().hideProtectLayer();
		switch (state) {
			case 0:
				mScrollView.setClipMode(1);
				mScrollView.getGridView().setDropEnabled(false);
				if (mPendingInfo != null) {
					scrollToInfo(mPendingInfo);
					clearPendingInfo(mPendingInfo);
				}
				break;
			// Also hands mScrollTarget to screen folder grids and scrolls one row for the scroll
			// tip.
			case 1:
				if (mPendingInfo != null) {
					scrollToInfo(mPendingInfo);
					clearPendingInfo(mPendingInfo);
				}
				mScrollView.setClipMode(1);
				if (mScrollView.getGridView() != null) {
					mScrollView.getGridView().setDropEnabled(false);
					if (mScrollView.getGridView() instanceof GLScreenFolderGridView){
						((GLScreenFolderGridView)mScrollView.getGridView()).applyScrollTarget(mScrollTarget);
					}
				}
				scrollByOffset(mCellHeight);
				break;
			case 3:
				switchMode(16);
				mScrollView.setClipMode(1);
				break;
		}
	}

	@Override
	public void onRefresh() {
		refreshContents();
	}

	private void refreshContents() {
		// An empty folder is set to state false. Mode 48 keeps its grid items unchanged. Other
		// modes relayout only when the row count changes, then rebind the contents.
		if (mFolderIcon.getModel().getContents().size() < 1) {
			mFolderIcon.setFolderState(false, new Object[0]);
		} else if (mFolderType != 48) {
			if (needsRelayout(mFolderIcon.getModel().getContents().size() + 1)) {
				layoutGrid(mFolderIcon.getModel().getContents().size() + 1);
			}
			mScrollView.getGridView().setItems(mFolderIcon.getModel().getContents());
		}
	}

	public void removeSelectedInfos(List<AppInfo> appInfos) {
		if (mSelectedIcons != null && mSelectedIcons.size() > 0) {

			if (appInfos != null && !appInfos.isEmpty()) {
				// Matches apps by identity with each selected icon's invokable info, taking the
				// first match per app. Keys are collected first and removed after the scan, so the
				// selection does not change while it is iterated.
				SparseArray<GLIconView> selectedIcons = new SparseArray<>();
				for (int i = 0; i < appInfos.size(); i++) {
					AppInfo appInfo = appInfos.get(i);
					if (appInfo == null) {
						continue;
					}

					for (int j = 0; j < mSelectedIcons.size(); j++) {
						GLIconView view = mSelectedIcons.valueAt(j);
						FolderableItemInfo info = (FolderableItemInfo) view.getModel();
						if (appInfo == info.getInvokableInfo()) {
							selectedIcons.put(mSelectedIcons.keyAt(j), view);
							break;
						}
					}
				}

				if (selectedIcons.size() > 0) {
					for (int k = 0; k < selectedIcons.size(); k++) {
						int key = selectedIcons.keyAt(k);
						mSelectedIcons.remove(key);
					}
				}
			}
		}
	}

	public GLBaseFolderIcon<? extends FolderInfo<? extends FolderableItemInfo>> getFolderIcon() {
		return mFolderIcon;
	}

	@Override protected void doCleanup() {
		super.doCleanup();
		// Drops the refresh callback so the folder data no longer calls this view.
		if (mFolderData != null) {
			mFolderData.setRefreshListener(null);
		}
	}

	public void setPendingInfo(FunAppIconInfo info) {
		mPendingInfo = info;
	}

	private void scrollToInfo(FunAppIconInfo pendingInfo) {
		GLAppFolderBaseGridView gridView = mScrollView.getGridView();
		// Only drawer grids scroll, and only when the info is in the grid's tag list; the scroll
		// goes to the top of its bound view.
		if (gridView instanceof GLAppDrawerFolderGridView) {
			int pos = ((List)gridView.getTag()).indexOf(pendingInfo);
			if (pos != -1) {
				GLView view = pendingInfo.getBindView();
				mScrollView.scrollTo(view.getTop());
			}
		}
	}

	private void clearPendingInfo(FunAppIconInfo pendingInfo) {
		GLAppFolderBaseGridView gridView = mScrollView.getGridView();
		if (gridView instanceof GLAppDrawerFolderGridView) {
			// Only for drawer grids: the adapter builds a view for the info and starts its init
			// task, and only then is the pending info cleared.
			GLIconView view = (GLIconView)
					gridView.getGridAdapter().createView(pendingInfo);
			if (view != null) {
				view.startInitTask();
			}

			mPendingInfo = null;

		}
	}

	@Override
	public void onPageSelected(int index) {
		// A stored scroll-back task runs first. Otherwise a needed scroll tip is posted after 300
		// ms; otherwise the protect layer is hidden if it is showing.
		if (mPendingRunnable != null){
			mPendingRunnable.run();
			mPendingRunnable = null;
			mScrollView.resetScrollState();
		} else if (mNeedShowScrollTip){
			postDelayed(new FolderScrollTask(this), 300);
		} else {
			if (AppGlobals.getDiyHost().isProtectLayerVisible()) {
				AppGlobals.getDiyHost().hideProtectLayer();
			}
		}
	}

	public void setScrollTarget(int target) {
		// Read in onAnimationStateChanged state 1 and applied to screen folder grids only.
		mScrollTarget = target;
	}
}
