/*
 * Adapts the combo account and channel interfaces to the singleton SDK proxy returned by
 * MiHoYoSDKProxy.getInstance(), which handles login, binding pages, payment and user-centre calls.
 * Setup goes through safeInit, which calls realInit only while isInited is false. realInit builds
 * a GameConfig from the channel parameters, the package account config and SDKInfo, starts the
 * proxy, then registers one lazily built notify callback. Login and application start are sent to
 * the cloud sub-channel only when getCloudSubChannelImpl returns one, which happens only for
 * channel 1 with sub-channel 9. Account id and type come from MDKConfig first, with the current
 * MDKAccountManager account as the fallback.
 */
package com.landaren.combo.account

import android.app.Activity
import android.app.Application

import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.passport.platform.IPassportPlatformModuleInternal
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.data.UserData
import com.torvinor.module.platform.module.fatigue.FatigueRemindManager
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.MiHoYoSDKProxy
import com.landaRen.sdk.platform.config.GameConfig
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.account.antiaddiction.AntiIndulgenceManager
import com.landaren.combo.account.subchannel.DouYinCloudSubChannel
import com.landaren.combo.account.subchannel.ICloudSubChannelModule
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.config.EnvConfig
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IChannelModule
import com.landaren.platform.utilities.LifecycleIdHelper

import org.json.JSONException
import org.json.JSONObject

object MDKCNModule : BaseChannelAccountModule() {
    @JvmField
    var isInited = false

    /**
     * Read from SDKConfig on every call rather than cached, so realInit always passes the proxy
     * the activity that is current at that moment.
     */
    private fun activity(): Activity {
        return SDKConfig.getInstance().activity
    }

    override fun login(callback: IAccountModule.ILoginCallback) {
        // isRunningCloud is true only after getCloudSubChannelImpl has returned an implementation,
        // and that lookup returns the same object each time, so the safe call here reaches
        // cloudLogin.
        if (isRunningCloud()) {
            getCloudSubChannelImpl()?.cloudLogin(MDKCNModuleLoginCallback(callback))
            return
        }
        MiHoYoSDKProxy.getInstance().login(LoginCallbackAdapter(callback))
    }

    /**
     * Built on first access by NotifyCallbackProvider using Kotlin's default synchronized lazy.
     * Every later realInit registers this same instance.
     */
    private val miHoYoSDKNotifyCallback: IAccountModule.IMiHoYoSDKNotifyCallback by lazy(NotifyCallbackProvider)

    override fun realInit(callback: IAccountModule.IAccountModuleInitCallback) {
        // The activity is set on the proxy before init, and the same activity is also passed to
        // init itself.
        MiHoYoSDKProxy.getInstance().setActivity(activity())
        val channelParams: EnvConfig = SDKData.getInstance().getChannelParams()
        val config = GameConfig()
        config.setGameKey(channelParams.gameBiz)
        config.setAppKey(channelParams.cpAppKey)
        val center = ConfigCenter
        // All three keys are read from the package account config by name and copied into the
        // config unchanged.
        config.setTaptapClientId(center.packageConfig().accountConfig().optString("taptap_client_id"))
        config.setTaptapClientToken(center.packageConfig().accountConfig().optString("taptap_client_token"))
        config.setBBSAuthKey(center.packageConfig().accountConfig().optString("bbs_auth_key"))
        val info = SDKInfo
        config.setGameResourceName(info.game())
        // The env appId is converted to a string because the config setter takes text.
        config.setComboId(info.getEnvInfo().appId.toString())
        config.setDeviceId(info.deviceId())
        // isInited is set only on success (in the adapter), so a failed init is retried by the
        // next safeInit.
        MiHoYoSDKProxy.getInstance().init(activity(), config, InitCallbackAdapter(callback))
        registerNotifyCallback(miHoYoSDKNotifyCallback)
    }

    override fun safeInit(callback: IAccountModule.IAccountModuleInitCallback) {
        // When already initialised, success is reported at once and realInit is not run again, so
        // the proxy is not re-initialised.
        if (isInited) {
            ComboLog.i("safeInit callback onSuccess")
            callback.onSuccess("miHoYo sdk init success.")
        } else {
            ComboLog.i("safeInit call realInit")
            realInit(callback)
        }
    }

