package com.evrotia.golauncher.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.DragSupport;
import com.evrotia.golauncher.SupLauncher;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.go.gl.view.GLView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** From the program's start: on the first run the square guide shows on the home screen; a tap on it turns to the square (page 0), which comes in behind the pages; the guide, once followed, is not shown again. */
@RunWith(RobolectricTestRunner.class)
public class SquareGuideJobTest {

    @Test
    public void squareGuideShowsAndATapTurnsToTheSquare() throws Exception {
        StartProgram.installApps();
        SupLauncher launcher = StartProgram.startHome();
        GLGuideLayer guides = (GLGuideLayer) AppGlobals.getDiyHost().findView(R.id.guide_layer_id);
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        View square = launcher.findViewById(R.id.shell_frame_container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GLView guide = guides.getChildAt(0);
        assertTrue(guide instanceof GLGuideToSquareContainer && guide.isVisible());
        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(0f, square.getAlpha(), 0.01f);

        DragSupport.tap(guide.findViewById(R.id.guide_to_square_slide_view));
        assertEquals(0, workspace.getCurrentScreen());
        assertEquals(1f, square.getAlpha(), 0.01f);

        // Followed, it is not shown again: not back on the home page, nor after a start as a new process.
        StartProgram.home.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(0, guides.getChildCount());
        StartProgram.newProcess();
        StartProgram.startHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((GLGuideLayer) AppGlobals.getDiyHost().findView(R.id.guide_layer_id)).getChildCount());
    }
}
