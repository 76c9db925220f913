package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evrotia.golauncher.diy.DragSupport.firstIcon;

import android.database.Cursor;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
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
 * From the program's start: a home icon held beside an icon of the full dock takes that icon's
 * slot, and the dock icon goes to the home icon's cell; both moves are saved. A home icon dropped on a
 * dock icon makes a dock folder of the two, each saved at its place; one dropped on a dock folder
 * joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class DockDropJobTest {

    @Test
    public void iconDroppedOnTheFullDockTakesASlot() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        GLDock dock = (GLDock) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.dock);
        GLDockLineLayout line = dock.getCurrentLine();
        assertEquals(5, line.getChildCount());
        ScreenAppItem outItem = (ScreenAppItem) line.getIconForIndex(2).getModel();
        GLScreenAppIcon icon = firstIcon(workspace);
        BoundedAppItem item = (BoundedAppItem) icon.getModel();

        // beside the dock icon, outside its folder zone: the dock icon flies to the lifted icon's cell
        int[] loc = new int[2];
        AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(dock, loc);
        int y = loc[1] + dock.getHeight() / 2;
        DragSupport.drag(icon, line.getDropZones().get(2).iconRect.left + 2, y);

        ScreenAppItem in = (ScreenAppItem) dock.getCurrentLine().getIconForIndex(2).getModel();
        assertEquals(item.getIntent().getComponent(), in.getIntent().getComponent());
        assertNull(workspace.findBoundView(item));
        // the dock's icon stands in the lifted icon's cell now
        GLCellLayout page = (GLCellLayout) workspace.getChildAt(workspace.getCurrentScreen());
        String found = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof GLScreenAppIcon) {
                BoundedAppItem on = (BoundedAppItem) ((GLScreenAppIcon) page.getChildAt(i)).getModel();
                if (on.getX() == item.getX() && on.getY() == item.getY()) {
                    found = on.getIntent().toUri(0);
                }
            }
        }
        assertEquals(outItem.getIntent().toUri(0), found);
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName());
        Cursor c = db.query("new_dockItems", new String[] {"idx"}, "_id=?", new String[] {String.valueOf(in.getId())}, null);
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        c.close();
        c = DragSupport.row(item.getId());
        assertFalse(c.moveToFirst());
        c.close();

        // on a dock icon's inner zone a home icon makes a dock folder of the two
        icon = firstIcon(workspace);
        int x = line.getDropZones().get(1).dropZone.centerX();
        DragSupport.drag(icon, x, y);
        ScreenFolder folder = (ScreenFolder) dock.getCurrentLine().getIconForIndex(1).getModel();
        c = db.query("new_folderItems", new String[] {"_id"}, "folderId=?", new String[] {String.valueOf(folder.getId())}, null);
        assertEquals(2, c.getCount());
        c.close();
        // each row holds its item's place in the folder
        for (int i = 0; i < 2; i++) {
            c = db.query("new_folderItems", new String[] {"idx"}, "_id=?", new String[] {String.valueOf(folder.getContents().get(i).getId())}, null);
            assertTrue(c.moveToFirst());
            assertEquals(i, c.getInt(0));
            c.close();
        }
        assertNull(workspace.findBoundView(icon.getModel()));

        // the new folder opens (GLBaseFolderIcon.openFolder); back closes it, and one more icon
        // dropped on the dock folder joins it
        assertTrue(AppGlobals.getDiyHost().isViewVisible(R.id.folder_main_view));
        FolderJobTest.back();
        DragSupport.drag(firstIcon(workspace), x, y);
        c = db.query("new_folderItems", new String[] {"_id"}, "folderId=?", new String[] {String.valueOf(folder.getId())}, null);
        assertEquals(3, c.getCount());
        c.close();

        // a new process reads the dock folder back with the same apps (an app's row and a shortcut's row)
        java.util.List<String> apps = new java.util.ArrayList<String>();
        for (ScreenAppItem app : folder.getContents()) {
            apps.add(app.getLabel());
        }
        StartProgram.newProcess();
        StartProgram.startHome();
        dock = (GLDock) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.dock);
        java.util.List<String> read = new java.util.ArrayList<String>();
        for (ScreenAppItem app : ((ScreenFolder) dock.getCurrentLine().getIconForIndex(1).getModel()).getContents()) {
            read.add(app.getLabel());
        }
        assertEquals(apps, read);
    }
}
