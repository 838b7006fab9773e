/*
 * Wraps one AndroidMediaPlayer in a fragment with a surface, a play button, a loading spinner, a
 * message line and a seek bar. setPlayData resets the player and prepares a new URL
 * asynchronously; onPrepared starts playback only while surface_show is true. start() hands the
 * player to the seek bar and marks the moment from which postPlayLog counts seconds, and every
 * play log moves that mark. setDetailData must have run for addRecord and the play logs to send
 * anything; both go through post(), which sends JSON through HttpRequest and only logs the
 * outcome.
 */
package cn.evvidor.haokan.ui.detail.widgets;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.DetailBean;
import cn.evvidor.haokan.bean.PlayerListBean;
import cn.evvidor.haokan.bean.RecordBean;
import cn.evvidor.haokan.jni.HttpResponseListener;
import cn.evvidor.haokan.lib.HttpRequest;
import cn.evvidor.haokan.ui.detail.DetailActivity;
import cn.evvidor.haokan.utils.Lg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The detail page's player: plays an episode's URL on a SurfaceView with LiveSeekBar under it,
 * which the remote's left and right keys move and their release seeks to. It keeps the play
 * record and posts the play logs of what it plays.
 */
public class PlayerFrag extends Fragment {
    private static final String TAG = "PlayerFrag";
    /**
     * Argument keys for newInstance; onCreate reads them back, so the fragment must be made
     * through newInstance.
     */
    private static final String TYPE = "type";
    private static final String VID = "vid";
    /** The detail page action of each detail type: movie, series, variety show. */
    private static final String[] ACTIONS = {"open_movie_detail_page", "open_tv_detail_page", "open_variety_detail_page"};
    /** Whether the page, and so the surface, is on screen. */
    public boolean surface_show;
    /** 1 while the player fills the screen, 0 while it sits in the page. */
    public int screen_o;
    /**
     * Index into ACTIONS for addRecord, so it must be 0, 1 or 2.
     */
    private int type;
    /**
     * Starts as the argument vid and is replaced by the detail's vid in setDetailData.
     */
    private long vid;
    private int sid;
    private DetailBean detail;
    private boolean wifi, mobile;
    /**
     * Milliseconds of the last start() or play log; while it is still 0 a log reports 0 seconds.
     */
    private long logSince;
    /**
     * reset() lets it take each new URL; onDestroyView releases it.
     */
    private AndroidMediaPlayer player = new AndroidMediaPlayer();
    private View root, controls;
    private TextView name, message;
    private ProgressBar loading;
    private Button playBtn;
    private LiveSeekBar seekBar;

