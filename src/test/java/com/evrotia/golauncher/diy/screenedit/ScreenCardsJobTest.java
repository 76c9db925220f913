package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screenedit.ui.GLAddCardLayout;
import com.evrotia.golauncher.diy.screenedit.ui.GLNormalCardLayout;
import com.evrotia.golauncher.diy.screenedit.ui.GLSenseWorkspace;
import com.evrotia.golauncher.scroller.ScreenEffectJobTest.TraceCanvas;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen edit: a screen added with the add card, and removed with its card's corner button, follows on the
 * home screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCardsJobTest {

    @Test
    public void screensAddedAndRemovedInScreenEditFollowOnTheHomeScreen() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        GLSenseWorkspace cards = ScreenEditJobTest.pinchOpen(launcher);
        int screens = ScreenProvider.getScreenManager().getScreenCount();

        // The cards loop round: the add card, last, lies left of the first, one swipe away.
        GLView first = cards.getChildAt(cards.getCurrentPage());
        int[] at = DragSupport.centre(first);
        DragSupport.swipe(launcher, at[0], at[1], at[0] + first.getWidth(), at[1]);
        ScreenEditJobTest.idle();
        assertTrue(cards.getChildAt(cards.getCurrentPage()) instanceof GLAddCardLayout);
        DragSupport.tap(launcher, at[0], at[1]);
        ScreenEditJobTest.idle();
        assertEquals(screens + 1, ScreenProvider.getScreenManager().getScreenCount());

        // The new screen's card stands in the add card's place, its remove button in its top right corner.
        GLNormalCardLayout added = (GLNormalCardLayout) cards.getChildAt(cards.getCurrentPage());
        int button = (int) (added.getHeight() * 0.105f);
        TraceCanvas canvas = new TraceCanvas();
        added.draw(canvas);
        boolean drawn = false;
        for (Drawable d : canvas.drawn) {
            drawn |= d.getBounds().width() == button;
        }
        assertTrue(drawn);
        at = DragSupport.centre(added);
        DragSupport.tap(launcher, at[0] + added.getWidth() / 2 - button / 2, at[1] - added.getHeight() / 2 + button / 2);
        ScreenEditJobTest.idle();
        assertEquals(screens, ScreenProvider.getScreenManager().getScreenCount());
    }
}
