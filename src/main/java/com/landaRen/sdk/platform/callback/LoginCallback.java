package com.landaRen.sdk.platform.callback;

/**
 * Result of a login through the account SDK. onSuccess carries the account id and token, whether
 * it is a guest, whether it was registered in this login, and whether its real name is on record.
 */
public interface LoginCallback {
    void onSuccess(String uid, String token, boolean guest, boolean newRegister, boolean realName);

    void onFailed(int code, String msg);

    void onCancel();
}
