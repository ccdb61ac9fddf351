package com.landaRen.sdk.platform.callback;

import java.util.Map;

/** Result of a cloud-game payment through the account SDK's pay screen. */
public interface CloudPayCallback {
    void onSuccess(int code, String message, Map<String, Object> payCallbackResult);

    /** The order's state could not be learned. */
    void onUnknown(String result);

    void onFailed(int code, String message);

    void onCancel(int code, String message);

    void onWechatNotInstall();
}
