package cn.evvidor.haokan.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import de.greenrobot.event.EventBus;

/**
 * Subclasses set their content and call initView themselves. Every activity receives EventBus
 * events on the main thread through onEventMainThread while it exists.
 */
public abstract class BaseActivity extends FragmentActivity {

	public abstract int getLayout();

	public abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(Object event) {
	}

	/**
	 * Opens the page of an action; the page reads the bundle under "activity_bundle_extra".
	 */
	public void startActivity(String action, Bundle bundle) {
		Intent intent = new Intent(action);
		if (bundle != null) {
			intent.putExtra("activity_bundle_extra", bundle);
		}
		startActivity(intent);
	}
}
