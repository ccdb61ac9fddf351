/*
 * Rebuilds a TapTapAccount from two stored JSON strings: one holding token fields and one holding
 * profile fields. Each string is parsed into a JsonObject with TapJson; an empty string or a parse
 * error ends the migration with null. The token object yields an AccessToken, and only then is the
 * profile parsed and combined with it. Any missing required field in either object makes the whole
 * result null.
 */
package com.taptap.sdk.login.internal.legacy

import android.text.TextUtils
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.TapTapAccount
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object MigrationHelper {
    /**
     * Splits on runs of whitespace, so "basic_info  public_profile" gives two entries; the set
     * drops duplicates, and an empty input gives an empty set.
     */
    private fun convertScopeStringToSet(scopesString: String): Set<String> {
        val scopeSet: MutableSet<String> = HashSet()
        if (!TextUtils.isEmpty(scopesString)) {
            try {
                // dropLastWhile removes only trailing empty pieces.
                scopesString.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray().also {
                        it.forEach { scopeSet.add(it) }
                    }
            } catch (ex: Exception) {
            }
        }
        return scopeSet
    }

    fun migrate(tokenString: String, profileString: String): TapTapAccount? {
        val tokenObj = if (tokenString.isEmpty()) null else {
            val json = TapJson.json
            try {
                json.decodeFromString<JsonObject>(tokenString)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
                null
            }
        } ?: return null
        // getValue throws on a missing key and jsonPrimitive throws on a non-primitive value;
        // runCatching turns either into null.
        val tokenObject = tokenObj.runCatching {
            val kid = getValue("kid").jsonPrimitive.content
            val tokenType = getValue("token_type").jsonPrimitive.content
            val macKey = getValue("mac_key").jsonPrimitive.content
            val macAlgorithm = getValue("mac_algorithm").jsonPrimitive.content
            val scope = getValue("scope").jsonPrimitive.content
            val scopes = convertScopeStringToSet(scope)
            AccessToken(kid, tokenType, macKey, macAlgorithm, scopes)
        }.getOrNull() ?: return null
        // Reached only after the token built successfully.
        val profileObj = if (profileString.isEmpty()) null else {
            val json = TapJson.json
            try {
                json.decodeFromString<JsonObject>(profileString)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
                null
            }
        } ?: return null
        return profileObj.runCatching{
            val openid = getValue("openid").jsonPrimitive.content
            val unionid = getValue("unionid").jsonPrimitive.content
            // get returns null for an absent key, so name, avatar and email are optional while
            // openid and unionid are required.
            val name = get("name")?.jsonPrimitive?.content
            val avatar = get("avatar")?.jsonPrimitive?.content
            val email = get("email")?.jsonPrimitive?.content
            TapTapAccount(tokenObject, openid, unionid, name, avatar, email)
        }.getOrNull()
    }
}
