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

    private fun activity(): Activity {
        return SDKConfig.getInstance().activity
    }

    override fun login(callback: IAccountModule.ILoginCallback) {
        // isRunningCloud is true only when getCloudSubChannelImpl returns a module, so the cloud
        // login below always runs on this path, and the return keeps the proxy login from also
        // firing.
        if (isRunningCloud()) {
            getCloudSubChannelImpl()?.cloudLogin(
                object : ICloudSubChannelModule.ICloudLoginCallback {
                    override fun onSuccess(data: String) {
                        callback.onSuccess(data)
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        callback.onError(errorCode, errorMessage)
                    }
                }
            )
            return
        }
        MiHoYoSDKProxy.getInstance()
                .login(object : ResultCallback<MiHoYoLoginResult?>() {
                    override fun onSuccess(miHoYoLoginResult: MiHoYoLoginResult?) {
                        callback.onSuccess("loginResult:$miHoYoLoginResult")
                    }

                    override fun onError(i: Int, s: String) {
                        callback.onError(i, s)
                    }
                })
    }

    private val miHoYoSDKNotifyCallback: IAccountModule.IMiHoYoSDKNotifyCallback by lazy {
        object : IAccountModule.IMiHoYoSDKNotifyCallback {
            override fun isGuest(): Boolean {
                // With no user data or no "is_guest" key, the user counts as a guest.
                return SDKData.getInstance().getUserData()?.getDataByKey<Boolean>("is_guest") ?: true
            }

            override fun onAccountSwitch() {
            }

            override fun onExchangeLoginSuccess(data: String?) {
                // Requires non-null JSON data: a null data or text that is not a JSON object ends
                // in an exception before any user data is written.
                val loginResultJson = data?.let { JSONObject(it) }

                val tmpData = mutableMapOf<String, String>()
                tmpData["token"] = loginResultJson?.optString("token")!!
                tmpData["open_token"] = loginResultJson?.optString("open_token")!!
                tmpData["uid"] = loginResultJson?.optString("uid")!!
                // The four extra fields are copied only when the result carries bind_mobile, so
                // all four are present together or all absent.
                if (loginResultJson!!.has("bind_mobile")) {
                    tmpData["bind_mobile"] = loginResultJson?.optString("bind_mobile")!!
                    tmpData["is_realname"] = loginResultJson?.optString("is_realname")!!
                    tmpData["open_id"] = loginResultJson?.optString("open_id")!!
                    tmpData["open_id_type"] = loginResultJson?.optString("open_id_type")!!
                }

                // Check And Set UserData
                if (SDKData.getInstance().getUserData() == null) {
                    SDKData.getInstance().setUserData(UserData())
                }
                // The cast picks JSONObject's Map constructor, turning the string map into a flat
                // JSON object.
                SDKData.getInstance().getUserData()?.setData(JSONObject(tmpData as Map<*, *>).toString())
            }

            override fun onLoginSuccess(loginResult: MiHoYoLoginResult?) {

            }

            override fun onCloudLoginSuccess(loginResult: ZennoRioLoginResult?) {

            }
        }
    }

    override fun realInit(callback: IAccountModule.IAccountModuleInitCallback) {
        MiHoYoSDKProxy.getInstance().setActivity(activity())
        val channelParams: EnvConfig = SDKData.getInstance().getChannelParams()
        val config = GameConfig()
        config.setGameKey(channelParams.getGameBiz())
        config.setAppKey(channelParams.getCpAppKey())
        val center = ConfigCenter
        config.setTaptapClientId(center.packageConfig().accountConfig().optString("taptap_client_id"))
        config.setTaptapClientToken(center.packageConfig().accountConfig().optString("taptap_client_token"))
        config.setBBSAuthKey(center.packageConfig().accountConfig().optString("bbs_auth_key"))
        val info = SDKInfo
        config.setGameResourceName(info.game())
        config.setComboId(info.getEnvInfo().getAppId().toString())
        config.setDeviceId(info.deviceId())
        MiHoYoSDKProxy.getInstance().init(activity(), config, object : ResultCallback<InitResult?>() {
            override fun onSuccess(initResult: InitResult?) {
                // Set only on success, so a failed init is retried by the next safeInit.
                isInited = true
                callback.onSuccess("miHoYo sdk init success.")
            }

            override fun onError(i: Int, s: String) {
                callback.onError(i, s)
            }
        })
        // Registration runs right after init is started, before its result is known, and happens
        // on every realInit call; the lazy callback is the same instance each time.
        registerNotifyCallback(miHoYoSDKNotifyCallback)
    }

    /**
     * Skips a second proxy init once one has succeeded, but still reports success to the caller.
     */
    override fun safeInit(callback: IAccountModule.IAccountModuleInitCallback) {
        if (isInited) {
            ComboLog.i("safeInit callback onSuccess")
            callback.onSuccess("miHoYo sdk init success.")
        } else {
            ComboLog.i("safeInit call realInit")
            realInit(callback)
        }
    }

    override fun logout(callback: IAccountModule.ILogoutCallback?) {
        MiHoYoSDKProxy.getInstance().logout(object : ResultCallback<String?>() {
            override fun onSuccess(s: String?) {
                callback?.onSucess(s)
            }

            override fun onError(i: Int, s: String) {
                callback?.onError(i, s)
            }

        })
    }

    override fun isAccountBindMobile(): Boolean {
        return MiHoYoSDKProxy.getInstance().isCurrentAccountBindMobile
    }

    override fun isAccountRealName(): Boolean {
        return MiHoYoSDKProxy.getInstance().isCurrentAccountRealName
    }

    override fun getBindState(): String {
        return MiHoYoSDKProxy.getInstance().userState
    }

    override fun bindMobile(callback: IAccountModule.IResultCallback) {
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
        // The login lifecycle id is set up for the CN area with this device id before the login
        // starts.
        LifecycleIdHelper.initLoginLifecycleId(LifecycleIdHelper.AREA.CN, SDKInfo.deviceId())
        MiHoYoSDKProxy.getInstance().login(object : ResultCallback<MiHoYoLoginResult?>() {
            override fun onSuccess(miHoYoLoginResult: MiHoYoLoginResult?) {
                callback.onSuccess("loginResult:$miHoYoLoginResult")
            }

            override fun onError(i: Int, s: String) {
                callback.onError(i, s)
            }
        })
    }

    override fun canAutoLogin(): Boolean {
        return MiHoYoSDKProxy.getInstance().canAutoLogin()
    }

    override fun setAccount(aid: String?, mid: String?, token: String?) {
        // Forwards to the proxy only when StringUtils.isEmpty reports the three values as not
        // empty.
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
        QRManager.getInstance().open(params)
    }

    override fun hasScanLogin(): Boolean {
        // Cloud sub-channels never offer scan login, whatever the QR setting.
        if (SDKInfo.isCloudSubChannel()) {
            return false
        }
        if (SDKData.getInstance().getInitData().getQrEnabled()) {
            if (SDKInfo.getChannelId() == 1) {
                val userData: UserData? = SDKData.getInstance().getUserData()
                // On channel 1, scan login is denied only when user data exists and marks the user
                // as a guest; with no user data it is allowed.
                return !(userData != null && userData.getDataByKey<Boolean>("guest") == true)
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

    override fun extensionCreateOrderParams(): Map<String, Any>? {
        return null
    }

    override fun getAsteriskAccountName(): String {
        return MiHoYoSDKProxy.getInstance().desenAccountName
    }

    override fun getAccountName(): String {
        return MiHoYoSDKProxy.getInstance().accountName
    }

    override fun getAccountType(): String {
        // The value from MDKConfig wins; the current account is the fallback, and "" when there is
        // none.
        var ret = MDKConfig.getInstance().accountType
        if (ret == null) {
            ret = MDKAccountManager.getCurrentAccount()?.type?.toString() ?: ""
        }
        return ret
    }

    override fun getAccountId(): String {
        // Same order as getAccountType: MDKConfig first, then the current account's uid, then "".
        var ret = MDKConfig.getInstance().accountId
        if (ret == null) {
            ret = MDKAccountManager.getCurrentAccount()?.uid ?: ""
        }
        return ret
    }

    override fun getServerId(): String {
        return ""
    }

    override fun getRoleId(): String {
        return ""
    }

    override fun getRoleLevel(): String {
        return ""
    }

    override fun currentAid() = MDKAccountManager.getCurrentAccount()?.uid

    override fun currentMid() = MDKAccountManager.getCurrentAccount()?.mid

    override fun currentCookieToken(resultCallback: (String) -> Unit) {
        var ret = MDKInternal.passportPlatform()?.cookieToken
        // A cached non-empty token is returned at once; otherwise a refresh is tried, and a failed
        // refresh reports "".
        if (ret == null || ret.isEmpty()) {
            MDKInternal.passportPlatform()?.refreshCookieToken(object :
                IPassportPlatformModuleInternal.IRefreshCookieTokenCallback {
                override fun onSuccess(data: Account) {
                    resultCallback(data.cookieToken)
                }

                override fun onFailed(code: Int, msg: String) {
                    resultCallback("")
                }

            })
            return
        }
        resultCallback(ret)
    }

    override fun getPassportAppId(): String {
        return PassportBridge.getAppId()
    }

    override fun levelUp() {
        // pass
    }

    override fun createRole() {
        // pass
    }

    override fun guestBindPhone(callback: IAccountModule.IGuestBindCallback) {
        MiHoYoSDKProxy.getInstance().bind(object : GuestBindCallback() {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFailed(code: Int, msg: String) {
                callback.onFailed(code, msg)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        })
    }

    override fun switchRole(callback: IAccountModule.ISwitchRoleCallback) {
        MiHoYoSDKProxy.getInstance().switchRole(object : ResultCallback<String?>() {
            override fun onSuccess(result: String?) {
                callback.onSuccess()
            }

            override fun onError(i: Int, s: String) {
                callback.onFailed(s)
            }

        })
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
        // pamentChannel must be non-null, or this throws before the proxy is reached.
        instance.pay(
                pamentChannel!!, productDesc, productName, productUrl, productId,
                productPrice, cpOrder, ep, callbackUrl, productUnit,
                object : ResultCallback<String?>() {
                    override fun onSuccess(result: String?) {
                        // Both outcomes report the same JSON with the pay channel and product
                        // name; the proxy's result string and error message are not passed on,
                        // only the error code is.
                        callback.onSuccess(
                                JSONObject(
                                        mapOf(
                                                "int_paychannel" to pamentChannel,
                                                "product_name" to productName
                                        )
                                ).toString()
                        )
                    }

                    override fun onError(i: Int, s: String) {
                        callback.onError(
                                i,
                                JSONObject(
                                        mapOf(
                                                "int_paychannel" to pamentChannel,
                                                "product_name" to productName
                                        )
                                ).toString()
                        )
                    }

                })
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
        // Both reminders are stopped on exit, so neither keeps running after the game ends.
        AntiIndulgenceManager.getInstance().stop()
        FatigueRemindManager.stop()
    }

    override fun setEnvironment(env: Int) {
        MiHoYoSDKProxy.getInstance().setEnv()
    }

    override fun setLanguage(lang: String) {

        // 此处不设置
    }

    override fun registerNotifyCallback(callback: IAccountModule.IMiHoYoSDKNotifyCallback) {
        LoginManager.getInstance().registerMiHoYoNotifyCallback(callback)
    }

    override fun init(context: Application) {
        // Only cloud sub-channels need work when the application is created.
        if (SDKInfo.isCloudSubChannel()) {
            getCloudSubChannelImpl()?.onApplicationCreate(context)
        }
    }

    override fun invalidLoginState() {
        // The account is cleared before the callbacks run, so each onAccountSwitch sees no current
        // account.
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
        // With no cloud module for this channel, the flow proceeds as if cloud init had succeeded.
        if (SDKInfo.isCloudSubChannel()) {
            getCloudSubChannelImpl()?.run {
                cloudInit(object : ICloudSubChannelModule.ICloudInitCallback {
                    override fun onSuccess() {
                        successAction.invoke()
                    }

                    override fun onError(errCode: Int, errMsg: String) {
                        // On cloud init failure successAction never runs; if onInitFailed is null,
                        // nothing is called at all.
                        onInitFailed?.invoke()
                    }

                })
            } ?: successAction.invoke()
        } else {
            successAction.invoke()
        }
    }

    fun getCloudSubChannelImpl(): ICloudSubChannelModule? {
        SDKInfo.run {
            // Only channel 1 with sub-channel 9 has a cloud module; every other pair gets null.
            return if (getChannelId() == 1 && subChannelId() == 9) {
                DouYinCloudSubChannel
            } else null
        }
    }

    override fun checkAntiAddiction(callback: ICNChannelModule.IAntiAddictionCallback) {
        callback.onSuccess(JSONObject())
    }

    override fun exitGame(callback: IAccountModule.IExitCallback) {
        // The switchRole result is ignored; exit success is reported and quitGame called without
        // waiting for it.
        switchRole(object : IAccountModule.ISwitchRoleCallback {
            override fun onSuccess() {
            }

            override fun onFailed(msg: String) {
            }
        })
        callback.onSuccess("exit success.")
        ComboInternal.voxInternal()?.quitGame()
    }

    /**
     * Wraps the combo login result for the account callback: success passes on only the open
     * token, failure passes on the code and message.
     */
    fun comboLoginCallback(
            appId: String?,
            channelId: String?,
            isCloud: Boolean,
            isGuest: Boolean,
            callback: IAccountModule.ILoginCallback
    ): ComboLoginManager.IComboLoginCallback {
        return object : ComboLoginManager.IComboLoginCallback {
            override fun onLoginSuccess(openToken: String) {
                callback.onSuccess(openToken)
            }

            override fun onLoginFailed(code: Int, msg: String) {
                callback.onError(code, msg)
            }
        }
    }

    fun addOpenTokenToUserData(openToken: String?) {
        // With no user data there is nothing to extend, so the token is dropped.
        if (SDKData.getInstance().getUserData() == null) {
            return
        }

        try {
            val userData = SDKData.getInstance().getUserData()!!.getData()
            val resutltJson = JSONObject(userData)

            // Under org.json a null openToken removes the "open_token" key instead of storing
            // null.
            resutltJson.put("open_token", openToken)
            SDKData.getInstance().getUserData()!!.setData(resutltJson.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
