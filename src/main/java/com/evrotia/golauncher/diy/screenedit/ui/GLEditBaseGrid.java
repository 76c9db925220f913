/*
 * A paged grid for the edit-mode picker; its page size, adapter and loading state come from the
 * BaseEditGrid editor passed in. Column and row counts come from the editor's item sizes and
 * paddings. The scroll controller, used as a GridLayoutHelper, supplies the current page. After
 * each layout, the grid tells the editor when the current page is loaded and may animate that
 * page's cells in. runPendingAction syncs the editor's page, the number indicator and the
 * thumbnail binding for the current page.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.annotation.SuppressLint;
import android.content.Context;

import com.go.gl.animation.AlphaAnimation;
import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.animation.Translate3DAnimation;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.go.gl.widget.GLImageView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.indicator.gl.GLIndicator;
import com.evrotia.golauncher.common.indicator.gl.GLNumberIndicator;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.common.ui.gl.GridLayoutHelper;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.diy.screenedit.ThumbnailLoader;
import com.evrotia.golauncher.diy.screenedit.picker.BaseEditGrid;
import com.evrotia.golauncher.setting.SettingManager;

import java.util.List;

/**
 * 编辑模式的列表
 */
public class GLEditBaseGrid extends GLScrollableBaseGrid {
    BaseEditGrid editor;
    GLView indicator;

    public GLEditBaseGrid(Context context, BaseEditGrid editor) {
        super(context);
        this.editor = editor;
        initGrid();
    }

    private void initGrid() {
        // Column and row counts are set before onRecycle creates the scroll controller.
        onEditModeChanged(false);
        onRecycle();
    }

    @Override
    protected void onRecycle() {
        // The controller is created only once; later recycles only refresh whether touch scrolling
        // is allowed, which follows the lock-screen setting.
        if (scrollController == null) {
            scrollController = new EditGridScroller(this, mContext, this, 0, false,
                    true);
        }
        boolean enable = SettingManager.getInstance().isLockScreen();
        scrollController.setTouchScrollEnabled(enable);
    }

    @Override
    public void setIndicator(GLView view) {
        indicator = view;
        // Until onRecycle has made a controller, the view is only stored and not passed to the
        // base class.
        if (scrollController != null) {
            super.setIndicator(indicator);
        }
    }

    public int getLayoutColumnCount() {
        GridLayoutHelper grid = (GridLayoutHelper) scrollController;
        return grid.getColumnCount();
    }

    public int getCurrentPage() {
        GridLayoutHelper grid = (GridLayoutHelper) scrollController;
        return grid.getCurrentPage();
    }

    @Override
    public void onEditModeChanged(boolean change) {
        // Adding one item width to the free width counts n items with n gaps as fitting. For
        // example, screen 720, paddings 20 each, item 200 and gap 20 give (720 - 40 + 200) / 220 =
        // 4.
        int itemWidth = editor.getItemWidth();
        int itemWidthGap = editor.getPreferredWidth();
        columnCount = (DeviceUtils.getScreenWidth() - editor.getPaddingLeft()
                - editor.getPaddingRight() + itemWidth) / (itemWidth + itemWidthGap);
        // The clamp keeps a narrow screen or wide item from giving zero columns, which would make
        // the page size zero.
        columnCount = Math.max(1, columnCount);

        int itemHeight = editor.getItemHeight();
        int itemHeightGap = editor.getPreferredHeight();

        // Rows use the same formula with getMaxPerPage as the available height; for example, 500
        // with no padding, item 100 and gap 20 give 600 / 120 = 5.
        rowCount = (editor.getMaxPerPage() - editor.getPaddingTop() - editor
                .getPaddingBottom()
                + itemHeight) / (itemHeight + itemHeightGap);
        rowCount = Math.max(1, rowCount);
    }

    @Override
    public GridAdapter createAdapter(Context context, List list) {
        if (isCleanuped()) {
            return null;
        }
        return editor.createAdapter(context, list);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout is skipped once cleaned up, because updateVisibility reads the editor, which
        // doCleanup sets to null.
        if (isCleanuped()) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        updateVisibility();
    }

    private void updateVisibility() {
        GridLayoutHelper grid = (GridLayoutHelper) scrollController;
        int pageIndex = grid.getCurrentPage();
        // A non-interactive editor counts as loaded at once; otherwise the loader must report the
        // current page ready. The entrance animation runs only while the editor has pending items,
        // and animateCellsIn clears that flag, so later layouts do not replay it.
        if (!editor.isInteractive()
                || editor.getLoadingView().isPageReady(pageIndex)) {
            editor.onAllLoaded();
            if (editor.hasItems()) {
                animateCellsIn();
            }
        }
    }

