/*
 * Binds a guest to a phone number in three asynchronous steps. getCaptcha checks the number, waits
 * for the behaviour check to pass, asks for a code and keeps the answer's action in actionType.
 * login will not run until actionType is set; it logs in with phone, code and action and puts the
 * resulting phone account into MDKConfig's tempAccount. Unless reactivation or real-name binding
 * has to come first, startBinding then binds the current guest's uid to that temp account and
 * promotes it to current. Every request's subscription joins compositeSubscription.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import android.text.TextUtils
import com.landaRen.sdk.platform.entity.Account
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.callback.PhoneLoginEntityProgressSubscriber
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.LoginOrRegistCaptchaResp
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.init.InitManager
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.support.utils.Tools
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.torvinor.openapi.ComboApplication

/**
 * The guest-to-phone screen ("Login.PhoneBind"): a code to the phone (after the behaviour check),
 * a login with phone and code that makes the phone account the temp account, then the bind of the
 * guest to it. A bound account becomes the current one and the success tips follow.
 */
class NewGuestBindPhonePresenter(currentInterfaceId: String) : BaseInterfacePresenter(currentInterfaceId) {

    /** Told whether the code went out; [onSuccess] gets the seconds until another may be asked. */
    interface IGetCaptchaCallback {
        /**
         * sendCaptcha passes CODE_INTERVAL here, so the value is 60.
         */
        fun onSuccess(result: Int)

        fun onFailed()
    }

    private val model = GuestBindPhoneModel()

    /** The action of the last code sent (login or register); login needs one. */
    var actionType: String = ""

    /**
     * Falls back to the application's current activity when the config holds none; the phone login
     * subscriber is built with this activity.
     */
    private fun getCurrentActivity() = MDKConfig.getInstance().activity ?: ComboApplication.getCurrentActivity()

