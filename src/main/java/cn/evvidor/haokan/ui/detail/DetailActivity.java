/*
 * Shows one video's detail page: a player fragment on top, a scrolling info fragment below, and an
 * episode panel for TV series and variety shows. onCreate reads the id and type from the launch
 * bundle, builds the fragments and sends several HTTP requests. Their callbacks store parsed beans
 * in fields and post numbered messages to MHandler, which applies them to the fragments. Detail
 * data settles the episode sid and starts the play-URL request, whose result feeds the player.
 * Later EventBus events switch video, toggle collection or change episode by rerunning parts of
 * this flow, and a receiver registered between onResume and onPause handles minute ticks and
 * network changes.
 */
package cn.evvidor.haokan.ui.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.CommentListBean;
import cn.evvidor.haokan.bean.DetailBean;
import cn.evvidor.haokan.bean.PlayerListBean;
import cn.evvidor.haokan.bean.PshListBean;
import cn.evvidor.haokan.bean.RecordBean;
import cn.evvidor.haokan.bean.SidEvent;
import cn.evvidor.haokan.bean.VideoBean;
import cn.evvidor.haokan.bean.VideoListBean;
import cn.evvidor.haokan.jni.HttpResponseListener;
import cn.evvidor.haokan.lib.HttpRequest;
import cn.evvidor.haokan.ui.base.BaseActivity;
import cn.evvidor.haokan.ui.detail.widgets.DetailScrollFrag;
import cn.evvidor.haokan.ui.detail.widgets.DetailShowEpisodeMaxFragment;
import cn.evvidor.haokan.ui.detail.widgets.DetailTvEpisodeMaxFragment;
import cn.evvidor.haokan.ui.detail.widgets.PlayerFrag;
import cn.evvidor.haokan.ui.setting.QQShareListener;
import cn.evvidor.haokan.utils.DisplayUtils;
import cn.evvidor.haokan.utils.Lg;
import cn.evvidor.haokan.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

public class DetailActivity extends BaseActivity implements IWeiboHandler.Response {
	private LinearLayout bLayout, mLayout, vLayout, uLayout;
	/**
	 * Content kind from the caller: 0 movie, 1 TV series, 2 variety show, as setAction and
	 * initView branch on it. It also decides which episode panel exists.
	 */
	private int detail_type = 1;
	private int detail_ty = 0;
	/**
	 * Action tag copied into the collection record; setAction overwrites it from detail_type.
	 */
	private String action = "open_movie_detail_page";
	private long vid = 0;
	/**
	 * Episode currently selected. Message 1001 settles it and SidEvent changes it, and every
	 * play-URL request sends it.
	 */
	private int sid = 1;
	private int isScored = 0; // 是否评分
	private int isCollected = 0;// 是否收藏
	/**
	 * openUp is true while the full episode panel replaces the scroll content; unfold holds the
	 * synopsis toggle state.
	 */
	private boolean openUp = false, unfold = false;
	private DetailShowEpisodeMaxFragment showMaxFragment;
	private DetailTvEpisodeMaxFragment tvMaxFragment;
	private DetailScrollFrag scrollFrag;
	private PlayerFrag playerFrag;
	private String data_json;
	private FragmentTransaction transaction;
	private FragmentManager manager;
	private MHandler handler;
	/**
	 * Beans parsed in the HTTP callbacks and read later by MHandler; each response overwrites the
	 * previous one.
	 */
	private DetailBean datas;
	private CommentListBean c_datas;
	private VideoListBean v_datas;
	private PshListBean p_datas;
	private PlayerListBean u_datas;

	public int getDetail_type() {
		return detail_type;
	}

	public void setDetail_type(int detail_type) {
		this.detail_type = detail_type;
	}

	public boolean isUnfold() {
		return unfold;
	}

	public void setUnfold(boolean unfold) {
		this.unfold= unfold;

	}

	public boolean isOpenUp() {
		return openUp;
	}

