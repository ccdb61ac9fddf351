/*
 * Wraps a PlatformTemp instance, obtained by reflection from a class name, behind the account
 * module interface, so that login, logout, pay, exit and the other account calls are forwarded to
 * it. Each call that expects a result first stores its callback in both ChannelCallBackDispatch
 * and CallbackManager, then triggers the platform method, so a result reported through either
 * holder reaches the caller. init hooks activity and application lifecycle events onto the
 * platform and then runs its appOnCreate and init. realInit then installs the init and notify
 * callbacks and calls gameInit. Several account fields have no channel value here and return empty
 * strings or fixed answers.
 */
package com.landaren.combo.account

import android.app.Application
import android.text.TextUtils
import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.framework.utils.ClassUtils
import com.torvinor.module.platform.CallbackManager
import com.torvinor.module.platform.PlatformSimpleCallback
import com.torvinor.module.platform.PlatformTemp
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.trace.MDKTracker
import com.landaren.combo.framework.ActivityStatus
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.framework.LifecycleManager
import com.landaren.combo.framework.LifecycleObservable
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IChannelModule
import com.torvinor.module.platform.constants.PlatformConst
import org.json.JSONObject

@Deprecated(message = "逻辑迁移到CNChannelPlatform")
internal class ChannelProxyModule(className: String) : BaseChannelAccountModule() {

    /**
     * Assigned in the init block, so once construction succeeds every forwarding method can read
     * it.
     */
    lateinit var channelImpl: PlatformTemp

    init {
        // className must name a class with a public static getInstance returning a PlatformTemp.
        // Class.forName, getMethod or the cast throws otherwise, so construction fails instead of
        // leaving channelImpl unset.
        val clazz = Class.forName(className)
        val instanceMethod = clazz.getMethod("getInstance")
        this.channelImpl = instanceMethod.invoke(clazz) as PlatformTemp
    }

    override fun init(application: Application) {
        // Each listed activity status goes to the platform's matching hook; a status not covered
        // by the when is ignored.
        LifecycleManager.registerActivityObserver { observable, status ->
            when (status) {
                ActivityStatus.ON_RESUME -> channelImpl.onResume()
                ActivityStatus.ON_PAUSE -> channelImpl.onPause()
                ActivityStatus.ON_STOP -> channelImpl.onStop()
                ActivityStatus.ON_DESTROY -> channelImpl.onDestroy()
                ActivityStatus.ON_ACTIVITY_RESULT -> {
                    (status as ActivityStatus).activityResultData?.let {
                        channelImpl.onActivityResult(
                            it.requestCode,
                            it.resultCode,
                            it.data
                        )
                    }
                }
            }
        }
        // Application foreground and background transitions map to onAppForward and
        // onAppBackground on the platform.
        LifecycleObservable.registerApplicationObserver(object :
            LifecycleObservable.ApplicationLifecycleCallback() {
            override fun onForeground() {
                channelImpl.onAppForward()
            }

            override fun onBackground() {
                channelImpl.onAppBackground()
            }
        })

        // The observers are registered before appOnCreate and init, so lifecycle events from then
        // on already reach the platform.
        channelImpl.appOnCreate(application)
        channelImpl.init()
    }

    override fun realInit(callback: IAccountModule.IAccountModuleInitCallback) {
        // The init callback is stored in both holders before gameInit, so whichever holder the
        // platform reports through can deliver the init result.
        ChannelCallBackDispatch.initCallback = callback
        CallbackManager.instance.initCallback = callback
        // Only an account switch is acted on: it sends a logout notify and marks logout as
        // succeeded in ComboLoginManager. The other notifications are ignored.
        registerNotifyCallback(object : IAccountModule.IMiHoYoSDKNotifyCallback {
            override fun onAccountSwitch() {
                InvokeNotify.notify("logout", "Acme sdk主动切换账号")
                ComboLoginManager.logoutSuccess()
            }

            override fun onBindPhoneNotify(bindPhone: String?) {

            }

            override fun onBindUserCenterNotify(
                bindPhone: String?,
                gameUId: String?,
                role: String?
            ) {

            }

            override fun onOpenBind() {

            }

            override fun onRealNameNotify(realName: String?) {

            }

        })
        // gameInit is called by name through ClassUtils with no arguments, not through the
        // PlatformTemp type.
        ClassUtils.invoke(channelImpl, "gameInit", null)
    }

