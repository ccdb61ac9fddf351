/*
 * Builds the two real-name requests, ticket creation and identity binding, as Observables for
 * callers of ApiContract.RealName. Each request goes through HttpCompleteUtils.completeNotSign and
 * AccountService. The request builders match the presenter's private ones but take a non-null uuid
 * and token. Both methods first check the companion RuntimeDirector and forward to
 * invocationDispatch when it redirects their index (0 or 1).
 */
package com.landaRen.sdk.platform.module.realname

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.entity.BindRealNameEntity
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.support.utils.RSAUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import rx.Observable

class RealNameModel : ApiContract.RealName {

    override fun createTicket(uuid: String, token: String): Observable<TicketEntity> {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return runtimeDirector.invocationDispatch(0, this, arrayOf(uuid, token)) as Observable<TicketEntity>
        } else {
            // Map values are non-null Any here, matching the non-null parameters. action_type ties
            // the ticket to bind_realname.
            val map = hashMapOf<String, Any>(
                Pair("action_type", "bind_realname"),
                Pair("account_id", uuid),
                Pair("game_token", token)
            )
            return AccountService.createTicket(HttpCompleteUtils.completeNotSign(map))
        }
    }

    override fun bindIdentityCard(ticket: String, name: String, card: String): Observable<BindRealNameEntity> {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return runtimeDirector.invocationDispatch(1, this, arrayOf(ticket, name, card)) as Observable<BindRealNameEntity>
        } else {
            // Name and card are encrypted separately with the same embedded key. The ticket is
            // sent unencrypted, with is_crypto set to true.
            val realName = RSAUtils.encryptByPublicKey(name, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwokoOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n")
            val identity = RSAUtils.encryptByPublicKey(card, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwokoOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n")
            val map = hashMapOf<String, Any?>(
                Pair("ticket", ticket),
                Pair("realname", realName),
                Pair("identity", identity),
                Pair("is_crypto", true)
            )
            return AccountService.bindRealName(
                HttpCompleteUtils.completeNotSign(map)
            )
        }
    }

    /**
     * Shared by every RealNameModel; while it is null, both methods run their own bodies.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