	public void setOpenUp(boolean openUp) {
		this.openUp = openUp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// The launch intent must carry this bundle; without it the next line throws a
		// NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("activity_bundle_extra");
		this.vid = bundle.getLong("content_id");
		this.detail_type = bundle.getInt("detail_type");
		this.detail_ty = bundle.getInt("detail_ty");
		setAction();
		// Created here on the main thread, so every message posted from the HTTP callbacks is
		// handled there. It must exist before initData starts any request.
		handler = new MHandler();
		// The player fragment is built first because getNetState and contentLayoutFix call into
		// playerFrag.
		initPlayerView();
		initView();
		getNetState();
		initData();
		
		// The filter is used only by onResume, which registers the receiver after onCreate has
		// finished.
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		Configuration cf = getResources().getConfiguration();
		// Starting in landscape goes straight to the full-screen player layout, since
		// onConfigurationChanged does not run for the starting orientation.
		if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentLayoutFix(true);
		}
		if (savedInstanceState != null) {
			// When the activity is recreated, a pending Weibo share result in the intent is handed
			// to onResponse.
			App.getWeiboShare().handleWeiboResponse(getIntent(), this);
		}
	}

	/**
	 * Values other than 0, 1 and 2 leave action unchanged.
	 */
	private void setAction() {
		if (detail_type == 0) {
			action = "open_movie_detail_page";
		} else if (detail_type == 1) {
			action = "open_tv_detail_page";
		} else if (detail_type == 2) {
			action = "open_variety_detail_page";
		}
	}

	@Override
	public int getLayout() {
		// The layout is set directly with setContentView in onCreate.
		return 0;
	}

	@Override
	public void onResume() {
		playerFrag.surface_show = true;
		// Paired with unregisterReceiver in onPause. Android throws if a receiver is unregistered
		// without being registered, so the two calls must stay matched.
		registerReceiver(timer_netReceiver, filter);
		playerFrag.popLay();
		scrollFrag.scrollToTop();
		super.onResume();
	}

	@Override
	public void onPause() {
		playerFrag.surface_show = false;
		// Playback stops whenever the page leaves the foreground.
		playerFrag.pause();
		playerFrag.btnPause();
		unregisterReceiver(timer_netReceiver);
		super.onPause();
	}

	@Override
	public void initView() {
		uLayout = (LinearLayout) findViewById(R.id.detail_player);
		bLayout = (LinearLayout) findViewById(R.id.detail_scrollcontent);
		mLayout = (LinearLayout) findViewById(R.id.detail_maxcontent);
		vLayout = (LinearLayout) findViewById(R.id.detail_progresscontent);
		ImageView ivProess = (ImageView) findViewById(R.id.ivProgressIcon);
		// Spins the progress icon continuously, with a linear interpolator, while content loads.
		RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotating);
		animation.setInterpolator(new LinearInterpolator());
		ivProess.startAnimation(animation);

		// initView is also rerun when a related video is chosen, so each call replaces the
		// fragments with fresh ones built for the current vid.
		scrollFrag = DetailScrollFrag.newInstance(detail_type, detail_ty, vid);
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		transaction.replace(R.id.detail_scrollcontent, scrollFrag);
		// Movies get no episode panel, so tvMaxFragment and showMaxFragment stay null for type 0
		// and their callers check detail_type first.
		if (detail_type == 1) {//电视剧
			tvMaxFragment = new DetailTvEpisodeMaxFragment();
			transaction.replace(R.id.detail_maxcontent, tvMaxFragment);

		} else if (detail_type == 2) {//综艺节目
			showMaxFragment = new DetailShowEpisodeMaxFragment();
			transaction.replace(R.id.detail_maxcontent, showMaxFragment);
		}
		transaction.commit();

	}

	public void initPlayerView() {
		playerFrag = PlayerFrag.newInstance(detail_type, vid);
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		transaction.replace(R.id.detail_player, playerFrag);
		transaction.commit();
	}

	private void initData() {
		// Variety shows use their own detail request and every other type uses getVideoDetail;
		// both success paths post the same messages.
		if (detail_type == 2) {
			HttpRequest.getInstance().excute("getVarietyVideoDetail", App.epgUrl, vid, new HttpResponseListener() {
				@Override
				public void onSuccess(String response) {
					Log.e("devtag", "getVarietyVideoDetail" + response);
					data_json = response;
					datas = JSON.parseObject(response, DetailBean.class);
					if (datas != null) {
						// 1001 fills the page and 1005 adds the episode strip. They are queued in
						// this order, so 1005 runs after 1001 has set sid.
						handler.sendEmptyMessage(1001);
						if (detail_type != 0) {
							handler.sendEmptyMessage(1005);
						}
					}
				}

				@Override
				public void onError(String error) {
					showDetailError();
				}
			});
		} else {
			HttpRequest.getInstance().excute("getVideoDetail", App.epgUrl, vid, new HttpResponseListener() {
				@Override
				public void onSuccess(String response) {
					Lg.e("devtag", "detail" + response);
					data_json = response;
					datas = JSON.parseObject(response, DetailBean.class);
					if (datas != null) {
						handler.sendEmptyMessage(1001);
						if (detail_type != 0) {
							handler.sendEmptyMessage(1005);
						}
					}
				}

				@Override
				public void onError(String error) {
					showDetailError();
				}
			});
		}

		// Related videos, people and comments load independently of the detail request, so their
		// messages can arrive before or after 1001. Their errors post nothing.
		HttpRequest.getInstance().excute("getRelatedVideo", App.epgUrl, vid, new HttpResponseListener() {
			@Override
			public void onSuccess(String response) {
				v_datas = JSON.parseObject(response, VideoListBean.class);
				if (v_datas != null) {
					handler.sendEmptyMessage(1002);
				}
			}

			@Override
			public void onError(String error) {
			}
		});
		// Variety shows skip the related-person request.
		if (detail_type != 2) {
			HttpRequest.getInstance().excute("getRelatedPerson", App.epgUrl, vid, new HttpResponseListener() {
				@Override
				public void onSuccess(String response) {
					if (response != null) {
						try {
							p_datas = JSON.parseObject(response, PshListBean.class);
						} catch (Exception e) {
							p_datas = null;
							handler.sendEmptyMessage(1003);
						}
						if (p_datas != null) {
							handler.sendEmptyMessage(1003);
						}
					}
				}

				@Override
				public void onError(String error) {
				}
			});
		}

		HttpRequest.getInstance().excute("getVideoComment", App.epgUrl, vid, 0, 20, new HttpResponseListener() {
			@Override
			public void onSuccess(String response) {
				c_datas = JSON.parseObject(response, CommentListBean.class);
				if (c_datas != null) {
					handler.sendEmptyMessage(1006);
				}

			}

			@Override
			public void onError(String error) {
			}
		});

	}

	/** Tells the user that the video's detail could not be had. */
	private void showDetailError() {
		// Posts the toast to the UI thread, so this can be called from an HTTP callback.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.show(DetailActivity.this, "视频详情获取失败");
			}
		});
	}

	public void initPlayerUrl() {
		// Stops current playback and shows the loading bar, then fetches a URL for the current vid
		// and sid.
		playerFrag.pause();//暂停播放
		playerFrag.removeUrltv();//移除V层
		playerFrag.upProgressBar();//显示进度条
		HttpRequest.getInstance().excute("getVideoPlayUrl", App.epgUrl, vid, sid, new HttpResponseListener() {
			@Override
			public void onSuccess(String response) {
				Log.e("devtag", vid + "播放地址" + response);
				u_datas = JSON.parseObject(response, PlayerListBean.class);
				if (u_datas != null) {
					// Only a non-empty fid list reaches 1004. A null bean, an empty or missing
					// list, or a request error all become 1007, which gives the player an empty
					// URL.
					if (u_datas != null && u_datas.getFidList() != null && u_datas.getFidList().size() > 0) {
						handler.sendEmptyMessage(1004);
					} else {
						handler.sendEmptyMessage(1007);
					}

				}else{
					handler.sendEmptyMessage(1007);
				}
			}

			@Override
			public void onError(String error) {
				handler.sendEmptyMessage(1007);
			}
		});
	}

	private class MHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001://获取到数据后，更新界面
				scrollFrag.updateContent(datas);
				// Copies the server's collected and scored flags into the local 0/1 fields that
				// collectMovie toggles.
				isCollected = datas.getCollectflag();
				isScored = datas.getScoreflag();
				if (detail_type == 1) {
					scrollFrag.updateTvEpisodeUI(datas);
				} else if (detail_type == 2) {
					scrollFrag.updateShowEpisodeUI(datas);
				}
				playerFrag.setDetailData(datas);

				// Resolves the episode to play before initPlayerUrl below reads sid. A TV series
				// uses the viewing record's sid and falls back to 1 when that is 0 or there is no
				// record. A variety show falls back to its first episode's sid, so record sid 0
				// with episodes [7, 8] plays 7.
				if (detail_type == 1) {
					sid = 0;
					if (datas != null && datas.getVideoRecord() != null) {
						sid = datas.getVideoRecord().getSid();
					}
					if (sid == 0) {
						sid = 1;
					}
					tvMaxFragment.setDataAndSid(datas, sid);
				} else if (detail_type == 2) {
					sid = 0;
					if (datas != null && datas.getVideoRecord() != null) {
						sid = datas.getVideoRecord().getSid();
					}
					if (sid == 0&&datas.getEpisodelist()!=null&&datas.getEpisodelist().size()>0) {
						sid = datas.getEpisodelist().get(0).getSid();
					}
					showMaxFragment.setDataAndSid(datas, sid);
				}

				initPlayerUrl();

				// Hides the episode panel and shows the scroll content once details are in.
				mLayout.setVisibility(View.GONE);
				bLayout.setVisibility(View.VISIBLE);
				scrollFrag.addComcaVideoApprove(vid, datas.getApproveFlag(), datas.getZan(), datas.getCai());
				break;

			case 1002://加载相关视频
				scrollFrag.addRelate(v_datas);
				// Scrolls back to the top 100 ms after the related list is added, through message
				// 1008.
				handler.sendEmptyMessageDelayed(1008, 100);
				break;
			case 1003://加载人物信息
				scrollFrag.addPersion(p_datas);
				break;
			case 1004://获取到播放地址后处理
				// Picks the first source whose type is not 3. Type 2 plays url joined with secert;
				// any other type plays playUrl. For types [3, 2, 1], entry 0 is skipped and entry
				// 1 plays. If every entry is type 3, the player gets no call.
				for (int i = 0; i < u_datas.getFidList().size(); i++) {
					if (u_datas.getFidList().get(i).getPlaytype().equals("2")) {//播放类型为2时拼接加密地址
						playerFrag.setPlayData(u_datas.getFidList().get(i).getUrl() + u_datas.getFidList().get(i).getSecert(),
								sid, u_datas);
						break;
					} else if (u_datas.getFidList().get(i).getPlaytype().equals("3")) {//播放类型为3的源跳过
					} else {//剩余为普通源
						playerFrag.setPlayData(u_datas.getFidList().get(i).getPlayUrl(), sid, u_datas);
						break;
					}
				}
				break;
			case 1005:
				scrollFrag.addEpisode(datas);
				if (detail_type == 1) {
					scrollFrag.updateTvEpisodeItem(sid);

				} else if (detail_type == 2) {
					scrollFrag.updateShowEpisodeItem(sid);
				}
				break;
			case 1006:
				scrollFrag.addComm(c_datas, vid);
				break;
			case 1007:
				// Hands the player an empty URL with the current sid when no playable source was
				// found.
				playerFrag.setPlayData("",sid, u_datas);

				break;
			case 1008:
				scrollFrag.scrollToTop();
				break;
			}

		}
	}

	/**
	 * Toggles collection: when not collected it adds a local record, otherwise it deletes by vid.
	 * isCollected flips as soon as the request is sent, not when it answers, and results go out as
	 * EventBus strings. Does nothing until detail data has loaded.
	 */
	private void collectMovie() {
		if (datas != null) {
			RecordBean rbean = new RecordBean();
			rbean.setAction(action);
			rbean.setVid(vid);
			rbean.setVideoType(datas.getVideotype());
			rbean.setVname(datas.getVname());
			rbean.setPosterFid(datas.getPosterfid());
			// The update label is set only for series and variety shows, each with its own count
			// suffix; movies send none.
			if (detail_type == 1) {
				rbean.setUpdatenum("更新至" + datas.getUpdatenum() + "集");
			} else if (detail_type == 2) {
				rbean.setUpdatenum("更新至" + datas.getUpdatenum() + "期");
			}
			if (isCollected == 0) {
				HttpRequest.getInstance().excute("addLocalCollect", JSON.toJSON(rbean).toString(),
						new HttpResponseListener() {
							@Override
							public void onSuccess(String response) {
								EventBus.getDefault().post("addLocalCollect");
								Lg.i("DetailActivity", "收藏成功");
							}

							@Override
							public void onError(String error) {
								EventBus.getDefault().post("addLocalCollectError");
								Lg.i("DetailActivity", "收藏成功");

							}
						});
				isCollected = 1;
			} else {
				HttpRequest.getInstance().excute("deleteLocalCollect", false, vid, new HttpResponseListener() {
					@Override
					public void onSuccess(String response) {
						EventBus.getDefault().post("deleteLocalCollect");
						Lg.i("DetailActivity", "no收藏成功");
					}

					@Override
					public void onError(String error) {
						EventBus.getDefault().post("deleteLocalCollectError");
						Lg.i("DetailActivity", "no收藏失败");
					}
				});
				isCollected = 0;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			contentLayoutFix(false);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentLayoutFix(true);
		}
		if (scrollFrag != null) {
			// Any dialog from the scroll fragment is dismissed on every configuration change.
			scrollFrag.diamissDialog();
		}

	}

	/**
	 * Full screen stretches the player container to its parent and sets the window's full-screen
	 * flag. Otherwise the container height goes back to DisplayUtils.getValue(400) and full screen
	 * is forced off. The player is told 1 or 0 to match.
	 */
	public void contentLayoutFix(boolean fullScreen) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) uLayout.getLayoutParams();
		if (fullScreen) {
			params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			playerFrag.changeScreenOrientation(1);
		} else {
			params.height = DisplayUtils.getValue(400);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			playerFrag.changeScreenOrientation(0);
		}
		uLayout.setLayoutParams(params);
	}

	private boolean wificonn, mobleconn;
	private IntentFilter filter;
	private BroadcastReceiver timer_netReceiver = new BroadcastReceiver() {
		private boolean error_net = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// ACTION_TIME_TICK arrives once a minute while the receiver is registered, so the
			// per-minute player log is posted only while the page is in the foreground.
			if (action.equals(Intent.ACTION_TIME_TICK)) {
				playerFrag.logPost_min();
			} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
					|| action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				getNetState();
			}
		}
	};

	private void getNetState() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		manager.getActiveNetworkInfo();
		// A device without Wi-Fi or mobile data hardware has no info for it.
		wificonn = wifiInfo != null && wifiInfo.isConnected();
		mobleconn = mobileInfo != null && mobileInfo.isConnected();
		// The player receives both flags on every check, including the first one from onCreate.
		playerFrag.setNetState(wificonn, mobleconn);
		Lg.e("devtag", "wificonn = " + wificonn + "----mobileconn = " + mobleconn);
		// With neither network connected, a toast warns the user, again on each connectivity
		// broadcast while offline.
		if (!wificonn && !mobleconn) {
			ToastUtils.show(DetailActivity.this, "网络已经断开");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		// When the player's screen_o is 1, Back goes to playerFrag.setScreenOrientation and
		// returns true, so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && playerFrag.screen_o == 1) {
			playerFrag.setScreenOrientation();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
//打开更新列表
	public void alterOpenUp() {
		// Swaps which of the scroll content and the full episode panel is visible, keeping openUp
		// in step.
		if (isOpenUp()) {
			setOpenUp(false);
			bLayout.setVisibility(View.VISIBLE);
			mLayout.setVisibility(View.GONE);
		} else {
			setOpenUp(true);
			bLayout.setVisibility(View.GONE);
			mLayout.setVisibility(View.VISIBLE);
		}
	}
//打开简介内容
	public void alterUnfold() {
		// scrollFrag.alter is called in both branches; only the stored flag differs.
		if (isUnfold()) {
			setUnfold(false);
			scrollFrag.alter();

		} else {
			setUnfold(true);
			scrollFrag.alter();
		}
	}

	/**
	 * @param sid
	 *            刷新选集区域state地位
	 */
	public void upDateEpisodeItem(int sid) {
		if (detail_type == 1) {
			scrollFrag.updateTvEpisodeItem(sid);

		} else if (detail_type == 2) {
			scrollFrag.updateShowEpisodeItem(sid);
		}
	}

	public void upDateMaxEpisodeItem(int sid) {
		// Movies have no episode panel, so types other than 1 and 2 do nothing here.
		if (detail_type == 1) {
			tvMaxFragment.setSidChange(sid);
		} else if (detail_type == 2) {
			showMaxFragment.setSidChange(sid);
		}
	}

	public void postScore(final int s) {
		HttpRequest.getInstance().excute("reportVideoScore", App.epgUrl, vid, s, new HttpResponseListener() {
			@Override
			public void onSuccess(String response) {
				// On success, the scored flag is set on datas and the content is refreshed on the
				// UI thread; on failure an EventBus string is posted.
				handler.sendEmptyMessage(2001);
				Lg.i("DetailActivity", "成功获取到评分" + s);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						datas.setScoreflag(1);
						scrollFrag.updateContent(datas);
					}
				});
			}

			@Override
			public void onError(String error) {
				EventBus.getDefault().post("reportVideoScoreError");

			}
		});
	}

	/**
	 * EventBus delivers posted objects here on the main thread, and the branch is picked by the
	 * object's type; other types fall through.
	 */
	public void onEventMainThread(Object bean) {
		if (bean instanceof VideoBean) {// 相关视频点击
			// Called before vid is replaced; the page is then rebuilt and reloaded for the chosen
			// related video.
			playerFrag.addRecord();
			vid = ((VideoBean) bean).getVid();
			initView();
			initData();
			getNetState();
			playerFrag.updateDetail();
			playerFrag.recLogCatch();
		} else if (bean instanceof Integer) {//收藏点击
			// collectMovie flips isCollected, which is then written into datas so the refreshed
			// content shows the new state. datas must already be loaded here.
			collectMovie();
			datas.setCollectflag(isCollected);
			scrollFrag.updateContent(datas);
		} else if (bean instanceof SidEvent) {//选集改变
			playerFrag.recLogCatch();
			// Both episode lists are marked with the new sid before the play URL is fetched for
			// it.
			sid = ((SidEvent) (bean)).getSid();
			upDateMaxEpisodeItem(sid);
			upDateEpisodeItem(sid);
			initPlayerUrl();
		}

	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	@Override
	public void onBackPressed() {
		// Back first closes the full episode panel if it is open.
		if (!isOpenUp()) {
			super.onBackPressed();
		} else {
			alterOpenUp();
		}
	}
	/**
	 * Passed to the Tencent SDK in onActivityResult to receive QQ share results.
	 */
	public QQShareListener qqShareListener = new QQShareListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Weibo share results that reach this activity through a new intent are routed to
		// onResponse.
		App.getWeiboShare().handleWeiboResponse(intent, this);
	};


	@Override
	public void onResponse(BaseResponse baseResp) {
		if (baseResp != null) {
			// No error code has its own case; every value goes to the default branch.
			switch (baseResp.errCode) {
			default:
				break;
			}
		}
	}
}
