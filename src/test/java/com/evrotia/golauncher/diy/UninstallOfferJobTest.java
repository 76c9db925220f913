/*
 * Checks uninstall from the home screen. The toast shadow gives every toast made with makeText a
 * layout holding a message TextView. The test lifts the first app icon with a long press and moves
 * it to the centre of the delete zone in one-pixel steps. It holds it there until the delete hint
 * toast shows, then lifts the finger. The next started activity must be ACTION_DELETE for the
 * icon's package, and the icon's view must still be bound in the workspace.
 */
package com.evrotia.golauncher.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.evrotia.golauncher.diy.DragSupport.centre;
import static com.evrotia.golauncher.diy.DragSupport.finger;
import static com.evrotia.golauncher.diy.DragSupport.firstIcon;
import static com.evrotia.golauncher.diy.DragSupport.longPress;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.StartProgram;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * From the program's start: an app icon held over the delete zone offers the app's uninstall
 * (a hint, then the system's ACTION_DELETE on the drop); the icon stays on its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UninstallOfferJobTest.ToastWithView.class)
public class UninstallOfferJobTest {

    /** A toast with its message view, as the app's target SDK 23 gets it (SafeToast restyles that view). */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        /**
         * Replaces Toast.makeText for every toast made during the test, both in the launcher's
         * code and in the test's own.
         */
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // The standard shadow builds the toast itself; only its view is swapped in below.
            Toast toast = ShadowToast.makeText(context, text, duration);
            // -2 is LayoutParams.WRAP_CONTENT, so the message view wraps its text in both
            // directions.
            LinearLayout view = new LinearLayout(context);
            TextView message = new TextView(context);
            // The android.R.id.message id lets code that looks up a toast's message view by that
            // id find this TextView.
            message.setId(android.R.id.message);
            view.addView(message, new LinearLayout.LayoutParams(-2, -2));
            toast.setView(view);
            return toast;
        }
    }

    @Test
    public void appHeldOverTheDeleteZoneOffersItsUninstall() throws Exception {
        StartProgram.installApps();
        StartProgram.startHome();
        GLWorkspace workspace = (GLWorkspace) AppGlobals.getDiyHost().findView(R.id.diy_workspace);
        // firstIcon picks the icon from the workspace, and its model must be a BoundedAppItem for
        // the cast on the next line.
        GLScreenAppIcon icon = firstIcon(workspace);
        BoundedAppItem item = (BoundedAppItem) icon.getModel();

        longPress(icon);
        // centre returns the zone's centre as {x, y}, and the finger aims there.
        int[] zone = centre(AppGlobals.getDiyHost().getMainContainer().findViewById(R.id.delete_zone));
        int x = zone[0];
        int y = zone[1];
        // The first two short moves come one pixel apart. The third stays on the centre for 1600
        // ms, and the hint toast is checked only after that hold.
        finger(MotionEvent.ACTION_MOVE, x - 2, y, 50);
        finger(MotionEvent.ACTION_MOVE, x - 1, y, 50);
        finger(MotionEvent.ACTION_MOVE, x, y, 1600);
        // The latest toast's text must equal the app_delete_help_hint string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_delete_help_hint), ShadowToast.getTextOfLatestToast());
        // Lifting the finger over the zone is the drop that starts the uninstall request.
        finger(MotionEvent.ACTION_UP, x, y, 1000);

        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(uninstall);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The data URI is "package:" followed by the package name. For a component in package
        // com.example.a this gives "package:com.example.a".
        assertEquals("package:" + item.getIntent().getComponent().getPackageName(), uninstall.getDataString());
        // A non-null bound view shows the item is still placed in the workspace after the drop.
        assertNotNull(workspace.findBoundView(item));
    }
}
