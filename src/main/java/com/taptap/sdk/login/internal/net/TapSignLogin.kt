/*
 * Signs login requests by adding only a User-Agent header from PlatformXUA; it leaves handled data
 * unchanged and adds no fixed query parameters.
 */
package com.taptap.sdk.login.internal.net

import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpSign
import com.taptap.sdk.kit.internal.utils.PlatformXUA

internal class TapSignLogin : ITapHttpSign {
    override fun handle(data: ITapHttpSign.HandleData) = Unit

    override fun getHeaders(moduleName: String, moduleVersion: String, method: String) = mapOf(
        "User-Agent" to PlatformXUA.getTrackUA()
    )
    override fun getFixQueryParams() = emptyMap<String, String>()
}
