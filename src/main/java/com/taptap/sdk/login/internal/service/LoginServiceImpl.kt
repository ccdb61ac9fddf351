/*
 * Implements LoginService by forwarding to LoginManager, AccountManager and TapLoginInternal.
 * Login and authorization each come in two forms: one passes the caller a typed TapTapAccount or
 * AccessToken, and the other serialises that result to a JSON string with TapJson. Both login
 * forms use default first-party options from a freshly built TapFirstPartyLoginOptions.
 */
package com.taptap.sdk.login.internal.service

import android.app.Activity
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.TapFirstPartyLoginOptions
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.TapTapAccountInternal
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.login.TapTapLoginCallback
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.login.internal.AccountManager
import com.taptap.sdk.login.internal.LoginManager
import com.taptap.sdk.login.internal.TapLoginInternal
import com.taptap.sdk.servicemanager.annotation.Service
import kotlinx.serialization.encodeToString

@Service
class LoginServiceImpl : LoginService {
    /**
     * Returns the internal account, which carries the SDK token used for signing, not the public
     * TapTapAccount.
     */
    override fun getCurrentTapAccount(): TapTapAccountInternal? = AccountManager.getAccountInternal()

    override fun loginWithScope(
        activity: Activity,
        scopes: Array<String>,
        callback: TapTapCallback<String>
    ) = LoginManager.loginWithScope(activity, scopes, TapFirstPartyLoginOptions.Builder().build(), object : TapTapCallback<TapTapAccount> {
        override fun onCancel() = callback.onCancel()

        override fun onFail(exception: TapTapException) = callback.onFail(exception)

        // Cancel and failure pass straight through; only success needs conversion.
        override fun onSuccess(result: TapTapAccount) {
            // If encoding throws, the error is logged and the caller still gets onSuccess, with an
            // empty string in place of JSON.
            val json = try {
                TapJson.json.encodeToString(result)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
                null
            }
            callback.onSuccess(json.orEmpty())
        }

    })

    /**
     * Same flow as loginWithScope, but the typed account reaches the caller without serialisation.
     */
    override fun loginWithScope2(
        activity: Activity,
        scopes: Array<String>,
        callback: TapTapCallback<TapTapAccount>
    ) = LoginManager.loginWithScope(
        activity,
        scopes,
        TapFirstPartyLoginOptions.Builder().build(),
        callback
    )

    override fun getAccount(): String? {
        // Returns null without encoding when no one is logged in.
        if (TapTapLogin.getCurrentTapAccount() == null) return null
        val account = TapTapLogin.getCurrentTapAccount()
        return try {
            // Encoded with the nullable type, so an account that becomes null after the check
            // encodes rather than throwing.
            TapJson.json.encodeToString<TapTapAccount?>(account)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }

    override fun authWithScope(
        activity: Activity,
        scopes: Array<String>,
        callback: TapTapCallback<String>
    ) = LoginManager.authWithScope(activity, scopes, object : TapTapCallback<AccessToken> {
        override fun onCancel() = callback.onCancel()

        override fun onFail(exception: TapTapException) = callback.onFail(exception)

        override fun onSuccess(result: AccessToken) {
            // Uses the same empty-string fallback on encoding failure as loginWithScope.
            val json = try {
                TapJson.json.encodeToString(result)
            } catch (e: Exception) {
                TapLogger.loge("TapJson", throwable = e)
                null
            }
            callback.onSuccess(json.orEmpty())
        }

    })

    override fun authWithScope2(
        activity: Activity,
        scopes: Array<String>,
        callback: TapTapCallback<AccessToken>
    ) = LoginManager.authWithScope(activity, scopes, callback)

    /**
     * Logout and the callback registration below delegate directly and add no state here.
     */
    override fun logout() = LoginManager.logout()

    override fun unregisterTapLoginCallback(callback: TapTapLoginCallback) = TapLoginInternal.unregisterLoginCallback(callback)

    override fun registerTapLoginCallback(callback: TapTapLoginCallback) = TapLoginInternal.registerLoginCallback(callback)
}
