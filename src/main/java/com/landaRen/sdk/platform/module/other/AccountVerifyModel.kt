/*
 * Builds the request bodies for the pre-grant and grant calls of account verification and sends
 * them through AccountService, returning the Rx Observables without subscribing. One preGrant
 * overload identifies the user by game token and account uid, the other by an action ticket; both
 * describe the device and the verification way. grant then submits a ticket together with a code.
 * Every body is passed through HttpCompleteUtils.completeNotSign before sending.
 */
package com.landaRen.sdk.platform.module.other

import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.utils.DeviceUtils
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.GrantEntity
import com.landaRen.sdk.platform.entity.PreGrantEntity
import com.landaren.combo.info.SDKInfo
import rx.Observable

class AccountVerifyModel : ApiContract.GrantWithManMachineVerify {
    override fun preGrant(
        deviceId: String,
        way: String,
        token: String,
        uid: String,
        serviceId: String?
    ): Observable<PreGrantEntity> {
        // Device details are nested under "device", and the device_id here comes from the caller.
        val map = hashMapOf(
            "device" to hashMapOf(
                "device_id" to deviceId,
                "device_name" to DeviceUtils.getUserName(ComboApplication.getContext()),
                "device_model" to DeviceUtils.getDeviceModel(),
                "client" to SDKInfo.getClientType()
            ), "way" to way, "game_token" to token, "account_uid" to uid
        )
        // serviceId may be null and is passed on unchanged.
        return AccountService.preGrant(
            serviceId,
            HttpCompleteUtils.completeNotSign(map)
        )
    }

    override fun preGrant(
        deviceId: String,
        way: String,
        actionTiket: String,
        serviceId: String?
    ): Observable<PreGrantEntity> {
        // In this overload device_id is read from the game config in MDKConfig rather than from an
        // argument.
        val map = hashMapOf(
            "device" to hashMapOf(
                "client" to SDKInfo.getClientType(),
                "device_id" to MDKConfig.getInstance().gameConfig.deviceId,
                "device_model" to DeviceUtils.getDeviceModel(),
                "device_name" to DeviceUtils.getUserName(ComboApplication.getContext())
            ), "way" to way, "action_ticket" to actionTiket
        )
        return AccountService.preGrantByTicket(
            serviceId,
            HttpCompleteUtils.completeNotSign(map)
        )
    }

    override fun grant(ticket: String, code: String): Observable<GrantEntity> {
        // The body holds only the ticket and the code, before it is completed by completeNotSign.
        val map = hashMapOf("ticket" to ticket, "code" to code)
        return AccountService.grant(
            HttpCompleteUtils.completeNotSign(map)
        )
    }
}
