/*
 * Plays one network stream in an AndroidMediaPlayer drawn on a SurfaceView, with seek, volume and
 * brightness bars, control buttons and a network-speed label. onCreate registers the surface
 * callback, builds the player with its listeners, sets the source and calls prepareAsync; the
 * prepared listener then starts playback. MHandler re-posts message 1 every 100 ms to refresh
 * progress and message 2 every second to refresh speed. The seek bar uses a 0 to 10000 scale,
 * shared by progress display, buffering and seeking. onDestroy stops and releases the player and
 * cancels both messages.
 */
package tv.danmaku.ijk.media.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.evvidor.haokan.R;

public class MyPlayer extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private SurfaceHolder holder;
	private SurfaceHolder holder2;
	private SurfaceView sfview;
	private SurfaceView sfview2;
	private AndroidMediaPlayer player;
	private IjkMediaPlayer player2;

	private MHandler handler;

	private boolean sfsize = true;// 表面视图是否占满高度
	private boolean clsize = true;// 容器是否占满高度
	private int seek = 0;// 拖动进度
	private int sound = 0;// 声音大小

	private boolean isActPause = false;

	/**
	 * The previous showNetSpeed sample. Both start at zero, so the first sample is measured
	 * against the epoch and shows about zero.
	 */
	private long lastTimeStamp;
	private long lastTotalRxBytes;

	private RelativeLayout rlayout;
	// 缓冲进度
	private ProgressBar pb;
	// 拖动条
	private SeekBar seekbar;
	private SeekBar soundbar;
	private SeekBar brightbar;

	// 按键：播放|暂停|静音|音量还原|重置播放|改变比例
	private Button btn1, btn2, btn3, btn4, btn5;

	// 文本：当前时间|总时间|网速(tv5)
	private TextView tv1, tv2, tv3, tv4, tv5;

	private AudioManager mAudioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_player);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Seeds sound with the current music volume, so soundbar starts there and
		// onProgressChanged skips a redundant volume change.
		sound = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// 先设置播放容器
		initSurfaceView();
		// 再初始化播放控制器
		initPlayer();
		// 选项配置|载入地址|开始播放
		optionPlayer();
		// setDataSource must come before prepareAsync in startPlay; prepareAsync returns at once
		// and onPrepared starts playback later.
		setPlayData("");
		startPlay();

		// The player's listeners use pb and seekbar, which only get assigned here.
		initView();
		// Created after initView because both messages write to seekbar, tv1, tv2 and tv5.
		handler = new MHandler();
		// 刷新进度 | 刷新网速
		handler.sendEmptyMessage(1);
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onDestroy() {
		// release nulls player, and the pending messages are removed in this same main-thread
		// call, so no later handleMessage sees the null.
		stop();
		release();
		if (handler != null) {
			handler.removeMessages(1);
			handler.removeMessages(2);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	class MHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 每100毫秒刷新播放进度
				// Maps position onto 0..10000: 30000 of 120000 ms gives 2500. The labels show the
				// raw values as returned.
				if (player.isPlaying()) {
					seekbar.setProgress((int) (player.getCurrentPosition() * 10000f / player
							.getDuration()));
					tv1.setText(player.getCurrentPosition() + "");
					tv2.setText(player.getDuration() + "");
				}
				// Re-posted whether or not the player is playing, so the loop keeps running while
				// paused.
				handler.sendEmptyMessageDelayed(1, 100);
				break;
			case 2:// 每秒刷新网速
				showNetSpeed();
				handler.sendEmptyMessageDelayed(2, 1000);
				break;
			default:
				break;
			}
		}
	}

	public void initView() {
		rlayout = (RelativeLayout) findViewById(R.id.player_content);
		seekbar = (SeekBar) findViewById(R.id.player_seekbar);
		seekbar.setOnSeekBarChangeListener(this);
		seekbar.setSecondaryProgress(0);
		soundbar = (SeekBar) findViewById(R.id.player_soundbar);
		soundbar.setOnSeekBarChangeListener(this);
		// The listener is already attached, so this may fire onProgressChanged; sound equals
		// progress, so no volume is set.
		soundbar.setProgress(sound);
		brightbar = (SeekBar) findViewById(R.id.player_brightbar);
		brightbar.setOnSeekBarChangeListener(this);
		// This can fire onProgressChanged, which routes 125 to setBrightness, about 0.49.
		brightbar.setProgress(125);

		btn1 = (Button) findViewById(R.id.player_pause);
		btn2 = (Button) findViewById(R.id.player_mute);
		btn3 = (Button) findViewById(R.id.player_volume_restore);
		btn4 = (Button) findViewById(R.id.player_reset);
		btn5 = (Button) findViewById(R.id.player_ratio);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);

		pb = (ProgressBar) findViewById(R.id.player_buffering);
		tv1 = (TextView) findViewById(R.id.player_current_time);
		tv2 = (TextView) findViewById(R.id.player_total_time);
		tv3 = (TextView) findViewById(R.id.player_volume_label);
		tv4 = (TextView) findViewById(R.id.player_brightness_label);
		tv5 = (TextView) findViewById(R.id.player_net_speed);

		// Orientations other than portrait and landscape leave the layout's own height.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			contentLayoutFix(false);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentLayoutFix(true);
		}
	}

	// 初始化播放控制器
	public void initPlayer() {
		player = new AndroidMediaPlayer();
		player.setLooping(false);
		// 播放时不暗屏
		player.setScreenOnWhilePlaying(true);

		player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				// 默认自动播放
				start();
			}
		});

		player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				switch (what) {
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					pb.setVisibility(View.VISIBLE);
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					pb.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				return false;
			}
		});

		player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(IMediaPlayer mp, int percent) {
				// Values of 99 and above snap to full; 45 percent gives 4500.
				if (percent >= 99) {
					seekbar.setSecondaryProgress(10000);
				} else {
					seekbar.setSecondaryProgress((int) (percent / 100f * 10000));
				}
			}
		});

		player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				Log.e("PlayerDemo", "error-->" + what);
				return false;
			}
		});
	}

	// 播放器配置
	public void optionPlayer() {
	}

	public void initSurfaceView() {
		sfview = (SurfaceView) findViewById(R.id.player_surface);
		holder = sfview.getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		holder.addCallback(new SurfaceHolder.Callback() {
			// 表面生成时绑定播放器
			public void surfaceCreated(SurfaceHolder holder) {
				// surfaceDestroyed does nothing, so the player keeps this holder after the surface
				// goes.
				player.setDisplay(holder);
				player.setScreenOnWhilePlaying(true);
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
			}

			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});
	}

	/**
	 * Switches between full height and a fixed 480 pixels; sfsize records the choice for the btn5
	 * toggle. The cast requires a RelativeLayout parent.
	 */
	public void surfaceViewFix(boolean fullHeight) {
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) sfview
				.getLayoutParams();

		if (fullHeight) {
			relativeParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			sfsize = true;
		} else {
			relativeParams.height = 480;
			sfsize = false;
		}

		sfview.setLayoutParams(relativeParams);
	}

	/**
	 * Same toggle for the content container at 440 pixels; the cast requires a FrameLayout parent.
	 */
	public void contentLayoutFix(boolean fullHeight) {
		FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) rlayout
				.getLayoutParams();

		if (fullHeight) {
			contentParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			clsize = true;
		} else {
			contentParams.height = 440;
			clsize = false;
		}

		rlayout.setLayoutParams(contentParams);
	}

	public void setPlayData(String url) {
		// 设置载入地址
		try {
			player.setDataSource("http://203.0.113.10:8181/play?fid=7ed0dd77436c88eb881202c99c1d0686");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startPlay() {
		if (player != null) {
			player.prepareAsync();// 异步方法
		}
	}

	public void startPlayer2() {
		player2 = new IjkMediaPlayer();
		player2.setOption(4, "mediacodec", 1L); // 硬解码
		player2.setOption(4, "mediacodec-auto-rotate", 1L); // 硬解码自动旋转
		player2.setOption(4, "opensles", 0L); // 禁止使用openSL
		player2.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				mp.start();
			}
		});
		sfview2 = (SurfaceView) findViewById(R.id.player_surface2);

		holder2 = sfview2.getHolder();
		holder2.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder2.addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				player2.setDisplay(holder);
				player2.setScreenOnWhilePlaying(true);
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
			}

			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});

		try {
			player2.setDataSource("http://10.167.20.56/gongfuxiongmao2_143626076210507.ts");
		} catch (Exception e) {
			e.printStackTrace();
		}
		player2.prepareAsync();
	}

	public void pause() {
		if (player != null) {
			player.pause();
		}
	}

	public void start() {
		if (player != null) {
			player.start();
		}
	}

	public void stop() {
		if (player != null) {
			player.stop();
		}
	}

	public void release() {
		if (player != null) {
			// Nulling player makes the null guards in pause, start, stop and startPlay skip later
			// calls.
			player.release();
			player = null;
		}
	}

	// 进度条拖动事件
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Dispatch is by identity; any bar that is neither seekbar nor brightbar is treated as the
		// volume bar.
		if (seekBar == seekbar) {
			// Only recorded here; the seek is applied once the drag ends in onStopTrackingTouch.
			seek = progress;
		} else if (seekBar == brightbar) {
			setBrightness(progress);
		} else {
			if (sound != progress) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				sound = progress;
			}
		}
	}

	public void setBrightness(int brightness) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// screenBrightness runs from 0 to 1, so progress 255 gives full brightness.
		lp.screenBrightness = brightness / 255f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The zero check avoids seeking before the duration is known. With a duration of 200000 ms
		// and seek 2500, this seeks to 50000 ms.
		if (seekBar == seekbar && player.getDuration() != 0) {
			player.seekTo(player.getDuration() * seek / 10000);
		}
	}

	// 旋转事件:横屏|竖屏的高度判定
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The platform calls this instead of recreating the activity only when the manifest
		// declares orientation handling.
		super.onConfigurationChanged(newConfig);
		// 判断横竖屏
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e("PlayerDemo", "现在是竖屏");
			contentLayoutFix(false);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e("PlayerDemo", "现在是横屏");
			contentLayoutFix(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Toggles on the live playing state, and the label names the action the next tap performs.
		if (v == btn1) {
			// 设置暂停
			if (player.isPlaying()) {
				pause();
				btn1.setText("播放");
			} else {
				start();
				btn1.setText("暂停");
			}

		} else if (v == btn2) {
			// 设置静音
			player.setVolume(0.0f, 0.0f);
		} else if (v == btn3) {
			// 音量还原
			player.setVolume(1.0f, 1.0f);
		} else if (v == btn4) {
			// 重置后重新播放
			player.reset();
			optionPlayer();
			player.setDisplay(sfview.getHolder());
			setPlayData("");
			startPlay();
		} else {
			// Reached by btn5 and by any other view using this listener.
			if (sfsize) {
				surfaceViewFix(false);
				btn5.setText("原始比例");
			} else {
				surfaceViewFix(true);
				btn5.setText("其他比例");
			}
		}
	}

	/**
	 * Gives received bytes in whole kilobytes, or 0 when per-uid counting is unsupported.
	 */
	private long getTotalRxBytes() {
		return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0
				: (TrafficStats.getTotalRxBytes() / 1024);// 转为KB
	}

	private void showNetSpeed() {
		long nowTotalRxBytes = getTotalRxBytes();
		long nowTimeStamp = System.currentTimeMillis();
		// Two samples in the same millisecond would divide by zero, so the old sample is kept.
		if (nowTimeStamp - lastTimeStamp == 0) {// 避免除数为0
			return;
		}
		// Kilobytes per second: 300 KB received over 1000 ms gives 300.
		long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
		lastTimeStamp = nowTimeStamp;
		lastTotalRxBytes = nowTotalRxBytes;
		tv5.setText(String.valueOf(speed) + " kbps");// 显示网络速度
	}
}
