/*
 * Robolectric tests of MyPlayer: playback controls, seek, volume and brightness bars, buffering,
 * rotation and the second decoder. Checks go against the shadow of the MediaPlayer wrapped by the
 * activity's AndroidMediaPlayer and against the window and AudioManager. Each test starts from a
 * resumed, already playing activity, set up in open().
 */
package tv.danmaku.ijk.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.evvidor.haokan.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyPlayerTest {
    private ActivityController<MyPlayer> controller;
    private MyPlayer activity;
    private ShadowMediaPlayer shadowPlayer;

    @Before
    public void open() {
        // Registers a 120000 ms duration with no preparation delay for the address the player
        // opens, so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "http://203.0.113.10:8181/play?fid=7ed0dd77436c88eb881202c99c1d0686"),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        controller = Robolectric.buildActivity(MyPlayer.class).setup();
        activity = controller.get();
        // The wrapped MediaPlayer is taken from the private player field so its shadow state can
        // be asserted.
        AndroidMediaPlayer player = ReflectionHelpers.getField(activity, "player");
        shadowPlayer = shadowOf(player.mediaPlayer);
        // Runs the prepare and start callbacks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void playsAndRefreshesProgress() {
        assertEquals(State.STARTED, shadowPlayer.getState());
        // Advancing the clock 30 s lets the progress refresh run and the shadow's position move
        // past zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));

        TextView total = view(R.id.player_total_time);
        // The total is shown as raw milliseconds, the registered 120000.
        assertEquals("120000", total.getText().toString());
        TextView current = view(R.id.player_current_time);
        assertTrue(Integer.parseInt(current.getText().toString()) > 0);
        SeekBar seekbar = view(R.id.player_seekbar);
        assertTrue(seekbar.getProgress() > 0);
        assertTrue(((TextView) view(R.id.player_net_speed)).getText().toString().endsWith("kbps"));
    }

    @Test
    public void buttonsControlPlayback() {
        Button pause = view(R.id.player_pause);
        // Pausing flips the button label to "播放", and a second click restores playback and "暂停".
        pause.performClick();
        assertEquals(State.PAUSED, shadowPlayer.getState());
        assertEquals("播放", pause.getText().toString());
        pause.performClick();
        assertEquals(State.STARTED, shadowPlayer.getState());
        assertEquals("暂停", pause.getText().toString());

        view(R.id.player_mute).performClick();
        assertEquals(0f, shadowPlayer.getLeftVolume(), 0f);
        view(R.id.player_volume_restore).performClick();
        assertEquals(1f, shadowPlayer.getLeftVolume(), 0f);

        SeekBar seekbar = view(R.id.player_seekbar);
        seekbar.setProgress(2500);
        // setProgress does not end a drag, so the release is called directly; progress 2500 seeks
        // to 30000 ms, a quarter of 120000.
        activity.onStopTrackingTouch(seekbar);
        shadowOf(Looper.getMainLooper()).idle();
        // Reset seeks back to 0 and keeps the player started.
        view(R.id.player_reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowPlayer.getCurrentPositionRaw());
        assertEquals(State.STARTED, shadowPlayer.getState());

        Button ratio = view(R.id.player_ratio);
        SurfaceView surface = view(R.id.player_surface);
        // The first click fixes the surface height at 480 and relabels the button; the second
        // returns it to -1, match_parent.
        ratio.performClick();
        assertEquals(480, surface.getLayoutParams().height);
        assertEquals("原始比例", ratio.getText().toString());
        ratio.performClick();
        assertEquals(-1, surface.getLayoutParams().height);
    }

    @Test
    public void barsSeekSetVolumeAndBrightness() {
        SeekBar seekbar = view(R.id.player_seekbar);
        seekbar.setProgress(2500);
        activity.onStopTrackingTouch(seekbar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, shadowPlayer.getCurrentPositionRaw());

        SeekBar soundbar = view(R.id.player_soundbar);
        // The bar value goes straight to the music stream volume, 3 to 3.
        soundbar.setProgress(3);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        SeekBar brightbar = view(R.id.player_brightbar);
        // A brightness of 255 becomes a window brightness of 1.0, that is 255/255.
        brightbar.setProgress(255);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void bufferingShowsTheSpinnerAndRotationResizes() {
        View spinner = view(R.id.player_buffering);
        // The shadow fires the info listener directly; buffering start shows the spinner and
        // buffering end hides it.
        shadowPlayer.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowPlayer.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, spinner.getVisibility());

        View content = view(R.id.player_content);
        // In landscape the content fills the decor view's height once layout has run.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        assertEquals(decor.getHeight(), content.getHeight());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // Back in portrait the content returns to a fixed height of 440.
        assertEquals(440, content.getLayoutParams().height);
    }

    @Test
    public void secondDecoderGetsItsOptionsAndPlaysOnTheSecondSurface() {
        // The second decoder's source gets its own 60000 ms entry, or its shadow could not prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://10.167.20.56/gongfuxiongmao2_143626076210507.ts"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The first player is paused first, and it must still be paused after the second one
        // starts.
        view(R.id.player_pause).performClick();
        activity.startPlayer2();
        IjkMediaPlayer player2 = ReflectionHelpers.getField(activity, "player2");
        // The second decoder is given exactly three options, with opensles under category 4 set to
        // 0.
        assertEquals(3, player2.options.size());
        assertEquals(Long.valueOf(0), player2.options.get("4:opensles"));
        SurfaceView second = view(R.id.player_surface2);
        // The second decoder has registered a surface callback, so it plays on the second surface.
        assertFalse(shadowOf(second).getFakeSurfaceHolder().getCallbacks().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(State.STARTED, shadowOf(player2.mediaPlayer).getState());
        assertEquals(State.PAUSED, shadowPlayer.getState());
    }
}
