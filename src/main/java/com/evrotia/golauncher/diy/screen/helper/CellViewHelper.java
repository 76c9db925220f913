/*
 * Static helpers for a GLWorkspace whose children are GLCellLayout screens holding icon and widget
 * views. findIconView and intersectsAnyItem walk the children of one screen or of every screen.
 * getItemInfo pulls each child's bound model, either the icon model or the widget binding, and the
 * search matches on that model. The isRegionFree methods hand occupancy checks to the chosen cell
 * layout, and getItemType turns a model into an integer code. Nothing is kept between calls.
 */
package com.evrotia.golauncher.diy.screen.helper;

import android.graphics.Rect;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.screen.icon.BoundsAccessor;
import com.evrotia.golauncher.diy.screen.icon.ScreenContainer;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.widget.component.GLWidgetContainer;
import com.evrotia.golauncher.widget.info.AppWidgetItem;
import com.evrotia.golauncher.widget.info.GoWidgetItem;
import com.evrotia.golauncher.widget.info.PlainWidgetItem;
import com.evrotia.golauncher.widget.info.WidgetDataItem;
import com.evrotia.golauncher.widget.info.WidgetItemBase;

public class CellViewHelper {

    /** 根据item的id查找对应的view，screenIndex小于0时遍历所有屏 */
    public static GLView findIconView(long viewId, int screenIndex, GLWorkspace workspace) {
        GLView iconView = null;
        GLCellLayout cellLayout = null;

        if (workspace == null) {
            return null;
        }

        // An index past the last screen returns null before any scan, while a negative index falls
        // through to the search over all screens.
        if (screenIndex >= workspace.getChildCount()) {
            return null;
        }

        // Screens are searched in child order and the first child whose model id matches is
        // returned.
        if (screenIndex < 0) {
            // 遍历所有的screen
            int pageCount = workspace.getChildCount();

            for (int index = 0; index < pageCount; index++) {
                // The cast requires every workspace child to be a GLCellLayout.
                cellLayout = (GLCellLayout) workspace.getChildAt(index);
                if (cellLayout == null) {
                    continue;
                }

                int childCount = cellLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    iconView = cellLayout.getChildAt(i);
                    if (iconView == null) {
                        continue;
                    }

                    // getItemInfo returns null for children that are neither icon views nor widget
                    // containers, so those children never match.
                    ViewBindableInfo item = getItemInfo(iconView);
                    if (item != null && item.getId() == viewId) {
                        return iconView;
                    }
                }
            }

        } else {
            // 遍历固定的screen
            cellLayout = (GLCellLayout) workspace.getChildAt(screenIndex);
            if (cellLayout == null) {
                return null;
            }

            int childCount = cellLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                iconView = cellLayout.getChildAt(i);
                if (iconView == null) {
                    continue;
                }

                ViewBindableInfo item = getItemInfo(iconView);
                if (item != null && item.getId() == viewId) {
                    return iconView;
                }
            }
        }

        return null;
    }

    /** 同isRegionFreeExcept，不忽略任何view */
    public static boolean isRegionFree(int[] cellSpan, int cellX, int cellY, int screenIndex,
            GLWorkspace workspace) {
        // Passing null as the ignored view makes every child on the screen count as occupying
        // cells.
        return isRegionFreeExcept(cellSpan, cellX, cellY, screenIndex, workspace, null);
    }

    /** 在指定屏的cellLayout上判断区域，ignoreView不参与判断；屏索引无效时返回false */
    public static boolean isRegionFreeExcept(int[] cellSpan, int cellX, int cellY, int screenIndex,
            GLWorkspace workspace, GLView ignoreView) {
        // The workspace must not be null here, since getChildCount is called before any check. An
        // index outside the screen range reports the region as not free.
        if (screenIndex < 0 || screenIndex >= workspace.getChildCount()) {
            return false;
        }

        boolean regionFree = false;
        GLCellLayout cellLayout = (GLCellLayout) workspace.getChildAt(screenIndex);
        if (cellLayout != null) {
            regionFree = cellLayout.isRegionFree(cellSpan, cellX, cellY, ignoreView);
        }

        return regionFree;
    }

    /** 用于检查rect与screen，早已存在的所有item区域是否有相交的地方 */
    public static boolean intersectsAnyItem(int screenIndex, int excludeWidgetId, Rect rect,
            GLWorkspace workspace) {
        int totalScreenCount = workspace.getChildCount();

        if (screenIndex < 0 || screenIndex >= totalScreenCount) {
            return false;
        }

        // Stays false when the screen has no children or none overlap, so an empty screen never
        // reports a collision.
        boolean itemIntersect = false;

        GLCellLayout cellLayout = (GLCellLayout) workspace.getChildAt(screenIndex);
        if (cellLayout == null) {
            return false;
        }

        Rect tempRect = new Rect();

        int childCount = cellLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            GLView child = cellLayout.getChildAt(i);
            if (child == null) {
                continue;
            }

            BoundsAccessor item = null;

            // App and folder icon models are read as BoundsAccessor. Any other child type leaves
            // item null and is skipped below.
            if (child instanceof GLScreenAppIcon) {
                item = (BoundsAccessor) ((GLScreenAppIcon) child).getModel();
            } else if (child instanceof GLScreenFolderIcon) {
                item = (BoundsAccessor) ((GLScreenFolderIcon) child).getModel();
            } else if (child instanceof GLWidgetContainer) {
                // 跳过id与传入id相同的widget，不做相交检测
                item = ((GLWidgetContainer) child).getWidgetBinding();
                // A widget whose id equals excludeWidgetId is left out, so an item being moved is
                // not tested against its own old position.
                if (((WidgetItemBase) item).getWidgetId() == excludeWidgetId) {
                    continue;
                }
            }

            if (item == null) {
                continue;
            }

            final int cellX = item.getX();
            final int cellY = item.getY();
            final int spanX = item.getWidth();
            final int spanY = item.getHeight();

            // Bounds are in cell units: an item at cell (1,2) spanning 2x1 gives the rect
            // (1,2,3,3).
            tempRect.set(cellX, cellY, cellX + spanX, cellY + spanY);

            // Rect.intersect needs a strict overlap, so the rect (3,2,4,3) only touches (1,2,3,3)
            // at an edge and does not count as a collision.
            if (rect.intersect(tempRect)) {
                itemIntersect = true; // 找到了相交项
                break;
            }
        }

        return itemIntersect;
    }

    /**
     * A ScreenItem supplies its own getIndex value, the other model types map to fixed codes, and
     * null or unlisted types give -1.
     */
    public static int getItemType(ViewBindableInfo item) {
        int itemType = -1;

        if (item != null) {
            if (item instanceof ScreenItem) {
                itemType = ((ScreenItem) item).getIndex();
            } else if (item instanceof ScreenContainer) {
                itemType = 2;
            } else if (item instanceof PlainWidgetItem) {
                itemType = 3;
            } else if (item instanceof WidgetDataItem) {
                itemType = 3;
            } else if (item instanceof AppWidgetItem) {
                itemType = 4;
            } else if (item instanceof GoWidgetItem) {
                itemType = 5;
            }
        }

        return itemType;
    }

    /**
     * Icon views give their model and widget containers give their widget binding. Every other
     * view gives null.
     */
    public static ViewBindableInfo getItemInfo(GLView view) {
        if (view instanceof GLIconView) {
            GLIconView iconView = (GLIconView) view;
            return (ViewBindableInfo) iconView.getModel();
        } else if (view instanceof GLWidgetContainer) {
            GLWidgetContainer widgetContainer = (GLWidgetContainer) view;
            return widgetContainer.getWidgetBinding();
        }
        return null;
    }

}
