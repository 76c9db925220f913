/*
 * Builds a downward swipe on the home screen from raw finger events and checks that the search
 * panel then shows. Typing a fragment must list Camera alone among the app results, and a tap on
 * that result must start Camera's activity. Results are read from the result list's adapter,
 * keeping only app items.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.appdrawer.search.AppItemView;
import com.evrotia.golauncher.diy.appdrawer.search.GLSearchMain;
import com.evrotia.golauncher.diy.appdrawer.search.suggest.AppSearchItem;
import com.evrotia.heart.HeartTestSupport;
import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** From the program's start, by finger: a swipe down on the home screen opens search, which finds an app by part of its name; a tap on it launches it. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSearchJobTest {

    @Test
    public void swipeDownSearchFindsAnAppByPartOfItsName() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLView main = AppGlobals.getDiyHost().getMainContainer();
        // The swipe starts at the container's horizontal middle, a quarter of the way down, which
        // leaves room below for a 240-pixel drag.
        int x = main.getWidth() / 2;
        int y = main.getHeight() / 4;
        DragSupport.finger(MotionEvent.ACTION_DOWN, x, y, 20);
        // Eight moves of 30 pixels step from y+30 to y+240, and the lift then lands at y+240, the
        // same point as the last move.
        for (int i = 1; i <= 8; i++) {
            DragSupport.finger(MotionEvent.ACTION_MOVE, x, y + i * 30, 20);
        }
        DragSupport.finger(MotionEvent.ACTION_UP, x, y + 240, 1000);
        GLSearchMain search = (GLSearchMain) main.findViewById(R.id.search_main);
        assertTrue(search.isShown());

        HeartTestSupport.keys(AppGlobals.getLauncher(), "ame");
        StartProgram.idleUntilLoaded();
        // Beyond idling until loading ends, the main looper runs a further second of clock time,
        // so posts delayed on it have run before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GLAdapterView<?> results = (GLAdapterView<?>) search.findViewById(R.id.search_result_list);
        List<String> found = new ArrayList<String>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            Object item = results.getAdapter().getItem(i);
            // Only AppSearchItem entries are collected and other rows the adapter holds are
            // skipped, so the assertion concerns app matches alone.
            if (item instanceof AppSearchItem) {
                found.add(((AppSearchItem) item).title);
            }
        }
        assertEquals(java.util.Arrays.asList("Camera"), found);

        DragSupport.tap(DrawerLaunchJobTest.find(results, AppItemView.class, null));
        Intent started = shadowOf(AppGlobals.getLauncher()).getNextStartedActivity();
        assertEquals("com.example.camera", started.getComponent().getPackageName());
    }
}
