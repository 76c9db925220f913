/*
 * Turns the effect manager's parallel arrays of names, cell ids, containers and layers into 1200
 * items, one per effect name, with the layer mapped to a page index.
 */
package com.evrotia.golauncher.diy.screenedit.provider;

import com.evrotia.golauncher.diy.screenedit.item.PositionItem;
import com.evrotia.golauncher.scroller.effector.EffectManager;

import java.util.ArrayList;
import java.util.List;

public class EffectItemProvider {

	public List<PositionItem> getEffectItems(boolean containFolderEffect) {
		// The four arrays are read at the same index, so each must be at least as long as the name
		// array.
		Object[] result = EffectManager.getInstance().getEffectInfo(1, containFolderEffect);
		String[] effectNames = (String[]) result[0];
		int[] cellItemIds = (int[]) result[1];
		int[] containers = (int[]) result[2];
		int[] layerIds = (int[]) result[3];
		List<PositionItem> list = new ArrayList<PositionItem>();
		for(int i=0;i<effectNames.length;i++){
			PositionItem item = new PositionItem(1200);
			item.setLabel(effectNames[i]);
			item.setCellIndex(cellItemIds[i]);
			item.setScreenIndex(containers[i]);
			// Layer 2 maps to page 3 and layer 1 to page 4; any other layer leaves the page index
			// unset.
			if(layerIds[i] == 2){
				item.setPageIndex(3);
			}else if(layerIds[i] == 1){
				item.setPageIndex(4);
			}
			list.add(item);
		}
		return list;
	}
}
