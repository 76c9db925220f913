/*
 * Saves a WidgetData with id -102 and an AppWidgetData through WidgetDataStore, then saves the
 * first again with a changed theme. It reads them back through a fresh store on the same
 * application and checks count, order, fields and subclass. Finally it deletes by id.
 */
package com.evrotia.golauncher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evrotia.golauncher.widget.gowidget.store.WidgetDataStore;
import com.evrotia.golauncher.widget.info.AppWidgetData;
import com.evrotia.golauncher.widget.info.WidgetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The widget records GoWidgetManager.reloadWidgets reads back after a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetDataStoreTest {

    @Test
    public void recordsComeBackWithTheirKindAndGoOnDelete() {
        Application app = RuntimeEnvironment.getApplication();
        WidgetDataStore store = new WidgetDataStore(app);
        WidgetData inner = new WidgetData(-102);
        inner.setPackageName("com.evrotia.socialscreen");
        inner.setPrototype(3);
        AppWidgetData system = new AppWidgetData();
        system.setPackageName("com.example.clock");
        store.saveWidget(inner);
        store.saveWidget(system);
        // saving the same id again replaces its record
        inner.setThemeId(2);
        // The same object is saved a second time after setThemeId, so the stored record must
        // reflect theme 2.
        store.saveWidget(inner);

        // A second store instance is used, so the records must come from what the first one wrote,
        // not from its in-memory state.
        ArrayList<WidgetData> all = new WidgetDataStore(app).loadAll();
        // Two records, not three, because the second save of id -102 replaced the first.
        assertEquals(2, all.size());
        WidgetData first = all.get(0);
        assertEquals(-102, first.getWidgetId());
        assertEquals(3, first.getPrototype());
        assertEquals(2, first.getThemeId());
        // The record loaded second must come back as an AppWidgetData, not a plain WidgetData.
        assertTrue(all.get(1) instanceof AppWidgetData);

        store.deleteWidget(-102);
        assertEquals(1, store.loadAll().size());
    }
}
