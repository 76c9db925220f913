/*
 * Picker page that shows the grid inside a vertical container, or an empty-text view when there
 * are no items, and sizes itself from screen metrics. The container is built in the constructor
 * around the grid; destroy cleans it and recycles the page's bitmaps after the base cleanup.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.go.gl.view.GLLinearLayout;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.common.listener.GLViewListener;
import com.evrotia.golauncher.device.DeviceUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;

public class ListEditPage extends BaseEditGrid implements GLViewListener {
    private GLLinearLayout container;

    private Bitmap thumbnail;
    private Bitmap preview;

    public ListEditPage(int pageId, int screenIndex) {
        super(pageId, screenIndex);
        initContainer();
    }

    @Override
    public void onViewReady(GLView view) {
    }

    @Override
    public void onViewMeasured(GLView view, int width, int height) {
    }

    /**
     * Height 0 with weight 1 lets the grid take all spare vertical space in the container, with 5
     * dp below it. This runs right after super, so the grid must already exist by then.
     */
    private void initContainer() {
        container = new GLLinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0);
        containerLayoutParam.weight = 1;
        containerLayoutParam.bottomMargin = ScreenMetrics.dip2px(5.0F);
        container.addView(grid, containerLayoutParam);
    }

    @Override
    public GLView createView() {
        if (items != null && items.size() > 0) {
            return container;
        } else {
            // Stored in contentView so the base destroy cleans it up.
            contentView = createEmptyView();
            return contentView;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (container != null) {
            container.cleanup();
        }
        if (thumbnail != null) {
            thumbnail.recycle();
            thumbnail = null;
        }
        if (preview != null) {
            preview.recycle();
            preview = null;
        }
        System.gc();
    }

    @Override
    public int getPaddingTop() {
        return ScreenMetrics.dip2px(10.0F);
    }

    @Override
    public int getPaddingBottom() {
        return ScreenMetrics.dip2px(10.0F);
    }

    /**
     * Splits the screen width, less side padding and twice getItemHeight, into five. For example,
     * a width of 1080 with 20 on each side and an item height of 100 gives (1080 - 40 - 200) / 5 =
     * 168.
     */
    @Override
    public int getPreferredWidth() {
        int devWidth = DeviceUtils.getScreenWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int width = devWidth - paddingLeft - paddingRight - 2 * getItemHeight();
        width /= 5;
        return width;
    }

    @Override
    public int getPreferredHeight() {
        return maxPerPage;
    }

}
