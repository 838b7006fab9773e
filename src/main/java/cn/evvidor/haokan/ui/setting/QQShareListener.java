/*
 * Shows a toast on the given activity for each of the three share outcomes: success, failure and
 * cancel.
 */
package cn.evvidor.haokan.ui.setting;

import android.app.Activity;

import cn.evvidor.haokan.utils.ToastUtils;

import com.tencent.tauth.IUiListener;

/**
 * Tells the user how a QQ share ended.
 */
public class QQShareListener implements IUiListener {
	/**
	 * Kept only as the context for the toasts.
	 */
	private Activity activity;

	public QQShareListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		ToastUtils.show(activity, "分享成功");
	}

	@Override
	public void onError(String error) {
		ToastUtils.show(activity, "分享失败");
	}

	@Override
	public void onCancel() {
		ToastUtils.show(activity, "取消分享");
	}
}
