/*
 * Shows the screens being edited as a horizontal, looping strip of cards that are scrolled,
 * reordered, added and removed by touch and drag. A LoopPageScroller driven by a ScrollEffector
 * handles all scrolling and drawing. It calls back into onScreenChanged, onScrollEnd,
 * onScrollStateChanged, drawScreen and drawItem to update mCurrentPage and to paint each card and
 * its cells. onMeasure and onLayout compute package-wide static card sizes that fillScreenRects,
 * updateDragPosition and the effect drawing read later. Card drags begin in onCardMoved and finish
 * in onDropRequested. EditAnimHandler animations bracket each reorder, insert or removal with
 * notifyAnimStart and notifyAnimEnd, which lock and unlock input and move the child views. Loaded
 * cards reach the view tree through handler messages rather than direct addView calls.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.go.gl.animation.Animation;
import com.go.gl.animation.InterpolatorFactory;
import com.go.gl.animation.Transformation3D;
import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StatusBarHelper;
import com.evrotia.golauncher.common.indicator.IndicatorListener;
import com.evrotia.golauncher.common.ui.ToastUtils;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.dialog.MessageDialog;
import com.evrotia.golauncher.diy.deletezone.GLDeleteZone;
import com.evrotia.golauncher.diy.drag.DragAnimationConfig;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DragScrollHost;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.screen.ScreenManager;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.BoundsAccessor;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screenedit.DrawableCache;
import com.evrotia.golauncher.diy.screenedit.anim.EditAnimHandler;
import com.evrotia.golauncher.diy.screenedit.anim.EditAnimHandler.ScreenSwitchType;
import com.evrotia.golauncher.diy.screenedit.anim.ScreenAnimHost;
import com.evrotia.golauncher.diy.screenedit.item.ItemGroup;
import com.evrotia.golauncher.diy.screenedit.item.PositionItem;
import com.evrotia.golauncher.diy.screenedit.item.ViewSlot;
import com.evrotia.golauncher.scroller.LoopPageScroller;
import com.evrotia.golauncher.scroller.PageScroller;
import com.evrotia.golauncher.scroller.ScrollListener;
import com.evrotia.golauncher.scroller.effector.ScrollEffector;
import com.evrotia.golauncher.scroller.effector.EffectorListener;
import com.evrotia.golauncher.scroller.effector.carousel.EffectorHost;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.setting.memory.MemoryCleaner;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.golauncher.widget.info.WidgetItemBase;
import com.evrotia.golauncher.widget.component.GLWidgetContainer;

import java.util.ArrayList;
import java.util.List;

public class GLSenseWorkspace extends GLViewGroup implements IndicatorListener, DropHandler,
        DropTargetView, ScreenAnimHost, CardMoveListener, EffectorListener, EffectorHost,
        ScrollListener, DragScrollHost {

    /**
     * Set when a card drag begins in onCardMoved and cleared in onChildDropped; it is static so
     * other classes can see that a card drag is in progress.
     */
    public static boolean sIsDragging = false;
    /**
     * Index of the default screen, taken from pages.index in loadCards; the card built from that
     * slot is marked selected, and onLayout can use the selection as the initial page.
     */
    public static int sDefaultScreen;
    /**
     * Ratio of card width to full screen width, set in onMeasure; drawItem scales the canvas by
     * it, and getCellWidth and getCellHeight shrink cell sizes with it.
     */
    public static float sCardScale;
    /**
     * sTop holds the top coordinate from the last onLayout; sWidth and sHeight hold the last
     * measured size. fillScreenRects and updateDragPosition read all three.
     */
    static int sTop, sWidth, sHeight;
    static int sCardWidth;
    static int sCardHeight;
    public static int sPageHeight;
    public static int sPageWidth;

    GridEventListener pageListener;

    private static final Point ANCHOR = new Point();
    private static final Transformation3D DRAWING_TRANSFORM = new Transformation3D();
    private static final int DRAG_BACK_DURATION = 200;
    /**
     * Child index of the card being dragged or removed; moveCurrentCard shifts it as the card
     * passes its neighbours, and removeCard expects it to already point at the card.
     */
    int editIndex;
    /**
     * Child index whose on-screen position becomes the drop destination in updateDragPosition;
     * notifyAnimStart moves it one slot ahead of editIndex while a swap animation runs.
     */
    private int pendingIndex;
    /**
     * Cached current page, updated by onScreenChanged and syncCurrentPage and adjusted by hand
     * whenever children are inserted, removed or reordered, so it keeps pointing at the same card.
     */
    int mCurrentPage;
    /**
     * Drawing mode: MODE_NONE suppresses drawing in dispatchDraw, and only MODE_NORMAL allows
     * fling handling in onScrollEnd and drawing-cache preparation in onLayout.
     */
    private int mWorkspaceMode;
    /**
     * Whether addCardLayout is currently a child; notifyAnimEnd re-adds it only when this is
     * false.
     */
    private boolean mAddCardShown;
    /**
     * Cleared by startCardDrag and restored by onDropRequested, so touches are not passed to the
     * scroller while a card is being dragged.
     */
    private boolean mTouchEnabled = true;
    /**
     * While true, every touch is intercepted and consumed without scrolling, and indicator events
     * are ignored.
     */
    private boolean mInputLocked;
    /**
     * Id of the dragged card; since onLayout sets each child's id to its index, it starts as the
     * card's position, and after each swap it takes the new position.
     */
    private int currentCardId = 0;
    private int currentCardPosition = 0;
    /**
     * Guards loadScreens against re-entry while loadCards is running.
     */
    private boolean mIsLoadingCards;

    /**
     * Offsets handed to the drag controller when a card drag begins; nothing in this class writes
     * them.
     */
    private float[] mDragOffsets = new float[5];

    MessageDialog dialog = null;

    /**
     * Two-step switch state: mSwitching covers the first scroll away from savedScreen, and
     * mWaitSwitch covers the scroll back, after which resetToNormal runs.
     */
    private boolean mSwitching;
    private boolean mWaitSwitch;

    /**
     * Top and bottom padding in pixels, subtracted from the height before the card width is
     * derived in onMeasure.
     */
    protected int mTopPadding = 0;
    protected int mBottomPadding = 0;

    /**
     * Must be set before a card drag starts or a delete dialog suspends a drag; both paths use it
     * without a null check.
     */
    DragController dragController;

    /**
     * Set on touch up or cancel and consumed once by onScrollEnd, so a fling is only considered
     * after the finger has lifted.
     */
    private boolean mNeedFling;
    /**
     * Page to return to once the outward half of handleScreenSwitch finishes.
     */
    private int savedScreen;
    private int mTouchMode;
    private int mTouchSlop;
    private float mTouchDownX;
    /**
     * mDragTime is the moment of the last drop, and mAnimStartTime is the moment a swap animation
     * began; updateDragPosition subtracts them to delay the drop animation until the swap is done.
     */
    private long mDragTime;
    private long mAnimStartTime;
    /**
     * When true, the next layout with children takes the selected card as the current page and
     * then clears this flag.
     */
    private boolean mNeedInitialPage = true;
    private LoopPageScroller scroller;

    /**
     * When enabled, drawScreen draws every card at mFixedAlpha (0 to 255) and ignores any alpha
     * from the view's own animation.
     */
    private boolean mFixedAlphaEnabled = false;
    private int mFixedAlpha = 255;

    /**
     * True between notifyAnimStart and notifyAnimEnd; it keeps onDropRequested from cancelling
     * scheduled handler work, and it makes updateDragPosition add a delay.
     */
    private boolean mAnimating = false;

    /**
     * Using a handler to notify the up layer that the page is changed.
     */
    Handler handler = new WorkspaceHandler(this,
            Looper.getMainLooper());

    // FOR EFFECTS 
    private ScrollEffector scrollEffector;
    /**
     * Column count of the home grid; it is the row stride for both the point arrays and drawItem's
     * column and row math.
     */
    private int cellColumns;

    /**
     * Negative sentinel keys marking a freshly allocated point array as filled for no page, so the
     * next updateCellPoints refills it.
     */
    private static final int CURRENT_PAGE = -102;
    private static final int PREV_PAGE = CURRENT_PAGE + 1;
    private static final int NEXT_PAGE = CURRENT_PAGE - 1;

    /**
     * Page index each point array was last filled for; updateCellPoints compares these with the
     * scroller's target page to skip rescans.
     */
    private int prevPageKey = PREV_PAGE, currentPageKey = CURRENT_PAGE, nextPageKey = NEXT_PAGE;

    /**
     * Per-cell lookup tables for the pages before, at and after the target page; each Point holds
     * a cell kind in x (0 empty, 1 single cell, 2 part of a multi-cell item) and a child index in
     * y.
     */
    private Point[] prevPagePoints;
    private Point[] currentPagePoints;
    private Point[] nextPagePoints;

    // Unscaled cell size
    private int cellWidth;
    /**
     * Stay 0 until getCellWidth and getCellHeight fill them from GLCellLayout defaults.
     */
    private int cellHeight;

    /**
     * Divisor that turns fling velocity into a duration and a page distance in onScrollEnd.
     */
    float flingScale;

    /**
     * Order matters: the effector must exist before resetToNormal, which sets its count and
     * effect. mHandler and screenEditHelper must exist before the first onMeasure, and the grid
     * must be set before any cell math.
     */
    public GLSenseWorkspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new LoopPageScroller(context, this);
        scrollEffector = new ScrollEffector(scroller, 1, 3);
        scroller.setEffector(scrollEffector);
        scroller.setCircular(true);
        scroller.setCurrentPage(0);
        resetToNormal();
        scroller.setScrollEnabled(true);
        scroller.setOvershootEnabled(false);
        Interpolator interpolator = InterpolatorFactory.getInterpolator(5);
        scroller.setInterpolator(interpolator);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Built only from the density, the platform scroll friction and fixed factors, so it is
        // the same for every fling; onScrollEnd uses duration = |velocity| * 1000 / flingScale.
        flingScale = ScreenMetrics.density * 160.0f * 433.06998F * ViewConfiguration
                .getScrollFriction();
        // Velocities above this threshold count as flings. With integer limits of 50 and 8000, for
        // example, (50 + 8050 - 50) / 4 gives 8050 / 4 = 2012.
        flingThreshold = (ViewConfiguration.getMinimumFlingVelocity() + ViewConfiguration
                .getMaximumFlingVelocity()) / 4;
        requestFocus();
        // Lock held by loadCards while it builds cards; it is separate from the monitor that
        // loadScreens synchronizes on.
        syncLock = new Object();

        mTopPadding = getResources().getDimensionPixelSize(R.dimen.rect_toparea_height);
        mBottomPadding = getResources().getDimensionPixelSize(R.dimen.rect_toparea_addview_height);

        screenEditHelper = DrawableCache.getInstance(context);

        SettingManager settingItem = SettingManager.getInstance();
        // Also fixes cellsPerPage, which drawItem and getItemCount depend on.
        setCellGrid(settingItem.getGridColumns(), settingItem.getGridRows());
        // Called only to fill cellWidth and cellHeight lazily; the scaled return values are
        // discarded.
        getCellWidth();
        getCellHeight();
        mHandler = new EditAnimHandler(this);
        layoutInfo = AppGlobals.getStatusBarHelper();
        addCardLayout = new GLAddCardLayout(context);
        // Index 1 marks this add card as the end one: scrollFromAddCard then scrolls back to
        // pageNums - 2, and getCurrentCardId reports Integer.MAX_VALUE.
        addCardLayout.setIndex(1);

        mSDProvider = ScreenProvider.getScreenManager();
    }

    private GLAddCardLayout addCardLayout;

    private ScreenManager mSDProvider;
    private StatusBarHelper layoutInfo;

    /**
     * Plays a switch effect as a round trip. The item's page index becomes the effector count, its
     * cell index becomes the effect, and input is locked. The strip then scrolls one page away
     * over 800: forward from page 0, otherwise back. onScrollStateChanged scrolls back to
     * savedScreen and, on the following state change, restores the normal effect and unlocks
     * input.
     */
    public void handleScreenSwitch(PositionItem item) {
        scrollToPageWithEffect(item.getPageIndex(), item.getCellIndex());
        mSwitching = true;
        savedScreen = mCurrentPage;
        if (mCurrentPage == 0) {
            scrollToPage(mCurrentPage + 1, false, 800);
        } else {
            scrollToPage(mCurrentPage - 1, false, 800);
        }
    }

    /**
     * Note the argument order: the scroller takes the duration before the immediately flag.
     */
    public void scrollToPage(int page, boolean immediately, int duration) {
        scroller.scrollTo(page, duration, immediately);
    }


    private DrawableCache screenEditHelper;
    private EditAnimHandler mHandler;

    public GLSenseWorkspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    /**
     * The cast cannot fail because addView accepts only card layouts. The immediate runnable is
     * posted only when a card is at the current page, while the delayed one (800) is posted even
     * when currentCard is null.
     */
    public void showCardHint() {
        ToastUtils.showToast(R.string.add_main_screen_label, Toast.LENGTH_SHORT);
        int current = syncCurrentPage();
        GLBasicCardLayout currentCard = (GLBasicCardLayout) getChildAt(current);
        if (currentCard != null) {
            // Both runnables are posted to the main thread; the first runs as soon as it is
            // reached, and the second runs 800 later.
            GoLauncherThreadExecutorProxy.runOnMainThread(new CardDelayedRunnable(this, currentCard));
        }
        GoLauncherThreadExecutorProxy.runOnMainThread(new CardLayoutRunnable(this, currentCard), 800);
    }

    public void setPageListener(GridEventListener l) {
        this.pageListener = l;
    }

    public void addCard(GLBasicCardLayout gllist) {
        addView(gllist);
    }

    public void setNeedsInitialPage(boolean needsInitialPage) {
        mNeedInitialPage = needsInitialPage;
    }

    /**
     * Moves off an add card onto the nearest normal card. For index 0 this is page 1; for index 1
     * it is the card before the last child. With 5 children, for example, that is page 3. Any
     * other current card leaves the scroller alone.
     */
    public void scrollFromAddCard() {
        GLView current = getChildAt(mCurrentPage);
        if (current instanceof GLAddCardLayout) {
            int pageNums = getChildCount();
            int index = ((GLAddCardLayout) current).getIndex();
            if (index == 0) {
                scroller.scrollTo(1, DRAG_BACK_DURATION, true);
            } else if (index == 1) {
                scroller.scrollTo(pageNums - 2, DRAG_BACK_DURATION, true);
            }
        }
    }

    /**
     * Computes the static card geometry used by layout, drawing and drop-zone math, and pushes
     * spacing and centring to the scroller. Both measure specs must be EXACTLY.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode != View.MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        if (heightMode != View.MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        sWidth = getMeasuredWidth();
        sHeight = getMeasuredHeight();

        // Card gap comes from resources on every measure; getPageGap, getScreenWidth and
        // fillScreenRects all read it.
        sCardGap = getResources().getDimensionPixelSize(R.dimen.screen_padding_size);

        sCardHeight = sHeight;
        // A card has the home page's shape: the usable height divided by the page height
        // (sPageHeight) and multiplied by its width (sPageWidth), both set by
        // GLEditPreview.loadCellLayouts, computed in float and truncated once. For example, height
        // 1000, paddings 100 and 50, icon 150 and a page 800 high and 600 wide give 700 / 800 * 600
        // = 525.
        sCardWidth = (int) ((float) (sCardHeight - mBottomPadding - mTopPadding - screenEditHelper
                .getIconHeight())
                / sPageHeight * sPageWidth);
        // Card width over full screen width; for example, 525 / 1080 is about 0.486.
        sCardScale = (float) sCardWidth / ScreenMetrics.screenWidth;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast relies on addView only admitting GLBasicCardLayout children.
            GLBasicCardLayout child = (GLBasicCardLayout) getChildAt(i);
            child.measure(sCardWidth, sCardHeight);
        }

        if (scroller != null && scroller instanceof LoopPageScroller) {
            LoopPageScroller agentScroller = (LoopPageScroller) scroller;
            agentScroller.setPageSpacing(sCardGap);
            // Centring offset leaves equal space on both sides of a card and its two gaps. For
            // example, width 1080, card 525 and gap 20 give (1080 - 525 - 40) / 2 = 257.
            agentScroller.setCenterOffset((sWidth - sCardWidth - sCardGap * 2) / 2);
        }

        // Runs last, after the static sizes and scroller spacing for this measure are in place.
        mHandler.refreshScreenRects();

    }

    /**
     * Places visible cards in one row, the first centred at (sWidth - sCardWidth) / 2, each next
     * one shifted by card width plus gap; GONE children take no slot. For example, 1080, 525 and
     * 20 give lefts 277, 822 and 1367. Every call also resets each child's listener and its id to
     * its child index.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount > 0) {

            int childLeft = (sWidth - sCardWidth) / 2;

            sTop = t;

            int cid = -1;
            for (int i = 0; i < childCount; i++) {
                GLBasicCardLayout child = (GLBasicCardLayout) getChildAt(i);
                if (child != null) {
                    child.setListener(this);
                    child.setId(i);
                    if (child.getVisibility() != GONE) {
                        if (child.isSelected()) {
                            cid = i;
                        }
                        int top = 0;
                        int bottom = sCardHeight;
                        child.layout(childLeft, top, childLeft + sCardWidth, bottom);
                        // One shared static transform and one shared anchor are reset and handed
                        // to every child on each pass, instead of allocating new ones per child.
                        Transformation3D transform = DRAWING_TRANSFORM.clear();
                        transform.setTranslate(scroller.getOffset(), 0);
                        child.setDrawingCacheTransform(transform);
                        ANCHOR.set((int) scroller.getOffset(),
                                layoutInfo.getStatusBarHeight());
                        child.setDrawingCacheAnchor(ANCHOR);
                        childLeft += (sCardWidth + sCardGap);
                    }
                }
            }

            // The selected card becomes the current page only on the first layout after
            // mNeedInitialPage is set; loadCards clears the flag, so a load keeps the existing
            // page.
            if (mNeedInitialPage) {
                if (cid > -1) {
                    mCurrentPage = cid;
                }
                mNeedInitialPage = false;
            }
            // The page count is re-synced on every layout, so views added or removed elsewhere
            // reach the scroller on the next layout pass.
            scroller.setPageCount(getChildCount());

            // Drawing caches are prepared only in normal mode; sorting and none modes leave them
            // as they are.
            if (mWorkspaceMode == MODE_NORMAL) {
                refreshCardLayouts();
            }
            // Snapping only when the scroller is idle keeps a layout pass from cutting a running
            // scroll or fling short.
            if (scroller.isFinished()) {
                scroller.snapToPage(mCurrentPage);
            }
        }
    }

    public void unlockInput() {
        mInputLocked = false;
    }

    public void lockInput() {
        mInputLocked = true;
    }

    public boolean isInputLocked() {
        return mInputLocked;
    }

    /**
     * In MODE_NONE (set while loading) nothing is drawn; every other mode hands the canvas to the
     * scroller.
     */
    @Override
    protected void dispatchDraw(GLCanvas canvas) {

        switch (mWorkspaceMode) {
            case MODE_NONE:
                break;

            case MODE_SORTING:
            case MODE_NORMAL: {
                drawPages(canvas);
            }
            break;

            default:
                drawPages(canvas);
                break;
        }
    }

    @SuppressLint("WrongCall")
    private void drawPages(GLCanvas canvas) {
        // The drawing flag is raised before the scroller draws.
        scroller.setDrawing(true);
        scroller.draw(canvas);
    }

    /**
     * Both addView overloads reject anything but a card layout, which is why the casts in
     * onMeasure, onLayout and the draw methods hold.
     */
    @Override
    public void addView(GLView child) {
        if (!(child instanceof GLBasicCardLayout)) {
            throw new IllegalArgumentException("A Sense Workspace can only " +
                    "have CardLayout children.");
        }
        super.addView(child);
    }

    @Override
    public void addView(GLView child, int index) {
        if (!(child instanceof GLBasicCardLayout)) {
            throw new IllegalArgumentException("A Sense Workspace can only " +
                    "have CardLayout children.");
        }
        super.addView(child, index);
    }

    /**
     * Takes over horizontal drags from child cards. While input is locked, every event is
     * intercepted, so children see no touches. Once scrolling, every move is intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mInputLocked) {
            return true;
        }

        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_MOVE && mTouchMode != TOUCH_STATE_REST) {
            return true;
        }

        final float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = x;
                mTouchMode = TOUCH_STATE_REST;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release the drag.
                mTouchMode = TOUCH_STATE_REST;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mTouchMode != TOUCH_STATE_SCROLLING) {

                    final int xDiff = (int) Math.abs(x - mTouchDownX);

                    // Horizontal travel must exceed the touch slop. For example, slop 16, down at
                    // x 100 and a move to x 117 gives 17 > 16, which starts scrolling; vertical
                    // travel is ignored.
                    if (xDiff > mTouchSlop) {
                        mTouchMode = TOUCH_STATE_SCROLLING;
                        // the scroller starts tracking from this move as if it were a down event
                        scroller.handleTouch(event, MotionEvent.ACTION_DOWN);
                    }
                }
                break;

            default:
                break;
        }

        // Returns true only once scrolling has started, so later events of the gesture go to
        // onTouchEvent instead of the cards.
        return mTouchMode != TOUCH_STATE_REST;
    }

    /**
     * Feeds the scroller unless input is locked or a card drag has disabled touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (mInputLocked) {
            return true;
        }

        final int action = event.getAction();

        // Set before the mTouchEnabled check, so lifting a finger during a card drag still arms a
        // later fling check in onScrollEnd.
        if ((MotionEvent.ACTION_UP == action) || (MotionEvent.ACTION_CANCEL == action)) {
            mNeedFling = true;
        }

        if (!mTouchEnabled) {
            return false;
        }

        return scroller.handleTouch(event, action);
    }

    @Override
    public void computeScroll() {
        scroller.computeScrollOffset();
    }

    /**
     * Copies the scroller's page into mCurrentPage so the cached value matches the scroller before
     * it is used.
     */
    private int syncCurrentPage() {
        mCurrentPage = scroller.getCurrentPage();
        return mCurrentPage;
    }

    /**
     * Renumbers normal cards first so getCardIndex is current. A normal card yields its 1-based
     * number, an add card with index 0 yields Integer.MIN_VALUE, any other add card yields
     * Integer.MAX_VALUE, and anything else yields 0. The two extremes are the same type codes that
     * onPageInserted accepts.
     */
    public int getCurrentCardId() {
        updateCardNumbers();
        int page = syncCurrentPage();
        GLView child = getChildAt(page);
        return (child instanceof GLNormalCardLayout) ? ((GLNormalCardLayout) child)
                .getCardIndex()
                : (child instanceof GLAddCardLayout) ? (((GLAddCardLayout) child).getIndex() == 0 ?
                Integer.MIN_VALUE : Integer.MAX_VALUE) : 0;
    }

    /**
     * Dispatches a card event by movement code: 1 is a press (no action), 2 adds a screen at an
     * end, and 3 starts dragging the card. Nothing happens unless pageListener is set.
     */
    @Override
    public void onCardMoved(GLBasicCardLayout card, int movement) {
        if (card != null && pageListener != null) {
            switch (movement) {
                case 1: {
                    onCardPressed(card);
                }
                break;
                case 2: {
                    // Acts only when the tapped card is the current page. At page 0 a screen is
                    // inserted first; at the last page one is appended. The new card is created
                    // from that screen's cell layout and animated in over the tapped card.
                    if (indexOfChild(card) == mCurrentPage) {
                        GLCellLayout view = null;
                        GLNormalCardLayout nc;
                        if (mCurrentPage == 0) {
                            mSDProvider.insertScreen(0);
                            view = mSDProvider.getCellLayout(0);
                        } else if (mCurrentPage == (getChildCount() - 1)) {
                            mSDProvider.appendScreen();
                            view = mSDProvider.getCellLayout(mSDProvider.getScreenCount() - 1);
                        }
                        nc = new GLNormalCardLayout(mContext, view);
                        mHandler.animateAddCard(nc, card);
                    }
                }
                break;
                case 3: {
                    editIndex = indexOfChild(card);
                    pendingIndex = editIndex;
                    GLBasicCardLayout curView = (GLBasicCardLayout) getChildAt(editIndex);
                    if (curView != null) {
                        // The id was set to the child index by the last onLayout.
                        currentCardId = curView.getId();
                        sIsDragging = true;
                        startCardDrag(curView);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    private void onCardPressed(GLBasicCardLayout card) {
    }

    /**
     * Reports the cached page and the total child count, add cards included.
     */
    final void notifyPageChanged() {
        if (pageListener != null) {
            pageListener.onPageChanged(mCurrentPage, getChildCount());
        }
    }

    void setWorkspaceMode(int mode) {
        mWorkspaceMode = mode;
    }

    /**
     * Walks children from last to first and prepares each one's drawing cache.
     */
    public void refreshCardLayouts() {
        int i = getChildCount() - 1;
        for (; i >= 0; i--) {
            GLBasicCardLayout child = (GLBasicCardLayout) getChildAt(i);
            child.prepareDrawingCache();
        }
    }

    public void resetCardLayouts() {
        final int size = getChildCount();
        for (int i = 0; i < size; i++) {
            GLBasicCardLayout child = (GLBasicCardLayout) getChildAt(i);
            child.disableDrawingCache();
        }
    }

    float flingThreshold;

    @Override
    public void onScrollStart() {
    }

    @Override
    public int getPageGap() {
        return sCardGap;
    }

    /** Cards loop round, so no edge is ever pulled past. */
    @Override
    public int getEdgeOffset() {
        return 0;
    }

    /**
     * Turns a fast release into a multi-page fling in normal mode. duration = |v| * 1000 /
     * flingScale, and distance = round(v² / 2 / flingScale / deceleration), capped at 20 pages.
     * Positive velocity moves to lower pages.
     */
    @Override
    public void onScrollEnd() {
        final int maxDistance = 20;
        final GLView v = getFocusedChild();
        // Focus is dropped when the scroller has left the page this class last recorded.
        if (v != null && scroller.getCurrentPage() != mCurrentPage) {
            v.clearFocus();
        }
        if (mWorkspaceMode == MODE_NORMAL && mNeedFling) {
            mNeedFling = false;
            final float velocity = scroller.getVelocity();
            if (Math.abs(velocity) > flingThreshold) {
                int duration = (int) (Math.abs(velocity) * 1000 / flingScale);
                int distance = Math.round(velocity * velocity / 2
                        / flingScale / scroller.getDeceleration());
                distance = distance < maxDistance ? distance : maxDistance;
                // If the scroller stayed on mCurrentPage and the computed distance is 0, paddingX
                // equals mCurrentPage. From page 3, a positive fling then targets 3 - 0 - 3 = 0
                // and a negative one targets 6. Otherwise, with for example distance 3 from page
                // 4, a positive fling targets page 1.
                int paddingX = scroller.getCurrentPage() != mCurrentPage || distance != 0 ? 0 : mCurrentPage;
                if (velocity > 0) {
                    scroller.scrollTo(mCurrentPage - distance - paddingX, duration, true);
                } else {
                    scroller.scrollTo(mCurrentPage + distance + paddingX, duration, true);
                }
            }
        }
    }

    // Page changing
    @Override
    public void onScrollProgress(int velocity, int direction) {
        // Each progress tick only requests a redraw; the position is read back from the scroller
        // when drawing.
        redraw();
    }

    /**
     * Delay before the page-change message is delivered; earlier pending messages are dropped, so
     * only the last page in a quick series is reported.
     */
    private static final int PAGE_CHANGE_HINT_DELAY = 300;

    /**
     * Records the new page, schedules message 4 with the page in arg1, then moves the effector and
     * rebuilds the cell point tables for the new neighbourhood.
     */
    @Override
    public void onScreenChanged(int which, int offset) {
        mCurrentPage = which;
        handler.removeMessages(4);
        Message msg = handler.obtainMessage(4);
        msg.arg1 = which;
        handler.sendMessageDelayed(msg, PAGE_CHANGE_HINT_DELAY);
        scrollEffector.setPosition(which, offset);
        updateCellPoints();
    }

    /**
     * Runs on any state change, not a specific state. The first change after handleScreenSwitch
     * starts the scroll back to savedScreen, and the next one restores the normal effect and
     * unlocks input.
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (mSwitching) {
            mSwitching = false;
            mWaitSwitch = true;
            scrollToPage(savedScreen, false, 800);
        } else if (mWaitSwitch) {
            mWaitSwitch = false;
            resetToNormal();
        }
    }

    /**
     * True for both halves of a screen-switch round trip.
     */
    public boolean isSwitching() {
        return mWaitSwitch || mSwitching;
    }

    /**
     * Numbers normal cards from CARD_FIRST_NUMBER in child order and skips add cards; for example,
     * [add, A, B] gives A = 1 and B = 2.
     */
    private void updateCardNumbers() {
        final int size = getChildCount();
        int index = CARD_FIRST_NUMBER;
        for (int i = 0; i < size; i++) {
            GLView c = getChildAt(i);
            if (c instanceof GLNormalCardLayout) {
                GLNormalCardLayout card = (GLNormalCardLayout) c;
                card.setCardIndex(index);
                index++;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Uses the static card size from onMeasure rather than the new view size w and h.
        scroller.setSize(sCardWidth, sCardHeight);
    }

    @Override
    public PageScroller getScroller() {
        return scroller;
    }

    /**
     * Finishes a card drag. The drop time is recorded, and pending handler work is cancelled
     * unless an animation is running. The card returns to drag style. Dropping onto the delete
     * view needs more than 3 children, counting add cards. Otherwise a toast is shown and the card
     * animates back to its slot, as it does for any other target.
     */
    @Override
    public void onDropRequested(DropTargetView target, Object dragInfo, boolean success,
                                DragInfo dragInfoExt) {
        mDragTime = System.currentTimeMillis();
        if (!mAnimating) {
            mHandler.cancelScheduled();
        }
        if (dragInfo instanceof GLBasicCardLayout) {
            GLBasicCardLayout cardLayout = (GLBasicCardLayout) dragInfo;
            cardLayout.setCardStyle(CARD_STYLE_DRAG);
            cardLayout.postInvalidate();
            if (target instanceof GLEditDeleView && success) {
                if (getChildCount() > 3) {
                    // A card whose canDrop is true goes through a confirmation dialog, with the
                    // drag suspended meanwhile; any other card is removed at once.
                    if (cardLayout.canDrop()) {
                        dragController.suspendDrag();
                        showDeleteDialog(null, cardLayout);
                    } else {
                        removeCard(cardLayout);
                    }
                } else {
                    ToastUtils.showToast(R.string.card_at_least_two, Toast.LENGTH_SHORT);
                    cardLayout.setCardStyle(CARD_STYLE_DRAG);
                    cardLayout.postInvalidate();
                    updateDragPosition(dragInfoExt);
                }
            } else {
                updateDragPosition(dragInfoExt);
            }

        }

        // Re-enables touch whatever the drop outcome, undoing startCardDrag.
        mTouchEnabled = true;
    }

    /**
     * Removal outside a drag. The same more-than-3-children rule applies; a card whose canDrop is
     * true asks for confirmation first. The direct path locks input, which stays locked until
     * unlockInput runs, for example from notifyAnimEnd.
     */
    public void requestRemoveCard(GLBasicCardLayout cardToRemove) {
        if (getChildCount() > 3) {
            if (cardToRemove.canDrop()) {
                showRemoveDialog(cardToRemove);
            } else {
                lockInput();
                editIndex = indexOfChild(cardToRemove);
                removeCard(cardToRemove);
            }
        } else {
            ToastUtils.showToast(R.string.card_at_least_two, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Precondition: editIndex is the card's child index, and the card is a GLNormalCardLayout, or
     * the cast throws. The swap animation starts from the old indices before the view is removed.
     * If the card sat before the current page, that page moves down one: editIndex 1 and page 3
     * give page 2. The listener gets the card's number before renumbering.
     */
    void removeCard(GLBasicCardLayout cardToRemove) {
        mHandler.animateScreenSwap(editIndex, mCurrentPage);
        GLNormalCardLayout card = (GLNormalCardLayout) cardToRemove;
        if (editIndex < mCurrentPage) {
            mCurrentPage--;
        }
        pageListener.onCardRemoved(card.getCardIndex());
        removeView(card);
        card.cleanup();
        updateCardNumbers();
    }

    /**
     * The workspace never accepts drops onto itself; cards are only dropped onto other targets or
     * sent back.
     */
    @Override
    public boolean acceptDrop(DropHandler source, int x, int y, int xOffset, int yOffset,
                              DragView dragView, Object dragInfo, DragInfo dragInfoExt) {
        return false;
    }

    @Override
    public void onDragEnter(DropHandler source, int x, int y, int xOffset, int yOffset, DragView dragView,
                            Object dragInfo) {
    }

    /**
     * Passes the card's top-left corner, touch point minus grab offset, and its child index to the
     * animation handler when a dragged card leaves.
     */
    @Override
    public void onDragExit(DropHandler source, int x, int y, int xOffset, int yOffset, DragView dragView,
                           Object dragInfo) {
        int finalLeftScreen = x - xOffset;
        int finalTopScreen = y - yOffset;

        if (dragInfo instanceof GLView) {
            GLView child = (GLView) dragInfo;
            int index = indexOfChild(child);
            mHandler.onScrollChanged(index, finalLeftScreen, finalTopScreen, mCurrentPage);
        }
    }

    /**
     * Only clears the global drag flag.
     */
    @Override
    public void onChildDropped(DropHandler target, DropTargetView dragSource, int x, int y, int xOffset,
                               int yOffset, DragView dragView, Object dragInfo) {
        sIsDragging = false;
    }

    @Override
    public void setDragState(int state) {
    }

    @Override
    public int getDragType() {
        return R.id.screen_edit_main;
    }

    @Override
    public boolean onDragOver(DropHandler source, int x, int y, int xOffset, int yOffset,
                              DragView dragView, Object dragInfo) {
        return true;
    }

    /**
     * Adds a screen for a type code from getCurrentCardId. Integer.MIN_VALUE inserts screen 0 and
     * places its card at child 1, then makes it current and snaps there. Integer.MAX_VALUE appends
     * a screen and inserts its card at mCurrentPage, pushing the current child right. Other codes
     * only renumber and notify.
     */
    public void onPageInserted(int type) {
        GLCellLayout view = null;
        if (type == Integer.MIN_VALUE) {
            mSDProvider.insertScreen(0);
            view = mSDProvider.getCellLayout(0);
            GLNormalCardLayout firstCard = new GLNormalCardLayout(mContext, view);
            mCurrentPage = 1;
            addView(firstCard, 1);
            scroller.snapToPage(1);
        } else if (type == Integer.MAX_VALUE) {
            mSDProvider.appendScreen();
            view = mSDProvider.getCellLayout(mSDProvider.getScreenCount() - 1);
            GLNormalCardLayout lastCard = new GLNormalCardLayout(mContext, view);
            addView(lastCard, mCurrentPage);
        }
        int count = getChildCount();
        // At 11 children, children 10 and 0 are removed, higher index first so that removing 0
        // does not shift 10. The current page becomes 0 for a front insert or 8 for an end insert.
        if (count == 11) {
            removeViewAt(10);
            removeViewAt(0);
            mAddCardShown = false;
            if (type == Integer.MIN_VALUE) {
                mCurrentPage = 0;
            } else if (type == Integer.MAX_VALUE) {
                mCurrentPage = 8;
            }
            scroller.snapToPage(mCurrentPage);
        }
        updateCardNumbers();
        notifyPageChanged();
    }

    /**
     * Rebuilds all cards from pages. Existing children are removed and drawing stops (MODE_NONE)
     * until the mode changes again. The new cards are posted to the handler rather than added
     * here.
     */
    public synchronized void loadScreens(ItemGroup pages) {
        if (!mIsLoadingCards) {
            if (getChildCount() > 0) {
                removeAllViews();
            }
            setWorkspaceMode(MODE_NONE);
            loadCards(pages);
            mIsLoadingCards = false;
        }
    }

    /**
     * Builds one card per non-null slot, numbered by slot index. A card that throws during
     * construction is skipped, and out-of-memory additionally triggers garbage collection. The
     * slot at index 0 gets a card that is never added to the list.
     */
    private void loadCards(ItemGroup pages) {
        mIsLoadingCards = true;
        synchronized (syncLock) {
            MemoryCleaner.collectGarbageIfHeapHigh();
            try {
                List<ViewSlot> cards = pages.items;
                int count = cards.size();
                sDefaultScreen = pages.index;
                setNeedsInitialPage(false);
                ArrayList<GLBasicCardLayout> cls = new ArrayList<GLBasicCardLayout>();
                for (int index = 0; index < count; index++) {
                    ViewSlot slot = cards.get(index);
                    if (slot != null) {
                        GLNormalCardLayout card = null;
                        try {
                            card = new GLNormalCardLayout(mContext, slot.view);
                            card.setCardIndex(index);
                        } catch (OutOfMemoryError e) {
                            MemoryCleaner.collectGarbage();
                        } catch (Exception e) {
                        }

                        if (card != null) {
                            if (sDefaultScreen == index) {
                                card.setSelected(true);
                            }
                            if (index != 0) {
                                cls.add(card);
                            }
                        }
                    }
                }
                // Fewer than 9 slots, counting slot 0, leaves room, so the end add card is
                // appended.
                if (count < 9) {
                    cls.add(addCardLayout);
                    mAddCardShown = true;
                }
                // The list travels as message 1 to the main-looper handler, so the views are
                // attached there and not under syncLock.
                Message msg = handler.obtainMessage(1);
                msg.obj = cls;
                handler.sendMessage(msg);
            } catch (IndexOutOfBoundsException e) {
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                MemoryCleaner.collectGarbage();
            } catch (java.lang.NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lifts the card at 1.1 times its size with a DRAG_BACK_DURATION return animation. Touch is
     * turned off until onDropRequested re-enables it.
     */
    private void startCardDrag(GLBasicCardLayout card) {
        DragAnimationConfig dac = new DragAnimationConfig(true, 1.1F, false,
                DRAG_BACK_DURATION, null);
        dragController
                .beginDragAt(card, this, card, mDragOffsets, dac);
        mTouchEnabled = false;
    }

    /**
     *
     * Enable Alpha by fixed value for views which may be animated.
     */
    public void setFixedAlphaEnabled(boolean enabled) {
        mFixedAlphaEnabled = enabled;
    }

    /**
     *
     * Set fixed alpha used when fixed alpha is enabled.
     */
    public void setFixedAlpha(int alpha) {
        mFixedAlpha = alpha;
    }

    public void setAnimating(boolean animating) {
        mAnimating = animating;
    }

    /**
     * Draws one card at the alpha of this view's own animation while it is running or fills after.
     * An alpha of 0.5 gives 127, otherwise 255. A fixed alpha overrides both, and the canvas alpha
     * and matrix are restored afterwards.
     */
    @Override
    public void drawScreen(GLCanvas canvas, int position) {
        GLBasicCardLayout view = (GLBasicCardLayout) getChildAt(position);
        if (view != null) {
            if (view.getVisibility() == VISIBLE) {
                int savedAlpha = canvas.getAlpha();
                Animation anim = getAnimation();
                boolean more = false;
                if (anim != null) {
                    Transformation3D temp = new Transformation3D();
                    more = anim.getTransformation(getDrawingTime(), temp);
                    more = more || anim.getFillAfter();
                    if (more) {
                        canvas.setAlpha((int) (temp.getAlpha() * 255.0F));
                    }
                }
                if (!mFixedAlphaEnabled) {
                    if (!more) {
                        canvas.setAlpha(255);
                    }
                } else {
                    canvas.setAlpha(mFixedAlpha);
                }
                int childSavedCount = canvas.save();
                view.draw(canvas);
                canvas.restoreToCount(childSavedCount);
                canvas.setAlpha(savedAlpha);
            }
        }
    }

    /**
     * Same as drawScreen, but the alpha is chosen by the caller and the view's animation is
     * ignored.
     */
    @Override
    public void drawScreenWithAlpha(GLCanvas canvas, int position, int alpha) {
        GLBasicCardLayout view = (GLBasicCardLayout) getChildAt(position);
        if (view != null) {
            if (view.getVisibility() == VISIBLE) {
                int savedAlpha = canvas.getAlpha();
                canvas.setAlpha(alpha);
                int childSavedCount = canvas.save();
                view.draw(canvas);
                canvas.restoreToCount(childSavedCount);
                canvas.setAlpha(savedAlpha);
            }
        }
    }

    @Override
    public void redraw() {
        invalidate();
    }

    @Override
    public GLView getScreenAt(int index) {
        // Out-of-range indices give null instead of whatever getChildAt would do.
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    @Override
    public Rect getVisibleBounds() {
        Rect rect = new Rect();
        // Always starts at the origin, one card in size.
        rect.set(0, 0, sCardWidth, sCardHeight);
        return rect;
    }

    @Override
    public void setScroller(PageScroller scroller) {
        // Only a LoopPageScroller is accepted; any other scroller fails the cast.
        this.scroller = (LoopPageScroller) scroller;
    }

    /**
     * Sends the dropped card to the centre of the child at pendingIndex: its location under the
     * status bar plus sTop and half the card size. The child must exist, or
     * getLocationUnderStatusBar is called on null. During a swap, the delay is 250 minus the time
     * since the swap started; a drop 100 after the start waits 150.
     */
    void updateDragPosition(DragInfo dragInfoExt) {
        GLView v = getChildAt(pendingIndex);
        final int[] dragPos = new int[2];
        v.getLocationUnderStatusBar(dragPos);
        dragInfoExt.setDestination(
                dragPos[0] + sCardWidth / 2,
                dragPos[1] + sTop + sCardHeight / 2);
        dragInfoExt.setDuration(200);
        if (mAnimating) {
            dragInfoExt.setDelay(250 - (int) (mDragTime - mAnimStartTime));
        }
        dragInfoExt.setDropType(2);
    }

    // for effect mode
    private void scrollToPageWithEffect(int page, int effect) {
        // Only configures the effector and locks input; it never scrolls, so callers start the
        // scroll themselves. Input is locked even when page is not positive.
        lockInput();
        // A non-positive page leaves the effector count and effect unchanged.
        if (page > 0) {
            scrollEffector.setCount(page);
            scrollEffector.setEffect(effect);
        }
    }

    private void resetToNormal() {
        // Count 3 with effect 0 puts the effector back to its normal setting: the cards slide.
        scrollToPageWithEffect(3, 0);
        // Returns to normal mode and unlocks input; the constructor relies on this to start
        // unlocked.
        mWorkspaceMode = MODE_NORMAL;
        unlockInput();
    }

    /**
     * Moves the dragged card one slot by removing its neighbour and re-adding it on the other
     * side. MIDDLE_TO_LEFT with editIndex 3 moves the card at 2 to 3, leaving the dragged card at
     * 2. MIDDLE_TO_RIGHT and LEFT_TO_MIDDLE move it right, and RIGHT_TO_MIDDLE moves it left. Only
     * the two MIDDLE_ cases shift mCurrentPage with it.
     */
    private void moveCurrentCard(ScreenSwitchType type) {
        if (editIndex >= 0 && editIndex <= getChildCount() - 1) {
            if (type == ScreenSwitchType.MIDDLE_TO_LEFT) {
                // Middle to left
                GLBasicCardLayout card = (GLBasicCardLayout) getChildAt(editIndex - 1);
                removeViewAt(editIndex - 1);
                addView(card, editIndex);
                editIndex--;
                pendingIndex = editIndex;
                mCurrentPage--;
            } else if (type == ScreenSwitchType.MIDDLE_TO_RIGHT) {
                // Middle to right
                if (editIndex + 1 <= getChildCount() - 1) {
                    GLBasicCardLayout nextCard = (GLBasicCardLayout) getChildAt(editIndex);
                    removeViewAt(editIndex);
                    addView(nextCard, editIndex + 1);
                    editIndex++;
                    pendingIndex = editIndex;
                    mCurrentPage++;
                }
            } else if (type == ScreenSwitchType.LEFT_TO_MIDDLE) {
                GLBasicCardLayout prevCard = (GLBasicCardLayout) getChildAt(editIndex + 1);
                removeViewAt(editIndex + 1);
                addView(prevCard, editIndex);
                editIndex++;
                pendingIndex = editIndex;
            } else if (type == ScreenSwitchType.RIGHT_TO_MIDDLE) {
                // Right to middle
                GLBasicCardLayout currentCard = (GLBasicCardLayout) getChildAt(editIndex);
                removeViewAt(editIndex);
                addView(currentCard, editIndex - 1);
                editIndex--;
                pendingIndex = editIndex;
            }
            // Records the page after the move; notifyAnimEnd reports it to the listener as the
            // card's new position.
            currentCardPosition = mCurrentPage;
        }
    }

    /**
     * Confirmation for requestRemoveCard; the positive button's listener gets the card. Unlike
     * showDeleteDialog, no dismiss listener is set.
     */
    void showRemoveDialog(GLBasicCardLayout dragging) {
        String message1 = mContext.getString(R.string.some_card_can_not_be_deleted_message_1);
        String message2 = mContext.getString(R.string.some_card_can_not_be_deleted_message_2);

        dialog = null;
        dialog = new MessageDialog(AppGlobals.getLauncher());
        dialog.show();
        dialog.setMessage(message1);
        dialog.setMessage2(message2);
        dialog.setPositiveButton(null, new CardClickListener(this, dragging));
    }

    /**
     * target may be null; onDropRequested passes null. The dismiss listener lets the workspace
     * react when the dialog closes, for example after the drag was suspended.
     */
    void showDeleteDialog(GLDeleteZone target, GLBasicCardLayout dragging) {

        String message1 = mContext.getString(R.string.some_card_can_not_be_deleted_message_1);
        String message2 = mContext.getString(R.string.some_card_can_not_be_deleted_message_2);

        dialog = null;
        dialog = new MessageDialog(AppGlobals.getLauncher());

        dialog.show();
        dialog.setMessage(message1);
        dialog.setMessage2(message2);
        dialog.setPositiveButton(null, new CardDeleteClickListener(this, target, dragging));
        dialog.setOnDismissListener(new WorkspaceDismissListener(this));
    }

    // ###### FOR GLSCROLLEREFFECTOR INTERFACES ##################################################//
    @Override
    public float getScale() {
        // The effector host reports no extra scale and zero insets.
        return 1f;
    }

    @Override
    public int getLeftInset() {
        return 0;
    }

    @Override
    public int getTopInset() {
        return 0;
    }

    @Override
    public int getRightInset() {
        return 0;
    }

    @Override
    public int getBottomInset() {
        return 0;
    }

    /**
     * Splits the strip into a left margin, the middle card and a right margin, all spanning sTop
     * to sTop + sCardHeight. With width 1080, card 525 and gap 20, padding = (1080 - 565) / 2 =
     * 257: src is 0 to 257, current is 277 to 802, and dst is 823 to 1080.
     */
    @Override
    public void fillScreenRects(Rect src, Rect current, Rect dst) {
        int top = sTop;
        int bottom = sCardHeight + sTop;

        int padding = (sWidth - (sCardWidth + sCardGap * 2)) / 2;

        src.set(0, top, padding, bottom);

        int gap = sCardGap;

        gap += padding;

        current.set(gap, top, gap + sCardWidth, bottom);

        dst.set(sWidth - padding, top, sWidth, bottom);
    }

    @Override
    public GLView getScreenView(int index) {
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    /**
     * Stride between neighbouring cards, one card plus one gap.
     */
    @Override
    public int getScreenWidth() {
        return sCardWidth + sCardGap;
    }

    /**
     * Locks input and marks an animation as running. For a swap (13), the start time is recorded
     * and pendingIndex moves to the slot the dragged card will reach: +1 for LEFT_TO_MIDDLE, -1
     * for RIGHT_TO_MIDDLE. For an add (14), the new card goes to slot 1 for pos 0 or before the
     * last child for pos 1. With 4 children, for example, it lands at 3, which becomes current.
     */
    @Override
    public void notifyAnimStart(int type, List<Object> params) {
        mAnimating = true;
        lockInput();

        switch (type) {
            case 13:
                mAnimStartTime = System.currentTimeMillis();
                ScreenSwitchType sType = (ScreenSwitchType) params.get(0);
                switch (sType) {
                    case LEFT_TO_MIDDLE:
                        pendingIndex = editIndex + 1;
                        break;
                    case RIGHT_TO_MIDDLE:
                        pendingIndex = editIndex - 1;
                        break;
                    default:

                }
                break;
            case 14:
                int pos = (Integer) params.get(0);
                GLView card = (GLView) params.get(1);
                int index = getChildCount();
                if (pos == 0) {
                    addView(card, CARD_FIRST_INSERT_POS);
                    mCurrentPage = 1;
                } else if (pos == 1) {
                    addView(card, index - 1);
                    mCurrentPage = index - 1;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Finishes an animation by type: 14 trims a strip that reached 11 children, 15 puts back the
     * end add card if there is room, and 13 applies the swap to the child order and reports it.
     * Input is unlocked for every type, unknown ones included.
     */
    @Override
    public void notifyAnimEnd(int type, List<Object> params) {
        int count = getChildCount();
        switch (type) {
            case 14:
                int pos = (Integer) params.get(0);
                // Removes the two end children, higher index first, as in onPageInserted, and
                // picks page 0 or 8 by insert side.
                if (count == 11) {
                    removeViewAt(10);
                    removeViewAt(0);
                    mAddCardShown = false;
                    if (pos == 0) {
                        mCurrentPage = 0;
                    } else if (pos == 1) {
                        mCurrentPage = 8;
                    }
                }
                updateCardNumbers();
                notifyPageChanged();
                break;
            case 15:
                // The add card is re-added only if it is missing and fewer than 9 children remain;
                // it is appended at the end.
                if (!mAddCardShown && count < 9) {
                    addView(addCardLayout);
                    mCurrentPage++;
                    mAddCardShown = true;
                }
                updateCardNumbers();
                notifyPageChanged();
                break;
            case 13:
                mWorkspaceMode = MODE_NORMAL;
                moveCurrentCard((ScreenSwitchType) params.get(0));
                updateCardNumbers();
                // Reports the card's id from the drag start and its new page. The id then takes
                // that page, so a further swap in the same drag reports from the new place.
                pageListener.onCardsSwapped(currentCardId, currentCardPosition);
                currentCardId = currentCardPosition;
                break;
            default:
                break;

        }
        unlockInput();
        mAnimating = false;
    }

    @Override
    public int getScreenCount() {
        return getChildCount();
    }

    // ################## FOR EFFECTHOST INTERFACE #########################################
    @Override
    public void drawItem(GLCanvas canvas, int index, int cell) {
        // Draws one grid cell of one card for the effector. Only card type 2 is drawn, scaled by
        // sCardScale. cell % cellsPerPage is its place on the page: with 4 columns, cell 27 of a
        // 20-cell page gives 7, column 3, row 1. The point table for index, matched by page key,
        // decides what to draw; an index outside the three cached pages draws nothing.
        GLBasicCardLayout layout = (GLBasicCardLayout) getChildAt(index);
        if (layout.getCardType() != 2) {
            return;
        }
        int r = canvas.save();
        canvas.scale(sCardScale, sCardScale);

        int pagePos = cell % cellsPerPage;

        GLCellLayout cellLayout = (GLCellLayout) ((GLNormalCardLayout) layout)
                .getContent();
        // Uses cellColumns as the row stride, the same stride fillCellPoints uses to build the point
        // index. Both must change together.
        int col = pagePos % cellColumns;
        int row = pagePos / cellColumns;
        long drawingTime = getDrawingTime();

        if (cellLayout != null) {

            if (cellLayout.getChildCount() < 1 || prevPagePoints == null || currentPagePoints == null || nextPagePoints == null) {
                canvas.restoreToCount(r);
                return;
            }
            int len = cellColumns * cellRows;
            // Tables sized for another grid are rebuilt before lookup.
            if (prevPagePoints.length != len || currentPagePoints.length != len || nextPagePoints.length != len) updateCellPoints();
            Point point = null;
            if (index == prevPageKey) point = prevPagePoints[pagePos];
            else if (index == currentPageKey) point = currentPagePoints[pagePos];
            else if (index == nextPageKey) point = nextPagePoints[pagePos];

            // x 0 means an empty cell, so nothing is drawn.
            if (point == null || point.x == 0) {
                canvas.restoreToCount(r);
                return;
            }
            boolean isCull = canvas.isCullFaceEnabled();

            // grab the child
            GLView child = cellLayout.getChildAt(point.y);
            if (child == null || !child.isVisible()) {
                canvas.restoreToCount(r);
                return;
            }

            int posX = 0, posY = 0;
            if (child instanceof GLIconView) {
                GLIconView iv = (GLIconView) child;
                BoundsAccessor posCell = (BoundsAccessor) iv
                        .getModel();
                posX = posCell.getX();
                posY = posCell.getY();

            } else if (child instanceof GLWidgetContainer) {
                WidgetItemBase posCell = ((GLWidgetContainer) child)
                        .getWidgetBinding();
                posX = posCell.getX();
                posY = posCell.getY();
            }
            // Children whose stored cell lies outside GLCellLayout's static grid are skipped.
            if (posX >= GLCellLayout.cellCountX || posY >= GLCellLayout.cellCountY) {
                canvas.restoreToCount(r);
                return;
            }

            // add widget to cell layout here
            if (child instanceof GLWidgetContainer) {
                // A widget is attached to the cell layout, and its cache built if enabled, before
                // it is drawn.
                cellLayout.attachWidget(((GLWidgetContainer) child));
                if (child.isDrawingCacheEnabled()) {
                    child.buildDrawingCache(canvas);
                }
            }
            // Face culling is turned off for the child and restored to its earlier state
            // afterwards.
            canvas.setCullFaceEnabled(false);

            // A single-cell item is drawn whole.
            if (point.x == 1) drawChild(canvas, child, drawingTime);
            else if (point.x == 2) {
                float scale = scroller.getZoom();
                final float W = cellWidth, H = cellHeight;
                scale *= 0.4f;
                int maskX = Math.round(W * scale * 0.5f);
                int maskY = Math.round(H * scale * 0.5f);
                float padX = GLCellLayout.getOffsetX(), padY = GLCellLayout.getOffsetY();
                float x = col * W + padX;
                float y = row * H + padY;
                canvas.clipRect(maskX + x, maskY + y, x + W - maskX, y + H - maskY);
                if (!scroller.isFinished()) drawChild(canvas, child, drawingTime);
            }
            canvas.setCullFaceEnabled(isCull);
        }
        canvas.restoreToCount(r);
    }

    /**
     * Multiplies the canvas alpha by the given alpha for one cell and restores it afterwards.
     */
    @Override
    public void drawCardCellAlpha(GLCanvas canvas, int position, int cellIndex, int alpha) {
        int a = canvas.getAlpha();
        canvas.multiplyAlpha(alpha);
        drawItem(canvas, position, cellIndex);
        canvas.setAlpha(a);
    }

    /**
     * Negative sizes are ignored and leave the old grid; zero is accepted. cellsPerPage is kept
     * equal to columns × rows.
     */
    public void setCellGrid(int cellColumns, int cellRows) {
        if (cellColumns < 0 || cellRows < 0) return;
        this.cellColumns = cellColumns;
        this.cellRows = cellRows;
        cellsPerPage = cellColumns * cellRows;
    }


    @Override
    public int getColumnCount() {
        return cellColumns;
    }

    @Override
    public int getRowCount() {
        return cellRows;
    }

    /**
     * Keeps the three point tables in step with the scroller's target page, except in effector
     * mode 2. A table is reallocated, with its sentinel key, when the grid size changes. It is
     * refilled only when its key no longer matches its role: target 4 uses keys 3, 4 and 5, and
     * moving to 5 refills all three.
     */
    private void updateCellPoints() {
        if (scrollEffector.getMode() == 2) {
            return;
        }
        int len = cellColumns * cellRows;
        int current = scroller.getTargetPage();
        if (prevPagePoints == null || prevPagePoints.length != len) {
            prevPagePoints = new Point[len];
            prevPageKey = PREV_PAGE;
        }
        if (currentPagePoints == null || currentPagePoints.length != len) {
            currentPagePoints = new Point[len];
            currentPageKey = CURRENT_PAGE;
        }
        if (nextPagePoints == null || nextPagePoints.length != len) {
            nextPagePoints = new Point[len];
            nextPageKey = NEXT_PAGE;
        }

        if (currentPageKey != current) {
            currentPageKey = current;
            fillCellPoints(currentPagePoints, currentPageKey);
        }
        if (prevPageKey != current - 1) {
            prevPageKey = current - 1;
            fillCellPoints(prevPagePoints, prevPageKey);
        }
        if (nextPageKey != current + 1) {
            nextPageKey = current + 1;
            fillCellPoints(nextPagePoints, nextPageKey);
        }
    }

    /**
     * Clears every entry to (0, 0), then marks the cells each child of a normal card covers. An
     * add card or a missing child leaves the table empty. pos = cellY × cellColumns + cellX, so
     * with 4 columns a 2×2 widget at (1, 2) gets pos 9 and marks 9, 10, 13 and 14 with x 2.
     * Positions outside the table are skipped.
     */
    private void fillCellPoints(Point[] array, int pageIndex) {
        int len = array.length;
        for (int i = 0; i < len; i++)
            array[i] = new Point(0, 0);

        GLView p = getChildAt(pageIndex);
        if (p != null && !(p instanceof GLNormalCardLayout)) {
            // now is a add-card
            return;
        }
        GLNormalCardLayout cl = (GLNormalCardLayout) getChildAt(pageIndex);
        if (cl == null) return;
        GLCellLayout layout = (GLCellLayout) cl.getContent();
        if (layout == null) return;

        int childCount = layout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            int cellX, cellY, spanX, spanY;
            cellX = cellY = spanX = spanY = 0;
            GLView child = layout.getChildAt(i);
            if (child == null) continue;

            if (child instanceof GLIconView) {
                GLIconView iv = (GLIconView) child;
                BoundsAccessor posCell = (BoundsAccessor) iv
                        .getModel();
                cellX = posCell.getX();
                cellY = posCell.getY();
                spanX = 1;
                spanY = 1;
            } else if (child instanceof GLWidgetContainer) {
                WidgetItemBase posCell = ((GLWidgetContainer) child)
                        .getWidgetBinding();
                cellX = posCell.getX();
                cellY = posCell.getY();
                spanX = posCell.getWidth();
                spanY = posCell.getHeight();
            }

            int pos = cellY * cellColumns + cellX;
            if (pos < len && pos >= 0) {
                // fill point(empty, occupy, center point)
                if (spanX == 1 && spanY == 1) {
                    array[pos].x = 1;
                    array[pos].y = i;
                } else {
                    array[pos].x = 2;
                    array[pos].y = i;
                    for (int x = 0; x < spanX; x++) {
                        for (int y = 0; y < spanY; y++) {
                            int occPos = pos + x + y * cellColumns;
                            if (occPos >= 0 && occPos < len) {
                                array[occPos].x = 2;
                                array[occPos].y = i;
                            }
                        }
                    }
                }
            }
        }
    }

    // ################## END OF FOR EFFECTHOST INTERFACE ##################################

    private Object syncLock;
    private int cellRows;
    /**
     * Cells on one page, columns × rows.
     */
    private int cellsPerPage;

    /**
     * Reads GLCellLayout's default once, then scales it by the current card scale and truncates;
     * 200 × 0.486 gives 97.
     */
    @Override
    public int getCellWidth() {
        if (cellWidth == 0) cellWidth = GLCellLayout.getDefaultWidth();
        return (int) (cellWidth * sCardScale);
    }

    @Override
    public int getCellHeight() {
        if (cellHeight == 0) cellHeight = GLCellLayout.getDefaultHeight();
        return (int) (cellHeight * sCardScale);
    }

    @Override
    public int getCurrentScrollPosition() {
        // Passed straight through from the scroller.
        return scroller.getScrollPosition();
    }

    /**
     * Jumps to the chosen page unless input is locked.
     */
    @Override
    public void onIndicatorSelected(int index) {
        if (!mInputLocked) {
            scroller.scrollTo(index, -1, true);
        }
    }

    /**
     * Counts only normal cards, so add cards add no items; 20 cells per page and 5 normal cards
     * give 100.
     */
    @Override
    public int getItemCount() {
        return cellsPerPage * getNormalCardCount();
    }

    private int getNormalCardCount() {
        int size = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof GLNormalCardLayout) size++;
        }
        return size;
    }

    @Override
    public void onIndicatorScroll(float offset) {
        if (!mInputLocked) {
            // Moves the scroller to the indicator's offset unless input is locked.
            scroller.setOffset(offset);
        }
    }

    /**
     * Workspace modes held in mWorkspaceMode.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_NORMAL = 1;
    private static final int MODE_SORTING = 2;

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * Style set on a card when it is dropped.
     */
    private static final int CARD_STYLE_DRAG = 0x01;

    /**
     * Normal cards are numbered from 1, and an add animation inserts at child 1, after a leading
     * add card.
     */
    private static final int CARD_FIRST_NUMBER = 1;
    private static final int CARD_FIRST_INSERT_POS = 1;

    /**
     * Gap between cards, refreshed on every measure.
     */
    static int sCardGap;

    // A dragged card held over the strip left or right of the middle card turns the cards.
    @Override
    public void scrollLeft() {
        // One page below the cached current page, over DRAG_BACK_DURATION.
        scrollToPage(mCurrentPage - 1, false, DRAG_BACK_DURATION);
    }

    @Override
    public void scrollRight() {
        // One page above the cached current page, over DRAG_BACK_DURATION.
        scrollToPage(mCurrentPage + 1, false, DRAG_BACK_DURATION);
    }

    @Override
    public void scrollUp() {
    }

    @Override
    public void scrollDown() {
    }

    @Override
    public int getHoverDelay() {
        return 500;
    }

    @Override
    public void onDragAnimationEnd() {
    }

    @Override
    public boolean isOffsetEnabled() {
        return false;
    }

    @Override
    public int getPageCount() {
        return getChildCount();
    }

    /**
     * Reuses fillScreenRects and keeps only the left margin; getRightZone keeps only the right
     * one.
     */
    @Override
    public Rect getLeftZone() {
        Rect left = new Rect();
        fillScreenRects(left, new Rect(), new Rect());
        return left;
    }

    @Override
    public Rect getRightZone() {
        Rect right = new Rect();
        fillScreenRects(new Rect(), new Rect(), right);
        return right;
    }

    @Override
    public Rect getUpZone() {
        // Cards scroll only horizontally, so there are no vertical drop zones.
        return null;
    }

    @Override
    public Rect getDownZone() {
        return null;
    }

    @Override
    public int getCurrentPage() {
        // Returns the cached page, which can differ from the scroller's page until onScreenChanged
        // or syncCurrentPage runs.
        return mCurrentPage;
    }

    @Override
    public void showDropZones() {
    }

    @Override
    public void hideDropZones() {
    }

    @Override
    public void onEdgeEnter() {
    }

    @Override
    public void onEdgeExit() {
    }
}
