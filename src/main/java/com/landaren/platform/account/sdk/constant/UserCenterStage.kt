package com.landaren.platform.account.sdk.constant

/** Reported steps of the user centre page. */
enum class UserCenterStage(val stage: String) {
    OPEN_USER_CENTER("open_user_center"),
    CLOSE_USER_CENTER("close_user_center")
}
