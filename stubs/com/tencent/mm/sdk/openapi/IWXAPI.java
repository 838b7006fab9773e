/*
 * Stand-in for the WeChat SDK's IWXAPI (sign-in and billing service, not rebuilt): the calls
 * this app makes.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(PayReq req);
}
