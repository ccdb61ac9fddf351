package com.landaren.combo.widget.hkrpg.utils

import com.landaren.combo.net.okhttp.OkHttpRequestBuilder

/**
 * The widget request's builder step (as StarRailRequest.executeRequest writes it inline): asks for
 * the role's data on its server and sends the stored account's headers.
 */
class StarRailRequestExecuteRequest(
    private val roleId: String,
    private val server: String,
    private val headers: Array<Pair<String, String>>
) : (OkHttpRequestBuilder) -> OkHttpRequestBuilder {

    override fun invoke(block: OkHttpRequestBuilder): OkHttpRequestBuilder {
        return block.queries("role_id" to roleId, "server" to server)
            .headers(*headers)
    }
}
