/*
 * Holds the folder helpers the other folder tests call, together with a test of its own. They idle
 * the main looper, press BACK, pick two app icons from the current page, drag an item onto a cell,
 * find the view in a cell, and count database rows for an id. The test drops one app on another
 * and checks that the folder is saved as one workspace row and two folder rows. It taps the folder
 * open, checks both apps are listed, and taps an app, which must close the folder and start that
 * app's activity.
 */
package com.evrotia.golauncher.diy.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderMainView;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderScrollView;
import com.evrotia.golauncher.diy.folder.ui.GLScreenFolderGridView;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** Folders, from the program's start: an icon dropped on another makes a saved folder of both,
 * which a tap of the finger opens; a tap on one of its apps closes it and launches the app. */
@RunWith(RobolectricTestRunner.class)
public class FolderJobTest {

    /**
     * Advances the Robolectric main looper by one second of clock time, running each task that
     * falls due.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The BACK key, pressed and released on SupLauncher's window. */
    public static void back() {
        // Sending the key to the decor view routes it through the window's whole view tree.
        View window = AppGlobals.getLauncher().getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Lets the work the key posted run before the caller checks whether the folder is open.
        idle();
    }

    /** Two apps of the current page: the first start puts the installed apps on the default page. */
    public static BoundedAppItem[] placeTwo(GLWorkspace workspace) {
        // Takes the workspace child at the current screen's index as that page.
        GLCellLayout page = (GLCellLayout) workspace.getChildAt(workspace.getCurrentScreen());
        BoundedAppItem[] placed = new BoundedAppItem[2];
        // i walks the page's children and n counts the apps found; the loop ends only at the
        // second app, so the page needs at least two app icons.
        for (int i = 0, n = 0; n < 2; i++) {
            if (DragSupport.isApp(page.getChildAt(i))) {
                placed[n++] = (BoundedAppItem) ((GLScreenAppIcon) page.getChildAt(i)).getModel();
            }
        }
        return placed;
    }

    /** A finger lifts the icon's view with a long press and drops it on the centre of the target's cell. */
    public static void dropOn(GLWorkspace workspace, BoundedAppItem item, int cellX, int cellY) {
        // findBoundView gives the item's view, and that view's parent is the page whose offset is
        // used below.
        GLView icon = workspace.findBoundView(item);
        GLCellLayout page = (GLCellLayout) icon.getGLParent();
        int[] point = new int[2];
        // cellToPoint writes the centre of the 1×1 cell, in page pixels, into point.
        GLCellLayout.cellToPoint(cellX, cellY, 1, 1, point);
        int[] loc = new int[2];
        // The page's offset in the main container moves the point into the container's
        // coordinates. A page at (0, 100) with a cell point of (120, 150) gives a drop at (120,
        // 250).
        AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(page, loc);
        DragSupport.longPress(icon);
        DragSupport.dropAt(loc[0] + point[0], loc[1] + point[1], 50);
        // Lets the drop's posted work finish before the caller reads the workspace or the
        // database.
        idle();
    }

    /** The view in the cell of the current page. */
    public static GLView viewAt(GLWorkspace workspace, int cellX, int cellY) {
        // Only the current page is searched.
        GLCellLayout page = (GLCellLayout) workspace.getChildAt(workspace.getCurrentScreen());
        for (int i = 0; i < page.getChildCount(); i++) {
            // Returns the first child whose layout params name the cell, or null when no child is
            // in it.
            GLCellLayout.LayoutParams lp = (GLCellLayout.LayoutParams) page.getChildAt(i).getLayoutParams();
            if (lp.cellX == cellX && lp.cellY == cellY) {
                return page.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The where clause must have exactly one placeholder, which is bound to id. The result is the
     * number of rows that match.
     */
    static int count(String table, String where, long id) {
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .query(table, new String[] {"_id"}, where, new String[] {String.valueOf(id)}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void iconDroppedOnAnotherMakesAFolderThatOpensAndLaunches() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        BoundedAppItem[] two = placeTwo(workspace);
        // The second app's cell is the drop target, so the folder takes its place.
        int x = two[1].getX();
        int y = two[1].getY();
        dropOn(workspace, two[0], x, y);

        GLScreenFolderIcon folderIcon = (GLScreenFolderIcon) viewAt(workspace, x, y);
        BoundedFolder folder = (BoundedFolder) folderIcon.getModel();
        assertEquals(2, folder.getContents().size());
        // The folder has one workspace row and two folder rows, and the first app's own workspace
        // row is gone.
        assertEquals(1, count("new_workspaceItems", "_id=?", folder.getId()));
        assertEquals(2, count("new_folderItems", "folderId=?", folder.getId()));
        assertEquals(0, count("new_workspaceItems", "_id=?", two[0].getId()));

        // a tap opens it with its two apps
        DragSupport.tap(folderIcon);
        idle();
        assertTrue(FolderManager.getInstance().isFolderOpen());
        GLAppFolderMainView folderView = (GLAppFolderMainView) AppGlobals.getDiyHost().findView(R.id.folder_main_view);
        GLAppFolderScrollView scroll = (GLAppFolderScrollView) folderView.findViewById(R.id.scroll_view);
        GLScreenFolderGridView grid = (GLScreenFolderGridView) scroll.getGridView();
        ArrayList<String> shown = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only children that are app icons with a model count toward the shown apps.
            if (grid.getChildAt(i) instanceof GLScreenAppIcon && ((GLScreenAppIcon) grid.getChildAt(i)).getModel() != null) {
                shown.add(((GLScreenAppIcon) grid.getChildAt(i)).getModel().getLabel());
            }
        }
        assertEquals(2, shown.size());
        assertTrue(shown.contains(two[0].getLabel()) && shown.contains(two[1].getLabel()));

        // a tap on an app closes the folder and launches the app
        GLScreenAppIcon app = (GLScreenAppIcon) grid.getChildAt(0);
        Intent tapped = app.getModel().getIntent();
        DragSupport.tap(app);
        idle();
        assertFalse(FolderManager.getInstance().isFolderOpen());
        // The started activity is read from the launcher's shadow and must name the tapped app's
        // component.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(tapped.getComponent(), started.getComponent());
        // The folder view must be hidden, not only marked closed in FolderManager.
        assertFalse(folderView.isVisible());
    }
}
