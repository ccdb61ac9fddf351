package com.landaRen.sdk.platform.module.bind

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.LoginOrRegistCaptchaResp
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.support.utils.Base64Utils
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.RSAUtils

import rx.Observable

class TaptapBindPhoneModel : ApiContract.ThirdPartyBind, ApiContract.AccountLogin,
    ApiContract.CreateTicket, ApiContract.BasePhoneLoginWithManMachineVerify {

    override fun createTicket(loginTicket: String?, accessToken: String?):Observable<TicketEntity> {

        return AccountService.createTicket(
            HttpCompleteUtils.completeNotSign(
                hashMapOf<String, String?>(
                    "action_type" to "bind_third",
                    "account_id" to loginTicket,
                    "game_token" to accessToken
                )
            )
        )
    }

    override fun login(username: String, password: String, action: String?): Observable<PhoneLoginEntity> {
        val pwd = RSAUtils.encryptByPublicKey(
            password,
        "" +
                    "" +
                    ""
        )
        val map = HashMap<String, Any>()
        map["account"] = username
        map["password"] = pwd
        map["is_crypto"] = true
        return AccountService.login(
            action,
            HttpCompleteUtils.completeNotSign(map)
        )
    }

    override fun phoneLogin(
        mobile: String,
        captcha: String,
        action: String
    ): Observable<PhoneLoginEntity> {
        return AccountService.phoneLogin(
            hashMapOf(
                "mobile" to mobile,
                "captcha" to captcha,
                "action" to action,
                "area" to "+86"
            )
        )
    }

    override fun sendCapcha(
        phoneNum: String,
        action: String?
    ): Observable<LoginOrRegistCaptchaResp> {
        return AccountService.sendLoginCaptcha(
            action,
            hashMapOf(
                "mobile" to phoneNum,
                "area" to "+86"

            )
        )
    }

    override fun thirdPartyBind(
        action: String?,
        mackey: String?,
        mackId: String?
    ): Observable<Any> {
        val requestTap = hashMapOf<String, Any?>(
            "mac_key" to mackey,
            "kid" to mackId,
            "client_id" to  MDKConfig.getInstance().gameConfig.taptapClientId
        )
        val param = hashMapOf<String, Any?>(
            "action_ticket" to  action,
            "thirdparty" to "tp",
            "access_token" to Base64Utils.encode(GsonUtils.toString(requestTap).toByteArray())
        )
        val request = com.landaRen.sdk.platform.common.utils.HttpCompleteUtils.completeSign(
            param
        )
        return  AccountService.taptapBind(request)
    }
}
