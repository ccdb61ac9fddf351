/*
 * Sends the protocol version check request registered under the URL id comboProtocol. The
 * asynchronous result goes to the caller's callback as a UserAgreementInfoEntity. The request
 * builder gets query parameters from UAContext plus the caller's two version numbers, then JSON
 * headers, then the client's common headers.
 */
package com.torvinor.module.ua.data.source.remote

import com.torvinor.module.ua.UAContext
import com.torvinor.module.ua.data.UserAgreementInfoEntity
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal object UAServerApi {

    // Hotfix hook: when set, calls may be dispatched to a patch
    @JvmField
    var redirector: RuntimeDirector? = null

    fun compareProtocolVersion(major: Long, minimum: Long, callback: ComboResponseCallback<UserAgreementInfoEntity>) {
        val redirector = redirector
        if (null != redirector && redirector.isRedirect(0)) {
            redirector.invocationDispatch(0, this, arrayOf<Any?>(major, minimum, callback))
        } else {
            ComboNetClient.default().requestWithUrlId("comboProtocol")
                .withRequestConfig {

                    // The request-config lambda has its own redirector; when it claims index 0,
                    // the builder it returns replaces all of the configuration below.
                    val redirector = compareProtocolVersionRedirector
                    if (null != redirector && redirector.isRedirect(0)) {
                        return@withRequestConfig redirector.invocationDispatch(0, this, arrayOf<Any?>(it)) as OkHttpRequestBuilder
                    }

                    // The two Long versions and the channel id are sent as decimal strings, for
                    // example major 3 becomes "3".
                    it.queries(
                        "app_id" to UAContext.appId,
                        "language" to UAContext.language,
                        "major" to major.toString(),
                        "minimum" to minimum.toString(),
                        "channel_id" to UAContext.channelId.toString()
                    )
                    it.headers(
                        "Content-Type" to "application/json",
                        "Accept" to "application/json"
                    )
                    ComboNetClient.fullCommonHeader(it)
                }
                .enqueue(callback)
        }
    }

    // Hotfix hook for the request-config lambda above
    private var compareProtocolVersionRedirector: RuntimeDirector? = null

}
