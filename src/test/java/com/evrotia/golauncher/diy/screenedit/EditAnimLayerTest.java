/*
 * Checks that the edit animation layer runs its fly animations from its draw calls. Two
 * scale-translate animations share one callback that records the type and then the params at each
 * end. One animation is taken off the layer before any frame is drawn. The layer is drawn once at
 * the start, and three more times after the clock has passed the 100 ms duration. Only the kept
 * animation's type and param may appear, and only once.
 */
package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.evrotia.golauncher.diy.screenedit.anim.AnimationCallback;
import com.evrotia.golauncher.diy.screenedit.anim.ScaleTranslateAnimation;
import com.evrotia.golauncher.diy.screenedit.anim.ScaledDrawable;
import com.evrotia.golauncher.diy.screenedit.ui.GLEditAnimLayer;
import com.go.gl.graphics.GLCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The picker's fly animations: one that ends reports its end once with its params (the added icon
 * is shown then); one taken off the layer never reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditAnimLayerTest {

    /**
     * Builds a 100 ms animation on a 10x10 scaled red drawable. The type and param come back
     * through onEnd, so the final assertion can tell which animation ended.
     */
    private static ScaleTranslateAnimation fly(int type, AnimationCallback callback, Object param) {
        ScaleTranslateAnimation anim = new ScaleTranslateAnimation(type);
        anim.setTarget(new ScaledDrawable(new ColorDrawable(Color.RED), 10, 10));
        anim.setDuration(100);
        anim.setCallback(callback);
        anim.addParam(param);
        return anim;
    }

    @Test
    public void endedFlyReportsOnceAndRemovedOneNever() {
        final List<Object> ended = new ArrayList<Object>();
        AnimationCallback callback = new AnimationCallback() {
            @Override
            public void onStart(int type, List<Object> params) {
            }

            @Override
            public void onEnd(int type, List<Object> params) {
                // The type is added before the params, so one end of the kept animation gives
                // exactly [9, "icon"]. A second report, or an end from the removed one, would make
                // the list longer.
                ended.add(type);
                ended.addAll(params);
            }
        };
        GLEditAnimLayer layer = new GLEditAnimLayer(RuntimeEnvironment.getApplication());
        ScaleTranslateAnimation kept = fly(9, callback, "icon");
        ScaleTranslateAnimation removed = fly(12, callback, "other");
        layer.addAnimation(kept);
        layer.addAnimation(removed);
        layer.removeAnimation(removed);

        GLCanvas canvas = new GLCanvas();
        layer.draw(canvas);
        // The clock has not moved yet, so this first frame must not end anything.
        assertTrue(ended.isEmpty());

        // 200 ms is twice the duration, so every later draw sees a finished animation. The three
        // draws check that it is reported once, not once per frame.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        layer.draw(canvas);
        layer.draw(canvas);
        layer.draw(canvas);
        assertEquals(Arrays.<Object>asList(9, "icon"), ended);
    }
}
