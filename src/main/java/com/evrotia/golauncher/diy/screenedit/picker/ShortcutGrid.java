/*
 * Picker page listing the group provider's left groups. Tapping one finds a vacant cell on the
 * edited screen and flies the icon there. For type 212, a hidden item view is created up front and
 * revealed when animation 9 ends. For type 211, the page suspends itself; when animation 18 ends,
 * the item is added through screenEditor.addShortcut with a ShortcutGridCallback that resumes the
 * page. onEnd expects the value given to addParam as the first element of datas.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screenedit.GroupProvider;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.adapter.ListIconAdapter;
import com.evrotia.golauncher.diy.screenedit.anim.AnimationFactory;
import com.evrotia.golauncher.diy.screenedit.anim.ScaleTranslateAnimation;
import com.evrotia.golauncher.diy.screenedit.item.IntentItem;
import com.evrotia.golauncher.utils.DrawableUtils2;
import com.evrotia.golauncher.utils.PositionUtils;

import java.util.List;

public class ShortcutGrid extends BaseEditGrid {
    

	private GroupProvider dataProvider;

    public ShortcutGrid(int width, int height) {
        super(width, height);
        requestCode = 100;
        pageIndex = 100;
        dataProvider = ScreenEditServices.getGroupProvider();
    }
    
    private boolean commandReceived;

    @Override
    public void onCommand(Object[] args) {
        commandReceived = true;
    }
    
    @Override
    public List<IntentItem> getItems() {
    	return dataProvider.getLeftGroups();
    }
    
    @Override
    public Bitmap loadThumbnail(int index) {
    	Bitmap icon = null;
    	
    	IntentItem item = (IntentItem) getItem(index);
    	
    	int type = item.getItemType();
    	
    	switch (type) {
    	case 211:
    		BitmapDrawable iconDrawable = (BitmapDrawable)item.getIcon();
    		icon = iconDrawable.getBitmap();
    		break;
    	case 212:
    		icon = DrawableUtils2.toBitmap(item.getAppInfo().getIcon());
    		break;
    	default:
    		break;
    	}
    	 
    	 return icon;
    }
    
    @Override
    public GridAdapter<Object> createAdapter(Context context, List<Object> items) {
        return new ListIconAdapter(context, items, loadingView, getGridWidth(), getGridHeight());
    }
    
    @Override
    public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Taps are ignored while suspended, which is the state a 211 item leaves the page in until
        // its shortcut is added.
        if (!isSuspended() && !isPreviewInDrag()) {
        	IntentItem item = (IntentItem) getItem(position);
            int[] cell = new int[2];
            int screen = screenEditor.getEditIndex();
            
        	int spanX = item.getSpanX();
        	int spanY = item.getSpanY();
        	int type = item.getItemType();
        	
        	// On success, cell holds the free column and row for a spanX by spanY item.
        	boolean findCell = screenEditor.findVacantCell(spanX, spanY, screen, cell); 
        	if (findCell) {
        		int x = cell[0];
        		int y = cell[1];
        		item.setCellX(x);
        		item.setCellY(y);
        		
        		// Screen rectangle of the reserved cells, used as the flight target.
        		Rect r = PositionUtils.getCellRect(x, y, spanX, spanY, GLScreenAppIcon.class);
        		ScaleTranslateAnimation animation = null;
        		
        		if (type == 212) {
        			// An edit index of Integer.MIN_VALUE falls back to screen 0.
        			GLView dragView = screenEditor.createItemView(item, screen != Integer.MIN_VALUE ? screenEditor.getEditIndex() : 0);
        			
        			dragView.setVisibility(GLView.INVISIBLE);
        			animation = AnimationFactory.createIconFlyAnimation(getChildView(position), r,
                    	9, 1);
                	animation.addParam(dragView);
        		} else if(type == 211) {
        			// Suspending blocks further taps until ShortcutGridCallback calls resume.
        			suspend();
        			animation = AnimationFactory.createIconFlyAnimation(getChildView(position), r,
                    	18, 1);
                	animation.addParam(position);
        		}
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
        int index = -1;

        switch (type) {
        case 9:
            // Reveals the view created in onItemClick once its flight ends.
            if (datas.size() > 0 && datas.get(0) instanceof GLView) {
            	dragView = (GLView) datas.get(0);
            }

            if (dragView != null) {
                 dragView.setVisibility(GLView.VISIBLE);
            }
            break;
        case 18:
        	if (datas.size() > 0 && datas.get(0) instanceof Integer) {
        		index = (Integer) datas.get(0);
        	}
        	
        	// Without a position, the method returns before super.onEnd, so the editor view is not
        	// refreshed.
        	if (index != -1) { 
        		IntentItem item = (IntentItem) getItem(index);
        		int screen = screenEditor.getEditIndex() != Integer.MIN_VALUE ? screenEditor.getEditIndex() : 0;
        		ShortcutGridCallback createIconCallback = new ShortcutGridCallback(this);
                
        		screenEditor.addShortcut(item, screen, createIconCallback);
        	} else {
        		return;
        	}
        	break;
        	
        default:
            break;
        }

        super.onEnd(type, datas);
    }
    
    @Override
    public int getItemWidth() {
        return 0;
    }
    
    @Override
    public int getItemHeight() {
        return 0;
    }
    
}
