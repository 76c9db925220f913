/*
 * Wraps a paged GLEditBaseGrid in an edit-mode picker page. The constructor builds and pads the
 * grid and sizes the loading view's pages. onDataLoaded pushes loaded items into both the grid and
 * the loading view, and onShow and onIndicatorSelected keep the grid's page in step with
 * currentPage and the page indicator. Subclasses supply the item list, adapter, thumbnails and
 * click handling; the base versions return null or do nothing. destroy detaches the listeners and
 * drops the grid, after which the methods that check grid for null return 0 or null or do nothing.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.screenedit.ScreenEditConstants;
import com.evrotia.golauncher.diy.screenedit.anim.AnimationCallback;
import com.evrotia.golauncher.diy.screenedit.item.BaseItem;
import com.evrotia.golauncher.diy.screenedit.ui.GLEditBaseGrid;
import com.evrotia.golauncher.utils.PositionUtils;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.golauncher.setting.SettingManager;

import java.util.List;

public class BaseEditGrid extends BaseEditPage implements GLAdapterView.OnItemClickListener,
        GLAdapterView.OnItemLongClickListener, AnimationCallback {
    protected GLEditBaseGrid grid;
    

    public BaseEditGrid(int width, int height) {
        super(width, height);
        
        // Padding comes from the overridable getPadding* methods, so a subclass's values apply.
        // Because they run from this constructor, those overrides execute before the subclass's
        // own fields are assigned.
        grid = new GLEditBaseGrid(context, this);
        grid.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        grid.onEditModeChanged(false);
        grid.requestLayout();
        
        grid.setOnItemClickListener(this);
        grid.setRecycleEnabled(true);
        
        // The page size must be read after the grid exists, since getItemsPerPage returns 0 while
        // grid is null.
        loadingView.setCurrentPage(0);
        loadingView.setPageSize(getItemsPerPage());
        
    }

    @Override
    protected void onDataLoaded(List<? extends BaseItem> loaded) {
        // The grid and loading view are only refreshed for a non-empty list while loading is not
        // paused. A null or empty list still reaches super.onDataLoaded. Example: a 4 by 3 grid
        // with 30 loaded items gives page size 12 and total count 30.
        if (loaded != null && loaded.size() > 0 && !loadingView.isPaused()) {
            loadingView.setCurrentPage(currentPage);
            loadingView.setPageSize(getItemsPerPage());    
            loadingView.setTotalCount(loaded.size());
        	if (grid != null) {
                grid.setItems(loaded);
        	}
        }
    
        super.onDataLoaded(loaded);
    }

    /**
     * The base page has no data source; subclasses override this to supply their list.
     */
    @Override
    public List<? extends BaseItem> getItems() {
        return null;
    }


    @Override
    protected void markLoading() {
        super.markLoading();
        
        // The grid is hidden during a reload only when it already shows items, so an empty page
        // keeps its empty view.
        if (grid != null && hasItems()) {
        	grid.setVisibility(GLView.INVISIBLE);
        }
    }

    @Override
    public int getLayoutColumnCount() {
        return grid != null ? grid.getLayoutColumnCount() : 0;
    }

    @Override
    public int getItemsPerPage() {
        // Columns times rows, e.g. 4 columns by 3 rows gives 12 per page. Returns 0 once destroy
        // has cleared the grid.
        return grid != null ? grid.getColumnCount() * grid.getRowCount() : 0;
    }

    @Override
    public void onViewAttached(GLView view) {
        if (grid != null) {
            grid.setIndicator(view);
        }
    }

    @Override
    public void onIndicatorSelected(int pageIndex) {
        if (grid != null) {
            grid.setCurrentPage2(pageIndex, true);
        }
    }
    
    @Override
    public void onIndicatorScroll(float factor) {
    	if (grid != null) {
    		grid.setScrollFactor(factor);
    	}
    }
    
    @Override
    public void onShow() {
        super.onShow();
        
        if (grid != null) {
        	// getCurrentPage reports the page the grid lands on. It is moved without animation only if that
        	// differs from currentPage.
        	int pageIndex = grid.getCurrentPage();
        	if(pageIndex != currentPage) {
        		grid.setCurrentPage2(currentPage, false);
        	}
        }
        
        // The loading view's page index follows currentPage whether or not the grid was moved.
        loadingView.setPageIndex(currentPage);
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public GLView getChildView(int itemIndex) {
        return grid != null ? grid.getChildAt(itemIndex) : null;
    }

    @Override
    public GLView createView() {
        // The grid is returned only when items exist; otherwise an empty view is built and kept in
        // contentView.
        if (items != null && items.size() > 0) {
            return grid;
        }
        contentView = createEmptyView();
        return contentView;
    }

    @Override
    public void onCommand(Object[] args) {
    }

    @Override
    public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        return false;
    }

    @Override
    public void destroy() {
        // Listeners are cleared before cleanup so the grid cannot call back into this page during
        // or after teardown.
        super.destroy();

        if (grid != null) {
        	grid.setOnItemLongClickListener(null);
            grid.setOnItemClickListener(null);
            grid.cleanup();
            grid = null;
        }
    }

    @Override
    public Bitmap loadThumbnail(int itemIndex) {
        return null;
    }

    public int getItemWidth() {
    	return (int) context.getResources().getDimension(R.dimen.app_icon_for_grid_width);
    }

    public int getItemHeight() {
    	return (int) context.getResources().getDimension(R.dimen.screen_edit_app_icon_height);
    }

    public int getPaddingLeft() {
    	return (int) context.getResources().getDimension(R.dimen.screen_edit_icon_list_padding_left);
    }
    
    public int getPaddingRight() {
    	return (int) context.getResources().getDimension(R.dimen.screen_edit_icon_list_padding_right);
    }

    public int getPaddingTop() {
    	return (int) context.getResources().getDimension(R.dimen.screen_edit_icon_application_page_padding_top);
    }
    
    public int getPaddingBottom() {
    	return (int)context.getResources().getDimension(R.dimen.screen_edit_icon_application_page_padding_bottom);
    }

    
    public int getGridWidth() {
	    return PositionUtils.getCellSize();
    }
    
    public int getGridHeight() {
	   return PositionUtils.getCellSize();
    }
    
    public int getPreferredWidth() {
    	// Twice the icon padding plus the cell size plus 10dp, never below smallItemSize. Example:
    	// padding 8, cell 80 and 10dp = 15px gives 111.
    	return Math.max((int) context.getResources().getDimension(R.dimen.edit_item_icon_padding) * 2 + getGridWidth()
    			           + ScreenMetrics.dipToPx(10.0F), ScreenEditConstants.smallItemSize);
    }
    
    public int getPreferredHeight() {
    	Resources resources = context.getResources();
    	// itemHeight holds the icon padding, not an item height.
    	int itemHeight = (int)resources.getDimension(R.dimen.edit_item_icon_padding);
    	int offset = (int)resources.getDimension(R.dimen.option_bar_height);
    	float textSize = resources.getDimension(R.dimen.message_tip_text_size);
    	double height = itemHeight * 2 + getGridHeight() + offset;
    	// Padding twice, cell size, option bar height and one line of tip text, floored at
    	// largeItemSize.
    	return Math.max((int) (ScreenMetrics.getTextHeight(textSize) + height), ScreenEditConstants.largeItemSize);
    }

    @Override
    public void onAllLoaded() {
        // Progress is always hidden; the cell entrance animation runs only on a scrollable page
        // that has items.
        hideProgress();
        
        if (scrollable && items != null && hasItems()) {
            grid.animateCellsIn();
        } 
    }
    
    public Object getItem(int index) {
        // Returns null when there is no list or the index is at or past its end.
        return items != null && index < items.size() ? items.get(index) : null;
    }
    
    public void removeItem(int index) {
        // A missing list or an index at or beyond the size is ignored without reloading.
        if (items == null || index >= items.size()) {
            return;
        }

        items.remove(index);

        loadIfIdle(false);
    }
    
    public void addItem(int index, BaseItem item) {
        if (items == null) {
            return;
        }

        // There is no bounds check here; List.add throws when index is greater than the size.
        items.add(index, item);

        loadIfIdle(false);
    }
    
    @Override
    protected void clearReloadPending() {
        super.clearReloadPending();
        // The base page's pending reload is cleared first, then the progress indicator is hidden.
        hideProgress();
    }
    
    public GridAdapter<Object> createAdapter(Context context, List<Object> items) {
        return null;
    }
    
    @Override
    public void onHide() {
        // Resetting to page 0 makes the next onShow move the grid back to the first page without
        // animation. Settings are committed before the base page hides.
        currentPage = 0;
        SettingManager settings = SettingManager.getInstance();
        settings.commit();
        super.onHide();
    }
    
    @Override
    public void onStart(int type, List<Object> datas) {
        
    }

    @Override
    public void onEnd(int type, List<Object> datas) {
        // Runs after every item animation ends; subclasses do their own work and then call this.
        screenEditor.refreshView();
    }

    @Override
    public void onAction(int actionType, int type, Object[] param) {
        
    }
       
}