    public void animateCellsIn() {
        setVisibility(VISIBLE);
        editor.setHasItems(false);

        GridLayoutHelper grid = (GridLayoutHelper) scrollController;
        int pageIndex = grid.getCurrentPage();
        // Only cells of the current page are animated: page 2 with 4 columns and 3 rows covers
        // children 24 to 35, cut off at the child count.
        int from = pageIndex * columnCount * rowCount;
        int to = Math.min(from + columnCount * rowCount, getChildCount());

        final float finalScale = 1.1f;
        final float initialScale = 0.7f;
        final float overshootTension = 1.0f;
        float scaleGrowth = finalScale - initialScale;

        long d = 410;
        // 放大阶段时长，剩余时间用于回缩
        long d1 = (long) ((scaleGrowth / (finalScale - overshootTension + scaleGrowth)) * d);
        // With the constants above, d1 is 0.4 / (0.1 + 0.4) of 410, about 328 ms, which leaves
        // about 82 ms for d2.
        long d2 = d - d1;

        AnimationSequence as = new AnimationSequence(true, 0);
        for (int i = from; i < to; i++) {
            GLView child = getChildAt(i);
            if (child == null) {
                continue;
            }
            // Over d1 each cell slides down from 15 percent of its own height above, grows from
            // 0.7 to 1.1 around its center and fades in from 0.1 alpha. A 1.0 to 0.9 scale then
            // starts at d1 and runs for d2.
            AnimationSet a = new AnimationSet(true);

            // 位移
            Translate3DAnimation ta = new Translate3DAnimation(Translate3DAnimation.ABSOLUTE, 0,
                    Translate3DAnimation.ABSOLUTE, 0, Translate3DAnimation.RELATIVE_TO_SELF,
                    -0.15f, Translate3DAnimation.RELATIVE_TO_SELF, 0,
                    Translate3DAnimation.ABSOLUTE, 0, Translate3DAnimation.ABSOLUTE, 0);
            ta.setDuration(d1);

            ScaleAnimation sa = new ScaleAnimation(initialScale, finalScale, initialScale,
                    finalScale, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            sa.setDuration(d1);

            ScaleAnimation contractAnim = new ScaleAnimation(1.0f, .9f, 1.0f, .9f,
                    ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
            contractAnim.setDuration(d2);
            contractAnim.setStartOffset(d1);

            AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
            aa.setDuration(d1);
            a.addAnimation(ta);
            a.addAnimation(sa);
            a.addAnimation(contractAnim);
            a.addAnimation(aa);
            child.setHasPixelOverlayed(false);
            as.add(child, a, null);
        }
        // 添加动画结束回调
        GridMessageCallback callback = new GridMessageCallback(this);
        // The callback holds this grid, so the end of the sequence is reported back here.
        as.setCallback(callback, 0);
        GLViewRegistry.activate(as);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void runPendingAction() {
        GridLayoutHelper grid = (GridLayoutHelper) scrollController;
        int pageIndex = grid.getCurrentPage();
        // 设置当前页面标识
        if (editor != null && editor.isScrollable()) {
            editor.setCurrentPage(pageIndex);
            // Only a GLEditIndicator that wraps a GLNumberIndicator gets its text refreshed; other
            // indicators are left alone.
            if (indicator != null && indicator instanceof GLEditIndicator) {
                GLIndicator i = ((GLEditIndicator) indicator).getIndicator();
                if (i != null) {
                    // 如果是数字指示器，更新文字
                    if (i instanceof GLNumberIndicator) {
                        ((GLNumberIndicator) i).updateText();
                    }
                }
            }
        }
        // 缓存图片
        if (editor != null && editor.isInteractive()) {
            ThumbnailLoader loader = editor.getLoadingView();
            if (loader != null) {
                // Binding uses the same index range as animateCellsIn, and passes each child's
                // absolute index. Only cells that contain a thumbnail image view get an image.
                loader.setPageIndex(pageIndex);
                int from = pageIndex * columnCount * rowCount;
                int to = Math.min(from + columnCount * rowCount, getChildCount());
                for (int i = from; i < to; i++) {
                    GLView child = getChildAt(i);
                    if (child != null) {
                        GLImageView view = (GLImageView) child.findViewById(R.id.thumbnail);
                        if (view != null) {
                            loader.bindImage(view, i);
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onBindComplete() {
    }

    @Override
    public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        // Every long click is reported as handled, with no action taken.
        return true;
    }

    @Override
    public void onItemLocated(GLView view, int i, int[] location) {
    }

    @Override
    public void doCleanup() {
        // The base cleanup runs first. Then the indicator is cleaned and dropped, the adapter
        // released and the editor cleared, which is why createAdapter and onLayout check
        // isCleanuped.
        super.doCleanup();
        if (indicator != null) {
            indicator.cleanup();
            indicator = null;
        }
        releaseAdapter();
        editor = null;
        adapter = null;
    }

    public void setCurrentPage2(int page, boolean animate) {
        // Unlike getLayoutColumnCount and getCurrentPage, this checks the controller type and does nothing on a
        // mismatch.
        if (scrollController instanceof GridLayoutHelper) {
            GridLayoutHelper helper = (GridLayoutHelper) scrollController;
            helper.setCurrentPage(page, animate);
        }
    }

    public void setScrollFactor(float factor) {
        if (scrollController instanceof GridLayoutHelper) {
            final GridLayoutHelper helper = (GridLayoutHelper) scrollController;
            // Only a GridLayoutHelper controller has a scroll engine to adjust; any other
            // controller is ignored.
            helper.getScrollEngine().setScrollFactor(factor);
        }
    }
}
