package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLDock;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the program's start: a dock icon dragged over a later slot of the dock moves there, and the order is saved;
 * one dropped on another dock icon's inner zone makes a folder of the two in that icon's slot. */
@RunWith(RobolectricTestRunner.class)
public class DockReorderJobTest {

    @Test
    public void dockIconMovesToAnotherSlot() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLDock dock = (GLDock) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.dock);
        GLDockLineLayout line = dock.getCurrentLine();
        GLIconView<?> icon = line.getIconForIndex(0);
        Object second = line.getIconForIndex(1).getModel();
        int[] loc = new int[2];
        AppGlobals.getDiyHost().getMainContainer().getScaleAndLocation(dock, loc);
        int x = line.getDropZones().get(3).iconRect.right - 2;
        int y = loc[1] + dock.getHeight() / 2;

        DragSupport.drag(icon, x, y);

        assertEquals(icon.getModel(), dock.getCurrentLine().getIconForIndex(3).getModel());
        assertEquals(second, dock.getCurrentLine().getIconForIndex(0).getModel());
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication(), DatabaseManager.getDefaultName())
                .query("new_dockItems", new String[] {"idx"}, "_id=?", new String[] {String.valueOf(icon.getModel().getId())}, null);
        assertTrue(c.moveToFirst());
        assertEquals(3, c.getInt(0));
        c.close();

        // dropped on the inner zone of the icon in slot 4, the icon of slot 0 makes a folder with it in that
        // icon's place; its own slot closes up, in this process and the next
        line = dock.getCurrentLine();
        String lifted = ((ScreenAppItem) line.getIconForIndex(0).getModel()).getLabel();
        String target = ((ScreenAppItem) line.getIconForIndex(4).getModel()).getLabel();
        DragSupport.drag(line.getIconForIndex(0), line.getDropZones().get(4).dropZone.centerX(), y);
        for (int run = 0; run < 2; run++) {
            line = ((GLDock) AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.dock)).getCurrentLine();
            assertEquals(4, line.getChildCount());
            java.util.List<String> apps = new java.util.ArrayList<String>();
            for (ScreenAppItem app : ((ScreenFolder) line.getIconForIndex(3).getModel()).getContents()) {
                apps.add(app.getLabel());
            }
            assertEquals(java.util.Arrays.asList(lifted, target), apps);
            StartProgram.newProcess();
            StartProgram.startHome();
        }
    }
}
