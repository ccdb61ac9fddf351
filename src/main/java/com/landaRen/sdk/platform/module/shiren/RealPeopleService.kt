/*
 * Wraps the account HTTP calls of the real-person flow. A ticket is fetched for an action type and
 * handed to a callback, that ticket then drives a verify or bind request, and a confirm request
 * follows, each sent under the current game biz value.
 */
package com.landaRen.sdk.platform.module.shiren

import android.text.TextUtils
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.entity.ConfirmRealPersonRequest
import com.landaRen.sdk.platform.entity.RealPersonEntity
import com.landaRen.sdk.platform.entity.RealPersonRequest
import com.landaren.combo.info.SDKInfo
import rx.Observable

object RealPeopleService {
    fun requestTicket(
        uid: String,
        token: String,
        actionType: String,
        action: (String) -> Unit,
    ) {
        val map: MutableMap<String, String?> =
            HashMap<String, String?>().apply {
                put("action_type", actionType)
                put("account_id", uid)
                put("game_token", token)
            }
        // The map is completed without a signature before sending, and the ticket reaches the
        // caller only through RequestTicketSubscriber.
        AccountService.createTicket(HttpCompleteUtils.completeNotSign(map))
            .subscribe(RequestTicketSubscriber(action))
    }

    fun requestRealPerson(
        ticket: String,
        metaInfo: String,
        opt: String,
    ): Observable<RealPersonEntity> {
        val gameBiz = SDKInfo.gameBiz()
        val request = RealPersonRequest(ticket, metaInfo)
        // Only an exact match with VERIFY_REALPEOPLE_OPT selects verify; any other opt, including
        // an empty one, falls through to bind.
        return if (TextUtils.equals(RealPersonManager.VERIFY_REALPEOPLE_OPT, opt)) {
            AccountService.verifyRealPerson(gameBiz, request)
        } else {
            AccountService.bindRealPerson(gameBiz, request)
        }
    }

    fun confirmRealPerson(ticket: String, opt: String?): Observable<Any> {
        // A null opt is sent as "bind_realperson".
        return AccountService.confirmRealPerson(
            SDKInfo.gameBiz(),
            ConfirmRealPersonRequest(ticket, opt ?: "bind_realperson")
        )
    }
}
