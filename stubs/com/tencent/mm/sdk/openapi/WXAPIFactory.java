/*
 * Stand-in for the WeChat SDK's WXAPIFactory (billing service, not rebuilt). The API it makes
 * keeps every request it is sent and never completes a payment: the answer is always unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    /** Requests sent to any API made here, oldest first; no payment is ever made for them. */
    public static final List<PayReq> sentRequests = new ArrayList<PayReq>();

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return registeredAppId != null;
            }

            @Override
            public boolean sendReq(PayReq req) {
                sentRequests.add(req);
                return true;
            }
        };
    }
}
