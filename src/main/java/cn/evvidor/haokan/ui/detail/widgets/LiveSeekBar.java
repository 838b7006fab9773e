/*
 * Custom-drawn playback progress bar. startProgress launches a thread that reads the player
 * position about every 100 ms into the fill fraction s and the pixel offset l, then requests a
 * redraw. onDraw paints a background nine-patch, a filled nine-patch and time labels at fixed
 * pixel coordinates. While seekLeft or seekRight run, isSeeking stops the polling from overwriting
 * s and l; hiddenPoint ends the seek and reports the chosen time. The polling thread and the seek
 * methods share s, l and seekTime under the instance lock.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.utils.TimeUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveSeekBar extends View {

    private boolean isYoukuPlayer = false;
    /**
     * Volatile because the polling thread reads the flag that stopProgress writes.
     */
    private volatile boolean isRun = false;
    /**
     * The polling thread that startProgress started last; an earlier one ends its loop.
     */
    private volatile Thread thread;
    private long seekTime = 0;
    /**
     * s is the filled fraction from 0 to 1; l is the pixel offset of the fill and of the seek-time
     * label.
     */
    private float s = 0, l = 0;
    /**
     * This default stays in use until a player reports a positive duration.
     */
    private long dur = 2879400;
    private IMediaPlayer player;
    private boolean isSeeking = false;
    private Paint paint = new Paint();
    private Bitmap bmp_b;
    private Bitmap bmp_c;
    private SeekTimeCallback callback;

    public LiveSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        bmp_b = BitmapFactory.decodeResource(getResources(), R.drawable.player_progress02);
        bmp_c = BitmapFactory.decodeResource(getResources(), R.drawable.player_progress01);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawNinepath_b(canvas);
        drawNinepath_c(canvas, s);
        if (isSeeking) {
            paint.setTextSize(28);
            // The label's x position of 145 + l moves it along with the seek offset.
            canvas.drawText(TimeUtils.getCurTime(seekTime), (int) (145 + l), 35, paint);
        }
        paint.setTextSize(30);
        if (!isYoukuPlayer) {
            // Before a player is attached, both time labels show zero placeholders.
            if(player==null){
                canvas.drawText("00:00:00", 60, 95, paint);
                canvas.drawText("00:00:00", 1750, 95, paint);
            }else {
                canvas.drawText(TimeUtils.getCurTime(player.getCurrentPosition()), 60, 95, paint);
                canvas.drawText(TimeUtils.getCurTime(dur), 1750, 95, paint);
            }
        }
        super.onDraw(canvas);
    }

    public void drawNinepath_b(Canvas c) {
        NinePatch patch = new NinePatch(bmp_b, bmp_b.getNinePatchChunk(), null);
        // The track is inset 190 px on each side.
        patch.draw(c, new Rect(190, 75, getWidth() - 190, 95));
    }

    public void drawNinepath_c(Canvas c, float s) {
        NinePatch patch = new NinePatch(bmp_c, bmp_c.getNinePatchChunk(), null);
        // The fill's right edge is 210 + (width - 400) * s; for example, width 1920 and s 0.5 give
        // 970.
        patch.draw(c, new Rect(190, 75, (int) ((getWidth() - 400) * s) + 210, 95));
    }

    public void init() {
        s = 0;
        l = 0f;
        // Resets the fill and stops polling; the player reference is kept.
        stopProgress();
    }

    public void setSeekTimeCallback(SeekTimeCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs off the UI thread, hence postInvalidate. It polls about every 100 ms until stopProgress
     * clears isRun or a later startProgress replaces its thread; the current iteration still
     * finishes. While isSeeking is set, s and l are left to the seek methods, which take the same
     * lock.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (isRun && thread == Thread.currentThread()) {
                synchronized (LiveSeekBar.this) {
                    if (!isSeeking) {
                        if (!isYoukuPlayer) {
                            // player is set by startProgress before the thread starts, so it is
                            // non-null here.
                            s = (float) player.getCurrentPosition() / dur;
                            seekTime = player.getCurrentPosition();
                            if (callback != null) {
                                // This callback runs on the polling thread, not the UI thread.
                                callback.getCurrentTime(seekTime);
                            }
                            l = (getWidth() - 400) * s;
                        }
                    }
                }
                postInvalidate();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };



    /**
     * Each call starts a new thread, and the loop of the thread started before it exits.
     */
    public void startProgress(IMediaPlayer player) {
        if (player.getDuration() > 0) {
            // A non-positive duration keeps the previous dur.
            dur = player.getDuration();
        }
        this.player = player;
        isRun = true;
        // The field is assigned before start, so the new loop's identity check passes and any
        // older loop exits.
        thread = new Thread(runnable);
        thread.start();
    }

    public void stopProgress() {
        // Only the flag is cleared; the loop ends after its current iteration and sleep.
        isRun = false;
    }

    public synchronized void seekRight() {
        isSeeking = true;
        // Each step is 0.4% of the track width, for example 6.08 px at width 1920; l is clamped to
        // 1520 and s = l / 1520, so l 760 gives s 0.5 and seekTime dur / 2.
        l += (getWidth() - 400) * 0.004;
        if (l > 1520) {
            l = 1520;
        }
        s = l / 1520f;
        if (!isYoukuPlayer && player != null) {
            seekTime = (long) (dur * l / 1520f);
        }
    }

    public synchronized void seekLeft() {
        isSeeking = true;
        l -= (getWidth() - 400) * 0.004;
        if (l < 0) {
            l = 0;
        }
        s = l / 1520f;
        if (!isYoukuPlayer && player != null) {
            seekTime = (long) (dur * l / 1520f);
        }
    }
    public synchronized void hiddenPoint(){
        // Clearing the flag lets the next poll overwrite s and l from the player again.
        isSeeking=false;
        if (callback != null) {
            callback.getSeekTime(seekTime);
        }
    }

    /**
     * getSeekTime fires when a seek ends through hiddenPoint; getCurrentTime fires on each polling
     * tick.
     */
    public interface SeekTimeCallback {
        void getSeekTime(long seekTime);
        void getCurrentTime(long currentTime);
    }

}
