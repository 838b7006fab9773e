/*
 * Builds the home page only once every permission in MyJurisdictionUtils.PERMISSIONS is granted,
 * either straight away in onCreate or after the permission dialog returns. Building means placing
 * the channel fragment and the user-centre fragment, then fetching the menu and the carousel
 * blocks in two independent requests whose results reach the views through handler. Carousel taps
 * come back through onDetialClick, which turns the action into a detail type and opens that page.
 */
package cn.evvidor.haokan.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.R;
import cn.evvidor.haokan.bean.BlockListBean;
import cn.evvidor.haokan.bean.HomeMenuBean;
import cn.evvidor.haokan.bean.MenuListBean;
import cn.evvidor.haokan.jni.HttpResponseListener;
import cn.evvidor.haokan.lib.HttpRequest;
import cn.evvidor.haokan.ui.base.BaseActivity;
import cn.evvidor.haokan.ui.categoryList.IDetialClickListener;
import cn.evvidor.haokan.utils.Lg;
import cn.evvidor.haokan.utils.MyJurisdictionUtils;
import cn.evvidor.haokan.utils.image.cache.ImageFetcher;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页: the carousel, all channels and the user centre. It asks for missing permissions first
 * and starts the app once they are granted.
 */
public class HomeActivity extends BaseActivity implements IDetialClickListener {
	private static final String TAG = "HomeActivity";
	private HomeTwoFragment twoFragment;
	private ViewPager carousel;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		if (MyJurisdictionUtils.myJurisdictionUtils().isGrantedAllPermission(this)) {
			initView();
			loadHome();
		} else {
			// Request code 1 is not checked in the result handler, which rechecks all permissions
			// instead.
			requestPermissions(MyJurisdictionUtils.PERMISSIONS, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// If any permission is still refused, the page stays empty.
		if (!MyJurisdictionUtils.myJurisdictionUtils().isGrantedAllPermission(this)) {
			return;
		}
		// App.startApp runs on this path only; the already-granted path in onCreate goes straight
		// to initView.
		App.startApp();
		initView();
		loadHome();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_home;
	}

	@Override
	public void initView() {
		carousel = (ViewPager) findViewById(R.id.home_carousel);
		twoFragment = new HomeTwoFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.home_two_content, twoFragment)
				.replace(R.id.home_four_content, new HomefourFragment())
				.commit();
		// Runs the commit now, so both fragments are attached when initView returns.
		getSupportFragmentManager().executePendingTransactions();
	}

	private void loadHome() {
		// Parsing happens in the callback and only the view update is posted to handler, so the UI
		// is touched on the thread that created the activity.
		HttpRequest.getInstance().excute("getHomeMenu", App.epgUrl, new HttpResponseListener() {
			@Override
			public void onSuccess(String response) {
				final HomeMenuBean menu = JSON.parseObject(response, HomeMenuBean.class);
				handler.post(new Runnable() {
					@Override
					public void run() {
						twoFragment.setDate(true, menu.getGetMenuList());
					}
				});
			}

			@Override
			public void onError(String error) {
				Lg.e(TAG, error);
			}
		});
		HttpRequest.getInstance().excute("getHomeBlock", App.epgUrl, new HttpResponseListener() {
			@Override
			public void onSuccess(String response) {
				final BlockListBean block = JSON.parseObject(response, BlockListBean.class);
				handler.post(new Runnable() {
					@Override
					public void run() {
						setCarousel(block.getMenuList());
					}
				});
			}

			@Override
			public void onError(String error) {
				Lg.e(TAG, error);
			}
		});
	}

	private void setCarousel(List<MenuListBean> items) {
		List<View> views = new ArrayList<View>();
		// One carousel page per block item, with defaultpic3 as the fallback image.
		for (MenuListBean item : items) {
			TiltleAdvertisementView iv = new TiltleAdvertisementView(this);
			ImageFetcher.getInstance().loadImage(item.getImg(), iv.getImg(), R.drawable.defaultpic3);
			iv.getTVname().setText(item.getDisplayname());
			views.add(iv);
		}
		// The adapter also gets this activity as listener, which is how taps reach onDetialClick.
		carousel.setAdapter(new HomeViewTtitlePagerAdapter(views, this, items, this));
	}

	@Override
	public void onDetialClick(int contentid, String action) {
		Bundle bundle = new Bundle();
		bundle.putLong("content_id", contentid);
		// The action's index in this list gives the type: open_tv_detail_page gives 1, an unknown
		// action gives -1.
		bundle.putInt("detail_type", Arrays.asList("open_movie_detail_page", "open_tv_detail_page", "open_variety_detail_page").indexOf(action));
		startActivity(action, bundle);
	}
}
