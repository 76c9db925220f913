/*
 * Splits a list of drawer items into page-sized chunks, posts each chunk to the grid for setItems,
 * and then hides the host's progress indicator.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class AppDrawerBatchLoader implements Runnable {
    final GLAppDrawerBaseGrid grid;
    final List items;

    AppDrawerBatchLoader(GLAppDrawerBaseGrid grid, List items) {
        this.grid = grid;
        this.items = items;
    }

    @Override
    public void run() {
        // One chunk is one full page; e.g. 4 columns by 5 rows gives 20, so 45 items post at the
        // 20th, 40th and 45th item. A zero product makes the modulo throw.
        int maxCount = grid.columnCount * grid.rowCount;
        int added = 0;
        int count = items.size();

        // Every post hands over this same list, and a copy-on-write list lets a reader iterate a
        // snapshot while this loop keeps adding.
        CopyOnWriteArrayList<FunIconInfo> batchList = new CopyOnWriteArrayList<FunIconInfo>();
        for (int i = 0; i < count; i++) {
            batchList.add((FunIconInfo)items.get(i));
            added++;
            if (added % maxCount == 0 || i == count - 1) {
                grid.post(new AppDrawerBatchPoster(this, batchList));
            }
        }
        AppGlobals.getDiyHost().hideProgress();
    }
}
