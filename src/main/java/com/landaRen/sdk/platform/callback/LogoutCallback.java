package com.landaRen.sdk.platform.callback;

/** Result of a logout through the account SDK. */
public interface LogoutCallback {
    void onSuccess();

    void onFailed(String msg);
}
