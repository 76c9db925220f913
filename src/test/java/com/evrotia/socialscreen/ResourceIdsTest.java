/*
 * Checks that resource numbers written literally into the code still resolve, in this app's
 * resources, to the names pinned for them, so a resource change that renumbers them fails here.
 * The last assertion also pins the heart R class's string constant to the same number as the
 * socialscreen lookup.
 */
package com.evrotia.socialscreen;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numbers the code uses for resources resolve, in the app's own package, to the names pinned for them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void numbersUsedByTheCodeResolveToTheirPinnedNames() {
        // getResourceName returns "package:type/name" and throws Resources.NotFoundException for a
        // number with no resource, so a dropped resource fails here as well.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // DefaultLauncherGuide, ShowScreenTask, MagicFaceInfo, GLMainContainer, ViewIds.Emoji_GridView
        assertEquals("com.evrotia.socialscreen:layout/guide_default_launcher_dialog", res.getResourceName(2130968739));
        assertEquals("com.evrotia.socialscreen:id/diy_screen", res.getResourceName(2131690171));
        assertEquals("com.evrotia.socialscreen:string/desk_icon_magic_face", res.getResourceName(2131230947));
        assertEquals("com.evrotia.socialscreen:dimen/bottom_bar_container_height", res.getResourceName(2131361927));
        assertEquals("com.evrotia.socialscreen:id/Emoji_GridView", res.getResourceName(2131689918));
        // Two R classes are in play: the constant in com.evrotia.heart.R must equal the number
        // that resolves to the socialscreen string above.
        assertEquals(com.evrotia.heart.R.string.desk_icon_magic_face, 2131230947);
    }
}
