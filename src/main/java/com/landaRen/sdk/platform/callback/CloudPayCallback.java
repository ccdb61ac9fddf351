package com.landaRen.sdk.platform.callback;

import java.util.Map;

/**
 * Result of a cloud-game payment through the account SDK's pay screen: a pay callback that also
 * hears when WeChat is not installed.
 */
public interface CloudPayCallback extends PayCallback {
    void onSuccess(int code, String message, Map<String, Object> payCallbackResult);

    /** The order's state could not be learned. */
    void onUnknown(String result);

    void onFailed(int code, String message);

    void onCancel(int code, String message);

    void onWechatNotInstall();

    /** A failure with its error code reaches the cloud caller as a failure with that code. */
    @Override
    default void onFailedWithCode(int type, int errorCode, String message) {
        onFailed(errorCode, message);
    }
}
