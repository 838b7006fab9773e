/*
 * Stand-in for the QQ SDK's result listener (sign-in and share service, not rebuilt).
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(String error);

    void onCancel();
}
