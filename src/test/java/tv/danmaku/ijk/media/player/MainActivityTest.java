/*
 * A Robolectric test that MainActivity logs "onIniSuccess" under the PlayerDemo tag once its
 * queued main-thread work has run, and that its player button starts MyPlayer.
 */
package tv.danmaku.ijk.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.evvidor.haokan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void initialisesTheAdvertThenOpensThePlayer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks queued during setup, including whatever writes the success log.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("PlayerDemo").stream().anyMatch(l -> l.msg.equals("onIniSuccess")));

        activity.findViewById(R.id.player_btn).performClick();

        assertEquals(MyPlayer.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
