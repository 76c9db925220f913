package com.evrotia.golauncher.diy.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screenedit.ui.GLAddCardLayout;
import com.evrotia.golauncher.diy.screenedit.ui.GLNormalCardLayout;
import com.evrotia.golauncher.diy.screenedit.ui.GLSenseWorkspace;
import com.evrotia.socialscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7, screen edit: a screen added with the add card, and removed with its card, follows on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCardsJobTest {

    @Test
    public void screensAddedAndRemovedInScreenEditFollowOnTheHomeScreen() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        AppGlobals.getDiyHost().openPage(R.id.screen_edit_main, true, 100);
        ScreenEditJobTest.idle();
        GLSenseWorkspace cards = (GLSenseWorkspace) ScreenEditJobTest.openedEdit().findViewById(R.id.grid_view);
        int screens = ScreenProvider.getScreenManager().getScreenCount();

        GLAddCardLayout add = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i) instanceof GLAddCardLayout) {
                add = (GLAddCardLayout) cards.getChildAt(i);
                cards.scrollToPage(i, true, 0);
            }
        }
        assertNotNull(add);
        ScreenEditJobTest.idle();
        cards.onCardMoved(add, 2);
        ScreenEditJobTest.idle();
        assertEquals(screens + 1, ScreenProvider.getScreenManager().getScreenCount());

        GLNormalCardLayout last = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i) instanceof GLNormalCardLayout) {
                last = (GLNormalCardLayout) cards.getChildAt(i);
            }
        }
        cards.requestRemoveCard(last);
        ScreenEditJobTest.idle();
        assertEquals(screens, ScreenProvider.getScreenManager().getScreenCount());
    }
}
