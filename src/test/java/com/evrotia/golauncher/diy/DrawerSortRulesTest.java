/*
 * Checks the drawer's comparator chain on four fake apps. A PriorityComparator is given a second
 * comparator through setNext, and ComparatorSorter sorts a copy of the list through that chain.
 * Store, with priority -1, leads in every case. The other apps follow by title, or by install
 * time, which ascends by default and descends with setOrder(1).
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evrotia.golauncher.sort.ComparatorSorter;
import com.evrotia.golauncher.sort.InstalledTimeComparator;
import com.evrotia.golauncher.sort.InstalledTimeItem;
import com.evrotia.golauncher.sort.OrderedComparator;
import com.evrotia.golauncher.sort.PriorityComparator;
import com.evrotia.golauncher.sort.PriorityItem;
import com.evrotia.golauncher.sort.TitleComparator;
import com.evrotia.golauncher.sort.TitledItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The drawer's sort rules (AppSorter's chain): priority first, then the chosen order; order 1 reverses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawerSortRulesTest {

    /**
     * Implements the three item interfaces the comparators read, so one object can go through any
     * of the chains built below.
     */
    static class App implements PriorityItem, InstalledTimeItem, TitledItem {
        final String title;
        final int priority;
        final long installed;

        App(String title, int priority, long installed) {
            this.title = title;
            this.priority = priority;
            this.installed = installed;
        }

        public String getTitle() {
            return title;
        }

        public int getPriorityLv() {
            return priority;
        }

        public long getInstalledTime() {
            return installed;
        }
    }

    /**
     * Sorts a fresh ArrayList, because sorting the Arrays.asList view would reorder the shared
     * APPS array that every later call starts from.
     */
    private static List<String> sort(OrderedComparator<?> then, App... apps) {
        PriorityComparator chain = new PriorityComparator();
        chain.setNext(then);
        List<App> list = new ArrayList<App>(Arrays.asList(apps));
        ComparatorSorter.sort(list, chain);
        List<String> titles = new ArrayList<String>();
        for (App app : list) {
            titles.add(app.title);
        }
        return titles;
    }

    private static final App[] APPS = {new App("maps", 0, 30L), new App("Camera", 0, 10L),
            new App("Mail", 0, 20L), new App("Store", -1, 5L)};

    @Test
    public void priorityComesFirstThenTitleInAnyCase() {
        // After Store, the apps with priority 0 fall in title order: Camera, Mail, maps.
        assertEquals(Arrays.asList("Store", "Camera", "Mail", "maps"), sort(new TitleComparator(), APPS));
    }

    @Test
    public void installTimeOrderOneIsNewestFirst() {
        InstalledTimeComparator newest = new InstalledTimeComparator();
        newest.setOrder(1);
        // With order 1, the install times 30, 20 and 10 give maps, Mail, Camera; the default
        // comparator ascends to Camera, Mail, maps. Store leads both times, though its install
        // time of 5 is the smallest, because priority is compared first.
        assertEquals(Arrays.asList("Store", "maps", "Mail", "Camera"), sort(newest, APPS));
        assertEquals(Arrays.asList("Store", "Camera", "Mail", "maps"), sort(new InstalledTimeComparator(), APPS));
    }
}