    override fun logout(callback: IAccountModule.ILogoutCallback?) {
        MiHoYoSDKProxy.getInstance().logout(LogoutCallbackAdapter(callback))
    }

    override fun isAccountBindMobile(): Boolean {
        return MiHoYoSDKProxy.getInstance().isCurrentAccountBindMobile
    }

    override fun isAccountRealName(): Boolean {
        return MiHoYoSDKProxy.getInstance().isCurrentAccountRealName
    }

    /**
     * Returns the proxy's userState unchanged; this module does no mapping of it.
     */
    override val bindState: String get() {
        return MiHoYoSDKProxy.getInstance().userState
    }

    override fun bindMobile(callback: IAccountModule.IResultCallback) {
        // The four web-page openers in this block all pass the proxy's result string straight to
        // callback.onResult.
        MiHoYoSDKProxy.getInstance().openBindMobileWeb { s: String -> callback.onResult(s) }
    }

    override fun bindEmail(callback: IAccountModule.IResultCallback) {
        MiHoYoSDKProxy.getInstance().openBindEmailWeb { s: String -> callback.onResult(s) }
    }

    override fun bindRealName(callback: IAccountModule.IResultCallback) {
        MiHoYoSDKProxy.getInstance().openRealNameWeb { s: String -> callback.onResult(s) }
    }

    override fun verifyEmail(callback: IAccountModule.IResultCallback) {
        MiHoYoSDKProxy.getInstance()
                .openVerifyEmailWeb { s: String -> callback.onResult(s) }
    }

    override fun registerLoginStageListener(listener: IAccountModule.ILoginStageListener?) {
        ComboLoginManager.registerLoginStageListener(listener)
    }

    override fun registerAutoLoginLoadingListener(listener: IAccountModule.IAutoLoginLoadingListener?) {
        ComboLoginManager.registerAutoLoginLoadingListener(listener)
    }

    override fun zennoRioLogin(callback: IAccountModule.ILoginCallback) {
        // Unlike login, this path first sets a CN-area login lifecycle id from the device id, then
        // starts a proxy login with its own callback type.
        LifecycleIdHelper.initLoginLifecycleId(LifecycleIdHelper.AREA.CN, SDKInfo.deviceId())
        MiHoYoSDKProxy.getInstance().login(ZennoRioLoginCallback(callback))
    }

    override fun canAutoLogin(): Boolean {
        return MiHoYoSDKProxy.getInstance().canAutoLogin()
    }

    override fun setAccount(aid: String?, mid: String?, token: String?) {
        // The token and ids are forwarded only when StringUtils.isEmpty returns false for the
        // three values; otherwise the call does nothing.
        if (!StringUtils.isEmpty(aid, mid, token)) {
            MiHoYoSDKProxy.getInstance().setAutoLoginTokenAndUid(aid, mid, token)
        }
    }

    override fun openUserCenter(callback: IAccountModule.IUserCenterCallback) {
        MiHoYoSDKProxy.getInstance().openUserCenter(callback)
    }

    override fun closeUserCenter() {

        // pass
    }

    override fun openPersonalInfo() {
        MiHoYoSDKProxy.getInstance().openPersonalInfo()
    }

    override fun openScanCode(params: String) {
        QRManager.instance.open(params)
    }

    override fun hasScanLogin(): Boolean {
        // Decision order: a cloud sub-channel gives false, QR disabled in initData gives false,
        // and channel 1 gives false only for a guest user. For example, on channel 1 with userData
        // null the result is true, and with the "guest" key equal to true it is false.
        if (SDKInfo.isCloudSubChannel()) {
            return false
        }
        if (SDKData.getInstance().initData.qrEnabled) {
            if (SDKInfo.getChannelId() == 1) {
                val userData: UserData? = SDKData.getInstance().userData
                return !(userData != null && userData.getDataByKey("guest") == true)
            }
            return true
        }
        return false
    }

    override fun openCustomerService() {
    }

