/*
 * Stand-in for the advert SDK's Repacker (an ad service, not rebuilt): initialising always
 * succeeds, and a requested advert finishes at once, as there is never one to show. Both answers
 * reach the context's listeners on the main thread.
 */
package com.tea.repack.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Repacker {

    private static Repacker instance;
    private Context context;

    public static synchronized Repacker getInstance(Context context) {
        if (instance == null) {
            instance = new Repacker();
        }
        instance.context = context;
        return instance;
    }

    public void ini(String appId, String channel, String userId, String secret) {
        if (context instanceof IniListener) {
            final IniListener listener = (IniListener) context;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onIniSuccess();
                }
            });
        }
    }

    public void requestAdvert(Context context, String spaceId, String title, String exitTip) {
        if (context instanceof AdvertListener) {
            final AdvertListener listener = (AdvertListener) context;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onAdvertFinish();
                }
            });
        }
    }

    public interface IniListener {
        void onIniSuccess();
    }

    public interface AdvertListener {
        void onAdvertFinish();

        void onAdvertPause();
    }
}
