/*
 * Lets a guest account bind a phone by logging in with an SMS captcha. `getCaptcha` validates the
 * number and runs a man-machine check. Only then does `realGetCaptcha` request the code, and it
 * stores the response's action in `actionType`. `login` refuses to send anything until
 * `actionType` is non-empty, so a successful captcha request must come first. A successful login
 * builds an `Account`, keeps it as the temp account in `MDKConfig`, and then branches to
 * reactivation, real-name binding or `startBinding`. Each request's subscription goes into the
 * shared `compositeSubscription`.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import android.text.TextUtils
import com.landaRen.sdk.platform.entity.Account
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.callback.PhoneLoginEntityProgressSubscriber
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.LoginOrRegistCaptchaResp
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.support.utils.Tools
import com.landaren.combo.support.ToastUtils

@Deprecated("使用plugin ui重构")
class GuestBindPhonePresenter(activity: GuestBindPhoneActivity) :
    BaseBindPresenter<GuestBindPhoneActivity, GuestBindPhoneModel>(activity, GuestBindPhoneModel()) {

    /**
     * Empty until a captcha response arrives, then holds that response's action, which `login`
     * sends with the code. A captcha request error resets it to empty; a login error leaves it as
     * it is.
     */
    var actionType: String = ""

    private fun realGetCaptcha(phone: String?, geetest: String?) {
        // `phone!!` holds because `getCaptcha` only gets here after `TextUtils.isEmpty` rejected
        // null and empty numbers.
        val subscribe = mModel.sendCapcha(phone!!, geetest).subscribe(object : ProgressSubscriber<LoginOrRegistCaptchaResp>() {
            override fun getNoticeText(): String {
                return MDKTools.getString("phone_message_request")
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                actionType = ""
            }

            override fun call(loginOrRegistCaptchaResp: LoginOrRegistCaptchaResp?) {

                // A null response ends quietly: no toast, `actionType` unchanged and the activity
                // is not told of success.
                loginOrRegistCaptchaResp ?: return
                ToastUtils.show(MDKTools.getString("captcha_success"))
                actionType = loginOrRegistCaptchaResp.action
                mActivity.getCaptchaSuccess()
            }
        })
        compositeSubscription.add(subscribe)
    }

    fun getCaptcha(mobile: String?) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(MDKTools.getString("phone_empty"))
        } else if (!Tools.isPhone(mobile)) {
            ToastUtils.show(MDKTools.getString("invaild_phone"))
        } else {
            // Runs the man-machine check for the "login" scene. The captcha is requested only from
            // the `passed` callback, so if the check never passes, nothing is sent.
            ManMachineVerify.verify("/shield/api/loginCaptcha", "login", null, mobile, null, object : ManMachineVerify.MMVerifyCallback {
                override fun passed(geetest: String?) {
                    realGetCaptcha(mobile, geetest)
                }
            })
        }
    }

    fun login(phone: String?, captcha: String?) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(MDKTools.getString("phone_empty"))
        } else if (!Tools.isPhone(phone)) {
            ToastUtils.show(MDKTools.getString("invaild_phone"))
        } else if (TextUtils.isEmpty(captcha)) {
            ToastUtils.show(MDKTools.getString("captcha_empty"))
        } else if (captcha != null && captcha.length == 6) {
            // An empty `actionType` means no captcha request has succeeded since the last captcha
            // error, so the login is refused.
            if (TextUtils.isEmpty(actionType)) {
                ToastUtils.show(MDKTools.getString("no_captcha"))
                return
            }
            val loginSub = mModel.phoneLogin(phone!!, captcha, actionType).subscribe(object : PhoneLoginEntityProgressSubscriber(mActivity.sdkActivity) {
                override fun getNoticeText(): String {
                    return MDKTools.getString("phone_message_request")
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // Drops any temp account so a failed login leaves none behind.
                    MDKConfig.getInstance().setTempAccount(null)
                }

                override fun call0(entity: PhoneLoginEntity) {
                    val account = entity.account.toAccount()
                    account.setLoginAccount(phone)
                    account.setType(Account.TYPE_PHONE)
                    val currentAccount = MDKAccountManager.getCurrentAccount()
                    // Carries over the login time of the currently signed-in account, or 0 when
                    // there is none.
                    account.setLoginTime(currentAccount?.loginTime ?: 0L)
                    // Set before the branches below, so the reactivation, real-name and binding
                    // paths all find the same temp account.
                    MDKConfig.getInstance().setTempAccount(account)
                    if (entity.isReactiveRequired()) {
                        MDKConfig.getInstance().setLoggingAccount(account)
                        // A reactivation is handled by `ReactivateManager` with the account also
                        // stored as the logging account; binding does not continue here.
                        ReactivateManager.navigate()
                        return
                    }
                    // Closes this screen and hands the captcha, uid and token to the real-name
                    // flow, naming `NewGuestBindPhoneActivity` as the screen to open.
                    if (entity.needBindRealName()) {
                        mActivity.sdkActivity.finish()
                        val intent = Intent()
                        intent.putExtra("code", captcha)
                        intent.putExtra("uid", account.uid)
                        intent.putExtra("token", account.token)
                        RealNameManager.getInstance().open("com.landaRen.sdk.platform.module.bind.NewGuestBindPhoneActivity", intent, 3)
                        return
                    }
                    // Reached only when neither reactivation nor real-name binding is needed;
                    // `startBinding` comes from `BaseBindPresenter`.
                    startBinding()
                }
            })
            compositeSubscription.add(loginSub)
        } else {
            ToastUtils.show(MDKTools.getString("invaild_captcha"))
        }
    }
}