    override fun bindEmail(callback: IAccountModule.IResultCallback) {
    }

    override fun bindMobile(callback: IAccountModule.IResultCallback) {
    }

    override fun bindRealName(callback: IAccountModule.IResultCallback) {
    }

    override fun verifyEmail(callback: IAccountModule.IResultCallback) {
    }

    override fun closeUserCenter() {
    }

    override fun createRole() {
        // Role, level and game-enter events all pass the platform the current game data held by
        // the SDKData singleton.
        channelImpl.onCreateRole(SDKData.getInstance().gameData)
    }

    override fun exitGame(callback: IAccountModule.IExitCallback) {
        // For ZennoRio, switchRole runs first with a callback that does nothing, which logs out of
        // the platform unless its logout type is open-dialog.
        if (SDKInfo.isZennoRio()) {
            switchRole(object : IAccountModule.ISwitchRoleCallback {
                override fun onFailed(errorCode: Int, e: Exception) {
                }

                override fun onSuccess(message: String) {
                }

            })
        }
        // The exit callback is stored before exit() is triggered, so a result reported right away
        // still finds it; quitGame is then called only when a vox delegate exists.
        ChannelCallBackDispatch.exitCallback = callback
        CallbackManager.instance.exitCallback = callback
        channelImpl.exit()
        val voxDelegate = ComboInternal.voxInternal()
        voxDelegate?.quitGame()
    }

    override fun extensionCreateOrderParams(): MutableMap<String, Any>? {
        // Returns a mutable copy of the platform's special order info, or null when the platform
        // has none.
        return channelImpl.createOrderSpecialInfo?.toMutableMap()
    }

    override val accountId: String get() {
        return ""
    }

    override val accountName: String get() {
        // A null platform account name is reported as an empty string.
        return channelImpl.accountName ?: ""
    }

    /**
     * Uses the platform account name, falls back to the user's openId when that name is null or
     * empty, and gives "" when both are missing.
     */
    private fun getChannelName(): String {
        val name = channelImpl.accountName
        if (TextUtils.isEmpty(name)) {
            return "${SDKData.getInstance().userData?.openId ?: ""}"
        }
        return "${name ?: ""}"
    }

    /**
     * isNickName is true whenever the name is non-empty, and an empty name returns "" early, so
     * this getter only ever produces the nickname form. For example, "abcdefgh" becomes
     * "abcdef...".
     */
    override val asteriskAccountName: String get() {
        return parseAsteriskName(
            getChannelName(),
            !TextUtils.isEmpty(getChannelName())
        )
    }

    override val bindState: String get() {
        return ""
    }

    override val roleId: String get() {
        return ""
    }

    override val roleLevel: String get() {
        return ""
    }

    override val serverId: String get() {
        return ""
    }

    override fun hasCustomerService(): Boolean {
        return channelImpl.hasCustomerService()
    }

    override fun hasForum(): Boolean {
        return channelImpl.hasForum()
    }

    /**
     * With QR disabled this is false. On channel id 1 it is false only when user data exists and
     * its guest entry is true. Every other channel gets true.
     */
    override fun hasScanLogin(): Boolean {
        val qrEnabled = SDKData.getInstance().initData.qrEnabled
        if (qrEnabled) {
            if (SDKInfo.getChannelId() == 1) {
                val userData = SDKData.getInstance().userData
                return !(userData != null && userData.getDataByKey("guest") == true)
            }
            return true
        }
        return false
    }

    override fun hasUserCenter(): Boolean {
        return channelImpl.hasUserCenter()
    }

    override fun levelUp() {
        channelImpl.onLevelUp(SDKData.getInstance().gameData)
    }

    override fun logout(callback: IAccountModule.ILogoutCallback?) {
        ChannelCallBackDispatch.logoutCallback = callback
        CallbackManager.instance.logoutCallback = callback
        channelImpl.logout()
    }

    override fun openForum() {
        channelImpl.openForum()
    }

    override fun openUserCenter(callback: IAccountModule.IUserCenterCallback) {
        channelImpl.openUserCenter()
    }


