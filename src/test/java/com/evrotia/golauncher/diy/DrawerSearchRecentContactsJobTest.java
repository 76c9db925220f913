/*
 * Checks search's recent-apps section and its contact results from the program's start. The
 * contacts permission is granted and a fake contacts provider is registered. Camera is then
 * launched from the drawer, and the launcher comes back through a HOME intent. A swipe opens
 * search, whose first recent slot must hold Camera's intent. Typing "ann" must list only Anna Berg
 * among the contact entries. The clear button must bring the recent apps back, so that a tap on
 * the same slot launches Camera again.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.appdrawer.search.GLSearchMain;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.ContactEntry;
import com.evrotia.heart.HeartTestSupport;
import com.evrotia.heart.ReadOnlyProvider;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** From the program's start, by finger: search with an empty query shows the recent apps; a query finds a phone contact by name; clearing it brings the recent apps back, and a tap launches one. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSearchRecentContactsJobTest {

    /** The phone's contacts, as the contacts provider answers ContactsQuery's filter URI. */
    public static class Contacts extends ReadOnlyProvider {
        /**
         * Ignores selection and order and matches the URI's last segment, lowercased, as a
         * substring of each name, so "ann" yields only Anna Berg with id 1. Values fill the
         * caller's projection in a fixed sequence (id, key, name, null, name, 1), so a projection
         * that does not have six columns makes addRow throw.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            String filter = uri.getLastPathSegment().toLowerCase();
            String[] names = {"Anna Berg", "Tom Lee"};
            for (int i = 0; i < names.length; i++) {
                if (names[i].toLowerCase().contains(filter)) {
                    rows.addRow(new Object[] {i + 1, "key" + i, names[i], null, names[i], 1});
                }
            }
            return rows;
        }
    }

    @Test
    public void emptyQueryShowsRecentAppsAndAQueryFindsAContact() throws Exception {
        // The permission is granted and the provider is registered under the contacts authority
        // before the program starts, so search's contact lookup reaches this provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Launching Camera from the drawer is what makes it the recent app that the later checks
        // expect in the first slot.
        DragSupport.tap(DrawerLaunchJobTest.find(DrawerLaunchJobTest.openDrawer(), GLIconView.class, "Camera"));
        // back with HOME from the app (the launcher paused while it ran), a swipe down the home screen opens search
        StartProgram.home.pause().stop().restart().newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).resume();
        GLView main = AppGlobals.getDiyHost().getMainContainer();
        // The swipe runs from a quarter of the way down the container to 240 pixels lower, and two
        // seconds of looper time then let posted work settle before search is inspected.
        DragSupport.swipe(AppGlobals.getLauncher(), main.getWidth() / 2, main.getHeight() / 4, main.getWidth() / 2, main.getHeight() / 4 + 240);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, AppGlobals.getDiyHost().getCurrentScreen());
        GLSearchMain search = (GLSearchMain) main.findViewById(R.id.search_main);
        assertTrue(search.findViewById(R.id.apps_section).isVisible());
        GLView recent = search.findViewById(R.id.app_icon_0);
        assertTrue(recent.isVisible());
        // The slot's tag holds the Intent it launches, so the tag's component identifies the
        // recent app.
        assertEquals("com.example.camera", ((Intent) recent.getTag()).getComponent().getPackageName());

        HeartTestSupport.keys(AppGlobals.getLauncher(), "ann");
        StartProgram.idleUntilLoaded();
        GLAdapterView<?> results = (GLAdapterView<?>) search.findViewById(R.id.search_result_list);
        List<String> contacts = new ArrayList<String>();
        // Only ContactEntry rows are collected, so any app results for "ann" are ignored, and the
        // absence of Tom Lee shows the filter was applied.
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            Object item = results.getAdapter().getItem(i);
            if (item instanceof ContactEntry) {
                contacts.add(((ContactEntry) item).displayName);
            }
        }
        assertEquals(java.util.Arrays.asList("Anna Berg"), contacts);

        // the clear button empties the query, the recent apps come back and a tap on one launches it
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DragSupport.tap(search.findViewById(R.id.search_clear));
        assertTrue(search.findViewById(R.id.apps_section).isVisible());
        // Earlier launches were cleared just before the clear-button tap, so the next started
        // activity can only come from this tap on the recent slot.
        DragSupport.tap(recent);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.camera", started.getComponent().getPackageName());
    }
}
