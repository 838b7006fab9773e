/*
 * Stand-in for the Weibo SDK's WeiboShareSDK (share service, not rebuilt). Its API hands a
 * response to the handler when the intent carries one.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return appKey != null;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || intent.getExtras() == null
                        || !intent.hasExtra(BaseResponse.EXTRA_ERR_CODE)) {
                    return false;
                }
                response.onResponse(new BaseResponse(intent.getExtras()));
                return true;
            }
        };
    }
}
