package cn.evvidor.haokan.utils;

import cn.evvidor.haokan.App;

public class DisplayUtils {
	/**
	 * A size from the 720-wide design scaled to this screen, e.g. 400 at ScreenScale 1.5 gives 600.
	 */
	public static int getValue(int value) {
		return (int) (value * App.ScreenScale);
	}
}
