/*
 * Fragment base that keeps the Context it is attached to and stays registered with the default
 * EventBus from onCreate until onDestroy. It sends page openings through its host activity.
 */
package cn.evvidor.haokan.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * Fragments of a BaseActivity; they receive String events on the main thread while they exist.
 */
public class BaseFragment extends Fragment {
	protected Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * An empty default for subclasses to override. Only String events reach it, so an Integer such
	 * as the one DetailContentTitle posts does not.
	 */
	public void onEventMainThread(String event) {
	}

	/**
	 * The host must be a BaseActivity, because getActivity is cast to it. The bundle goes into the
	 * intent under BaseActivity's extra key.
	 */
	public void startActivity(String action, Bundle bundle) {
		((BaseActivity) getActivity()).startActivity(action, bundle);
	}
}
