/*
 * Picker page whose items come from the ItemListProvider. Tapping an item saves its cell index as
 * the default screen and hands the item to the screen editor. Code -2 instead opens a multi-choice
 * dialog built from the full list; its listener classes share a checked array and write the chosen
 * ids back to settings. Code -1 swaps in an item whose cell index matches a randomly chosen effect
 * id. selectedId tracks the highlighted code, is reloaded from settings on each onShow, and is
 * given to the adapter when the adapter is created.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.dialog.MultiChoiceDialog;
import com.evrotia.golauncher.diy.screenedit.ItemListProvider;
import com.evrotia.golauncher.diy.screenedit.ScreenEditServices;
import com.evrotia.golauncher.diy.screenedit.adapter.EditIconAdapter;
import com.evrotia.golauncher.diy.screenedit.item.PositionItem;
import com.evrotia.golauncher.utils.DrawableUtils2;
import com.evrotia.golauncher.scroller.effector.EffectManager;

import java.util.List;
import java.util.Random;

public class CategoryGrid extends BaseEditGrid {
    /**
     * Package-private so CategoryConfirmListener can move the highlight after the dialog is
     * confirmed.
     */
    EditIconAdapter adapter;
	private Random random;
	private EffectManager effector;
	
	private ItemListProvider dataSource;
	private Resources resources;
	private Drawable placeholderDrawable;

	int selectedId = 0;
	
	
    public CategoryGrid(int width, int height) {
        super(width, height);
        requestCode = 107;
    	effector = EffectManager.getInstance();
    	loadingView.setDefaultResId(R.drawable.ic_list);
    	random = new Random();
    	
    	dataSource = ScreenEditServices.getItemListProvider();
    	resources = context.getResources();
    	placeholderDrawable = resources.getDrawable(R.drawable.ic_list);
    }

    @Override
    public void onShow() {
    	super.onShow();
    	// Read after super.onShow so the highlight matches the stored default screen whenever the
    	// page reappears.
    	selectedId = settings.getDefaultScreen();
    }


    @Override
	public List<PositionItem> getItems() {
		// The grid shows the false variant of the list; showCategoryDialog asks for
		// getItemList(true).
		return dataSource.getItemList(false);
	}
    
    @Override
    public Bitmap loadThumbnail(int index) {
    	Bitmap icon = null;
    	PositionItem pItem = (PositionItem)getItem(index);
    	 
    	 // getScreenIndex is used as a drawable resource id. When it is positive, that drawable is
    	 // painted over the placeholder at the placeholder's intrinsic size; otherwise the
    	 // thumbnail is null.
    	 if (pItem.getScreenIndex() > 0) {
    		 Drawable drawable =  resources.getDrawable(pItem.getScreenIndex());
    		 if (drawable != null) {
    			 
	    		 int bgWidth = placeholderDrawable.getIntrinsicWidth();
	    		 int bgHeight = placeholderDrawable.getIntrinsicHeight();
	    		 icon = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
	    		 Canvas canvas = new Canvas(icon);
	    		 
	    		 
	    		 DrawableUtils2.drawDrawable(canvas, placeholderDrawable, 1, 0, 0, bgWidth, bgHeight, null);
	    		 DrawableUtils2.drawDrawable(canvas, drawable, 1, 0, 0, bgWidth, bgHeight, null);
    		 }
    	 } 
    	 return icon;
    }
    
    @Override
    public GridAdapter<Object> createAdapter(Context context, List<Object> items) {
        // Kept in a field so later clicks and the dialog can change the highlighted index.
        adapter = new EditIconAdapter(context, items, loadingView, selectedId,
                getGridWidth(), getGridHeight());

        return adapter;
    }
    
    @Override
    public void onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Taps are ignored while the page is suspended, a preview is being dragged, or the editor
        // is busy.
        if (!isSuspended() && !isPreviewInDrag() && !screenEditor.isBusy()) {
        	PositionItem item = (PositionItem) view.getTag();
        	int code = item.getCellIndex();
        	// The dialog item only opens the dialog; nothing is applied to the screen.
        	if (-2 == code) {
        		showCategoryDialog();
        	} else {
        		// The setting is written and the grid relaid out only when the code changes. A -1
        		// tap stores -1 itself even though a concrete item is applied.
        		if(selectedId != code ) {
	                selectedId = code;
	                adapter.setSelectedIndex(selectedId);
	                settings.setDefaultScreen(code);
	                grid.requestLayout();
        		}
        		
        		// -1 stands for a random pick among the effector's ids
        		if (code == -1) {
        			int[] ids = effector.getEffectIds(0);
        			// The index lies in [0, ids.length), e.g. 0 to 4 for five ids. If no item has
        			// that cell index, the tapped -1 item is applied.
        			int index = random.nextInt(ids.length);
        			int randomId =  ids[index];
        			
        			for (Object obj : items) {
        				PositionItem it = (PositionItem) obj;
        				if (it.getCellIndex() == randomId) {
        					item = it;
        					break;
        				}
        			}
        		} 
        		
        		screenEditor.applyItem(item);
        	}
        }
    }
	
	private boolean[] onLoaded(List<PositionItem> itemList) {
		// Builds the dialog's initial ticks. Each saved id marks the first item with that cell
		// index, and ids with no match are skipped. Example: saved [3, 8] over cell indexes 1, 3,
		// 8 gives {false, true, true}.
		int defaultIds[] = settings.getDefaultScreenIds();
		boolean[] checked = new boolean[itemList.size()];
		for (int kk = 0; kk < checked.length; kk++) {
			checked[kk] = false;
		}
		
		if (defaultIds != null) {
			for (int defaultId : defaultIds) {
		        for (int i = 0; i < itemList.size(); i++) {
			        int id = itemList.get(i).getCellIndex();
			        if (id == defaultId) {
			    	    checked[i] = true;
			    	    break;
			        }
		        }
		    } 
		}
		  
		return checked;
	}
	
	private String[] getNames(List<PositionItem> itemList) {
		String[] names = new String[itemList.size()];
		for (int kk = 0; kk < itemList.size(); kk++) {
			names[kk] = itemList.get(kk).getLabel();
		}
		return names;
	}
	
	public boolean showCategoryDialog() {
		// The same itemList feeds checked, the names and the confirm listener, so all three share
		// one index order. The method always returns false.
		List<PositionItem> itemList = dataSource.getItemList(true);
		final boolean[] checked = onLoaded(itemList);
		
		String[] names = getNames(itemList);
		
		MultiChoiceDialog dialog = new MultiChoiceDialog(AppGlobals.getLauncher());
		dialog.show();
        dialog.setTitleText(context.getString(R.string.screen_edit_choose_widgets_tips));
        dialog.setItems(names, checked, new CategoryCheckListener(this, checked));
        dialog.setPositiveButton(null, new CategoryConfirmListener(this, checked, itemList));	
        dialog.setNegativeButton(null, new CategoryCancelListener(this));
        dialog.setOnDismissListener(new CategoryDismissListener(this));
        
		return false;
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
