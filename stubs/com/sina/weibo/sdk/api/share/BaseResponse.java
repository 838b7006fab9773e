/*
 * Stand-in for the Weibo SDK's BaseResponse (share service, not rebuilt): a share result, carried
 * in an intent as the extra EXTRA_ERR_CODE.
 */
package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

public class BaseResponse {
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

    public int errCode;

    public BaseResponse(Bundle bundle) {
        errCode = bundle.getInt(EXTRA_ERR_CODE);
    }
}
