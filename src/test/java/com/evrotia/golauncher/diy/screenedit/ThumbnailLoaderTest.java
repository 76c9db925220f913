/*
 * Drives a thumbnail loader with a stub provider. Page 0 is current, with 2 items per page and 3
 * positions in total. The provider returns a 7x3 bitmap for position 0 and null for every other
 * position. Five bindings are made, including one view rebound from 0 to 2. The main looper is
 * pumped until onAllLoaded fires. The test then checks which positions were requested and which
 * drawable each view ends up holding.
 */
package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import com.evrotia.socialscreen.R;
import com.go.gl.widget.GLImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Picker thumbnails: only the shown page loads, off the main thread; a missing one keeps the default. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThumbnailLoaderTest {

    @Test
    public void loadsCurrentPageAndFallsBackToDefault() throws Exception {
        final List<Integer> loaded = new ArrayList<Integer>();
        final int[] allLoaded = new int[1];
        ThumbnailLoader loader = new ThumbnailLoader(R.drawable.ic_page_loading);
        loader.setProvider(new ThumbnailProvider() {
            @Override
            public Bitmap loadThumbnail(int position) {
                // The list is guarded by a lock because the provider may be called away from the
                // main thread, while the test reads the list after the loop.
                synchronized (loaded) {
                    loaded.add(position);
                }
                // The 7-pixel width tells a loaded thumbnail apart from the 32-pixel default in
                // the assertions below.
                return position == 0 ? Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888) : null;
            }

            @Override
            public void onAllLoaded() {
                allLoaded[0]++;
            }
        });
        // With page 0, a page size of 2 and 3 items, the current page covers positions 0 and 1.
        // Position 2 falls on page 1.
        loader.setCurrentPage(0);
        loader.setPageSize(2);
        loader.setTotalCount(3);

        Application app = RuntimeEnvironment.getApplication();
        GLImageView first = new GLImageView(app);
        GLImageView second = new GLImageView(app);
        GLImageView offPage = new GLImageView(app);
        GLImageView reused = new GLImageView(app);
        loader.bindImage(reused, 0);
        loader.bindImage(reused, 2); // a recycled view rebound off the page no longer waits for 0
        loader.bindImage(first, 0);
        loader.bindImage(second, 1);
        loader.bindImage(offPage, 2);

        // Each pass runs whatever has been posted to the main looper, then sleeps 10 ms to give
        // the loading thread time. The loop ends once onAllLoaded has been counted.
        long end = SystemClock.uptimeMillis() + 5000;
        while (allLoaded[0] == 0 && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        loader.release();

        assertEquals(1, allLoaded[0]);
        // Only positions 0 and 1 are requested. The two bindings to position 2 add no request.
        assertEquals(2, loaded.size());
        assertEquals(7, first.getDrawable().getIntrinsicWidth());
        // The provider returned null for position 1, so this view keeps the 32-pixel default.
        assertEquals(32, second.getDrawable().getIntrinsicWidth());
        // A view bound outside the current page is given no drawable at all.
        assertNull(offPage.getDrawable());
        // The rebound view shows the default, not position 0's 7-pixel bitmap.
        assertEquals(32, reused.getDrawable().getIntrinsicWidth());
    }
}
