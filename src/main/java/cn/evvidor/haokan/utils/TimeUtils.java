package cn.evvidor.haokan.utils;

import java.util.Locale;

public class TimeUtils {
	/**
	 * A time in milliseconds as HH:mm:ss, e.g. 3723000 gives 01:02:03.
	 */
	public static String getCurTime(long ms) {
		long seconds = ms / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
