/*
 * Builds an Authorization value for a URL and HTTP method by passing a key id and MAC key to
 * CodeUtil.getAuthorization. The internal account's SDK token is preferred, and the public
 * account's access token is used only when no internal account exists. The result is null when
 * neither account is present or when the URL or method is empty.
 */
package com.taptap.sdk.login.internal.service

import com.taptap.sdk.common.services.AuthorizationService
import com.taptap.sdk.login.internal.AccountManager
import com.taptap.sdk.login.internal.util.CodeUtil
import com.taptap.sdk.servicemanager.annotation.Service
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

@Service
class AuthorizationServiceImpl : AuthorizationService {
    /**
     * Errors from key or algorithm setup during signing reach the caller rather than being caught
     * here.
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    override fun obtainAuthorization(url: String, method: String): String? {
        var authorization: String? = null
        // Both accounts are read up front, but the second is used only if the first is null.
        val accountTmp = AccountManager.getAccountInternal()
        val account = AccountManager.getAccount()

        if (accountTmp != null && url.length > 0 && method.length > 0) {
            authorization = CodeUtil.getAuthorization(
                url, method,
                accountTmp.sdkToken.kid,
                accountTmp.sdkToken.macKey
            )
        } else if (account != null && url.length > 0 && method.length > 0) {
            authorization = CodeUtil.getAuthorization(
                url, method,
                account.accessToken.kid,
                account.accessToken.macKey
            )
        }
        return authorization
    }
}
