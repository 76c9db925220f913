/*
 * From a fresh start, long-presses the first home icon and drops it on the delete zone's centre.
 * It checks that no workspace view is bound to its model and that its database row is gone. The
 * same drop point then removes the dock line's icon at index 1. That line must be left with four
 * children, and the icon's new_dockItems row must be gone.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.evrotia.golauncher.diy.DragSupport.centre;
import static com.evrotia.golauncher.diy.DragSupport.dropAt;
import static com.evrotia.golauncher.diy.DragSupport.firstIcon;
import static com.evrotia.golauncher.diy.DragSupport.longPress;
import static com.evrotia.golauncher.diy.DragSupport.row;

import android.database.Cursor;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.ui.GLDock;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the program's start: a home or dock icon dropped on the delete zone is removed, and so is its row. */
@RunWith(RobolectricTestRunner.class)
public class DeleteZoneJobTest {

    @Test
    public void iconDroppedOnTheDeleteZoneIsRemoved() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        GLScreenAppIcon icon = firstIcon(workspace);
        // The model is kept before the drag, because the icon's view is removed by the drop.
        BoundedAppItem item = (BoundedAppItem) icon.getModel();

        longPress(icon);
        // the zone shows (and is laid out) once a drag has started
        int[] zone = centre(AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.delete_zone));
        int x = zone[0];
        int y = zone[1];
        // The zone's centre found for this drop is reused for the dock icon below.
        dropAt(x, y, 50);

        assertEquals(null, workspace.findBoundView(item));
        // The item's row is queried by id. An empty cursor, where moveToFirst is false, shows it
        // was deleted.
        Cursor c = row(item.getId());
        assertFalse(c.moveToFirst());
        c.close();

        // a dock icon dropped there leaves the dock, and its row goes
        GLDockLineLayout line = ((GLDock) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.dock)).getCurrentLine();
        // The docked model is read before the long-press, because the drop removes its view from
        // the line.
        ViewBindableInfo docked = line.getIconForIndex(1).getModel();
        longPress(line.getIconForIndex(1));
        dropAt(x, y, 50);
        assertEquals(4, line.getChildCount());
        // The dock row is looked up by _id in new_dockItems of the default database.
        c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .query("new_dockItems", new String[] {"_id"}, "_id=?", new String[] {String.valueOf(docked.getId())}, null);
        assertFalse(c.moveToFirst());
        c.close();
    }
}
