/*
 * Builds the request bodies for email registration: sending an email captcha, creating an MMT
 * challenge, and registering with email and password. Each method first checks the shared
 * companion runtimeDirector for its own index (0 register, 1 captcha, 2 MMT). If that director
 * reports a redirect, the method returns what invocationDispatch yields. Otherwise it fills a
 * HashMap, passes it through HttpCompleteUtils.completeNotSign and returns the matching
 * AccountService Observable without subscribing to it.
 */
package com.landaRen.sdk.platform.module.register

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.entity.MMTEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import rx.Observable

class EmailSendModel : ApiContract.EmailCaptcha, ApiContract.EmailRegister,
    ApiContract.CreateMMT {

    override fun sendEmailCaptcha(
        actionType: String,
        email: String,
        entity: MMTEntity?
    ): Observable<Any> {
        // Copied into a local so that the null check and the dispatch use the same value, even if
        // the companion field is reassigned in between.
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return runtimeDirector.invocationDispatch(
                1, this, arrayOf(actionType, email, entity)
            ) as Observable<Any>
        }
        val data = hashMapOf<String, Any?>()
        data["action_type"] = actionType
        data["email"] = email
        // With no challenge result, the mmt key is left out of the body rather than sent as null.
        if (entity != null) {
            data["mmt"] = entity
        }
        return AccountService.emailCaptcha(HttpCompleteUtils.completeNotSign(data))
    }

    override fun createMMT(token: String?): Observable<CreateMMTEntity> {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return runtimeDirector.invocationDispatch(
                2, this, arrayOf(token)
            ) as Observable<CreateMMTEntity>
        }
        val data = hashMapOf<String, Any?>()
        data["scene_type"] = 2
        // The current wall-clock time in milliseconds, so two calls never build quite the same
        // body.
        data["now"] = System.currentTimeMillis()
        data["mmt_type"] = 1
        return AccountService.createMMT(
            HttpCompleteUtils.completeNotSign(data)
        )
    }

    override fun register(
        email: String?,
        password: String?,
        repassword: String?,
        eage: String?,
        realName: String?,
        idCard: String?,
        captcha: String?
    ): Observable<PhoneLoginEntity> {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return runtimeDirector.invocationDispatch(
                0, this,
                arrayOf(email, password, repassword, eage, realName, idCard, captcha)
            ) as Observable<PhoneLoginEntity>
        }
        val data = hashMapOf<String, Any?>()
        data["email"] = email
        data["password"] = password
        // The presenter passes a password that is already RSA-encrypted, which is what is_crypto
        // marks. regist_url is "Android_" followed by the configured SDK version.
        data["is_crypto"] = true
        data["regist_url"] = "Android_" + MDKConfig.getInstance().getVersion()
        data["captcha"] = captcha
        return AccountService.registerEmail(HttpCompleteUtils.completeNotSign(data))

    }

    /**
     * 伴生类
     * runtime director变量类
     */
    public companion object {
        /**
         * Shared by all instances. While it is null, every method in this class runs its own body.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

}
