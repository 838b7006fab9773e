/*
 * Stand-in for the Weibo SDK's IWeiboShareAPI (share service, not rebuilt).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
