package com.landaren.platform.account.sdk.login.realperson

/** Why a real-person check is asked for; [verifyType] is what the check page is opened with. */
enum class RealPersonType(val verifyType: String) {
    LOGIN("login"),
    GAME_MINOR("game_minor"),
    PAY("pay")
}
