package com.landaRen.sdk.platform

import android.app.Activity
import com.landaRen.sdk.platform.callback.AbstractCloudPayPlatformCallback
import com.landaRen.sdk.platform.callback.BindCallback
import com.landaRen.sdk.platform.callback.CloudPayCallback
import com.landaRen.sdk.platform.callback.InitCallback
import com.landaRen.sdk.platform.callback.LoginCallback
import com.landaRen.sdk.platform.callback.LogoutCallback
import com.landaRen.sdk.platform.callback.PayCallback
import com.landaRen.sdk.platform.callback.WebBindCallback
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.GameConfig
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.init.InitManager
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.third.douyin.DouYinPhoneLoginManager
import com.landaRen.sdk.platform.module.logout.LogoutManager
import com.landaRen.sdk.platform.module.other.LoginSuccessTipsManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.pay.PayManager
import com.landaRen.sdk.platform.module.user.UserManager
import com.landaren.combo.interf.IAccountModule

/**
 * The account SDK's API for the game: init, login, logout and switching role, binding and real
 * name, the user centre, the logged-in account's state, and payments.
 */
class MiHoYoSDKProxy private constructor() {

    private var initialized = false

    fun setActivity(activity: Activity?) {
        MDKConfig.getInstance().activity = activity
    }

    /**
     * Sets the SDK up for [config] over [activity]: the web page addresses, the passport and the
     * init config from the server; [callback] hears when it is done.
     */
    fun init(activity: Activity, config: GameConfig, callback: InitCallback?) {
        MDKConfig.getInstance().activity = activity
        MDKConfig.getInstance().gameConfig = config
        MdkDomain.refresh()
        if (MDKInternal.isOpenPassport()) {
            PassportBridge.onLogin()
        }
        InitManager.init(object : InitCallback {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onFailed(msg: String?) {
                callback?.onFailed(msg)
            }
        })
    }

    /** Init is through; the accounts of an older SDK version move to the passport once. */
    fun initFinish() {
        initialized = true
        if (MDKInternal.isOpenPassport()) {
            MDKAccountManager.accountListTransfer()
        }
    }

    fun setEnv() {
        MdkDomain.refresh()
    }

    // ------------------------------------------------------------------ login

    fun login(callback: LoginCallback?) {
        if (MDKTools.isActivityEmpty()) {
            callback?.onFailed(-1, "please init first")
            return
        }
        LoginManager.getInstance().login(callback)
    }

    /** Login with the phone and token a DouYin cloud client hands over. */
    fun douyinLogin(mobile: String, token: String, callback: LoginCallback?) {
        LoginManager.getInstance().login(callback)
        DouYinPhoneLoginManager.openDouYinLoginView(mobile, token)
    }

    fun canAutoLogin(): Boolean = LoginManager.getInstance().canAutoLogin()

    /** Keeps a login of an older version (account id, name and token) for the next auto login. */
    fun setAutoLoginTokenAndUid(aid: String?, mid: String?, token: String?) {
        LoginManager.getInstance().setOldAutoLogin(aid, token, mid)
    }

    fun logout(callback: LogoutCallback?) {
        LogoutManager.getInstance().logout(callback, true)
    }

    fun switchRole(callback: LogoutCallback?) {
        LogoutManager.getInstance().switchRole(callback)
    }

    fun showLoginSuccessTips() {
        LoginSuccessTipsManager.getInstance().show()
    }

    fun hideLoginSuccessMessageWithDuration(duration: Long, delay: Long, action: () -> Unit) {
        LoginSuccessTipsManager.getInstance().hideTips(duration, delay, action)
    }

    // ------------------------------------------------------------------ account state

    private val current: Account?
        get() = MDKAccountManager.getCurrentAccount()

    val isCurrentAccountBindMobile: Boolean
        get() = !current?.mobile.isNullOrEmpty()

    val isCurrentAccountRealName: Boolean
        get() = current?.isRealName == true

    /** The logged-in account's bound email, phone, identity number and email state as JSON. */
    val userState: String
        get() = MDKAccountManager.checkUserState()

    val accountName: String
        get() = current?.let { it.loginAccount.ifEmpty { it.name } } ?: ""

    /** The account name with most of it hidden, for showing on screen. */
    val desenAccountName: String
        get() = current?.showName ?: ""

    // ------------------------------------------------------------------ bind and real name

    fun bind(callback: BindCallback?) {
        BindManager.instance.guestBindPhone(callback)
    }

    fun openBindMobileWeb(callback: WebBindCallback) {
        BindManager.instance.openBindMobileWeb(callback)
    }

    fun openBindEmailWeb(callback: WebBindCallback) {
        BindManager.instance.openBindEmailWeb(callback)
    }

    fun openRealNameWeb(callback: WebBindCallback) {
        BindManager.instance.openRealNameWeb(callback)
    }

    fun openVerifyEmailWeb(callback: WebBindCallback) {
        BindManager.instance.openVerifyEmailWeb(callback)
    }

    fun openUserCenter(callback: IAccountModule.IUserCenterCallback?) {
        UserManager.openUserCenter(callback)
    }

    fun openPersonalInfo() {
        UserManager.openPersonalInfo()
    }

    fun onEnterGame(region: String?, roleId: String?) {
        MDKConfig.getInstance().gameConfig.region = region
        MDKConfig.getInstance().gameConfig.roleId = roleId
    }

    // ------------------------------------------------------------------ pay

    val lastOrderId: String
        get() = PayManager.instance.lastOrderId

    fun pay(
        amount: Int, productName: String?, productId: String?, productDesc: String?, orderId: String?,
        notifyUrl: String?, priceTier: String?, expend: String?, goodsPlat: String?, bizMeta: String?,
        callback: PayCallback?
    ) {
        PayManager.instance.pay(amount, productName, productId, productDesc, orderId, notifyUrl, priceTier,
            expend, goodsPlat, bizMeta, callback)
    }

    fun payWithPlat(activity: Activity, platform: Int, data: String, isHuaBei: Boolean, callback: CloudPayCallback) {
        PayManager.instance.payWithPlat(activity, platform, data, isHuaBei, callback)
    }

    fun payWithPlatFrom(data: String, callback: AbstractCloudPayPlatformCallback): Boolean =
        PayManager.instance.payWithPlatform(data, callback)

    fun payForBuyGameItem(data: String, callback: AbstractCloudPayPlatformCallback) {
        PayManager.instance.payForBuyGameItem(data, callback)
    }

    fun didUsePayPlatFormForCloud(): Boolean = PayManager.instance.didUsePayPlatFormForCloud()

    fun closePayPlatform() {
        PayManager.instance.closePayPlatform()
    }

    companion object {
        @Volatile
        private var instance: MiHoYoSDKProxy? = null

        @JvmStatic
        fun getInstance(): MiHoYoSDKProxy =
            instance ?: synchronized(MiHoYoSDKProxy::class.java) {
                instance ?: MiHoYoSDKProxy().also { instance = it }
            }
    }
}
