package cn.evvidor.haokan.jni;

/**
 * The answer to one request; called on HttpRequest's worker thread.
 */
public interface HttpResponseListener {
	void onSuccess(String response);

	void onError(String error);
}
