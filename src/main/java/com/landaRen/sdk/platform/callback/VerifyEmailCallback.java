package com.landaRen.sdk.platform.callback;

/** Result of the verify-email screen: verified, left with back, or closed. */
public interface VerifyEmailCallback {
    void onSuccess();

    void onBack();

    void verifyEmailClose();
}
