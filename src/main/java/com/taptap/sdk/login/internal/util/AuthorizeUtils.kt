/*
 * Builds the JSON text of a login message from a login request, a message id and the screen
 * orientation. Each request field is written twice, once under a long prefixed key and once under
 * a short key, and both maps are merged into the "data" object next to "type" and "message_id".
 * The code challenge in both maps comes from CodeUtil hashing the request's code verifier.
 */
package com.taptap.sdk.login.internal.util

import com.taptap.sdk.login.internal.bean.LoginRequest
import com.taptap.sdk.login.internal.handlers.cloud.NewCloudLoginMessage
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import unnamed.JsonConverter

internal object AuthorizeUtils {

    /**
     * Serializes the extra object to a JSON string, so the message carries it as a string value
     * rather than as a nested object.
     */
    private fun encodeExtra(extra: NewCloudLoginMessage.Data.Extra): String {
        val extraJsonString = Json.encodeToString(extra)
        return extraJsonString
    }

    fun generate(
        messageId: String,
        isPortrait: Boolean,
        request: LoginRequest,
    ): String {
        // The extra entry turns preApproved into 1 or 0 before encoding it; only the prefixed map
        // carries extra and login_version.
        val data: Map<String, Any?> = mapOf(
            "com.taptap.sdk.request.client_id" to request.clientId,
            "com.taptap.sdk.request.permissions" to request.scopes,
            "com.taptap.sdk.request.state" to request.state,
            "com.taptap.sdk.request.sdk_version" to request.versionCode,
            "com.taptap.sdk.request.screen.portrait" to isPortrait,
            "com.taptap.sdk.request.info" to request.info,
            "com.taptap.sdk.request.sdk_track_info" to request.trackInfo,
            "com.taptap.sdk.request.login_version" to request.loginVersion,
            "com.taptap.sdk.request.response_type" to request.responseType,
            "com.taptap.sdk.request.redirect_uri" to request.redirectUri,
            "com.taptap.sdk.request.code_challenge" to CodeUtil.getCodeChallenge(request.codeVerifier),
            "com.taptap.sdk.request.code_challenge_method" to request.codeChallengeMethod,
            "com.taptap.sdk.request.extra" to encodeExtra(
                NewCloudLoginMessage.Data.Extra(
                    if (request.preApproved) 1 else 0,
                )
            )
        )
        val oldData: Map<String, Any?> = mapOf(
            "client_id" to request.clientId,
            "scopes" to request.scopes,
            "state" to request.state,
            "sdk_version" to request.versionCode,
            "portrait" to isPortrait,
            "sdk_info" to request.info,
            "sdk_track_info" to request.trackInfo,
            "response_type" to request.responseType,
            "redirect_uri" to request.redirectUri,
            "code_challenge" to CodeUtil.getCodeChallenge(request.codeVerifier),
            "code_challenge_method" to request.codeChallengeMethod,
        )
        // The two maps share no key, so data + oldData keeps every entry of both; on a shared key
        // the right-hand map's value would win.
        return JsonConverter.toJsonObject(
            mapOf(
                "type" to "login_taptap",
                "message_id" to messageId,
                "data" to data + oldData,
            )
        ).toString()
    }
}
