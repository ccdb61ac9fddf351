/*
 * Builds request bodies for phone login and captcha sending and forwards them, along with the
 * guest-bind body, to AccountService, which returns Observables. Both phone calls fix the area to
 * "+86" whatever number is passed. Each method may be redirected through sRunTimeDirector by its
 * index before its own body runs.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.entity.LoginOrRegistCaptchaResp
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaren.hotfix.runtime.patch.RuntimeDirector

import okhttp3.RequestBody

import rx.Observable

/**
 * 手机验证码访客账号转正
 */
class GuestBindPhoneModel : ApiContract.PhoneBinding, ApiContract.BasePhoneLoginWithManMachineVerify {
    override fun phoneLogin(mobile: String, captcha: String, action: String): Observable<PhoneLoginEntity> {
        val director = sRunTimeDirector
        if (director != null && director.isRedirect(1)) {
            return director.invocationDispatch(1, this,
                    arrayOf<Any?>(mobile, captcha, action))
                    as Observable<PhoneLoginEntity>
        } else {
            // The login body holds mobile, captcha, action and area, and action is passed through
            // unchanged.
            val bodyMap: MutableMap<String, String> = HashMap()
            bodyMap["mobile"] = mobile
            bodyMap["captcha"] = captcha
            bodyMap["action"] = action
            bodyMap["area"] = "+86"
            return AccountService.phoneLogin(bodyMap)
        }
    }

    /**
     * aigisData may be null and is passed to sendLoginCaptcha apart from the body map, which holds
     * only mobile and area.
     */
    override fun sendCapcha(phoneNum: String, aigisData: String?): Observable<LoginOrRegistCaptchaResp> {
        val director = sRunTimeDirector
        if (director != null && director.isRedirect(2)) {
            return director.invocationDispatch(2, this,
                    arrayOf<Any?>(phoneNum, aigisData)) as Observable<LoginOrRegistCaptchaResp>
        } else {
            val bodyMap: MutableMap<String, String> = HashMap()
            bodyMap["mobile"] = phoneNum
            bodyMap["area"] = "+86"
            return AccountService.sendLoginCaptcha(aigisData, bodyMap)
        }
    }

    /**
     * bind takes a RequestBody built by the caller and adds nothing to it.
     */
    override fun bind(body: RequestBody): Observable<Any> {
        val director = sRunTimeDirector
        if (director != null && director.isRedirect(0)) {
            return director.invocationDispatch(0, this, arrayOf<Any?>(body))
                    as Observable<Any>
        } else {
            return AccountService.guestBind(body)
        }
    }

    /**
     * The director is static and shared by all instances; while it is null, every method runs its
     * own request.
     */
    companion object {
        @JvmField
        var sRunTimeDirector: RuntimeDirector? = null
    }

}
