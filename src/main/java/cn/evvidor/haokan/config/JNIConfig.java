/*
 * Captures the files-folder path, app version, build flavor, device model and SDK level once, when
 * the object is built. Only the constructor sets values; the getters just read them back.
 */
package cn.evvidor.haokan.config;

import android.content.Context;
import android.os.Build;

import cn.evvidor.haokan.BuildConfig;

/**
 * Device and app settings handed to InitJNI as JSON; the getters name the JSON fields.
 */
public class JNIConfig {
	private String dataPath;
	private String appVersion = BuildConfig.VERSION_NAME;
	private String channel = BuildConfig.FLAVOR;
	private String deviceModel = Build.MODEL;
	private int osVersion = Build.VERSION.SDK_INT;

	public JNIConfig(Context context) {
		// getFilesDir is the app's private files folder. Its absolute path is stored as text so it
		// can go into the JSON.
		dataPath = context.getFilesDir().getAbsolutePath();
	}

	public String getDataPath() {
		return dataPath;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public String getChannel() {
		return channel;
	}
	public String getDeviceModel() {
		return deviceModel;
	}
	public int getOsVersion() {
		return osVersion;
	}
}