    override fun login(callback: IAccountModule.ILoginCallback) {
        // The dispatcher holds the caller's own callback, while CallbackManager gets the tracing
        // wrapper below.
        ChannelCallBackDispatch.loginCallback = callback
        // Only CallbackManager gets the wrapper, so only results reported through it are traced. A
        // cancel is passed on to the caller without tracing.
        CallbackManager.instance.loginCallback = object : IAccountModule.ILoginCallback {
            override fun onFailed(errorCode: Int, e: Exception) {
                FrameworkTracker.log(FrameworkTracker.USER_CHANNEL_LOGIN_FAILED)
                callback.onFailed(errorCode, e)
            }

            override fun onSuccess(
                message: String,
                entity: IAccountModule.ComboLoginResponseEntity
            ) {
                FrameworkTracker.log(FrameworkTracker.USER_CHANNEL_LOGIN_SUCCESS)
                callback.onSuccess(message, entity)
            }

            override fun onCancel() {
                callback.onCancel()
            }
        }
        channelImpl.login()
    }

    override fun onGameEnter(userId: String, region: String) {
        channelImpl.onEnterGame(SDKData.getInstance().gameData)
    }

    override fun onGameExit() {
    }

    override fun onGameInitStart() {
    }

    override fun onGameInitSuccess() {
    }

    override fun openCustomerService() {
        channelImpl.openCustomerService()
    }

    override fun guestBindPhone(callback: IAccountModule.IGuestBindCallback) {
    }

    override fun switchRole(callback: IAccountModule.ISwitchRoleCallback) {
        // The platform logout is skipped for the open-dialog type. Success is reported at once,
        // without waiting for any logout result.
        if (logoutType() !== IChannelModule.LogoutType.LOGOUT_TYPE_OPEN_DIALOG) {
            channelImpl.logout()
        }
        callback.onSuccess("channel switch role success")
    }

    override fun registerAutoLoginLoadingListener(listener: IAccountModule.IAutoLoginLoadingListener?) {
    }

    override fun registerLoginStageListener(listener: IAccountModule.ILoginStageListener?) {
    }

    /**
     * Maps each platform logout constant to the matching interface type; any unknown value falls
     * back to the open-dialog type.
     */
    override fun logoutType(): IChannelModule.LogoutType {
        return channelImpl.logoutType.let {
            when (it) {
                PlatformConst.LogoutInfo.LOGOUT_NOT_LOGIN -> IChannelModule.LogoutType.LOGOUT_NOT_LOGIN
                PlatformConst.LogoutInfo.LOGOUT_OPEN_LOGIN -> IChannelModule.LogoutType.LOGOUT_OPEN_LOGIN
                PlatformConst.LogoutInfo.LOGOUT_TYPE_NO_IMPLEMENT -> IChannelModule.LogoutType.LOGOUT_TYPE_NO_IMPLEMENT
                PlatformConst.LogoutInfo.LOGOUT_TYPE_NOT_DIALOG -> IChannelModule.LogoutType.LOGOUT_TYPE_NOT_DIALOG
                PlatformConst.LogoutInfo.LOGOUT_TYPE_OPEN_DIALOG -> IChannelModule.LogoutType.LOGOUT_TYPE_OPEN_DIALOG
                else -> IChannelModule.LogoutType.LOGOUT_TYPE_OPEN_DIALOG
            }
        }
    }

    override fun exitType(): IChannelModule.ExitType {
        // Codes 200, 201 and 202 map to the no-implement, not-dialog and open-dialog types; any
        // other code also falls back to open-dialog.
        return channelImpl.exitType.let {
            when (it) {
                200 -> IChannelModule.ExitType.EXIT_TYPE_NO_IMPLEMENT
                201 -> IChannelModule.ExitType.EXIT_TYPE_NOT_DIALOG
                202 -> IChannelModule.ExitType.EXIT_TYPE_OPEN_DIALOG
                else -> IChannelModule.ExitType.EXIT_TYPE_OPEN_DIALOG
            }
        }
    }

    override fun openScanCode(params: String) {
        QRManager.instance.open(params)
    }

