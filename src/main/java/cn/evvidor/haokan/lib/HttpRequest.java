package cn.evvidor.haokan.lib;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.jni.HttpResponseListener;
import cn.evvidor.haokan.jni.JNIInterface;
import cn.evvidor.haokan.utils.Lg;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs JNIInterface's request of the given name, with the session's handle, off the main thread.
 * The answer goes to the listener on that worker thread; a missing answer goes to onError.
 */
public class HttpRequest {
	private static final String TAG = "HttpRequest";
	private static HttpRequest instance;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized HttpRequest getInstance() {
		if (instance == null) {
			instance = new HttpRequest();
		}
		return instance;
	}

	/**
	 * @param args the request's arguments, then its HttpResponseListener
	 */
	public void excute(final String name, final Object... args) {
		final HttpResponseListener listener = (HttpResponseListener) args[args.length - 1];
		final Object[] params = new Object[args.length];
		params[0] = App.handleId;
		System.arraycopy(args, 0, params, 1, args.length - 1);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String response = null;
				try {
					for (Method method : JNIInterface.class.getMethods()) {
						if (method.getName().equals(name) && method.getParameterTypes().length == params.length) {
							response = (String) method.invoke(JNIInterface.getInstance(), params);
						}
					}
				} catch (Exception e) {
					Lg.e(TAG, name + ": " + e);
				}
				if (response == null) {
					listener.onError(name + " failed");
				} else {
					listener.onSuccess(response);
				}
			}
		});
	}
}
