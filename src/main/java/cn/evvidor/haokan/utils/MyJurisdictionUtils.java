/*
 * Holds the two runtime permissions the app needs and, through one shared instance, reports
 * whether a context holds both of them.
 */
package cn.evvidor.haokan.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限检查: the dangerous permissions the manifest asks for.
 */
public class MyJurisdictionUtils {
	public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private static MyJurisdictionUtils instance = new MyJurisdictionUtils();

	public static MyJurisdictionUtils myJurisdictionUtils() {
		return instance;
	}

	public boolean isGrantedAllPermission(Context context) {
		for (String permission : PERMISSIONS) {
			// Returns false at the first permission not granted, so a single denial makes the
			// whole check fail.
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
