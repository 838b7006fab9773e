/*
 * Holds the app id and app key given to QQ and Sina Weibo.
 */
package cn.evvidor.haokan.config;

public class Constant {
	public static final String QQ_APPID = "YOUR_QQ_APP_ID";
	//新浪微博 app key
	public static final String XL_APP_KEY = "YOUR_WEIBO_APP_KEY";
}
