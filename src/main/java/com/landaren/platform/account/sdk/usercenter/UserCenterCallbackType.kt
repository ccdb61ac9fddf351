package com.landaren.platform.account.sdk.usercenter

/** What happened in the user centre page. */
enum class UserCenterCallbackType {
    SWITCH_ACCOUNT,
    UNREGISTER,
    CHANGE_PWD,
    USER_CLOSE,
    ACCOUNT_INVALID,
    FAILED
}