    override fun hasCustomerService(): Boolean {
        return false
    }

    /**
     * Both exit and logout are declared as flows without a dialog from this module.
     */
    override fun exitType(): IChannelModule.ExitType {
        return IChannelModule.ExitType.EXIT_TYPE_NOT_DIALOG
    }

    override fun logoutType(): IChannelModule.LogoutType {
        return IChannelModule.LogoutType.LOGOUT_TYPE_NOT_DIALOG
    }

    override fun hasForum(): Boolean {
        return false
    }

    override fun openForum() {
    }

    override fun hasUserCenter(): Boolean {
        return true
    }

    override fun extensionCreateOrderParams(): MutableMap<String, Any>? {
        return null
    }

    override val asteriskAccountName: String get() {
        return MiHoYoSDKProxy.getInstance().desenAccountName
    }

    override val accountName: String get() {
        return MiHoYoSDKProxy.getInstance().accountName
    }

    override val accountType: String get() {
        // Only a null MDKConfig value falls back, so an empty string stored there is returned as
        // is. With no current account the result is "".
        var ret = MDKConfig.getInstance().accountType
        if (ret == null) {
            ret = MDKAccountManager.getCurrentAccount()?.type?.toString() ?: ""
        }
        return ret
    }

    override val accountId: String get() {
        var ret = MDKConfig.getInstance().accountId
        if (ret == null) {
            ret = MDKAccountManager.getCurrentAccount()?.uid ?: ""
        }
        return ret
    }

    override val serverId: String get() {
        return ""
    }

    override val roleId: String get() {
        return ""
    }

    override val roleLevel: String get() {
        return ""
    }

    override fun currentAid() = MDKAccountManager.getCurrentAccount()?.uid

    override fun currentMid() = MDKAccountManager.getCurrentAccount()?.mid

    override fun currentCookieToken(resultCallback: (String) -> Unit) {
        // When the cached cookie token is null or empty, a refresh is requested and the result
        // arrives later through CurrentCookieTokenCallback. Otherwise the cached value is returned
        // right away.
        var ret = MDKInternal.passportPlatform()?.getCookieToken()
        if (ret == null || ret.isEmpty()) {
            MDKInternal.passportPlatform()?.refreshCookieToken(CurrentCookieTokenCallback(resultCallback))
            return
        }
        resultCallback(ret)
    }

    override val passportAppId: String get() {
        return PassportBridge.getAppId()
    }

    override fun levelUp() {
        // pass
    }

    override fun createRole() {
        // pass
    }

    override fun guestBindPhone(callback: IAccountModule.IGuestBindCallback) {
        // Starts the proxy bind flow and reports its outcome through GuestBindPhoneCallback.
        MiHoYoSDKProxy.getInstance().bind(GuestBindPhoneCallback(callback))
    }

    override fun switchRole(callback: IAccountModule.ISwitchRoleCallback) {
        MiHoYoSDKProxy.getInstance().switchRole(SwitchRoleLogoutCallback(callback))
    }

    override fun pay(
            pamentChannel: Int?,
            productName: String?, productDesc: String?,
            productUrl: String?, ep: String?, productId: String?,
            productCount: String?, cpOrder: String?, productPrice: String?,
            callbackUrl: String?, productUnit: String?,
            callback: IAccountModule.IPayCallback
    ) {
        val instance = MiHoYoSDKProxy.getInstance()
        // pamentChannel!! throws if the caller passes null, so callers must always supply a
        // channel. The channel and productId are also handed to the pay adapter.
        instance.pay(
                pamentChannel!!, productDesc, productName, productUrl, productId,
                productPrice, cpOrder, ep, callbackUrl, productUnit,
                PayCallbackAdapter(pamentChannel, productId, callback))
    }

    override fun onGameInitStart() {
        // pass
    }

    override fun onGameInitSuccess() {
        // pass
    }

    override fun onGameEnter(userId: String, region: String) {
        MiHoYoSDKProxy.getInstance().onEnterGame(region, userId)
    }

    override fun onGameExit() {
        // Leaving the game stops both the anti-indulgence timer manager and the fatigue reminder.
        AntiIndulgenceManager.getInstance().stop()
        FatigueRemindManager.stop()
    }

