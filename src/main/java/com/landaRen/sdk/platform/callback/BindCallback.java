package com.landaRen.sdk.platform.callback;

/**
 * Result of binding a guest account to a phone: the guest id that was bound and the account id
 * and token to go on with.
 */
public interface BindCallback {
    void onSuccess(String guestId, String aid, String token);

    void onFailed(String msg);
}
