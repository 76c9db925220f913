/*
 * Starts the launcher with its apps installed and drags the dock's icon at index 3 to the first
 * vacant cell of the current home page. It then checks the dock line, the dock table, and the
 * workspace view and row at that cell. Next it drags the page's first app icon to the dock line,
 * midway between drop zones 1 and 2. It then checks that the icon lands in slot 2, leaves the
 * workspace, and has its idx saved. Each database check opens a cursor and closes it before the
 * next one.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evrotia.golauncher.diy.DragSupport.firstIcon;
import static com.evrotia.golauncher.diy.DragSupport.row;

import android.database.Cursor;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLDock;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the program's start: a dock icon dragged onto a free home cell leaves the dock for it;
 * the freed slot then takes a home icon dropped between two dock icons. Each move is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class DockOutJobTest {

    /**
     * Reads only the idx column of the new_dockItems row with this _id; an empty cursor means no
     * such row, and the caller closes it.
     */
    private static Cursor dockRow(long id) {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .query("new_dockItems", new String[] {"idx"}, "_id=?", new String[] {String.valueOf(id)}, null);
    }

    @Test
    public void dockIconLeavesForTheScreenAndItsSlotTakesAHomeIcon() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        GLDock dock = (GLDock) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.dock);
        GLIconView<?> out = dock.getCurrentLine().getIconForIndex(3);
        ScreenAppItem outItem = (ScreenAppItem) out.getModel();
        GLCellLayout page = (GLCellLayout) workspace.getChildAt(workspace.getCurrentScreen());
        // The returned cell is the one found vacant before the drag, so it names where the icon
        // should now sit.
        int[] cell = DragSupport.dragToFreeCell(out, page);

        assertEquals(4, dock.getCurrentLine().getChildCount());
        Cursor c = dockRow(outItem.getId());
        // No first row means the item's dock row was deleted, not just given a new idx.
        assertFalse(c.moveToFirst());
        c.close();
        BoundedAppItem placed = null;
        // The icon is found by matching its layout params to the returned cell; if no child
        // matches, placed stays null.
        for (int i = 0; i < page.getChildCount(); i++) {
            GLCellLayout.LayoutParams lp = (GLCellLayout.LayoutParams) page.getChildAt(i).getLayoutParams();
            if (lp.cellX == cell[0] && lp.cellY == cell[1]) {
                placed = (BoundedAppItem) ((GLScreenAppIcon) page.getChildAt(i)).getModel();
            }
        }
        // The dropped icon gets its own workspace item, so it is compared with the dock item by
        // intent URI rather than by object or id.
        assertEquals(outItem.getIntent().toUri(0), placed.getIntent().toUri(0));
        // The row's columns are cellX then cellY, hence indices 0 and 1.
        c = row(placed.getId());
        assertTrue(c.moveToFirst());
        assertEquals(cell[0], c.getInt(0));
        assertEquals(cell[1], c.getInt(1));
        c.close();

        // a home icon dropped between the dock's icons 1 and 2 takes slot 2
        GLScreenAppIcon icon = firstIcon(workspace);
        BoundedAppItem item = (BoundedAppItem) icon.getModel();
        GLDockLineLayout line = dock.getCurrentLine();
        int[] loc = new int[2];
        AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(dock, loc);
        // The x is the midpoint of the gap: for a zone 1 right edge of 200 and a zone 2 left edge
        // of 240, the drop is at 220. The y is the dock's top plus half its height.
        DragSupport.drag(icon, (line.getDropZones().get(1).iconRect.right + line.getDropZones().get(2).iconRect.left) / 2,
                loc[1] + dock.getHeight() / 2);

        // The count is back to 5 because the slot freed by the first drag is filled again.
        assertEquals(5, dock.getCurrentLine().getChildCount());
        ScreenAppItem in = (ScreenAppItem) dock.getCurrentLine().getIconForIndex(2).getModel();
        assertEquals(item.getIntent().getComponent(), in.getIntent().getComponent());
        // Null means the workspace no longer has a view bound to the moved item.
        assertNull(workspace.findBoundView(item));
        c = dockRow(in.getId());
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        c.close();
    }
}
