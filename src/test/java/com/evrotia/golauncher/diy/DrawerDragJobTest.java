package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.ui.gl.GLDeleteFolderActionView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerBaseGrid;
import com.evrotia.golauncher.diy.folder.FolderJobTest;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.GLModel3DMultiView;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon;
import com.evrotia.heart.HeartTestSupport;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** From the program's start, by finger: dragged in the drawer, an app moves to another place, or onto another app makes a folder; the drawer saves both, and a folder's deletion by its badge or its drop target. After a join, drops still make and join folders. */
@RunWith(RobolectricTestRunner.class)
public class DrawerDragJobTest {

    /** The drawer's rows as saved, in their order: titles, an app in a folder after its folder's title. */
    static String saved() {
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .query("new_allApps", new String[] {"_id", "container", "title"}, null, null, "container, idx");
        Map<Long, String> titles = new HashMap<Long, String>();
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            titles.put(c.getLong(0), c.getString(2));
            rows.append(c.getLong(1) == 0 ? " " : " " + titles.get(c.getLong(1)) + "/").append(c.getString(2));
        }
        c.close();
        return rows.toString().trim();
    }

    /** Maps dropped on Mail's middle. */
    private static void mapsOnMail(GLAppDrawerBaseGrid grid) throws Exception {
        onto(grid, "Maps", DrawerLaunchJobTest.find(grid, GLIconView.class, "Mail"));
    }

    /** The app dropped on the target's middle. */
    private static void onto(GLAppDrawerBaseGrid grid, String app, GLView target) throws Exception {
        int[] at = DragSupport.centre(target);
        DragSupport.drag(DrawerLaunchJobTest.find(grid, GLIconView.class, app), at[0], at[1]);
        StartProgram.idleUntilLoaded();
    }

    /** The package of the activity that the launcher started last; the older ones are forgotten. */
    static String launched() {
        Intent started = shadowOf(AppGlobals.getLauncher()).getNextStartedActivity();
        shadowOf(AppGlobals.getLauncher()).clearNextStartedActivities();
        return started == null ? null : started.getComponent().getPackageName();
    }

    @Test
    public void dragMovesAnAppAndOntoAnotherMakesAFolder() throws Exception {
        GLAppDrawerBaseGrid grid = DrawerLaunchJobTest.openDrawer();
        // a tap launches Maps; back from it, the drawer still shows and takes the drags
        DragSupport.tap(DrawerLaunchJobTest.find(grid, GLIconView.class, "Maps"));
        assertEquals("com.example.maps", launched());
        StartProgram.home.pause().stop().restart().resume();
        // dropped at the edge of Music's cell, Camera takes its place; the apps between step back
        GLView music = DrawerLaunchJobTest.find(grid, GLIconView.class, "Music");
        int[] at = DragSupport.centre(music);
        DragSupport.drag(DrawerLaunchJobTest.find(grid, GLIconView.class, "Camera"), at[0] - music.getWidth() / 2 + 4, at[1]);
        StartProgram.idleUntilLoaded();
        assertEquals(Arrays.asList("Mail", "Maps", "Music", "Camera"), DrawerBarsJobTest.titles(grid));
        assertEquals("Mail Maps Music Camera", saved());

        // dropped on Mail's middle, Maps makes a folder with it
        mapsOnMail(grid);
        String folder = AppGlobals.getContext().getString(2131231007);
        assertEquals(Arrays.asList(folder, "Music", "Camera"), DrawerBarsJobTest.titles(grid));
        assertEquals(folder + " Music Camera " + folder + "/Mail " + folder + "/Maps", saved());

        // the new folder opens and BACK closes it; in the edit mode that the drag began the folder's badge asks to
        // delete it (cancel keeps it); BACK leaves the edit mode, and a tap on an app launches it
        assertTrue(FolderManager.getInstance().isFolderOpen());
        FolderJobTest.back();
        GLViewGroup face = (GLViewGroup) DrawerLaunchJobTest.find(DrawerLaunchJobTest.find(grid, GLAppDrawerFolderIcon.class, null), GLModel3DMultiView.class, null);
        DragSupport.tap(face.getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonNegativeLayout));
        assertEquals(Arrays.asList(folder, "Music", "Camera"), DrawerBarsJobTest.titles(grid));
        // the confirmation's Delete gives the folder's apps back to the grid in its place
        DragSupport.tap(face.getChildAt(0));
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositiveLayout));
        StartProgram.idleUntilLoaded();
        assertEquals(Arrays.asList("Mail", "Maps", "Music", "Camera"), DrawerBarsJobTest.titles(grid));
        assertEquals("Mail Maps Music Camera", saved());
        // made again and, out of the edit mode, lifted, the folder shows the delete-folder target in the top bar;
        // dropped there and confirmed, it goes the same way
        mapsOnMail(grid);
        FolderJobTest.back();
        FolderJobTest.back();
        DragSupport.longPress(DrawerLaunchJobTest.find(grid, GLAppDrawerFolderIcon.class, null));
        GLView delete = DrawerLaunchJobTest.find(AppGlobals.getDiyHost().getMainContainer(), GLDeleteFolderActionView.class, null);
        assertTrue(delete.isShown());
        at = DragSupport.centre(delete);
        DragSupport.dropAt(at[0], at[1], 300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        HeartTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositiveLayout));
        StartProgram.idleUntilLoaded();
        assertEquals(Arrays.asList("Mail", "Maps", "Music", "Camera"), DrawerBarsJobTest.titles(grid));
        assertEquals("Mail Maps Music Camera", saved());
        FolderJobTest.back();
        DragSupport.tap(DrawerLaunchJobTest.find(grid, GLIconView.class, "Music"));
        assertEquals("com.example.music", launched());

        // back, with two apps installed: after a join (Music into the folder of Maps on Mail), a drop still makes a
        // folder (Camera on Clock) and another joins the first (Notes)
        StartProgram.home.pause().stop().restart().resume();
        for (String app : new String[] {"Clock", "Notes"}) {
            StartProgram.install("com.example." + app.toLowerCase(), app);
            DrawerPackageEventsJobTest.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example." + app.toLowerCase());
        }
        mapsOnMail(grid);
        FolderJobTest.back();
        GLView first = DrawerLaunchJobTest.find(grid, GLAppDrawerFolderIcon.class, null);
        onto(grid, "Music", first);
        onto(grid, "Camera", DrawerLaunchJobTest.find(grid, GLIconView.class, "Clock"));
        FolderJobTest.back();
        onto(grid, "Notes", first);
        assertEquals(String.format("%1$s %1$s %1$s/Mail %1$s/Maps %1$s/Music %1$s/Notes %1$s/Camera %1$s/Clock", folder), saved());
    }
}
