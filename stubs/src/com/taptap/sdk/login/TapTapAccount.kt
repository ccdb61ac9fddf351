// Stands in for the TapTap SDK's signed-in account; the SDK is not in the app, so none is ever
// signed in (see TapTapLogin).
package com.taptap.sdk.login

class TapTapAccount(
    val openId: String,
    val unionId: String,
    val name: String,
    val avatar: String,
    val accessToken: AccessToken,
)
