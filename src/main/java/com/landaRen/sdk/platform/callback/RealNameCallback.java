package com.landaRen.sdk.platform.callback;

/** Result of the real-name screens. */
public interface RealNameCallback {
    void onSuccess();

    void onFailed();
}
