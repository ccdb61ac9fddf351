/*
 * Subclasses supply the screen and a PhoneLoginModel. getCaptcha must succeed before login,
 * because login requires the action it stores and sends that action with the request. A successful
 * login builds a phone Account, saves it through DBManager, makes the returned account current,
 * reports uid and token to LoginManager.loginResult, and then calls loginSuccess. Both callbacks
 * are optional, and each request's subscription joins compositeSubscription.
 */
package com.landaRen.sdk.platform.module.login

import android.text.TextUtils
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.LoginOrRegistCaptchaResp
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.support.utils.Tools
import com.landaren.combo.support.ToastUtils
import com.torvinor.module.platform.http.ProgressSubscriber

/**
 * The phone code login of the older screens: the code is sent to the phone, and the login with
 * it keeps the account and tells the login flow. The code's answer ("Login" or "Regist") goes
 * with the login, and "Regist" marks the account new.
 */
abstract class BasePhoneLoginPresenter<T : BaseMvpActivity<*>, M : PhoneLoginModel>(activity: T, model: M) :
    BaseMvpPresenter<T, M>(activity, model) {

    /**
     * Set from the last code answer, and null when that answer was null; login refuses to run
     * while it is empty.
     */
    private var action: String? = null

    interface IPhoneCaptchaCallback {
        fun onSuccess()

        fun onFailed()
    }

    interface IPhoneLoginCallback {
        fun onSuccess()

        fun onFailed()
    }

    /** The login succeeded and the flow heard it. */
    abstract fun loginSuccess()

    /** The code was sent; [key] is the code's answer. */
    open fun getCaptchaSuccess(key: String?) {
    }

    /**
     * A number that isPhone rejects gets the empty-phone toast when it is null or empty, and the
     * invalid-phone toast otherwise.
     */
    fun getCaptcha(phone: String?, callback: IPhoneCaptchaCallback?) {
        if (!Tools.isPhone(phone)) {
            ToastUtils.show(MDKTools.getString(if (phone.isNullOrEmpty()) "phone_empty" else "invaild_phone"))
            return
        }
        // The header is an empty string here.
        compositeSubscription.add(mModel.sendCapcha(phone, "").subscribe(object : ProgressSubscriber<LoginOrRegistCaptchaResp>() {
            override fun onError(e: Throwable?) {
                super.onError(e)
                callback?.onFailed()
            }

            override fun call(t: LoginOrRegistCaptchaResp?) {
                // A null answer still counts as success but leaves action null, so a following
                // login stops with "no_captcha".
                action = t?.action
                getCaptchaSuccess(action)
                callback?.onSuccess()
            }
        }))
    }

    fun login(phone: String?, captcha: String?, isRegister: Boolean, isAgree: Boolean, callback: IPhoneLoginCallback?) {
        // One toast covers both checks, and an empty code wins: a bad number with an empty code
        // shows "captcha_empty".
        if (!Tools.isPhone(phone) || TextUtils.isEmpty(captcha)) {
            ToastUtils.show(MDKTools.getString(if (TextUtils.isEmpty(captcha)) "captcha_empty" else "invaild_phone"))
            return
        }
        if (TextUtils.isEmpty(action)) {
            ToastUtils.show(MDKTools.getString("no_captcha"))
            return
        }
        compositeSubscription.add(mModel.phoneLogin(phone, captcha, action).subscribe(object : ProgressSubscriber<PhoneLoginEntity>() {
            override fun onError(e: Throwable?) {
                super.onError(e)
                callback?.onFailed()
            }

            override fun call(entity: PhoneLoginEntity?) {
                entity ?: return
                // The callback hears success before the account is saved and reported.
                callback?.onSuccess()
                val account = entity.account.toAccount()
                // Only the exact answer "Regist" marks the account new; "Login" or any other value
                // leaves the mark off.
                if ("Regist" == action) {
                    account.setNewAccount()
                }
                account.loginAccount = phone
                account.type = Account.TYPE_PHONE
                // The value saveOrUpdate returns becomes the current account.
                MDKConfig.getInstance().setCurrentAccount(DBManager.getInstance().saveOrUpdate(account))
                // The uid and token come from the answer's account, not from the stored one.
                LoginManager.getInstance().loginResult(entity.account.uid, entity.account.token, false)
                loginSuccess()
            }
        }))
    }
}
