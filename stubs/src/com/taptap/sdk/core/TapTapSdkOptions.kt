// Stands in for the TapTap SDK's start options; the SDK itself is not in the app (see TapTapLogin).
package com.taptap.sdk.core

class TapTapSdkOptions(
    val clientId: String,
    val clientToken: String,
    val region: Int = 0,
    val languageType: TapTapLanguage = TapTapLanguage.AUTO,
    val enableLog: Boolean = false,
) {
    /** The same options, for callers that name the language "language". */
    constructor(clientId: String, clientToken: String, region: Int, language: TapTapLanguage) :
        this(clientId, clientToken, region, language, false)
}
