/*
 * Bootstraps process-wide state when the Android application starts and keeps it in static fields
 * that the rest of the app reads and writes. onCreate records the instance and the disk cache,
 * then runs startApp only when every permission is granted. startApp sets up five things in order:
 * the native layer with the current user id, the screen measurements, the WeChat client, the Weibo
 * client, and the crash handler. Until startApp has run, fields such as handleId, userId and the
 * screen metrics keep their initial defaults.
 */
package cn.evvidor.haokan;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.evvidor.haokan.bean.UserBean;
import cn.evvidor.haokan.bean.UserInBean;
import cn.evvidor.haokan.config.Constant;
import cn.evvidor.haokan.config.JNIConfig;
import cn.evvidor.haokan.jni.JNIInterface;
import cn.evvidor.haokan.lib.ACache;
import cn.evvidor.haokan.lib.CrashHandler;
import cn.evvidor.haokan.utils.AppManager;
import cn.evvidor.haokan.utils.Lg;
import cn.evvidor.haokan.utils.MyJurisdictionUtils;
import cn.evvidor.haokan.utils.SharePrefUtils;
import cn.evvidor.haokan.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class App extends Application{

	private static final String TAG = "App";
	/**
	 * Set in onCreate; every initialiser here gets its Context through getInstance, so calling one
	 * before onCreate would give it null.
	 */
	private static Application instance;
	private static AppManager appManager;
	/**
	 * Handle returned by the native InitJNI call, also saved in shared preferences under
	 * jni_handle_id; it stays 0 until startApp runs.
	 */
	public static long handleId;
	public static long userId;
	public static int UserSignInNO = 0;
	public static ACache mCache;
	//微信code码
	public static String weixinCode = null;
	public static String access_token = null;
	public static String tokenOpenid = null;
	public static String weixinOpenid =null;
	public static String weixinUnionid=null;
	private static final String mAppid = "YOUR_QQ_APP_ID";//官方获取的APPID
	public static Tencent mTencent;
	/**
	 * These screen values are defaults that initDisplayData overwrites with the real metrics.
	 */
	public static float ScreenScale = 1.5f;
	public static float DesityScale = 2.0f;
	public static int ScreenWidth =0;
	public static int ScreenHeight =1280;//默认是720P的环境。
	public static int ScreenDpi =240;
	public static float ScreenDesity = 1.5f;
	public static final int DEFAULT_SCREEN_WIDTH = 720;
	public static final float DEFAULT_DESITY = 2.0f;
	public static IWXAPI api = null;                            //微信api
	public static IWeiboShareAPI mWeiboShareAPI= null;			//微博api

	//url相关
	public static String epgUrl ="";
	public static String wxBindUrl="";
	public static String searchUrl ="";
	public static String msgUrl ="";
	public static String cdnUrl ="http://203.0.113.1:8181/";
	public static String publicIpAddr ="";
	public static String publicTID ="";
	public static String cdnPicUrl ="";
	public static String ShareUrl = "";

	//用户信息
	public static String userPic ="";
	public static String userNickName ="";

	public static UserInBean mUserInBean = null;
	@Override
	public void onCreate() {
		super.onCreate();
		// instance must be set first, because ACache.get below and every step of startApp reach
		// the Context through getInstance.
		instance= this;
		mCache = ACache.get(App.this.getApplicationContext()); //缓存

		// Without all permissions, none of startApp's setup runs here, so it must be called later
		// for the native handle, metrics and share clients to exist.
		if(MyJurisdictionUtils.myJurisdictionUtils().isGrantedAllPermission(App.getInstance())){
			startApp();
		}
	}

	public static void startApp(){
		initJNI();
		initDisplayData();
		getWxApi();
		getWeiboShare();
		initErrorHandler();
	}

	public static Tencent getQQ(){
		if(mTencent == null){
			mTencent = Tencent.createInstance(Constant.QQ_APPID, App.getInstance());
		}
		return mTencent;
	}

	/**
	 * 获取微信api程序
	 */
	public static IWXAPI getWxApi(){
		// The client is created and registered only on the first call; later calls return the same
		// object.
		if(api == null){
			api = WXAPIFactory.createWXAPI(getInstance(), "YOUR_WX_APP_ID", false);
			api.registerApp("YOUR_WX_APP_ID");
		}
		return api;
     }
	/**
	 * 获取微博api程序
	 */
	public static IWeiboShareAPI getWeiboShare(){
		if(mWeiboShareAPI == null){
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getInstance(), Constant.XL_APP_KEY);
			mWeiboShareAPI.registerApp(); // 将应用注册到微博客户端
		}
		return mWeiboShareAPI;
	}
	
	private static void initJNI(){
		JNIConfig config = new JNIConfig(getInstance());
		String jniConfig = JSON.toJSONString(config);
		Lg.d(TAG,"JNIConfig = "+jniConfig);

		UserBean userBean = (UserBean) mCache.getAsObject("current_user");
		if (userBean!=null){
			userId=userBean.getUid();
			userNickName = userBean.getName();
			userPic = userBean.getPicUrl();
		}

		// A non-zero id from Utils.getUserUID overrides the cached user's uid; if neither gives
		// one, userId keeps its current value, which is 0 in a fresh process.
		long UID = Utils.getUserUID();
		if (UID!=0){
			userId = UID;
		}
		
		// The length passed is in bytes of the default charset, which is UTF-8 on Android, so
		// non-ASCII text in the config makes it larger than the character count.
		handleId = JNIInterface.getInstance().InitJNI(userId, jniConfig, jniConfig.getBytes().length);
		Lg.d(TAG,"jni handleId = " + handleId);
		SharePrefUtils.saveLong("jni_handle_id", handleId);
	}

	public static AppManager getAppManager() {
		if (appManager == null) {
			appManager = AppManager.getAppManager();
		}
		return appManager;
	}

	public static Application getInstance() {
		return instance;
	}
	private static void initDisplayData(){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(dm);
        ScreenWidth = dm.widthPixels;
        ScreenHeight = dm.heightPixels;
		ScreenDpi = dm.densityDpi;
		ScreenDesity = dm.density;

		// Example: a 1080-pixel-wide screen gives 1080/720 = 1.5; at density 3.0, DesityScale =
		// 2.0/3.0 + 1 ≈ 1.67, and at density 2.0 it is 2.0.
		ScreenScale = ScreenWidth /(float)App.DEFAULT_SCREEN_WIDTH;
		DesityScale = App.DEFAULT_DESITY/ScreenDesity + 1;
		Lg.d(TAG,ScreenHeight+"---------------ScreenWidth:" + ScreenWidth + "DesityScale:" + DesityScale + "ScreenDpi:" +ScreenDpi +"ScreenDesity:" +ScreenDesity);
	}
	
	private static void initErrorHandler() {
		CrashHandler.getInstance().init(getInstance());//注册
	}
	
}
