/*
 * Builds request parameters for the email binding and account flows and hands each set to the
 * matching AccountService call, returning that call's Observable. Every public method first asks
 * the shared RuntimeDirector in m__m whether its own index is redirected. If it is, the arguments
 * are dispatched there and the local code is skipped. Otherwise the method fills a parameter map
 * and passes it through HttpCompleteUtils.completeNotSign before the request is made. The class
 * keeps no state besides that static hook, so its methods can be called in any order.
 */
package com.landaRen.sdk.platform.module.bind

import android.text.TextUtils

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.CheckAccountEntity
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.entity.MMTEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.support.utils.RSAUtils
import com.landaRen.support.utils.StringUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

import okhttp3.RequestBody

import rx.Observable

class BindEmailSinglePwdModel : ApiContract.AccountLogin, ApiContract.PhoneBinding, ApiContract.CreateMMT, ApiContract.EmailRegister, ApiContract.EmailCaptcha, ApiContract.BindEmail {

    companion object {
        // Hotfix redirection hook
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun bind(body: RequestBody): Observable<Any> {
        // The hook is copied into a local once, so the null check, the isRedirect check and the
        // dispatch all use the same instance even if the static field changes meanwhile.
        val m__m = BindEmailSinglePwdModel.m__m
        if (m__m != null && m__m.isRedirect(2)) {
            // Each method uses one fixed index (2 here) for both the check and the dispatch, and
            // casts the dispatched result to its own return type.
            return m__m.invocationDispatch(2, this, arrayOf<Any?>(body)) as Observable<Any>
        }
        return AccountService.guestBind(body)
    }

    override fun checkAccount(loginAccount: String, device: String, mmtData: MMTEntity?): Observable<CheckAccountEntity> {
        val m__m = BindEmailSinglePwdModel.m__m
        if (m__m != null && m__m.isRedirect(5)) {
            return m__m.invocationDispatch(5, this, arrayOf<Any?>(loginAccount, device, mmtData)) as Observable<CheckAccountEntity>
        }
        val map = HashMap<String, Any>()
        map["account"] = loginAccount
        map["device"] = device
        // mmt is added only when mmtData is non-null and its isEmpty() returns false, so an empty
        // MMTEntity is left out of the request.
        mmtData?.apply {
            if (this.isEmpty()) return@apply
            map["mmt"] = this
        }
        return AccountService.checkAccount(HttpCompleteUtils.completeNotSign(map))
    }


    override fun createMMT(type: String?): Observable<CreateMMTEntity> {
        val m__m = BindEmailSinglePwdModel.m__m
        if (m__m != null && m__m.isRedirect(1)) {
            return m__m.invocationDispatch(1, this, arrayOf<Any?>(type)) as Observable<CreateMMTEntity>
        }
        // scene_type and mmt_type are fixed at 2 and 1, now is the current time in milliseconds,
        // and the type argument does not affect the map.
        val params = hashMapOf(
                Pair("scene_type", 2),
                Pair("now", System.currentTimeMillis()),
                Pair("mmt_type", 1)
        )
        return AccountService.createMMT(HttpCompleteUtils.completeNotSign(params))
    }

    override fun login(account: String?, password: String?, headers: String): Observable<PhoneLoginEntity> {
        val m__m = BindEmailSinglePwdModel.m__m
        if (m__m != null && m__m.isRedirect(3)) {
            return m__m.invocationDispatch(3, this, arrayOf<Any?>(account, password, headers)) as Observable<PhoneLoginEntity>
        }
        // account must be non-null, because !! throws a NullPointerException before any request is
        // built; the password goes through RSAUtils.encryptByPublicKey with the embedded key, and
        // is_crypto is set to true.
        val params = hashMapOf(
                Pair("account", account!!),
                Pair("password", RSAUtils.encryptByPublicKey(password, "MIGfMA0GCSuIMKy6SEANNQVGW9YETHGTnUKAyALBvikzLUHU2WKzk/mrzIH+BZv5fS4HicZEymas8FOW8cNxUDqZacieSszvIYBIaUK1O2bpXMW5iGX6nBxu1nGdR9ym\n2KaHAvoioh80bYHenr0BpuVYMiuJGKKV81CpIuDOD4Sc/xdrFijxlKQGrIEbXz+R\nPtMg44kMoCStdj+rRSIRNRVZ\n")),
                Pair("is_crypto", true)
        )
        return AccountService.login(headers, HttpCompleteUtils.completeNotSign(params))
    }

    override fun register(email: String?, pwd: String?, mmtKey: String?, geetestChallenge: String?, geetestValidate: String?, geetestSeccode: String?, captcha: String?): Observable<PhoneLoginEntity> {
        //邮箱注册
        val m__m = BindEmailSinglePwdModel.m__m
        if (m__m != null && m__m.isRedirect(0)) {
            return m__m.invocationDispatch(0, this, arrayOf<Any?>(email, pwd, mmtKey, geetestChallenge, geetestValidate, geetestSeccode, captcha)) as Observable<PhoneLoginEntity>
        }
        val params = HashMap<String, Any?>()
        params["email"] = email
        params["password"] = pwd
        params["is_crypto"] = true
        // regist_url is "Android_" followed by the configured version; for example, version 2.3
        // gives Android_2.3.
        params["regist_url"] = "Android_" + MDKConfig.getInstance().version
        // The four verification fields are added together or not at all, depending on what
        // StringUtils.isEmpty returns for all four.
        if (!StringUtils.isEmpty(mmtKey, geetestChallenge, geetestValidate, geetestSeccode)) {
            params["mmt_key"] = mmtKey
            params["geetest_challenge"] = geetestChallenge
            params["geetest_validate"] = geetestValidate
            params["geetest_seccode"] = geetestSeccode
        }
        // captcha is added only when TextUtils.isEmpty reports that it is neither null nor empty.
        if (!TextUtils.isEmpty(captcha)) {
            params["captcha"] = captcha
        }
        return AccountService.registerEmail(HttpCompleteUtils.completeNotSign(params))
    }

    override fun sendEmailCaptcha(actionType: String, email: String, mmtData: MMTEntity?): Observable<Any> {
        val m__m = BindEmailSinglePwdModel.m__m
        if (m__m != null && m__m.isRedirect(4)) {
            return m__m.invocationDispatch(4, this, arrayOf<Any?>(actionType, email, mmtData)) as Observable<Any>
        }
        val params = hashMapOf<String, Any>(
                Pair("action_type", actionType),
                Pair("email", email)
        )
        // Unlike checkAccount, this method adds mmtData whenever it is non-null, without checking
        // whether it is empty.
        mmtData?.apply {
            params["mmt"] = this
        }
        return AccountService.emailCaptcha(HttpCompleteUtils.completeNotSign(params))
    }

}
