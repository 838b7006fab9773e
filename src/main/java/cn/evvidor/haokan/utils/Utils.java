package cn.evvidor.haokan.utils;

/**
 * The stored login: the user's UID and how they signed in (0 none, 1 account, 2 WeChat).
 */
public class Utils {
	public static final String USER_UID = "user_uid";
	public static final String USER_UP = "user_up";

	public static long getUserUID() {
		return SharePrefUtils.getPrefs().getLong(USER_UID, 0);
	}

	public static void setUserUID(long uid) {
		SharePrefUtils.saveLong(USER_UID, uid);
	}

	public static int getUserUP() {
		return SharePrefUtils.getPrefs().getInt(USER_UP, 0);
	}
}
