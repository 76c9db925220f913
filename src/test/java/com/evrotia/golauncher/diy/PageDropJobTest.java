package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evrotia.golauncher.diy.DragSupport.dropAt;
import static com.evrotia.golauncher.diy.DragSupport.finger;
import static com.evrotia.golauncher.diy.DragSupport.firstIcon;
import static com.evrotia.golauncher.diy.DragSupport.longPress;

import android.database.Cursor;
import android.view.MotionEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the program's start: an icon held at the screen's right edge turns the page and is dropped there. */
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

        longPress(icon);
        int y = workspace.getHeight() / 2;
        // the first move takes the touch from the page, the second enters the workspace (its edge zones), the third
        // holds at the edge; back in the middle the icon is held until the page has turned
        finger(MotionEvent.ACTION_MOVE, workspace.getWidth() - 3, y, 50);
        finger(MotionEvent.ACTION_MOVE, workspace.getWidth() - 2, y, 50);
        finger(MotionEvent.ACTION_MOVE, workspace.getWidth() - 1, y, 700);
        dropAt(workspace.getWidth() / 2, y, 200);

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
