/*
 * Payload with a user id and cookie token, read from an auth response.
 */
package com.landaren.zennorio.interfaces.router

import androidx.annotation.Keep

@Keep
data class CookieTokenBean(val uid: String, val cookie_token: String)
