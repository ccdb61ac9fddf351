package com.landaren.platform.account.sdk.constant

/** Why a passport account is logged out. */
enum class LogoutType {
    /** The player asked for it. */
    USER,
    /** The game logged the player out. */
    GAME_LOGOUT,
    /** The token is no longer valid. */
    TOKEN,
    /** The account was deleted. */
    DELETE
}
