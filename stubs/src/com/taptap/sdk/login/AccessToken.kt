// Stands in for the TapTap SDK's access token; the SDK is not in the app, so none is ever issued
// (see TapTapLogin).
package com.taptap.sdk.login

class AccessToken(
    val kid: String,
    val macKey: String,
    val tokenType: String = "mac",
    val macAlgorithm: String = "hmac-sha-1",
    val scopeSet: Set<String> = emptySet(),
)
