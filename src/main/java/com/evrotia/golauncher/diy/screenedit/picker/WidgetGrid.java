/*
 * Picker page showing the widgets that the ResourceProvider lists for the current category, which
 * arrives as the first onCommand argument. Tapping a widget reserves a vacant cell on the edited
 * screen, creates its view hidden, and flies the thumbnail to the cell; onEnd shows the view when
 * the animation finishes. onDataChanged reacts to changes in the shown category's package by
 * reloading or leaving edit mode. Size and padding getters are overridden with list-style
 * dimensions, which the base constructor also uses for grid padding.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.screenedit.ResourceProvider;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.adapter.GridSizeAdapter;
import com.evrotia.golauncher.diy.screenedit.anim.AnimationFactory;
import com.evrotia.golauncher.diy.screenedit.anim.ScaleTranslateAnimation;
import com.evrotia.golauncher.diy.screenedit.item.WidgetItem;
import com.evrotia.golauncher.diy.screenedit.widget.util.WidgetResourceUtils;
import com.evrotia.golauncher.utils.PositionUtils;
import com.evrotia.golauncher.device.DeviceUtils;

import java.util.List;

public class WidgetGrid extends BaseEditGrid {
    

    /**
     * Set by onCommand and read by getItems and onDataChanged.
     */
    private String category;
    private String title;

    
    private ResourceProvider dataProvider;

    public WidgetGrid(int width, int height) {
        super(width, height);
        requestCode = 100;
        pageIndex = 100;
        loadingView.setDefaultResId(R.drawable.ic_widgets);
        dataProvider = ScreenEditServices.getResourceProvider();
    }
    
    @Override
    public List<WidgetItem> getItems() {
    	return dataProvider.getListByPackage(category);
    	
    }
    
    @Override
    public GridAdapter<Object> createAdapter(Context context, List<Object> items) {
        return new GridSizeAdapter(context, items, loadingView);
    }
    
    @Override
    public Bitmap loadThumbnail(int index) {
    	Bitmap icon = null;
    	// An index past the list yields null. getSubType is used as a drawable id in the widget's
    	// own Resources, and only positive values produce a bitmap.
    	if (index < items.size()) {
    	   WidgetItem item = (WidgetItem) items.get(index);
    	   Resources resource = item.getResources();
    	   
    	   if( item.getSubType() > 0 ) {
    		   Drawable dwb = resource.getDrawable(item.getSubType());
    		   if (dwb != null) {
    		      icon = WidgetResourceUtils.drawableToBitmap(dwb); 
    		   }
    	   }
    	}
    	 
    	 return icon;
    }
    
    @Override
    public int getPreferredWidth() {
    	// Half of what is left of the screen width after both paddings and one item width.
    	// Example: 1080 - 24 - 24 - 120 = 912, giving 456.
    	return (DeviceUtils.getScreenWidth() - getPaddingLeft() - getPaddingRight() - getItemWidth())/2;
    }
    
    @Override
    public int getPreferredHeight() {
    	return (maxPerPage - getPaddingTop() - getPaddingBottom() - getItemHeight())/2;
    }

    @Override
    public void onCommand(Object[] args) {
        // A missing argument, or one that is not a String, leaves the previous category or title
        // in place.
        if (args == null) {
            return;
        }

        if (args.length > 0 && args[0] instanceof String) {
            category = (String) args[0];
        }
        if (args.length > 1 && args[1] instanceof String) {
            title = (String) args[1];
        }
    }
    
    @Override
    public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        // Taps are ignored while the page is suspended or a preview is being dragged.
        if (!isSuspended() && !isPreviewInDrag()) {
            WidgetItem item = (WidgetItem) getItem(position);
            
            int[] cell = new int[2];
            int screenIndex = screenEditor.getEditIndex();
            int spanX = item.getSpanX();
            int spanY = item.getSpanY();
            boolean findCell = screenEditor.findVacantCell(spanX, spanY, screenIndex, cell); 
            
            if (findCell) {
            	int x = cell[0];
            	int y = cell[1];
            	item.setCellX(x);
            	item.setCellY(y);
            
            	GLView dragView = screenEditor.createItemView(item, screenIndex != Integer.MIN_VALUE ? screenEditor.getEditIndex() : 0);
            	
            	// hidden until the fly animation ends
            	dragView.setVisibility(GLView.INVISIBLE);
            	
            	// Screen rectangle of the reserved cells, used as the flight target.
            	Rect r = PositionUtils.getCellRect(x, y, spanX, spanY);
            	ScaleTranslateAnimation animation = AnimationFactory.createIconFlyAnimation(getChildView(position), r,
                    	9, 1);

            	animation.addParam(dragView);
            	animation.setCallback(this);
            	
            	ScreenEditServices.getPreferences().startAnimation(animation);
            } else {
            	screenEditor.showNoSpace();
            }
         
        }
    }
    
    @Override
    public void onEnd(int type, List<Object> datas) {
        GLView dragView = null;
        // Every animation type is handled alike: any GLView passed back first is revealed.
        if (datas.size() > 0 && datas.get(0) instanceof GLView) {
        	dragView = (GLView) datas.get(0);
        }

        if (dragView != null) {
             dragView.setVisibility(GLView.VISIBLE);
        }

        super.onEnd(type, datas);
    }
    
	@Override
    public void onDataChanged(int msgId, String packageName, boolean changed) {
        super.onDataChanged(msgId, packageName, changed);

        if (changed) {
            // Only changes to the package of the category on show matter here; after resetState,
            // message 4 reloads the list and message 2 leaves edit mode.
            if (category.equals(packageName)) {
                resetState();

                  if (msgId == 4) {
                    category = packageName;
                    loadIfIdle(true);
                } else if (msgId == 2) {
                	screenEditor.exitEditMode(true);
                }
            }
        }
    }
	
	@Override
	protected void clearReloadPending() {
	    // Progress is hidden before the base chain runs, and BaseEditGrid hides it again
	    // afterwards.
	    hideProgress();
	    super.clearReloadPending();
	}

	@Override
    public void onHide() {
        // The base onHide has already committed settings and reset the page to 0 before this
        // page's state is reset.
        super.onHide();
        resetState();
    }
    
    
    @Override
    public int getItemWidth() {
        // Also used by getPreferredWidth as the one item width subtracted from the screen.
        return (int) context.getResources().getDimension(R.dimen.app_icon_for_folder_width);
    }
    
    @Override
    public int getItemHeight() {
        return (int) context.getResources().getDimension(R.dimen.app_edit_list_item_height);
    }

    @Override
    public int getPaddingLeft() {
        // Called from the BaseEditGrid constructor, so these list paddings, rather than the base
        // icon paddings, are applied to the grid.
        return (int) context.getResources().getDimension(R.dimen.screen_edit_list_item_padding_left);
    }
    
    @Override
    public int getPaddingRight() {
        return (int) context.getResources().getDimension(R.dimen.screen_edit_list_item_padding_right);
    }

    @Override
    public int getPaddingTop() {
        return (int) context.getResources().getDimension(R.dimen.screen_edit_list_item_padding_top);
    }
}
