/*
 * Edits a folder by finger and checks each step against memory and the database. It makes a folder
 * from two apps and drops a third on it. It renames the folder to "Tools" by keyboard and checks
 * the saved name. It then drags apps out until one remains, and at that point the folder's cell
 * must hold a plain app icon and both database tables must have lost the folder's rows.
 * dragOutFirst relies on FolderJobTest's helpers and on the folder being on the current page.
 */
package com.evrotia.golauncher.diy.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.KeyEvent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderMainView;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderScrollView;
import com.evrotia.golauncher.diy.folder.ui.GLFolderNameView;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.heart.HeartTestSupport;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Folders, by finger: renamed, an app added, apps taken out; left with one app it is an icon again. */
@RunWith(RobolectricTestRunner.class)
public class FolderEditJobTest {

    /**
     * A finger opens the folder, lifts its first app with a long press and drags it out (the folder
     * closes when the finger leaves it), then drops it on a free cell of the page below the folder.
     */
    private static BoundedAppItem dragOutFirst(GLWorkspace workspace, GLScreenFolderIcon folderIcon) {
        // The tap must leave the folder open before its grid is read.
        DragSupport.tap(folderIcon);
        assertTrue(FolderManager.getInstance().isFolderOpen());
        GLAppFolderMainView folderView = (GLAppFolderMainView) AppGlobals.getDiyHost().findView(R.id.folder_main_view);
        GLAppFolderScrollView scroll = (GLAppFolderScrollView) folderView.findViewById(R.id.scroll_view);
        // Grid child 0 is taken as the first app, and the casts below require it to be an app icon
        // with a BoundedAppItem model.
        GLView out = scroll.getGridView().getChildAt(0);
        BoundedAppItem item = (BoundedAppItem) ((GLScreenAppIcon) out).getModel();
        // The folder icon's parent page is the page that receives the dropped app.
        GLCellLayout page = (GLCellLayout) folderIcon.getGLParent();
        // Asks the page for the vacant 1×1 cell nearest x 0 and y three cell heights. The result
        // is used below as a cell column and row.
        int[] cell = page.findNearestVacant(0, 3 * GLCellLayout.cellHeight, 1, 1, null);
        int[] point = new int[2];
        // Turns that cell into a pixel point inside the page.
        GLCellLayout.cellToPoint(cell[0], cell[1], 1, 1, point);
        int[] loc = new int[2];
        // The page's location in the main container, added to the cell point, gives the drop
        // position in container coordinates.
        AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(page, loc);
        DragSupport.longPress(out);
        DragSupport.dropAt(loc[0] + point[0], loc[1] + point[1], 300);
        FolderJobTest.idle();
        // The folder must be closed once the drop is done.
        assertFalse(FolderManager.getInstance().isFolderOpen());
        // viewAt reads only the current page, so the folder's page has to be the current screen
        // when this runs.
        assertEquals(item, ((GLScreenAppIcon) FolderJobTest.viewAt(workspace, cell[0], cell[1])).getModel());
        return item;
    }

    @Test
    public void folderIsRenamedTakesAnAppAndGivesThemBack() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        BoundedAppItem[] two = FolderJobTest.placeTwo(workspace);
        FolderJobTest.dropOn(workspace, two[0], two[1].getX(), two[1].getY());
        GLScreenFolderIcon folderIcon = (GLScreenFolderIcon) FolderJobTest.viewAt(workspace, two[1].getX(), two[1].getY());
        BoundedFolder folder = (BoundedFolder) folderIcon.getModel();

        // a third app dropped on the folder joins it
        int screen = workspace.getCurrentScreen();
        int[] cell = new int[2];
        ((GLCellLayout) folderIcon.getGLParent()).findVacantCell(cell, 1, 1, null);
        // Places the drawer's third app icon, at index 2, on that cell as a new workspace item.
        BoundedAppItem third = ScreenProvider.getIconData().addAppIcon(screen, cell[0], cell[1],
                AppDrawerProvider.getManager().getAppIcons().get(2));
        // Lets the main looper's queued work run before dropOn looks up the new item's view.
        FolderJobTest.idle();
        FolderJobTest.dropOn(workspace, third, folder.getX(), folder.getY());
        // Three apps must be in the folder, both in memory and as rows in new_folderItems.
        assertEquals(3, folder.getContents().size());
        assertEquals(3, FolderJobTest.count("new_folderItems", "folderId=?", folder.getId()));

        // opened, its name is tapped, erased and typed over on the keyboard, and committed with Enter
        DragSupport.tap(folderIcon);
        GLFolderNameView name = (GLFolderNameView) AppGlobals.getDiyHost().findView(R.id.folder_main_view)
                .findViewById(R.id.folder_name);
        DragSupport.tap(name);
        // Sends one DEL press and release for each character of the current name, so the field is
        // empty before typing. A four-letter name gets four DEL pairs.
        for (int i = name.getText().length(); i > 0; i--) {
            AppGlobals.getLauncher().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            AppGlobals.getLauncher().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        // The trailing newline is the Enter that commits the name.
        HeartTestSupport.keys(AppGlobals.getLauncher(), "Tools\n");
        FolderJobTest.idle();
        // The folder's own row in new_workspaceItems keeps the name in its originalTitle column.
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .query("new_workspaceItems", new String[] {"originalTitle"}, "_id=?",
                        new String[] {String.valueOf(folder.getId())}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Tools", c.getString(0));
        c.close();
        // BACK closes it; the home icon shows the new name
        FolderJobTest.back();
        assertFalse(FolderManager.getInstance().isFolderOpen());
        assertEquals("Tools", folderIcon.getTitle());

        // opened again, apps dragged out leave it; with one app left the folder is that app's icon again
        dragOutFirst(workspace, folderIcon);
        assertEquals(2, folder.getContents().size());
        assertEquals("Tools", folderIcon.getTitle());
        // With one app left, the folder's cell must show an app icon, and the folder's rows must
        // be gone from both tables.
        dragOutFirst(workspace, folderIcon);
        assertTrue(FolderJobTest.viewAt(workspace, folder.getX(), folder.getY()) instanceof GLScreenAppIcon);
        assertEquals(0, FolderJobTest.count("new_workspaceItems", "_id=?", folder.getId()));
        assertEquals(0, FolderJobTest.count("new_folderItems", "folderId=?", folder.getId()));
    }
}
