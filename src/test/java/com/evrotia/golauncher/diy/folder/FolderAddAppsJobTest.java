/*
 * Checks adding an app to a folder from the folder's add page. It builds a two-app folder with
 * FolderJobTest's helpers, opens it, and taps the grid's last child to get the app list. It waits
 * up to five seconds for the list to fill. It picks the first app in StartProgram.APPS that is not
 * already in the folder, taps it, and taps the folder_delete_btn button. The folder must then hold
 * three apps in memory and in new_folderItems, and BACK must close it.
 */
package com.evrotia.golauncher.diy.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderBaseGridView;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderMainView;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderScrollView;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Folders: the folder's add button lists the other apps; one picked and confirmed joins the folder. */
@RunWith(RobolectricTestRunner.class)
public class FolderAddAppsJobTest {

    @Test
    public void appPickedOnTheAddPageJoinsTheFolder() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        BoundedAppItem[] two = FolderJobTest.placeTwo(workspace);
        // Dropping the first app on the second app's cell turns that cell into the folder.
        FolderJobTest.dropOn(workspace, two[0], two[1].getX(), two[1].getY());
        // getX and getY of the item are cell coordinates, which is what viewAt compares against.
        GLScreenFolderIcon folderIcon = (GLScreenFolderIcon) FolderJobTest.viewAt(workspace, two[1].getX(), two[1].getY());
        BoundedFolder folder = (BoundedFolder) folderIcon.getModel();
        // The tap opens the folder, which makes folder_main_view findable below.
        DragSupport.tap(folderIcon);

        // the add button, last in the grid, turns the folder into the list of all apps
        GLAppFolderMainView folderView = (GLAppFolderMainView) AppGlobals.getDiyHost().findView(R.id.folder_main_view);
        GLAppFolderBaseGridView<?> grid = ((GLAppFolderScrollView) folderView.findViewById(R.id.scroll_view)).getGridView();
        // The last grid child is the add button.
        DragSupport.tap(grid.getChildAt(grid.getChildCount() - 1));
        // Polls until the grid has more than three children or five seconds of wall time pass.
        // Each round gives the main looper one second of clock time and sleeps 20 ms of real time,
        // so the worker thread can deliver the list.
        long end = System.currentTimeMillis() + 5000;
        while (grid.getChildCount() <= 3 && System.currentTimeMillis() < end) {
            FolderJobTest.idle();
            Thread.sleep(20);
        }
        // the list came from a worker thread, maybe at the end of the last wait: it settles before a finger picks
        FolderJobTest.idle();
        GLView picked = null;
        String title = null;
        // app[1] is compared with item labels, so it holds an app's title. The first title not
        // taken by either folder app wins.
        for (String[] app : StartProgram.APPS) {
            if (title == null && !app[1].equals(two[0].getLabel()) && !app[1].equals(two[1].getLabel())) {
                title = app[1];
            }
        }
        // Scans every child and keeps the last one whose title matches.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.equals(((GLIconView<?>) grid.getChildAt(i)).getTitle())) {
                picked = grid.getChildAt(i);
            }
        }
        assertNotNull(picked);
        DragSupport.tap(picked);
        // folder_delete_btn is the button that confirms the picked apps.
        DragSupport.tap(folderView.findViewById(R.id.folder_delete_btn));
        FolderJobTest.idle();

        // The new app must be appended third, after the two apps the folder was made from.
        assertEquals(3, folder.getContents().size());
        assertEquals(title, folder.getContents().get(2).getLabel());
        // Three rows in new_folderItems carry this folder's id.
        assertEquals(3, FolderJobTest.count("new_folderItems", "folderId=?", folder.getId()));
        // back closes it
        FolderJobTest.back();
        assertFalse(FolderManager.getInstance().isFolderOpen());
    }
}
