package com.landaRen.sdk.platform.callback;

/** Result of the account SDK's init. */
public interface InitCallback {
    void onSuccess();

    void onFailed(String msg);
}
