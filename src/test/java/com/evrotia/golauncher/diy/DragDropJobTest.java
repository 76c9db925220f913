/*
 * Starts the launcher and drags the first installed-app icon on the current home page to that
 * page's first vacant cell. It then checks that the item's model got a new x and y, and that its
 * new_workspaceItems row holds the same cellX and cellY. This shows that the drop updated the
 * model and saved it.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.evrotia.golauncher.diy.DragSupport.firstIcon;
import static com.evrotia.golauncher.diy.DragSupport.row;

import android.database.Cursor;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the program's start: a long press lifts an icon, a drop moves it and the move is saved. */
@RunWith(RobolectricTestRunner.class)
public class DragDropJobTest {

    @Test
    public void droppedIconTakesItsNewCellAndIsSaved() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        GLScreenAppIcon icon = firstIcon(workspace);
        // firstIcon returns null when the current page holds no app icon, and the drag below needs
        // one.
        assertNotNull(icon);
        BoundedAppItem item = (BoundedAppItem) icon.getModel();
        int oldX = item.getX();
        int oldY = item.getY();

        DragSupport.dragToFreeCell(icon, (GLCellLayout) icon.getGLParent());

        // The icon's own cell is occupied while the vacant cell is searched, so a drop that took
        // effect must change at least one coordinate.
        assertFalse(item.getX() == oldX && item.getY() == oldY);
        Cursor c = row(item.getId());
        assertTrue(c.moveToFirst());
        // Column 0 is cellX and column 1 is cellY, in the order that row requests them.
        assertEquals(item.getX(), c.getInt(0));
        assertEquals(item.getY(), c.getInt(1));
        c.close();
    }

}