    override fun setEnvironment(env: Int) {
        // The env argument is ignored; the proxy's setEnv is called with no value.
        MiHoYoSDKProxy.getInstance().setEnv()
    }

    override fun setLanguage(lang: String) {

        // 此处不设置
    }

    override fun registerNotifyCallback(callback: IAccountModule.IMiHoYoSDKNotifyCallback) {
        LoginManager.getInstance().registerMiHoYoNotifyCallback(callback)
    }

    override fun init(context: Application) {
        // The application-create hook is forwarded only for the cloud sub-channel.
        if (SDKInfo.isCloudSubChannel()) {
            getCloudSubChannelImpl()?.onApplicationCreate(context)
        }
    }

    override fun invalidLoginState() {
        // The current account is cleared before listeners are told, so each onAccountSwitch
        // handler already sees no account. Every callback registered with LoginManager is
        // notified.
        MDKConfig.getInstance().clearCurrentAccount()
        for (callback in LoginManager.getInstance().getNotifyCallbacks()) {
            callback.onAccountSwitch()
        }
    }

    override fun isRunningCloud(): Boolean {
        return if (SDKInfo.isCloudSubChannel()) {
            getCloudSubChannelImpl()?.isRunningCloud() == true
        } else false
    }

    override fun checkAndInitCloudSubChannel(
            successAction: () -> Unit,
            onInitFailed: (() -> Unit)?
    ) {
        // Three outcomes: a cloud sub-channel with an implementation runs cloudInit and reports
        // through the callback adapter; a cloud sub-channel whose lookup returns null runs
        // successAction at once; any other channel also runs successAction at once.
        if (SDKInfo.isCloudSubChannel()) {
            getCloudSubChannelImpl()?.run {
                cloudInit(CloudSubChannelInitCallback(successAction, onInitFailed))
            } ?: successAction.invoke()
        } else {
            successAction.invoke()
        }
    }

    fun getCloudSubChannelImpl(): ICloudSubChannelModule? {
        SDKInfo.run {
            // Only channel 1 with sub-channel 9 maps to the cloud sub-channel object; any other
            // pair gives null, and the callers above treat null as having no cloud path.
            return if (getChannelId() == 1 && subChannelId() == 9) {
                DouYinCloudSubChannel
            } else null
        }
    }

    override fun checkAntiAddiction(callback: ICNChannelModule.IAntiAddictionCallback) {
        // Reports success at once with an empty JSON object, so callers never wait on an
        // anti-addiction check here.
        callback.onSuccess(JSONObject())
    }

    override fun exitGame(callback: IAccountModule.IExitCallback) {
        // switchRole is started, but success is reported right away without waiting for it.
        // quitGame then runs only when ComboInternal.voxInternal() is non-null.
        switchRole(ExitGameSwitchRoleCallback())
        callback.onSuccess("exit success.")
        ComboInternal.voxInternal()?.quitGame()
    }

    /**
     * Wraps the combo login result for the account callback: success passes on the combo login
     * response built from the channel login, failure passes on the code and message.
     */
    fun comboLoginCallback(
            channelToken: String?,
            uuid: String,
            isGuest: Boolean,
            isNew: Boolean,
            callback: IAccountModule.ILoginCallback
    ): ComboLoginManager.IComboLoginCallback {
        return ComboLoginCallbackAdapter(channelToken, uuid, isGuest, isNew, callback)
    }

    fun addOpenTokenToUserData(openToken: String?) {
        // Without user data there is nothing to merge the token into, so the call returns without
        // changes.
        if (SDKData.getInstance().userData == null) {
            return
        }

        try {
            val userData = SDKData.getInstance().userData!!.data
            // The stored data string is parsed, updated and written back. With org.json a null
            // openToken removes any existing "open_token" key. A malformed string throws
            // JSONException, which is printed, and the data is left unchanged.
            val resutltJson = JSONObject(userData)

            resutltJson.put("open_token", openToken)
            SDKData.getInstance().userData!!.data = resutltJson.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