    override fun registerNotifyCallback(callback: IAccountModule.IMiHoYoSDKNotifyCallback) {
        ChannelCallBackDispatch.notifyCallback = callback
        CallbackManager.instance.notifyCallback = callback
    }

    override fun invalidLoginState() {
    }

    override fun isAccountBindMobile(): Boolean {
        return false
    }

    override fun isAccountRealName(): Boolean {
        return true
    }

    /**
     * 实现昵称或账户的打码展示
     */
    private fun parseAsteriskName(id: String?, isNickName: Boolean): String {
        var id = id
        // Null or empty input returns "" in both modes.
        if (TextUtils.isEmpty(id)) {
            return ""
        }

        //昵称展示：最多显示6个中文/英文+...
        if (isNickName) {
            //多余6位截断显示
            if (id!!.length > 6) {
                // Names longer than 6 characters keep their first 6 and gain "..."; a name of
                // exactly 6 is returned unchanged.
                id = id.substring(0, 6)
                id += "..."
            }

            return id
        } else { //ID展示-脱敏规则：「首尾以外各位各位都用*替代，多于4位则仅取4位*为数量」：1***6
            //id长度多于2才可以打码
            if (id!!.length > 2) {
                // The first and last characters stay visible and only the middle is masked. For
                // example, "123456" has a 4-character middle and becomes "1****6".
                val first = id.substring(0, 1)
                val last = id.substring(id.length - 1)
                val middle = id.substring(1, id.length - 1)

                val sb = StringBuilder()
                // The star count equals the middle length up to 4 and is capped at 4 beyond that,
                // so "1234567" becomes "1****7". Ids of 1 or 2 characters skip masking and are
                // returned as is.
                if (middle.length <= 4) {
                    for (i in 0 until middle.length) {
                        sb.append("*")
                    }
                } else {
                    sb.append("****")
                }

                return first + sb + last
            }

            return id
        }
    }

    override fun pay(
        amount: Int?,
        extra: String?,
        notifyUrl: String?,
        orderId: String?,
        productDesc: String?,
        productId: String?,
        productName: String?,
        sign: String?,
        currency: String?,
        price: String?,
        serverId: String?,
        callback: IAccountModule.IPayCallback
    ) {
        // Both holders receive the pay callback and a pay trace is logged before the platform
        // call. The current game data is appended to the caller's order fields.
        ChannelCallBackDispatch.payCallback = callback
        CallbackManager.instance.payCallback = callback
        MDKTracker.tracePay(0, 12)
        channelImpl.pay(
            amount,
            extra,
            notifyUrl,
            orderId,
            productDesc,
            productId,
            productName,
            sign,
            currency,
            price,
            serverId,
            SDKData.getInstance().gameData
        )
    }

    override fun setLanguage(lang: String) {
    }

    override fun setEnvironment(environment: Int) {
        // The platform receives the environment as the decimal string of the int.
        this.channelImpl.setEnv(environment.toString())
    }

    override fun setAccount(openid: String?, token: String?, outBoxId: String?) {
    }

    override val accountType: String get() {
        return ""
    }

    override fun checkAntiAddiction(callback: ICNChannelModule.IAntiAddictionCallback) {
        val antiAddictionCallback = callback
        // Each map entry is copied into a JSONObject, and a null map yields an empty object. Any
        // failure is reported as code -999 with a bare RuntimeException, so the platform's extra
        // is not passed on.
        channelImpl.getAiData(object : PlatformSimpleCallback<Map<String, Any>?, Any> {
            override fun onSuccess(map: Map<String, Any>?) {
                val resultJson = JSONObject()
                map?.forEach { (key, value) -> resultJson.put(key, value) }
                antiAddictionCallback.onSuccess(resultJson)
            }

            override fun onFailed(extra: Any?) {
                antiAddictionCallback.onFailed(-999, RuntimeException())
            }
        })
    }

    override fun zennoRioLogin(callback: IAccountModule.ILoginCallback) {
        TODO("Not yet implemented")
    }

    override fun currentMid(): String? {
        return ""
    }

    override fun currentAid(): String? {
        return ""
    }

    override val passportAppId: String get() {
        return ""
    }

    override fun currentCookieToken(resultCallback: (String) -> Unit) {
    }

}
