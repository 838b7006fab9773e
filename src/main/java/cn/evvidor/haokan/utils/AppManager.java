package cn.evvidor.haokan.utils;

/**
 * The one app-wide manager that App hands out.
 */
public class AppManager {
	private static AppManager instance;

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}
}
