/*
 * Picks apps for the screen being edited, in two modes. In mode 0, a click on a regular app (type
 * 800) flies its icon to a vacant cell and adds it there. A click on the add entry (type 801)
 * instead fades in an expand animation over a vacant cell and collapses the page to the left; when
 * that sequence ends, mode becomes 1 and the add entry is removed. In mode 1, clicks toggle icons
 * in and out of a selection whose fly animations stack on a card, tracked in selection order by
 * selectedAnims and selectedItems. isBusy leaves mode 1, commits the selection with addApps and
 * restores the add entry.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screenedit.ItemSource;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.adapter.IconItemAdapter;
import com.evrotia.golauncher.diy.screenedit.anim.AlphaDrawAnimation;
import com.evrotia.golauncher.diy.screenedit.anim.AnimationFactory;
import com.evrotia.golauncher.diy.screenedit.anim.ScaleTranslateAnimation;
import com.evrotia.golauncher.diy.screenedit.item.AppItem;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.ui.GLEditAppIconView;
import com.evrotia.golauncher.diy.screenedit.widget.util.WidgetResourceUtils;
import com.evrotia.golauncher.utils.PositionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppSelectPage extends BaseEditGrid implements SequenceCallback {
    private static final int TRIGGER_APPS = 1;
    private static final int TRIGGER_SETTINGS = 2;
    /**
     * Fade drawn over the target cell while the user is choosing; isBusy reverses it when nothing
     * was chosen, and cancelAnims stops it.
     */
    private AlphaDrawAnimation expandAnim;
    /**
     * Fly animation for each selected grid position; insertion order is selection order, so
     * relayoutSelected treats the first entries as the oldest.
     */
    private LinkedHashMap<Integer, ScaleTranslateAnimation> selectedAnims;
    private ArrayList<AppItem> selectedItems;
    /**
     * 0 while the add entry is shown and a click adds a single app; 1 after the collapse-left
     * sequence ends, while clicks toggle the selection.
     */
    private int mode;
    /**
     * Cell, page and rect recorded when the add entry was clicked; the selection stack is laid out
     * from targetRect and committed to targetPos on page targetIndex.
     */
    private int targetIndex;
    private Rect targetRect;
    private int[] targetPos;
    private ItemSource dataProvider;
    private IconItemAdapter adapter;

    public AppSelectPage(int pageId, int screenIndex) {
        super(pageId, screenIndex);
        // Same value as the 102 that onEnd hands to the icons when selection mode starts.
        requestCode = 102;
        scrollable = false;
        mode = 0;
        dataProvider = ScreenEditServices.getItemSource();
        selectedAnims = new LinkedHashMap<Integer, ScaleTranslateAnimation>();
        selectedItems = new ArrayList<AppItem>();
    }

    @Override
    public List<AppItem> getItems() {
        return dataProvider.getItems();
    }

    /**
     * Type 1 cancels the expand fade and all selection flies; other types are ignored.
     */
    @Override
    public void onAction(int type, int time, Object[] params) {
        switch (type) {
            case 1:
                cancelAnims();
                break;
        }
    }

    @Override
    public void onDataChanged(int whatChange, String packageName, boolean force) {
        super.onDataChanged(whatChange, packageName, force);
        // resetState leaves items alone while a load runs; a forced change then asks for a reload
        // through loadIfIdle, which is skipped while a load runs.
        resetState();
        if (force) {
            loadIfIdle(true);
        }
    }

    @Override
    public GridAdapter<Object> createAdapter(Context context, List<Object> items) {
        adapter = new IconItemAdapter(context, items, getItemWidth(), getItemHeight());
        return adapter;
    }

    @Override
    public void onItemClick(GLAdapterView<?> parent, GLView view, int position,
            long id) {
        super.onItemClick(parent, view, position, id);
        // Clicks are dropped while suspended, which covers the collapse sequences between onStart
        // and onEnd for codes 7 and 8.
        if (isSuspended()) {
            return;
        }

        AppItem item = (AppItem) getItem(position);
        int itemType = item.getItemType();

        switch (mode) {
            case 0:
                int pageIndex = screenEditor.getEditIndex();

                int[] pos = new int[2];
                int spanX = item.getSpanX();
                int spanY = item.getSpanY();

                // On success findVacantCell fills pos, and pos[0] and pos[1] feed both getCellRect
                // and the item's cell coordinates.
                boolean found = screenEditor.findVacantCell(spanX, spanY, pageIndex, pos);
                if (found) {
                    int row = pos[0];
                    int col = pos[1];

                    Rect rect = PositionUtils.getCellRect(row, col, spanX, spanY,
                            GLScreenAppIcon.class);
                    // Type 801 is the add entry built by addAddButton; its click is ignored while
                    // a preview is being dragged.
                    if (itemType == 801) {
                        if (!isPreviewInDrag()) {
                            targetRect = rect;
                            targetPos = pos;
                            // pageIndex came from getEditIndex; Integer.MIN_VALUE is mapped to
                            // page 0, here and again at addAppIcon.
                            targetIndex = pageIndex == Integer.MIN_VALUE ? 0
                                    : screenEditor.getEditIndex();

                            screenEditor.onScreenEnter();
                            screenEditor.startEnterAnimation();
                            // Icons become editable, animating and dimmed to 0.4 before the
                            // collapse-left sequence runs; that sequence's end (code 7) switches
                            // the page to mode 1.
                            startExpandAnim(rect);
                            setIconsEditable(true);
                            setIconsAnimating(true);
                            setIconsAlpha(0.4f);
                            startPageAnim(TRIGGER_APPS);
                        }
                    } else if (itemType == 800) {
                        item.setCellX(row);
                        item.setCellY(col);
                        // The icon is added to the screen at once but kept invisible until the fly
                        // with code 9 ends; onEnd then shows the view passed in through addParam.
                        GLView animView = screenEditor.addAppIcon(
                                item, pageIndex == Integer.MIN_VALUE ? 0 : screenEditor
                                        .getEditIndex());
                        animView.setVisibility(GLView.INVISIBLE);

                        ScaleTranslateAnimation appFly = AnimationFactory.createIconFlyAnimation(
                                getChildView(position), rect, 9, 1);
                        appFly.addParam(animView);
                        appFly.setCallback(this);
                        screenEditor.startAnimation(appFly);
                    }
                } else {
                    screenEditor.showNoSpace();
                }
                break;
            case 1:
                // Deselect: stop this position's fly, close the gap in the stack, then drop the
                // item and clear its mark.
                if (selectedItems.contains(item)) {
                    ScaleTranslateAnimation anim = selectedAnims.remove(position);
                    screenEditor.stopAnimation(anim);
                    // This runs after the entry has left selectedAnims. With four or fewer left,
                    // relayoutSelected(0) moves every remaining fly to slots 0, 1, 2 in order, so
                    // removing the middle one of three leaves slots 0 and 1.
                    trimSelected(TRIGGER_SETTINGS);
                    selectedItems.remove(item);
                    setIconSelected(view, false);
                } else {
                    // Before adding, if more than three flies exist, the oldest size - 3 are
                    // stopped and the rest move to slots 0 onward; for example, five entries stop
                    // two and move three to slots 0 to 2.
                    trimSelected(TRIGGER_APPS);
                    // The new icon's slot index is the map size before this selection is put into
                    // it.
                    Rect rect = WidgetResourceUtils.getCardRect(targetRect, selectedAnims.size());
                    ScaleTranslateAnimation sFly = AnimationFactory.createIconFlyAnimation(
                            getChildView(position), rect, 12, 1);
                    sFly.setRunning(true);
                    sFly.setCallback(this);
                    selectedAnims.put(position, sFly);
                    screenEditor.startAnimation(sFly);
                    selectedItems.add(item);
                    setIconSelected(view, true);
                }
                break;
        }

    }

    // Keeps only the newest selected icons on the target card.
    private void trimSelected(int trigger) {
        int size = selectedAnims.size();
        // TRIGGER_APPS is used before a selection is added, and TRIGGER_SETTINGS after one is
        // removed.
        if (trigger == TRIGGER_APPS) {
            if (size > 3) {
                relayoutSelected(size - 3);
            }
        } else if (trigger == TRIGGER_SETTINGS) {
            if (size > 4) {
                relayoutSelected(size - 4);
            } else {
                relayoutSelected(0);
            }
        }
    }

    /**
     * Walks selectedAnims in selection order. The first removeCount flies are stopped, and each
     * later one is retargeted to the next card slot counting from 0. Its end point is converted
     * from the card rect by the WidgetResourceUtils scale helpers and then pushed to the editor
     * with updateAnimation.
     */
    private void relayoutSelected(int removeCount) {
        int i = 0;
        int removed = 0;
        for (Map.Entry<Integer, ScaleTranslateAnimation> entry : selectedAnims.entrySet()) {
            ScaleTranslateAnimation anim = entry.getValue();
            if (removed < removeCount) {
                screenEditor.stopAnimation(anim);
                removed++;
            } else {
                Rect newRect = WidgetResourceUtils.getCardRect(targetRect, i);
                i++;
                anim.setEndX(WidgetResourceUtils.scaleToWorkspaceCenter(newRect.left));
                anim.setEndY(WidgetResourceUtils.scaleToWorkspaceOrigin(newRect.top));
                screenEditor.updateAnimation(anim);
            }
        }
    }

    /**
     * The view is cast to GLEditAppIconView, here and in the bulk icon helpers below, so any other
     * child type throws ClassCastException.
     */
    private void setIconSelected(GLView iconView, boolean selected) {
        GLEditAppIconView appIcon = (GLEditAppIconView) iconView;
        appIcon.setSelectedState(selected);
        appIcon.setMarkVisible(selected);
    }

    /**
     * Fades alpha from 0 to 1 over endRect with end code 10; screenEditor drives the animation
     * once started.
     */
    private void startExpandAnim(Rect endRect) {
        expandAnim = AnimationFactory.createAlphaDrawAnimation(context, endRect, 0f, 1f,
                10);
        expandAnim.setRunning(true);
        expandAnim.setCallback(this);
        screenEditor.startAnimation(expandAnim);
    }

    /**
     * Reverses the fade rather than stopping it, then clears the running flag and refreshes so the
     * editor redraws.
     */
    private void stopExpandAnim() {
        expandAnim.reverseAnimation();
        expandAnim.setRunning(false);
        screenEditor.refreshView();
    }

    /**
     * Collapses only the grid children of the current page: with 12 per page, page 1 and 20 items,
     * start is 12 and end is 20. TRIGGER_APPS collapses left with end code 7, TRIGGER_SETTINGS
     * collapses right with code 8, and any other trigger builds nothing.
     */
    private void startPageAnim(int trigger) {
        int itemsCount = getItemsPerPage();
        int start = grid.getCurrentPage() * itemsCount;
        int end = Math.min(start + itemsCount, items.size());

        AnimationSequence seq = null;
        if (trigger == TRIGGER_APPS) {
            seq = AnimationFactory.createCollapseLeftAnimations(grid, start, end);
            seq.setCallback(this, 7);
        } else if (trigger == TRIGGER_SETTINGS) {
            seq = AnimationFactory.createCollapseRightAnimations(grid, start, end);
            seq.setCallback(this, 8);
        }
        if (seq != null) {
            GLViewRegistry.activate(seq);
        }
    }

    @Override
    protected void onDataLoaded(List<? extends BaseItem> data) {
        // After the base load step, clears any animation still attached to the leading grid
        // children.
        super.onDataLoaded(data);
        int max = getItemsPerPage();
        int itemCount = Math.min(items.size(), max);
        for (int i = 0; i <= itemCount; i++) {
            if (grid != null) {
                GLView child = grid.getChildAt(i);
                if (child != null) {
                    child.clearAnimation();
                }
            }
        }
    }

    /**
     * Handles the ends of editor animations. Code 9, the single-app fly, makes the icon view
     * passed as its first param visible before the base handling. Codes 12 and 10 go straight to
     * the base, and other codes are ignored.
     */
    @Override
    public void onEnd(int trigger, List<Object> args) {
        switch (trigger) {
            case 9:
                GLView target = null;
                if (args.size() > 0 && args.get(0) instanceof GLView) {
                    target = (GLView) args.get(0);
                }
                if (target != null) {
                    target.setVisibility(GLView.VISIBLE);
                }
                super.onEnd(trigger, args);
                break;
            case 12:
                super.onEnd(trigger, args);
                break;
            case 10:
                super.onEnd(trigger, args);
                break;
        }
    }

    /**
     * In selection mode this consumes the call and returns true: it suspends, runs the editor's
     * exit and unchecks the icons, then restores the add entry. On page 0 that happens after the
     * collapse-right sequence, on other pages at once. Chosen apps go to targetPos on page
     * targetIndex, or the fade reverses if none were chosen. Otherwise the base answer applies.
     */
    @Override
    public boolean isBusy() {
        boolean busy = true;
        if (mode == 1 && !isSuspended()) {
            suspend();
            screenEditor.onScreenExit();
            screenEditor.startExitAnimation();
            // Passing false only clears checkable; the icons keep their request codes.
            setIconsState(false, 0);
            if (getCurrentPage() == 0) {
                setIconsAnimating(true);
                startPageAnim(TRIGGER_SETTINGS);
            } else {
                addAddButton();
                setIconsEditable(false);
            }
            if (selectedItems.size() > 0) {
                screenEditor.addApps(selectedItems, targetPos, targetIndex);
                // Emptied after the commit so the next selection round starts with no items.
                selectedItems.clear();
            } else {
                stopExpandAnim();
            }
        } else {
            busy = super.isBusy();
        }
        return busy;
    }

    /**
     * Stops the fade and every selection fly, then forgets the flies.
     */
    private void cancelAnims() {

        screenEditor.stopAnimation(expandAnim);

        for (Map.Entry<Integer, ScaleTranslateAnimation> entry : selectedAnims.entrySet()) {
            ScaleTranslateAnimation anim = entry.getValue();
            screenEditor.stopAnimation(anim);
        }
        selectedAnims.clear();
    }

    @Override
    public int getItemWidth() {
        return 0;
    }

    @Override
    public int getItemHeight() {
        return 0;
    }

    /**
     * Codes 7 and 8 are the collapse sequences registered by startPageAnim; the page stays
     * suspended until their onEnd calls resume.
     */
    @Override
    public void onStart(int type, Object[] params) {

        switch (type) {
            case 7:
            case 8:
                suspend();
                break;
        }

    }

    /**
     * Code 7 enters selection mode: icons become checkable with request code 102 and the add entry
     * at position 0 is removed. Code 8 finishes the exit: icons leave edit mode and return to full
     * alpha, and addAddButton puts the entry back.
     */
    @Override
    public void onEnd(int type, Object[] params) {
        switch (type) {
            case 7:
                mode = 1;
                setIconsAnimating(false);
                setIconsState(true, 102);
                removeItem(0);
                resume();
                break;
            case 8:
                setIconsEditable(false);
                setIconsAnimating(false);
                setIconsAlpha(1.0f);
                addAddButton();
                resume();
                break;
        }
    }

    /**
     * Returns to mode 0 and inserts a type 801 item with the add icon and label at position 0,
     * undoing the removeItem(0) done on code 7. The drawable is cast to BitmapDrawable, so the
     * resource must load as one.
     */
    private void addAddButton() {
        mode = 0;
        resume();
        clearIconSelection();
        AppItem addItem = new AppItem(801);
        BitmapDrawable addIcon = (BitmapDrawable) context.getResources().getDrawable(
                R.drawable.ic_add_icon);
        AppInfo addIconInfo = new AppInfo(null, addIcon, context.getString(R.string.add));
        addItem.setAppInfo(addIconInfo);
        addItem(0, addItem);
    }

    private void setIconsEditable(boolean editable) {
        int childCount = grid.getChildCount();
        for (int i = 0; i < childCount; i++) {
            GLEditAppIconView childView = (GLEditAppIconView) grid.getChildAt(i);
            childView.setEditMode(editable);
            // Leaving edit mode also hides each icon's selection mark.
            if (!editable) {
                childView.setMarkVisible(false);
            }
        }
    }

    private void clearIconSelection() {
        int childCount = grid.getChildCount();
        for (int i = 0; i < childCount; i++) {
            GLEditAppIconView childView = (GLEditAppIconView) grid.getChildAt(i);
            childView.setSelectedState(false);
        }
    }

    private void setIconsAlpha(float alpha) {
        int childCount = grid.getChildCount();
        for (int i = 0; i < childCount; i++) {
            GLEditAppIconView childView = (GLEditAppIconView) grid.getChildAt(i);
            childView.setIconAlpha(alpha);
        }
    }

    public void setIconsState(boolean down, int requestCode) {
        int childCount = grid.getChildCount();
        for (int i = 0; i < childCount; i++) {
            GLEditAppIconView childView = (GLEditAppIconView) grid.getChildAt(i);
            childView.setCheckable(down);
            // The request code is written only when down is true.
            if (down) {
                childView.setRequestCode(requestCode);
            }
        }
    }

    public void setIconsAnimating(boolean animating) {
        int childCount = grid.getChildCount();
        for (int i = 0; i < childCount; i++) {
            GLEditAppIconView childView = (GLEditAppIconView) grid.getChildAt(i);
            childView.setAnimating(animating);
        }
    }
}
