package com.landaRen.sdk.platform.module.login

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.entity.LoginOrRegistCaptchaResp
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import rx.Observable

/**
 * The requests of the account SDK's own phone login and registration: the code sent to a phone
 * (after the man-machine check, whose header goes with it) and the login with that code. The area
 * code is the mainland's, as on the phone login screen.
 */
class PhoneLoginModel : ApiContract.BasePhoneLoginWithManMachineVerify {

    override fun sendCapcha(mobile: String?, mmtKey: String?): Observable<LoginOrRegistCaptchaResp> =
        AccountService.sendLoginCaptcha(mmtKey, hashMapOf("mobile" to (mobile ?: ""), "area" to "+86"))

    /** [action] is what the code's answer said: "Login" for a known phone, "Regist" for a new one. */
    override fun phoneLogin(mobile: String?, captcha: String?, action: String?): Observable<PhoneLoginEntity> =
        AccountService.phoneLogin(hashMapOf("mobile" to (mobile ?: ""), "captcha" to (captcha ?: ""),
            "action" to (action ?: ""), "area" to "+86"))
}