    /**
     * An empty or malformed number stops with a toast and no callback call. The empty check runs
     * first, so a null number gets the "phone_empty" message rather than "invaild_phone".
     */
    fun getCaptcha(mobile: String?, callback: IGetCaptchaCallback) {
        if (TextUtils.isEmpty(mobile)) {
            ReplaceableUIManager.showToast(MDKTools.getString("phone_empty"))
        } else if (!Tools.isPhone(mobile)) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_phone"))
        } else {
            // The code is requested only from inside passed, and the header the check hands over
            // goes along with the request.
            ManMachineVerify.verify("/shield/api/loginCaptcha", "login", null, mobile, null,
                object : ManMachineVerify.MMVerifyCallback {
                    override fun passed(header: String?) {
                        // The !! holds because the empty check above has already turned away a
                        // null number.
                        sendCaptcha(mobile!!, header, callback)
                    }
                })
        }
    }

    private fun sendCaptcha(mobile: String, header: String?, callback: IGetCaptchaCallback) {
        val subscription = model.sendCapcha(mobile, header).subscribe(object : ProgressSubscriber<LoginOrRegistCaptchaResp>() {
            override fun getNoticeText(): String = MDKTools.getString("phone_message_request")

            override fun call(t: LoginOrRegistCaptchaResp?) {
                // A null answer returns with neither callback called, and actionType keeps
                // whatever value it had before.
                t ?: return
                ReplaceableUIManager.showToast(MDKTools.getString("captcha_success"))
                // login sends this value as the action and refuses to run while it is empty.
                actionType = t.action
                callback.onSuccess(CODE_INTERVAL)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // Cleared so that a failed request cannot leave an earlier code's action behind;
                // login then asks for a new code.
                actionType = ""
                callback.onFailed()
            }
        })
        compositeSubscription.add(subscription)
    }

    /**
     * Checks run in order and the first failure shows its toast: empty phone, malformed phone,
     * empty code, a code that is not exactly 6 characters, and no action from an earlier code. For
     * example, "12345" fails the length check.
     */
    fun login(phone: String?, captcha: String?) {
        if (TextUtils.isEmpty(phone)) {
            ReplaceableUIManager.showToast(MDKTools.getString("phone_empty"))
        } else if (!Tools.isPhone(phone)) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_phone"))
        } else if (TextUtils.isEmpty(captcha)) {
            ReplaceableUIManager.showToast(MDKTools.getString("captcha_empty"))
        } else if (captcha!!.length != 6) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_captcha"))
        } else if (TextUtils.isEmpty(actionType)) {
            ReplaceableUIManager.showToast(MDKTools.getString("no_captcha"))
        } else {
            val subscription = model.phoneLogin(phone!!, captcha, actionType)
                .subscribe(object : PhoneLoginEntityProgressSubscriber(getCurrentActivity()) {
                    override fun getNoticeText(): String = MDKTools.getString("phone_message_request")

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // Dropping the temp account on failure keeps startBinding from binding the
                        // guest to an account this login did not produce.
                        MDKConfig.getInstance().tempAccount = null
                    }

                    override fun call0(entity: PhoneLoginEntity) {
                        val account = entity.account.toAccount()
                        account.loginAccount = phone
                        account.type = Account.TYPE_PHONE
                        // Carries the current account's login time over to the phone account, or 0
                        // when there is no current account.
                        account.loginTime = MDKAccountManager.getCurrentAccount()?.loginTime ?: 0L
                        // Set before either branch below, because startBinding later reads the uid
                        // and token from the temp account.
                        MDKConfig.getInstance().tempAccount = account
                        // An account that needs reactivation becomes loggingAccount and the
                        // reactivation page opens; binding is not started here.
                        if (entity.isReactiveRequired) {
                            MDKConfig.getInstance().loggingAccount = account
                            ReactivateManager.navigate()
                            return
                        }
                        // When a real name is still needed, this screen closes and the real-name
                        // page opens with the code, uid and token; binding is not started here.
                        if (entity.needBindRealName()) {
                            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                            val intent = Intent()
                            intent.putExtra("code", captcha)
                            intent.putExtra("uid", account.uid)
                            intent.putExtra("token", account.token)
                            RealNameManager.getInstance().open(NewGuestBindPhoneActivity::class.java.name, intent, 3)
                            return
                        }
                        startBinding()
                    }
                })
            compositeSubscription.add(subscription)
        }
    }

    /**
     * Binds the current guest to the temp account (the phone account just logged in); on success
     * the temp account becomes the current one, the guest is forgotten and the success tips show.
     */
    fun startBinding() {
        // The guest's uid comes from the current account, and aid and token come from the temp
        // account; completeSign signs the map. A null temp account sends a null aid and token.
        val config = MDKConfig.getInstance()
        val params = HashMap<String, Any?>()
        params["guest_id"] = config.currentAccount?.uid
        params["device"] = config.gameConfig.deviceId
        params["aid"] = config.tempAccount?.uid
        params["region"] = config.gameConfig.region
        params["token"] = config.tempAccount?.token
        val subscription = model.bind(HttpCompleteUtils.completeSign(params)).subscribe(object : ProgressSubscriber<Any>() {
            override fun getNoticeText(): String = MDKTools.getString("bind_request")

            override fun call(t: Any?) {
                // Read before temp2Current replaces the current account, so guestId is still the
                // guest's uid.
                val guestId = config.currentAccount?.uid
                val aid = config.tempAccount?.uid
                val token = config.tempAccount?.token
                config.temp2Current()
                val current = config.currentAccount
                // The promoted account is stored and the guest record deleted, so the device no
                // longer keeps the guest.
                DBManager.getInstance().saveOrUpdate(current)
                DBManager.getInstance().deleteGuest()
                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                // The bind and real-name callbacks go out only when the promoted account has a
                // mobile number or an identity card.
                if (!TextUtils.isEmpty(current?.mobile)) {
                    InitManager.callBindCallback(aid)
                }
                if (!TextUtils.isEmpty(current?.identityCard)) {
                    InitManager.callRealNameCallback(aid)
                }
                // An empty string stands in for a missing login account.
                BindManager.getInstance().bindSuccessTips(current?.loginAccount ?: "", guestId, aid, token)
            }

            override fun onError(e: Throwable?) {
                // A failed bind drops the temp account, so the phone login has to run again before
                // another bind.
                config.tempAccount = null
                super.onError(e)
            }
        })
        compositeSubscription.add(subscription)
    }

    companion object {
        /** Seconds before another code may be asked for. */
        const val CODE_INTERVAL = 60
    }
}
