/*
 * Reads and writes longs in the app's private preferences file, which is opened through the
 * application instance.
 */
package cn.evvidor.haokan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.evvidor.haokan.App;

/**
 * The app's settings file.
 */
public class SharePrefUtils {
	public static final String NAME = "haokan";

	public static SharedPreferences getPrefs() {
		return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void saveLong(String key, long value) {
		// apply changes the in-memory preferences at once and writes the disk in the background.
		getPrefs().edit().putLong(key, value).apply();
	}
}
