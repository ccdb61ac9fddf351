package com.landaRen.sdk.platform.callback;

/** Result of a binding web page, as the JSON text the caller hands on. */
public interface WebBindCallback {
    void onResult(String result);
}