    public static PlayerFrag newInstance(int type, long vid) {
        PlayerFrag fragment = new PlayerFrag();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putLong(VID, vid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(TYPE);
        vid = getArguments().getLong(VID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.player_frag, container, false);
        controls = root.findViewById(R.id.player_controls);
        name = (TextView) root.findViewById(R.id.player_name);
        message = (TextView) root.findViewById(R.id.player_message);
        loading = (ProgressBar) root.findViewById(R.id.player_loading);
        playBtn = (Button) root.findViewById(R.id.player_btn);
        seekBar = (LiveSeekBar) root.findViewById(R.id.player_seekbar);
        ((SurfaceView) root.findViewById(R.id.player_surface)).getHolder().addCallback(new SurfaceHolder.Callback() {
            // The display is attached only once the surface exists.
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // Listeners are set before any URL arrives, so the first prepare already reports to them.
        initPlayer();
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing also sets the play label and shows the control layer; starting sets the
                // pause label in start().
                if (player.isPlaying()) {
                    pause();
                    btnPause();
                } else {
                    start();
                }
            }
        });
        seekBar.setSeekTimeCallback(new LiveSeekBar.SeekTimeCallback() {
            @Override
            public void getSeekTime(long seekTime) {
                player.seekTo(seekTime);
            }

            @Override
            public void getCurrentTime(long currentTime) {
            }
        });
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only left and right are handled; returning false leaves other keys to the
                // default handling.
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return false;
                }
                // A key release hides the seek point; each press, auto-repeats included, moves it
                // left or right.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    seekBar.hiddenPoint();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    seekBar.seekLeft();
                } else {
                    seekBar.seekRight();
                }
                return true;
            }
        });
        // The root takes focus so its key listener receives the remote's keys.
        root.requestFocus();
        changeScreenOrientation(screen_o);
        return root;
    }

    private void initPlayer() {
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The spinner hides on prepare even when playback waits for the play button.
                loading.setVisibility(View.GONE);
                // a page that has been left starts nothing; its play button does
                if (surface_show) {
                    start();
                }
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Buffering start and end show and hide the spinner during playback.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loading.setVisibility(View.VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    loading.setVisibility(View.GONE);
                }
                return false;
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled.
                showMessage("播放出错");
                return true;
            }
        });
    }

    private void start() {
        player.start();
        // Any earlier progress updater is stopped before a new one starts on this player, so only
        // one runs.
        seekBar.stopProgress();
        seekBar.startProgress(player);
        playBtn.setText("暂停");
        // Marks the start of the playing time the next play log will count.
        logSince = System.currentTimeMillis();
    }

    private void showMessage(String text) {
        // Hides the spinner so a failure does not look like loading.
        loading.setVisibility(View.GONE);
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // The seek bar stops before the player is released, since start() handed it the player.
        seekBar.stopProgress();
        player.release();
        super.onDestroyView();
    }

    /**
     * Plays the url from its start; an empty url tells the user there is no source.
     */
    public void setPlayData(String url, int sid, PlayerListBean list) {
        this.sid = sid;
        // Stops progress and resets the player before taking new data, whatever state the last URL
        // left it in.
        seekBar.stopProgress();
        player.reset();
        if (TextUtils.isEmpty(url)) {
            showMessage("暂无播放源");
            return;
        }
        try {
            // setDataSource may throw on a bad URL; prepareAsync returns at once and onPrepared
            // carries on.
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            showMessage("播放地址有误");
        }
    }

    public void setDetailData(DetailBean detail) {
        this.detail = detail;
        vid = detail.getVid();
        name.setText(detail.getVname());
    }

    public void pause() {
        // Guarded by isPlaying so an idle or paused player is left as it is.
        if (player.isPlaying()) {
            player.pause();
        }
    }

    /** Shows the paused state: the play button and the control layer. */
    public void btnPause() {
        playBtn.setText("播放");
        popLay();
    }

    public void popLay() {
        controls.setVisibility(View.VISIBLE);
    }

    public void removeUrltv() {
        message.setVisibility(View.GONE);
    }

    public void upProgressBar() {
        loading.setVisibility(View.VISIBLE);
    }

    /** 1 fills the screen and shows the title over the picture, 0 shows the player in the page. */
    public void changeScreenOrientation(int o) {
        // Kept in screen_o even before onCreateView, which applies it again once name exists.
        screen_o = o;
        if (name != null) {
            name.setVisibility(o == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /** Turns a full-screen player back to portrait, in the page. */
    public void setScreenOrientation() {
        // Needs the host to be a DetailActivity, whose contentLayoutFix(false) it then calls.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((DetailActivity) getActivity()).contentLayoutFix(false);
    }

    /**
     * Read only by postPlayLog to fill the net field.
     */
    public void setNetState(boolean wifi, boolean mobile) {
        this.wifi = wifi;
        this.mobile = mobile;
    }

    /** Saves where the user is: this video and its episode. */
    public void addRecord() {
        // Without a detail there is no name or poster to save, so nothing is sent.
        if (detail == null) {
            return;
        }
        RecordBean record = new RecordBean();
        // type picks the action string, e.g. 1 gives open_tv_detail_page.
        record.setAction(ACTIONS[type]);
        record.setVid(vid);
        record.setVideoType(detail.getVideotype());
        record.setVname(detail.getVname());
        record.setPosterFid(detail.getPosterfid());
        record.setSid(sid);
        post("addLocalRecord", JSON.toJSONString(record));
    }

    /** Stops what plays and waits for the next video's detail and URL. */
    public void updateDetail() {
        seekBar.stopProgress();
        player.reset();
        upProgressBar();
    }

    /** The play log of a switch: what has played since the last log. */
    public void recLogCatch() {
        // Sends even when paused, unlike logPost_min.
        if (detail != null) {
            postPlayLog();
        }
    }

    /** The play log of each minute, while playing. */
    public void logPost_min() {
        if (detail != null && player.isPlaying()) {
            postPlayLog();
        }
    }

    private void postPlayLog() {
        long now = System.currentTimeMillis();
        Map<String, Object> log = new HashMap<String, Object>();
        log.put("vid", vid);
        log.put("sid", sid);
        // Whole seconds since logSince, truncated: 59,999 ms after start gives 59.
        log.put("seconds", logSince == 0 ? 0 : (now - logSince) / 1000);
        // wifi wins when both flags are set; neither gives none.
        log.put("net", wifi ? "wifi" : mobile ? "mobile" : "none");
        // Moving the mark makes logs cover separate spans, e.g. logs at 60 s and 120 s after start
        // both report 60.
        logSince = now;
        post("reportPlayLog", JSON.toJSONString(log));
    }

    private void post(final String request, String json) {
        // The result is only written to the log, tagged with the request name on success.
        HttpRequest.getInstance().excute(request, json, new HttpResponseListener() {
            @Override
            public void onSuccess(String response) {
                Lg.i(TAG, request + " " + response);
            }

            @Override
            public void onError(String error) {
                Lg.e(TAG, error);
            }
        });
    }
}
