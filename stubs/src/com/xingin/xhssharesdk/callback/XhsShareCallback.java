// Stand-in for the Xiaohongshu share SDK's share callback (the SDK is not available here).
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {
    void onSuccess(String sessionId);

    void onError(String sessionId, int errorCode, String errorMessage, Throwable throwable);

    default void onError2(String sessionId, int errorCode, int newErrorCode, String errorMessage, Throwable throwable) {
        onError(sessionId, errorCode, errorMessage, throwable);
    }
}
