/*
 * Drives the user center screen: it builds the header and menu rows, loads the user's profile and
 * reacts to sign-in and sign-out events. setUI queues USER_MSG half a second later, and the
 * handler then calls setDate. setDate requests getUserInfo only when Utils.getUserUP() is above
 * zero and stores the parsed result in App.mUserInBean. A parsed bean becomes a HOME_USER_SIGN_IN
 * post on the default EventBus, which onEventMainThread turns into name, portrait and membership
 * text. A failed request or a null parse goes to CIBN_EC_VERIFY_ERROR. The signIn flag, shared by
 * these paths, decides whether a header tap fetches again or opens sign-in.
 */
package cn.evvidor.haokan.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.Action;
import cn.evvidor.haokan.bean.UserInBean;
import cn.evvidor.haokan.jni.HttpResponseListener;
import cn.evvidor.haokan.lib.HttpRequest;
import cn.evvidor.haokan.ui.base.BaseFragment;
import cn.evvidor.haokan.utils.Lg;
import cn.evvidor.haokan.utils.ToastUtils;
import cn.evvidor.haokan.utils.Utils;
import cn.evvidor.haokan.utils.image.cache.ImageFetcher;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

/**
 * 用户中心
 * 
 * 
 */
public class HomefourFragment extends BaseFragment implements View.OnClickListener {
	private View root;
	private Button my_user_text;// 登录提示
	private RelativeLayout my_title;
	private RelativeLayout my_user_heard;// 用户信息区域
	private TextView titleText;
	private ImageButton titleBtn;
	/**
	 * Set when the request is sent and cleared on a failed fetch or on sign-out; onClick reads it
	 * to decide what a header tap does.
	 */
	private boolean signIn = false;// 是否登录
	private ImageView my_user_heard_img;// 用户头像
	private TextView user_name_text1;// 用户昵称
	private TextView user_name_text2;// 会员状态
	private RelativeLayout rlRecord; // 播放记录
	private RelativeLayout rlColection; // 我的收藏
	private RelativeLayout rlMessage; // 消息通知
	private RelativeLayout rlAdvise; // 意见反馈
	private RelativeLayout rlSetting; // 系统设置
	/**
	 * Handler message codes: a delayed profile load, a parsed profile, and a failed fetch.
	 */
	private final int USER_MSG = 888;
	private final int RESPONSE_MSG = 666;
	private final int CIBN_EC_VERIFY_ERROR = -44;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.home_four_fragment, container, false);
		setUI();
		return root;
	}

	/**
	 * 设置UI
	 */
	private void setUI() {
		my_user_text = (Button) root.findViewById(R.id.my_user_text);
		my_user_heard = (RelativeLayout) root.findViewById(R.id.my_user_heard);
		my_title = (RelativeLayout) root.findViewById(R.id.my_title);
		titleText = (TextView) my_title.findViewById(R.id.home_title_text);
		titleBtn = (ImageButton) my_title.findViewById(R.id.home_title_right);
		my_title.setBackgroundResource(R.drawable.my_bg_01);
		titleText.setText("我的");
		titleBtn.setVisibility(View.GONE);
		my_user_heard_img = (ImageView) root.findViewById(R.id.my_user_heard_img);
		user_name_text1 = (TextView) root.findViewById(R.id.user_name_text1);
		user_name_text2 = (TextView) root.findViewById(R.id.user_name_text2);
		rlRecord = (RelativeLayout) root.findViewById(R.id.rl_record);
		rlColection = (RelativeLayout) root.findViewById(R.id.rl_collection);
		rlMessage = (RelativeLayout) root.findViewById(R.id.rl_message);
		rlAdvise = (RelativeLayout) root.findViewById(R.id.rl_advise);
		rlSetting = (RelativeLayout) root.findViewById(R.id.rl_setting);
		setOnClick();
		// The first profile load runs 500 ms after the views are wired, through the USER_MSG case
		// of handler.
		handler.sendEmptyMessageDelayed(USER_MSG, 500);
	};

	@Override
	public void onResume() {
		super.onResume();
	};

	/**
	 * 获取后台的用户信息
	 */
	private void setDate() {
		int upNumber = Utils.getUserUP();
		if (upNumber > 0) {
			// signIn is raised as soon as the request is sent, so a second header tap during the
			// wait starts no new fetch; an error resets it.
			signIn = true;
			HttpRequest.getInstance().excute("getUserInfo",
					new HttpResponseListener() {
						@Override
						public void onSuccess(String json) {
							Lg.d("getUserInfo", "json:iiiiiiiii------------>>>>>>"
									+ json);
							// The parsed profile is kept in App.mUserInBean, which onClick and
							// onEventMainThread both read.
							App.mUserInBean = JSON.parseObject(json,
									UserInBean.class);
							if (App.mUserInBean != null) {
								handler.sendEmptyMessage(RESPONSE_MSG);
							} else {
								handler.sendEmptyMessage(CIBN_EC_VERIFY_ERROR);
							}

						}

						@Override
						public void onError(String msg) {
							Lg.e("getUserInfo", "json:cccccccccccc------------>>>>>>"
									+ msg);
							handler.sendEmptyMessage(CIBN_EC_VERIFY_ERROR);
						}
					});
		}
	}

	/**
	 * 设置点击事件
	 */
	private void setOnClick() {
		titleBtn.setOnClickListener(this);
		my_user_text.setOnClickListener(this);
		my_user_heard.setOnClickListener(this);
		rlRecord.setOnClickListener(this);
		rlColection.setOnClickListener(this);
		rlMessage.setOnClickListener(this);
		rlAdvise.setOnClickListener(this);
		rlSetting.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_user_heard:
			int upNumber = Utils.getUserUP();
			// A fetch happens only when a user number exists, no profile has loaded and signIn is
			// false; otherwise a user who is not signed in is sent to sign-in, and a signed-in
			// user's tap does nothing.
			if (upNumber > 0 && App.mUserInBean == null && !signIn) {
				ToastUtils.show(getActivity(), "正在获取用户信息请稍候...");
				setDate();
			} else {
				if (!signIn) {
					startActivity(Action.getActionName(Action.OPEN_USER_SIGN_IN), null);
				}
			}
			break;
		case R.id.rl_record:
			// The three rows open the same screen and differ only in content_id: 12 for play
			// records, 1 for favourites, 11 for messages.
			startActivity(Action.getActionName(Action.OPEN_COLLECTION), setBundle(12));
			break;
		case R.id.rl_collection:
			startActivity(Action.getActionName(Action.OPEN_COLLECTION), setBundle(1));
			break;
		case R.id.rl_message: // 系统消息
			startActivity(Action.getActionName(Action.OPEN_COLLECTION), setBundle(11));
			break;
		case R.id.rl_advise:
			startActivity(Action.getActionName(Action.OPEN_FEEDBACK), null);
			break;
		case R.id.rl_setting:
			startActivity(Action.getActionName(Action.OPEN_STTING), null);
			break;
		}
	}

	/**
	 * 设置传递参数
	 */
	private Bundle setBundle(int contentId) {
		Bundle bundle = new Bundle();
		// The int is widened to long, so the receiver must read content_id as a long.
		bundle.putLong("content_id", contentId);
		return bundle;
	}

	/**
	 * 更新UI
	 */
	@Override
	public void onEventMainThread(String openType) {
		if (openType.equals("HOME_USER_SIGN_IN")) {// 登录信息
			if (App.mUserInBean != null) {
				// A UID of 0 is not saved, leaving any stored UID in place.
				if (App.mUserInBean.getUID() != 0) {
					Utils.setUserUID(App.mUserInBean.getUID());
				}
				App.UserSignInNO = Utils.getUserUP();
				ToastUtils.show(getActivity(), "登录成功");
				// The stored user number picks the name source: 1 shows the account name, 2 shows
				// the nickname and loads the portrait; other values leave the text unchanged.
				if (App.UserSignInNO == 1) {
					user_name_text1.setText(App.mUserInBean.getUname());
				} else if (App.UserSignInNO == 2) {
					user_name_text1.setText(App.mUserInBean.getNickname());
					ImageFetcher.getInstance().loodingImageYuan(context,
							App.mUserInBean.getPortraiturl(),
							my_user_heard_img, R.drawable.user_heard);
				}
				// Only status 0 updates the membership line; other statuses leave it as it was.
				if (App.mUserInBean.getStatus() == 0) {
					user_name_text2.setText(getString(R.string.user_sign_in_vip_no_text));
				}
				signIn = true;
			} else {
				handler.sendEmptyMessage(CIBN_EC_VERIFY_ERROR);
			}
		} else if (openType.equals("HOME_USER_SIGN_OUT")) { // 账号退出/注销
			// Sign-out clears the global sign-in number and code and restores the placeholder name
			// and avatar; the membership line is not reset.
			App.UserSignInNO = 0;
			App.weixinCode = null;
			signIn = false;
			user_name_text1.setText("点击登录");
			my_user_heard_img.setImageResource(R.drawable.user_heard);
		};
	}

	/**
	 * 错误提示与数据信息
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case USER_MSG:
				setDate();
				break;
			case RESPONSE_MSG:
				EventBus.getDefault().post("HOME_USER_SIGN_IN");
				break;
			case CIBN_EC_VERIFY_ERROR:
				signIn = false;
				ToastUtils.show(getActivity(), "用户信息获取失败");
				break;
			}
		};
	};
}
