/*
 * Shows desktop screens as cards in a GLSenseWorkspace during screen edit, with a page indicator.
 * After inflation it links the indicator and the workspace to each other and registers the
 * workspace as a drop target under R.id.del_view. loadCellLayouts hands the ScreenManager's cell
 * layouts to the workspace. onCardsLoaded plays a scale-and-alpha enter animation, and show plays
 * an exit animation toward the current page. As a GridEventListener it turns card removals and
 * swaps into ScreenManager calls. The press and release animations dim the workspace and restore
 * it through a fixed alpha driven by a ValueAnimator.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.Animation.AnimationListener;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.animation.TranslateAnimation;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.screen.ScreenManager;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.item.ItemGroup;
import com.evrotia.golauncher.diy.screenedit.item.PositionItem;
import com.evrotia.golauncher.diy.screenedit.item.ViewSlot;
import com.evrotia.golauncher.utils.ScreenMetrics;

import java.util.ArrayList;

public class GLEditPreview extends GLLinearLayout implements
		GLView.OnClickListener, GridEventListener {
	private GLSenseWorkspace workspace;
	private GLEditIndicator indicator;
	private SequenceCallback callback;
	private AnimationListener animationListener;
	private DragController dragController;

	/**
	 * Set at the start of a press or release animation and cleared only when a release ends. While
	 * it is true, dispatchDraw draws the children at alpha.
	 */
	private boolean alphaActive = false;
	/**
	 * A canvas alpha from 0 to 255. It stays 255 until animated; a press takes it down to 60 and a
	 * release brings it back to 255.
	 */
	private int alpha = 255;

	public GLEditPreview(Context context) {
		super(context);
	}

	public GLEditPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		workspace = (GLSenseWorkspace) findViewById(R.id.grid_view);
		indicator = (GLEditIndicator) findViewById(R.id.indicator);
		indicator.setIndicatorListener(workspace);
		indicator.setVisible(false);
		workspace.setPageListener(this);
		workspace.setOnClickListener(this);
		// The drag controller is taken from the global host, so the host must exist before
		// inflation. doCleanup removes the workspace from it again.
		dragController = AppGlobals.getDiyHost().getDragController();
		dragController.addDropTarget(workspace, R.id.del_view);
		workspace.setDragController(dragController);
	}

	/**
	 * Returns early when there are no screens, leaving the workspace untouched. Each cell layout
	 * has its drawing cache turned on, and the static cache flag is set whenever one of them had
	 * to be enabled. The group carries the current screen's index and one slot per layout, in
	 * ScreenManager order.
	 */
	public void loadCellLayouts() {
		ScreenManager sh = ScreenProvider.getScreenManager();
		sh.setTouchEnabled(true);
		ArrayList<GLCellLayout> layouts = sh.getCellLayouts();
		if (layouts == null || layouts.size() <= 0) {
			return;
		}
		// The page size comes from the first layout only, so that layout must already be measured
		// for the sizes to be non-zero.
		GLSenseWorkspace.sPageHeight = layouts.get(0).getHeight();
		GLSenseWorkspace.sPageWidth = layouts.get(0).getWidth();
		ItemGroup group = new ItemGroup();
		group.index = sh.getCurrentScreen();
		for (int i = 0; i < layouts.size(); i++) {
			ViewSlot vs = new ViewSlot();
			GLCellLayout cel = layouts.get(i);
			if (!cel.isDrawingCacheEnabled()) {
				cel.setDrawingCacheEnabled(true);
				GLCellLayout.setUseDrawingCache(true);
			}
			vs.view = cel;
			vs.index = i;
			group.items.add(vs);
		}
		workspace.loadScreens(group);
	}

	/**
	 * Makes the workspace the drag scroller, scrolls it, and stores the current card id as the
	 * current screen. It then plays the exit animation for that same page and forwards the
	 * listener to the sequence callback.
	 */
	public void show(AnimationListener listener) {
		dragController.setDragScroller(workspace);
		workspace.scrollFromAddCard();
		int pageIndex = getCurrentPageIndex();
		ScreenEditServices.getPreferences().setCurrentScreen(pageIndex);
		playExitAnimation(getCurrentPageIndex(), listener);
	}

	public int getCurrentPageIndex() {
		return workspace.getCurrentCardId();
	}

	public void insertScreen(int index) {
		workspace.onPageInserted(index);
	}

	public void reset() {
		workspace.resetCardLayouts();
	}

	@Override
	protected void doCleanup() {
		// The drop target is removed before the parent's cleanup, so the controller stops
		// referring to this workspace.
		dragController.removeDropTarget(workspace);
		super.doCleanup();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void onCardRemoved(int whichScreen) {
		// The card index is passed to removeScreen unchanged, as the screen index.
		ScreenProvider.getScreenManager().removeScreen(whichScreen);
	}

	@Override
	public void onPageChanged(int whichPage, int pageCount) {
		indicator.setPageCount(pageCount);
		indicator.setCurrentPage(whichPage);
	}

	public void setIndicatorVisible(boolean b) {
		indicator.setVisible(b);
	}

	@Override
	// 交换卡片索引
	public void onCardsSwapped(int firstIndex, int secondIndex) {

		// Only pairs of normal cards are moved; any other card type leaves the screen order
		// unchanged. The move uses each card's own index rather than its child position, and the
		// second card's index becomes the current screen.
		if (workspace.getChildAt(firstIndex) instanceof GLNormalCardLayout
				&& workspace.getChildAt(secondIndex) instanceof GLNormalCardLayout) {
			GLNormalCardLayout layout1 = (GLNormalCardLayout) workspace
					.getChildAt(firstIndex);
			GLNormalCardLayout layout2 = (GLNormalCardLayout) workspace
					.getChildAt(secondIndex);
			int indexInList1 = layout1.getCardIndex();
			int indexInList2 = layout2.getCardIndex();
			ScreenEditServices.getPreferences().setCurrentScreen(indexInList2);
			ScreenProvider.getScreenManager().moveScreen(indexInList1, indexInList2);
		}

	}

	@Override
	public void onCardsLoaded() {
		// The edit view is made visible before the enter animation starts.
		ScreenEditServices.getPreferences().getEdit().setVisibility(GLView.VISIBLE);
		playEnterAnimation();
	}

	private void playEnterAnimation() {
		workspace.clearAnimation();
		// The cards start at the ratio of the workspace width times previewScale to the card width
		// and grow to 1. For example, a width of 1080, a previewScale of 0.5 and a card width of
		// 600 give 540/600 = 0.9.
		float scale = workspace.getWidth() * GLWorkspace.previewScale
				/ GLSenseWorkspace.sCardWidth;
		DecelerateInterpolator inter = new DecelerateInterpolator();
		ScaleAnimation scaleIn = new ScaleAnimation(scale, 1, scale, 1,
				1, 0.5f,
				1, 0.5f);
		AlphaAnimation alphaIn = new AlphaAnimation(0, 1);

		alphaIn.setDuration(400);
		scaleIn.setDuration(400);
		alphaIn.setInterpolator(inter);
		scaleIn.setInterpolator(inter);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaIn);
		animationSet.addAnimation(scaleIn);
		AnimationSequence sequence = new AnimationSequence(true, 0);
		sequence.add(workspace, animationSet, animationListener);
		sequence.setCallback(callback, 1);
		GLViewRegistry.activate(sequence);
	}

	private void playExitAnimation(int index, AnimationListener listener) {
		workspace.clearAnimation();
		int currentPage = index;
		boolean centerPage = index == getCurrentPageIndex();
		int pageSpan = GLSenseWorkspace.sCardWidth
				+ GLSenseWorkspace.sCardGap;
		// Scales a card up to the full workspace width: a workspace of 1080 and a card of 600 give
		// 1.8.
		float scale = (float) workspace.getWidth()
				/ GLSenseWorkspace.sCardWidth;
		float scaleX = scale;
		float scaleY = scale;
		// When the index is the current page, there is no horizontal shift. Otherwise the shift is
		// the page difference times the card span times the scale: current page 3, index 5, span
		// 620 and scale 1.8 give -2*620*1.8 = -2232.
		float transX = centerPage ? 0 : (getCurrentPageIndex() - currentPage)
				* pageSpan * scaleX;
		// Moves the workspace up by the card top offset plus 70 dp.
		float transY = -GLSenseWorkspace.sTop
				- ScreenMetrics.dpToPx(70);
		DecelerateInterpolator inter = new DecelerateInterpolator();
		ScaleAnimation scaleOut = new ScaleAnimation(1, scaleX, 1, scaleY,
				1, 0.5f,
				1, 0f);
		AlphaAnimation alphaIn = new AlphaAnimation(1, 0);
		TranslateAnimation trans = new TranslateAnimation(0, transX, 0, transY);
		alphaIn.setDuration(410);
		scaleOut.setDuration(410);
		trans.setDuration(410);
		alphaIn.setInterpolator(inter);
		scaleOut.setInterpolator(inter);
		trans.setInterpolator(inter);
		AnimationSet animationSet = new AnimationSet(false);
		// Fill-after holds the faded, enlarged and shifted state once the 410 ms run ends.
		animationSet.setFillAfter(true);
		animationSet.addAnimation(alphaIn);
		animationSet.addAnimation(scaleOut);
		animationSet.addAnimation(trans);
		AnimationSequence sequence = new AnimationSequence(true, 0);
		sequence.add(workspace, animationSet, animationListener);
		sequence.setCallback(callback, 2, listener);
		GLViewRegistry.activate(sequence);
		// The indicator is hidden right away, as the exit animation begins.
		indicator.setVisibility(GLView.INVISIBLE);
	}

	/**
	 * Runs a fraction from 0 to 1 over the duration. The action code goes to both listener
	 * objects, and onAnimationUpdate maps the fraction according to that code.
	 */
	public void animateAlpha(int action, int duration) {
		ValueAnimator valueAnim = ValueAnimator.ofFloat(0, 1);
		valueAnim.setDuration(duration);
		valueAnim.addListener(new PreviewAnimListener(this, action));
		valueAnim.addUpdateListener(new PreviewAnimUpdater(this, action));
		valueAnim.start();
	}

	/**
	 * Both actions lock workspace input and turn on fixed alpha. Only a release (17) undoes this
	 * in onPressEnd, so after a press the workspace stays locked and dimmed until a release runs.
	 */
	final void onPressStart(int action) {
		workspace.setAnimating(true);
		workspace.lockInput();
		switch (action) {
			case 16 :
			case 17 :
				alphaActive = true;
				workspace.setFixedAlphaEnabled(true);
				break;
		}
	}

	final void onPressEnd(int action) {
		workspace.setAnimating(false);
		switch (action) {
			case 17 :
				alphaActive = false;
				workspace.setFixedAlphaEnabled(false);
				ScreenEditServices.getPreferences().postEvent(1, -1,
						new Object[]{});
				workspace.unlockInput();
				break;
		}
	}

	/**
	 * With fraction f, a press (16) gives 255-195f, going from 255 down to 60, and a release (17)
	 * gives 60+195f, going back up to 255. For example, f=0.5 gives 157 in both cases, because the
	 * value 157.5 is truncated by the cast.
	 */
	public void onAnimationUpdate(int action, ValueAnimator anim) {
		switch (action) {
			case 16 :
				alpha = (int) (255 - 195 * ((Float) anim.getAnimatedValue()));
				workspace.setFixedAlpha(alpha);
				postInvalidate();
				break;
			case 17 :
				alpha = (int) (60 + 195 * ((Float) anim.getAnimatedValue()));
				workspace.setFixedAlpha(alpha);
				postInvalidate();
				break;
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		// The caller's canvas alpha is saved and restored after the children draw, so the dimming
		// does not carry over to drawing that follows.
		int alp = canvas.getAlpha();
		if (alphaActive) {
			canvas.setAlpha(alpha);
		}
		super.dispatchDraw(canvas);
		canvas.setAlpha(alp);
	}


	public void setCallback(SequenceCallback callback) {
		this.callback = callback;
	}

	public void setAnimationListener(AnimationListener listener) {
		animationListener = listener;
	}

	public void startPressAnimation() {
		animateAlpha(16, 280);
	}

	public void startReleaseAnimation() {
		animateAlpha(17, 280);
	}

	public void setDragData(PositionItem data) {
		workspace.handleScreenSwitch(data);
	}

	public boolean isPreviewing() {
		return workspace.isSwitching();
	}

	@Override
	public void onClick(GLView v) {
		switch (v.getId()) {
			case R.id.grid_view :
				// A tap on the workspace exits edit mode, passing true, only when no drag is in
				// progress.
				if (!GLSenseWorkspace.sIsDragging) {
					ScreenEditServices.getPreferences().exitEditMode(true);
				}
				break;

			default :
				break;
		}
	}

	public boolean isWorkspaceUnlocked() {
		return !workspace.isInputLocked();
	}

	public boolean isInDrag() {
		return GLSenseWorkspace.sIsDragging;
	}
	
	public void unlockWorkspace() {
		workspace.unlockInput();
	}

	public void lockWorkspace() {
		workspace.lockInput();
	}

	/**
	 * isInDrag, isDragging and isDragActive all return the same static drag flag.
	 */
	public boolean isDragging() {
		return GLSenseWorkspace.sIsDragging;
	}
	
	public boolean isDragActive() {
		return GLSenseWorkspace.sIsDragging;
	}

	public void clearCards() {
		workspace.removeAllViews();
	}

	public void addCard(GLBasicCardLayout newCard) {
		workspace.addCard(newCard);
	}
}
