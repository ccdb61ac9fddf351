package com.landaren.platform.account.sdk.constant

/** The way an account logged in; [type] is the number stored with the account and reported. */
enum class LoginType(val type: Int) {
    UN_KNOWN(0),
    PWD_LOGIN(1),
    SMS_LOGIN(2),
    ONEKEY_LOGIN(3),
    TAP_LOGIN(4),
    MYS_AUTH(5),
    QR_LOGIN(6),
    DOUYIN_LOGIN(7),
    GAME_TOKEN_LOGIN(8),
    STOKEN_LOGIN(9);

    companion object {
        @JvmStatic
        fun of(type: Int): LoginType = values().firstOrNull { it.type == type } ?: UN_KNOWN
    }
}
