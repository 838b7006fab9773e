/*
 * Stand-in for the Weibo SDK's IWeiboHandler (share service, not rebuilt).
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
