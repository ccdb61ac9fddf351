/*
 * Receives a payment's outcome: success with result data, failure with or without a separate error
 * code, cancellation, or an unknown result.
 */
package com.landaRen.sdk.platform.callback;

import java.util.Map;

public interface PayCallback {
    void onFailed(int code, String message);

    void onCancel(int code, String message);

    void onSuccess(int code, String message, Map<String, Object> data);

    void onFailedWithCode(int code, int errorCode, String message);

    void onUnknown(String message);
}
