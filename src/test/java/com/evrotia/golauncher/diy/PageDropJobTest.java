package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evrotia.golauncher.diy.DragSupport.firstIcon;
import static com.evrotia.golauncher.diy.DragSupport.hover;
import static com.evrotia.golauncher.diy.DragSupport.press;
import static com.evrotia.golauncher.diy.DragSupport.touch;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Issue 5 from the program's start: an icon held at the screen's right edge turns the page and is dropped there. */
@RunWith(RobolectricTestRunner.class)
public class PageDropJobTest {

    @Test
    public void iconHeldAtTheEdgeMovesToTheNextPage() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        int page = workspace.getCurrentScreen();
        GLScreenAppIcon icon = firstIcon(workspace);
        BoundedAppItem item = (BoundedAppItem) icon.getModel();

        DragController drag = AppGlobals.getDiyHost().getDragController();
        press(icon);
        assertTrue(workspace.onLongClick(icon));
        int y = workspace.getHeight() / 2;
        hover(drag, workspace.getWidth() - 1, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        hover(drag, workspace.getWidth() / 2, y);
        touch(drag, MotionEvent.ACTION_UP, workspace.getWidth() / 2, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(page + 1, workspace.getCurrentScreen());
        assertEquals(page + 1, ScreenProvider.getIconData().getScreenIndexOf(item));
        // saved: the item's row names the next page's screen
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .queryTables("new_workspaceItems i join new_screens s on s._id = i.screenId", new String[] {"s.idx"},
                        "i._id=?", new String[] {String.valueOf(item.getId())}, null);
        assertTrue(c.moveToFirst());
        assertEquals(page + 1, c.getInt(0));
        c.close();
    }
}
