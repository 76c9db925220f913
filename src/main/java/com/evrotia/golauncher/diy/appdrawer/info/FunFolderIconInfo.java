/*
 * Folder model holding FunAppIconInfo items. sortContents reorders them by the drawer sort setting
 * and then broadcasts 12 with -1. The install-time, invoke-count and last-invoke getters return 0
 * and the priority is 0, so a folder carries no usage data of its own.
 */
package com.evrotia.golauncher.diy.appdrawer.info;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.sort.ComparatorSorter;
import com.evrotia.golauncher.sort.InstalledTimeComparator;
import com.evrotia.golauncher.sort.InvokeCountComparator;
import com.evrotia.golauncher.sort.OrderedComparator;
import com.evrotia.golauncher.sort.PriorityComparator;
import com.evrotia.golauncher.sort.PriorityItem;
import com.evrotia.golauncher.sort.TitleComparator;

public class FunFolderIconInfo extends FolderInfo<FunAppIconInfo> implements FunIconInfo {

    public FunFolderIconInfo(long id) {
        super(id);
    }

    /**
     * Sorts the folder's apps by the app drawer sort setting, then notifies observers of the new
     * order.
     */
    public void sortContents() {
        // Mode 1 sorts by install time with setOrder(1), 2 by install time in its default order, 3
        // by invoke count with setOrder(1), and 0 or any other value, such as 7, by title.
        int mode = SettingManager.getInstance().getAppDrawerSortMode();
        // PriorityComparator comes first and the mode comparator is chained after it through
        // setNext.
        OrderedComparator<PriorityItem> comparator = new PriorityComparator();
        // Raw type so any of the comparator types below can be assigned.
        OrderedComparator next = null;
        switch (mode) {
            case 1:
                next = new InstalledTimeComparator();
                next.setOrder(1);
                break;
            case 2:
                next = new InstalledTimeComparator();
                break;
            case 3:
                next = new InvokeCountComparator();
                next.setOrder(1);
                break;
            case 0:
            default:
                next = new TitleComparator();
                break;
        }

        comparator.setNext(next);
        ComparatorSorter.sort(itemStore.getItems(), comparator);
        // The broadcast follows the sort so observers are notified after the items have been
        // reordered.
        broadCast(12, -1);
    }

    @Override
    public int getPriorityLv() {
        return 0;
    }

    @Override
    public long getInstalledTime() {
        return 0;
    }

    @Override
    public int getInvokeCount() {
        return 0;
    }

    @Override
    public long getLastInvokeTime() {
        return 0;
    }

}
