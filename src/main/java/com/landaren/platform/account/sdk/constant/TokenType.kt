package com.landaren.platform.account.sdk.constant

/** Kinds of token the passport issues. */
enum class TokenType(val type: Int) {
    TOKEN_TYPE_STOKEN(1),
    TOKEN_TYPE_LTOKEN(2),
    TOKEN_TYPE_COOKIE_TOKEN(4)
}
