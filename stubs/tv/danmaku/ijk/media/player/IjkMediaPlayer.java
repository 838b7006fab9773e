/*
 * Stand-in for ijkplayer's native IjkMediaPlayer (the native decoder is not rebuilt): it keeps
 * the options it is given and plays through android.media.MediaPlayer like AndroidMediaPlayer.
 */
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer extends AndroidMediaPlayer {

    final Map<String, Long> options = new HashMap<String, Long>();

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }
}
