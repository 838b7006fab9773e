/*
 * Stand-in for the QQ SDK's Tencent class (sign-in and share service, not rebuilt): it hands an
 * activity result to the listener as completed, cancelled or failed.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    public static final String EXTRA_ERROR = "error";

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data != null && data.hasExtra(EXTRA_ERROR)) {
            listener.onError(data.getStringExtra(EXTRA_ERROR));
        } else {
            listener.onComplete(data == null ? null : data.getExtras());
        }
        return true;
    }
}
