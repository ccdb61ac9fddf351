/*
 * Builds the account-service requests used to bind a third-party account. createTicket requests a
 * "bind_third" action ticket. login sends the account with an RSA-encrypted password under a given
 * ticket. thirdPartyBind submits a ticket with a Base64-encoded JSON token. Each method returns
 * the director's result instead when its index is redirected. The first two requests use
 * completeNotSign; only the bind request goes through completeSign.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.support.utils.Base64Utils
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.RSAUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import rx.Observable

class TaptapBindAccountModel : ApiContract.ThirdPartyBind, ApiContract.AccountLogin,
    ApiContract.CreateTicket {

    companion object {
        @JvmStatic
        var director: RuntimeDirector? = null
    }

    override fun createTicket(accountId: String?, gameToken: String?): Observable<TicketEntity?> {
        val runtimeDirector = director
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return runtimeDirector.invocationDispatch(0, this, arrayOf(accountId, gameToken)) as Observable<TicketEntity?>
        }

        // Null accountId or gameToken values are stored as null entries rather than left out of
        // the map.
        val map: MutableMap<String, Any?> = hashMapOf(
            "action_type" to "bind_third",
            "account_id" to accountId,
            "game_token" to gameToken
        )
        @Suppress("UNCHECKED_CAST")
        return AccountService.createTicket(HttpCompleteUtils.completeNotSign(map)) as Observable<TicketEntity?>
    }

    override fun login(username: String, password: String, ticket: String?): Observable<PhoneLoginEntity?> {
        val runtimeDirector = director
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return runtimeDirector.invocationDispatch(2, this, arrayOf(username, password, ticket)) as Observable<PhoneLoginEntity?>
        }

        // Only the password is encrypted with the embedded public key; the username goes in as
        // plain text, and is_crypto is set to true next to it.
        val encryptedPassword = RSAUtils.encryptByPublicKey(
            password,
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwokoOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n"
        )

        val map = HashMap<String, Any>()
        map["account"] = username
        map["password"] = encryptedPassword
        map["is_crypto"] = true

        @Suppress("UNCHECKED_CAST")
        return AccountService.login(ticket, HttpCompleteUtils.completeNotSign(map)) as Observable<PhoneLoginEntity?>
    }

    override fun thirdPartyBind(ticket: String?, macKey: String?, kid: String?): Observable<Any?> {
        val runtimeDirector = director
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return runtimeDirector.invocationDispatch(1, this, arrayOf(ticket, macKey, kid)) as Observable<Any?>
        }

        // This inner map becomes a JSON string, then UTF-8 bytes, then Base64 text under
        // "access_token". Being a HashMap, its key order in the JSON is not fixed.
        val bindAccessTokenMap: MutableMap<String, Any?> = HashMap()
        bindAccessTokenMap["mac_key"] = macKey
        bindAccessTokenMap["kid"] = kid
        // The client id comes from the game config, not from the caller's arguments.
        bindAccessTokenMap["client_id"] = MDKConfig.getInstance().gameConfig.taptapClientId
        val map = HashMap<String, Any?>()
        map["action_ticket"] = ticket
        // The thirdparty value is fixed to "tp" regardless of the inputs.
        map["thirdparty"] = "tp"

        val json = GsonUtils.toString(bindAccessTokenMap)
        map["access_token"] = Base64Utils.encode(json.toByteArray(Charsets.UTF_8))

        @Suppress("UNCHECKED_CAST")
        return AccountService.taptapBind(HttpCompleteUtils.completeSign(map)) as Observable<Any?>
    }
}
