package com.landaRen.sdk.platform.callback;

/** The account's bound email, phone, identity number and email-verified flag ("1"/"0"). */
public interface CheckUserStateCallback {
    void onResult(String email, String mobile, String identityCard, String emailVerify);
}
