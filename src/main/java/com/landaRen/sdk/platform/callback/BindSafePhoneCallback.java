package com.landaRen.sdk.platform.callback;

/** Result of the bind-safe-phone screen: bound, closed, or left with back. */
public interface BindSafePhoneCallback {
    void onSuccess();

    void onClose();

    void onBack();
}
