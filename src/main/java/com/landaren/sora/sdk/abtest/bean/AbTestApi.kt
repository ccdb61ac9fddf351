package com.landaren.sora.sdk.abtest.bean

/**
 * Where the A/B-test client talks to: the server's base URL, and whether the debug environment
 * (debug app id/token, experiment debug ids, logged bodies) is used.
 */
class AbTestApi(
    val baseUrl: String,
    val enableDebugPanelFromDevTool: Boolean = false,
    val isDebug: Boolean = false
) {
    val url: String
        get() = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
}
