/*
 * Exposes account, login, payment and role features through the AccountModule object, which hands
 * much of its work to channelImpl through Kotlin interface delegation and explicit forwarding.
 * Game calls arrive either through the annotated *ForInvoke methods or through the nested
 * Dispatcher. The Dispatcher maps a function name plus a JSON parameter string onto those methods
 * and wraps the numeric callback id in a DefaultInvokeCallback. The *ForInvoke methods adapt
 * IInvokeCallback to the channel's typed callbacks through small wrapper classes such as
 * ExitCallback and GetListGoodsCallback. Game data such as server and role ids is read from
 * SDKData. enterGameSuccess starts the anti-addiction and fatigue timers, and the application
 * lifecycle observer registered in init stops and restarts them when the app goes to the
 * background and returns.
 */
package com.landaren.combo.account

import android.app.Application
import android.os.SystemClock
import android.text.TextUtils
import com.torvinor.framework.AbnormalCheck
import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.module.fatigue.FatigueRemindManager
import com.torvinor.module.platform.trace.MDKTracker
import com.torvinor.module.platform.utils.PlatformTools
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.SDKInternalTracer
import com.landaren.combo.account.antiaddiction.AntiIndulgenceManager
import com.landaren.combo.account.goods.GoodsPlatform
import com.landaren.combo.account.goods.h5log.GoodsPlatH5Report
import com.landaren.combo.account.price.PriceTierManager
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboInvokeReturn
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.base.annotations.ComboParam
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.LifecycleObservable
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IChannelModule
import com.landaren.combo.interf.IGameLifecycle
import com.landaren.combo.tracer.ComboTracker
import com.landaren.combo.tracer.SDKInitEvent
import com.landaren.platform.utilities.LifecycleIdHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.landaren.combo.account.goods.GoodsPlatformCallBack
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.trace.H5LogProxy
import org.json.JSONObject

/**
 * The module name and dispatch path here are the same pair the nested Dispatcher is annotated
 * with, so both entry routes are registered under "login".
 */
@ComboModule(moduleName = "account-mdk-cn", dispatchPath = "login")
object AccountModule : IChannelModule by channelImpl, ICNChannelModule by channelImpl, IGameLifecycle by channelImpl {

    /**
     * The anti-addiction manager is initialised, and the invoke interceptor and logout callback
     * are registered, before channelImpl.init runs. Any work the channel starts during init
     * therefore already finds them in place.
     */
    override fun init(context: Application) {
        AntiIndulgenceManager.getInstance().init()
        ComboInternal.registerInvokeInterceptor(InitInvokeHandler(context))

        ComboLoginManager.setComboLogoutCallback(LogoutStopCallback())
        channelImpl.init(context)
    }

    /**
     * Which of the two actions runs is decided by checkAndInitCloudSubChannel. Both actions hold
     * the same callback, so the caller can be answered on either outcome. The init trace event is
     * logged right after the check is started, whichever action ends up running.
     */
    override fun realInit(callback: IAccountModule.IAccountModuleInitCallback) {
        channelImpl.checkAndInitCloudSubChannel(RealInitAction(callback), RealInitFailedAction(callback))
        ComboTracker.log(SDKInitEvent(1), "", "", "")
    }

    /**
     * Two tracker events are logged, and a new CN-area login lifecycle id is built from the device
     * id, before the channel login is started.
     */
    override fun login(callback: IAccountModule.ILoginCallback) {
        FrameworkTracker.log(FrameworkTracker.GAME_CALL_LOGIN)
        FrameworkTracker.log(FrameworkTracker.USER_CHANNEL_LOGIN)
        LifecycleIdHelper.initLoginLifecycleId(LifecycleIdHelper.AREA.CN, SDKInfo.deviceId())
        channelImpl.login(callback)
    }

    override fun canAutoLogin(): Boolean {
        return channelImpl.canAutoLogin()
    }

    override fun logoutType(): IChannelModule.LogoutType {
        return channelImpl.logoutType()
    }

    override fun logout(callback: IAccountModule.ILogoutCallback?) {
        // A null callback stays null, so both the confirm dialog path and the channel receive null
        // rather than a wrapper.
        val fCallback = if (callback == null) {
            null
        } else {
            // The cast only widens the wrapper to the interface type that the shared variable
            // needs.
            LogoutWrapperCallback(callback) as IAccountModule.ILogoutCallback
        }
        // For these two logout types the module shows its own confirm dialog before logging out.
        // Any other type leaves confirmation to the channel. LogoutConfirmAction receives both the raw
        // and the wrapped callback.
        if (channelImpl.logoutType() == IChannelModule.LogoutType.LOGOUT_TYPE_NOT_DIALOG || channelImpl.logoutType() == IChannelModule.LogoutType.LOGOUT_TYPE_NO_IMPLEMENT) {
            CommonUIManager.showDefaultConfirm(
                PlatformTools.getString("combo_account_ensure_logout"),
                PlatformTools.getString("combo_platform_cancel"),
                PlatformTools.getString("combo_platform_ensure"),
                LogoutConfirmAction(callback, fCallback)
            )
        } else {
            channelImpl.logout(fCallback)
        }
    }

    override fun logoutWithoutConfirm(callback: IAccountModule.ILogoutCallback) {
        channelImpl.logoutWithoutConfirm(callback)
    }

    override fun exitGame(callback: IAccountModule.IExitCallback) {
        channelImpl.exitGame(callback)
    }

    override fun exitType(): IChannelModule.ExitType {
        return channelImpl.exitType()
    }

    override fun bindRealName(callback: IAccountModule.IResultCallback) {
        channelImpl.bindRealName(callback)
    }

    override fun bindMobile(callback: IAccountModule.IResultCallback) {
        channelImpl.bindMobile(callback)
    }

    override fun guestBindPhone(callback: IAccountModule.IGuestBindCallback) {
        channelImpl.guestBindPhone(callback)
    }

    override fun bindEmail(callback: IAccountModule.IResultCallback) {
        channelImpl.bindEmail(callback)
    }

    override fun verifyEmail(callback: IAccountModule.IResultCallback) {
        channelImpl.verifyEmail(callback)
    }

    @ComboInvoke(funcName = "open_customer_service")
    override fun openCustomerService() {
        channelImpl.openCustomerService()
    }

    override fun openUserCenter(callback: IAccountModule.IUserCenterCallback) {
        channelImpl.openUserCenter(callback)
    }

    @ComboInvoke(funcName = "close_user_center")
    override fun closeUserCenter() {
        channelImpl.closeUserCenter()
    }

    @ComboInvoke(funcName = "scan_code")
    override fun openScanCode(params: String) {
        channelImpl.openScanCode(params)
    }

    override fun setEnvironment(environment: Int) {
        // Both the success action and the failure action of the cloud sub channel check carry the
        // environment value, so each outcome has it available.
        channelImpl.checkAndInitCloudSubChannel(SetEnvironmentAction(environment), SetEnvironmentSecondAction(environment))
    }

    override fun invalidLoginState() {
        channelImpl.invalidLoginState()
    }

    override fun antiAddictionIntervalTime(): Long {
        return channelImpl.antiAddictionIntervalTime()
    }

    override fun onGameInitStart() {
        channelImpl.onGameInitStart()
    }

    override fun onGameInitSuccess() {
        channelImpl.onGameInitSuccess()
    }

    override fun onGameEnter(userId: String, region: String) {
        channelImpl.onGameEnter(userId, region)
    }

    override fun gameReconnection() {
        channelImpl.gameReconnection()
    }

    override fun onGameReconnection() {
        channelImpl.onGameReconnection()
    }

    override fun onGameExit() {
        channelImpl.onGameExit()
    }

    override fun registerNotifyCallback(callback: IAccountModule.IMiHoYoSDKNotifyCallback) {
        channelImpl.registerNotifyCallback(callback)
    }

    override fun currentAid(): String? {
        return channelImpl.currentAid()
    }

    override fun currentMid(): String? {
        return channelImpl.currentMid()
    }

    override fun pay(
        amount: Int?,
        productId: String?,
        currency: String?,
        productName: String?,
        productDesc: String?,
        expend: String?,
        orderId: String?,
        notifyUrl: String?,
        priceTier: String?,
        goodsPlat: String?,
        bizMeta: String?,
        callback: IAccountModule.IPayCallback
    ) {
        channelImpl.pay(
            amount,
            productId,
            currency,
            productName,
            productDesc,
            expend,
            orderId,
            notifyUrl,
            priceTier,
            goodsPlat,
            bizMeta,
            callback
        )
    }

    @get:ComboInvokeReturn(funcName = "get_account_name")
    override val accountName: String get() {
        return channelImpl.accountName
    }

    @get:ComboInvokeReturn(funcName = "get_asterisk_name")
    override val asteriskAccountName: String get() {
        return channelImpl.asteriskAccountName
    }

    override fun registerLoginStageListener(listener: IAccountModule.ILoginStageListener?) {
        channelImpl.registerLoginStageListener(listener)
    }

    override fun getQrCodeRawData(): HashMap<String, Any> {
        return channelImpl.getQrCodeRawData()
    }

    override fun isRunningCloud(): Boolean {
        return channelImpl.isRunningCloud()
    }

    override fun safeInit(callback: IAccountModule.IAccountModuleInitCallback) {
        channelImpl.safeInit(callback)
    }

    override fun createRole() {
        channelImpl.createRole()
    }

    override fun levelUp() {
        channelImpl.levelUp()
    }

    @ComboInvokeReturn(funcName = "is_account_real_name")
    override fun isAccountRealName(): Boolean {
        return channelImpl.isAccountRealName()
    }

    @ComboInvokeReturn(funcName = "is_account_bind_mobile")
    override fun isAccountBindMobile(): Boolean {
        return channelImpl.isAccountBindMobile()
    }

    @get:ComboInvokeReturn(funcName = "get_bind_state")
    override val bindState: String get() {
        return channelImpl.bindState
    }

    /**
     * The server id comes from the shared game data that setServerIdForInvoke writes, not from the
     * channel.
     */
    override val serverId: String get() {
        return SDKData.instance.gameData.serverId
    }

    override val roleId: String get() {
        return SDKData.instance.gameData.roleId
    }

    override val roleLevel: String get() {
        return SDKData.instance.gameData.roleLevel
    }

    override fun registerAutoLoginLoadingListener(listener: IAccountModule.IAutoLoginLoadingListener?) {
        channelImpl.registerAutoLoginLoadingListener(listener)
    }

    override fun currentCookieToken(resultCallback: (String) -> Unit) {
        channelImpl.currentCookieToken(resultCallback)
    }

    override fun zennoRioLogin(callback: IAccountModule.ILoginCallback) {
        channelImpl.zennoRioLogin(callback)
    }

    override fun checkAndInitCloudSubChannel(
        successAction: () -> Unit,
        failAction: (() -> Unit)?
    ) {
        channelImpl.checkAndInitCloudSubChannel(successAction, failAction)
    }

    override fun extensionCreateOrderParams(): MutableMap<String, Any>? {
        return channelImpl.extensionCreateOrderParams()
    }

    override fun switchRole(callback: IAccountModule.ISwitchRoleCallback) {
        // The caller's callback is wrapped before it reaches the channel, so every switch-role
        // result passes through SwitchRoleCallback first.
        channelImpl.switchRole(SwitchRoleCallback(callback))
    }

    override val accountId: String get() {
        return channelImpl.accountId
    }

    override val accountType: String get() {
        return channelImpl.accountType
    }

    override fun checkAntiAddiction(callback: ICNChannelModule.IAntiAddictionCallback) {
        channelImpl.checkAntiAddiction(callback)
    }

    override val passportAppId: String get() {
        return channelImpl.passportAppId
    }

    override val loginData: IAccountModule.LoginData? get() {
        return channelImpl.loginData
    }

    @ComboInvokeReturn(funcName = "has_user_center")
    override fun hasUserCenter(): Boolean {
        // This answer comes from the init data held in SDKData rather than from channelImpl.
        return SDKData.instance.initData.enableUserCenter
    }

    @ComboInvoke(funcName = "open_forum")
    override fun openForum() {
        channelImpl.openForum()
    }

    @ComboInvokeReturn(funcName = "has_forum")
    override fun hasForum(): Boolean {
        return channelImpl.hasForum()
    }

    @ComboInvoke(funcName = "open_personal_info")
    override fun openPersonalInfo() {
        channelImpl.openPersonalInfo()
    }

    @ComboInvoke(funcName = "set_account")
    override fun setAccount(@ComboParam account: String?, @ComboParam password: String?, @ComboParam extra: String?) {
        channelImpl.setAccount(account, password, extra)
    }

    @ComboInvokeReturn(funcName = "has_scan_func")
    override fun hasScanLogin(): Boolean {
        return channelImpl.hasScanLogin()
    }

    /**
     * Shared by enter_game and will_enter_game. It records the role info for tracing, marks the
     * enter-game event and informs the login manager. Only after that does it start the
     * anti-addiction and fatigue timers. The lifecycle observer in init later stops and resumes
     * those same timers.
     */
    private fun enterGameSuccess(gameRoleInfo: String?) {
        SDKInternalTracer.setGameRoleInfo(gameRoleInfo)
        FrameworkTracker.log(FrameworkTracker.GAME_ENTER_GAME)
        ComboLoginManager.enterGameSuccess(gameRoleInfo)
        AntiIndulgenceManager.getInstance().start()
        FatigueRemindManager.start(ComboApplication.getContext());
    }

    override fun setLanguage(lang: String) {
        channelImpl.setLanguage(lang)
    }

    @ComboInvokeReturn(funcName = "has_customer_service")
    override fun hasCustomerService(): Boolean {
        return channelImpl.hasCustomerService()
    }

    /**
     * Runs once, when the object is first touched, so the login manager holds the channel
     * implementation before any method of this object is called.
     */
    init {
        ComboLoginManager.setAccountModuleImpl(channelImpl)

        LifecycleObservable.registerApplicationObserver(object :
            LifecycleObservable.ApplicationLifecycleCallback() {
            // Going to the background stops anti-addiction and pauses fatigue reminders; the
            // widget module, if present, is told to refresh with "GAME_BACKGROUND".
            override fun onBackground() {
                AntiIndulgenceManager.getInstance().stop()
                FatigueRemindManager.pause()
                ComboInternal.widgetModuleInternal()?.refreshInternal("GAME_BACKGROUND")
            }

            // Returning to the foreground restarts anti-addiction and resumes fatigue reminders,
            // mirroring onBackground step for step.
            override fun onForeground() {
                AntiIndulgenceManager.getInstance().restart()
                FatigueRemindManager.resume(ComboApplication.getContext())
                ComboInternal.widgetModuleInternal()?.refreshInternal("GAME_FOREGROUND")
            }
        })
    }

    /**
     * Init path for game calls. It first consults the cached abnormal-environment result and
     * answers -115 with its message when the result is not NORMAL. A cloud client running a
     * non-overseas config is answered with success at once and never reaches realInit. Every other
     * case goes through realInit, with the result delivered through RealInitForInvokeCallback.
     */
    @ComboInvoke(funcName = "init")
    fun realInitForInvoke(@ComboParam callback: IInvokeCallback) {
        ComboInternal.performanceModule()?.onActionStart(
            "COMBO_INIT",
            "NET"
        )

        val checkResult = AbnormalCheck.checkResult
        if (checkResult.code != AbnormalCheck.AbnormalCode.NORMAL) {
            callback.callback(-115, checkResult.msg)
            return
        } else if (SDKInfo.clientType == SDKInfo.CLIENT_MIHOYO_CLOUD && !ConfigCenter.currentConfig().isOversea) {
            callback.callbackSuccess("init success")
            return
        }
        realInit(RealInitForInvokeCallback(callback))
        ComboInternal.performanceModule()?.onActionEnd("COMBO_INIT")
    }

    @ComboInvoke(funcName = "login")
    fun loginForInvoke(@ComboParam callback: IInvokeCallback) {
        ComboInternal.performanceModule()?.onActionStart("LOGIN", "UI")
        login(LoginForInvokeCallback(callback))
    }

    @ComboInvoke(funcName = "logout")
    fun logoutForInvoke(@ComboParam callback: IInvokeCallback) {
        ComboInternal.performanceModule()?.onActionStart(
            "LOGOUT",
            "UI"
        )
        logout(LogoutForInvokeCallback(callback))
    }

    @ComboInvoke(funcName = "logout_without_confirm")
    fun logoutWithoutConfirmForInvoke(@ComboParam callback: IInvokeCallback) {
        logoutWithoutConfirm(LogoutWithoutConfirmForInvokeCallback(callback))
    }

    /**
     * The caller is answered with success before enterGameSuccess runs, so the reply does not wait
     * for the tracking or timer start-up.
     */
    @ComboInvoke(funcName = "enter_game")
    fun enterGameForInvoke(
        gameRoleInfo: String?, @ComboParam callback: IInvokeCallback
    ) {
        ComboInternal.performanceModule()?.onActionStart(
            "ENTER_GAME", "LOCAL"
        )
        callback.callbackSuccess("enter_game success")
        enterGameSuccess(gameRoleInfo)
        ComboInternal.performanceModule()?.onActionEnd("ENTER_GAME")
    }

    /**
     * enterGameSuccess is passed as a function reference, so the will-enter-game callback can
     * finish with the same steps as enter_game once the login manager calls it back.
     */
    @ComboInvoke(funcName = "will_enter_game")
    fun willEnterGameForInvoke(
        gameRoleInfo: String?,
        @ComboParam callback: IInvokeCallback
    ) {
        ComboInternal.performanceModule()?.onActionStart(
            "WILL_ENTER_GAME",
            "LOCAL"
        )
        ComboLoginManager.startWillEnterGame(WillEnterGameForInvokeCallback(gameRoleInfo, callback, ::enterGameSuccess))
    }

    @ComboInvoke(funcName = "switch_role")
    fun switchRoleForInvoke(@ComboParam callback: IInvokeCallback) {
        ComboInternal.performanceModule()?.onActionStart(
            "SWITCH_ROLE",
            "LOCAL"
        )
        switchRole(SwitchRoleForInvokeCallback(callback))
    }

    @ComboInvoke(funcName = "create_role")
    fun createRoleForInvoke(customData: String?) {
        ComboLoginManager.resolveUserData(customData)
        channelImpl.createRole()
    }

    @ComboInvoke(funcName = "level_up")
    fun levelUpForInvoke(customData: String?) {
        ComboLoginManager.resolveUserData(customData)
        ComboInternal.noticeInternal()?.levelUp(customData)
        channelImpl.levelUp()
    }

    @ComboInvoke(funcName = "bind")
    fun guestBindPhoneForInvoke(@ComboParam callback: IInvokeCallback) {
        guestBindPhone(GuestBindPhoneForInvokeCallback(callback))
    }

    @ComboInvoke(funcName = "bind_email")
    fun bindEmailForInvoke(@ComboParam callback: IInvokeCallback) {
        bindEmail(BindEmailResultCallback(callback))
    }

    @ComboInvoke(funcName = "verify_email")
    fun verifyEmailForInvoke(@ComboParam callback: IInvokeCallback) {
        verifyEmail(VerifyEmailForInvokeCallback(callback))
    }

    @ComboInvoke(funcName = "bind_mobile")
    fun bindMobileForInvoke(@ComboParam callback: IInvokeCallback) {
        bindMobile(BindMobileResultCallback(callback))
    }

    @ComboInvoke(funcName = "bind_real_name")
    fun bindRealNameForInvoke(@ComboParam callback: IInvokeCallback) {
        bindRealName(BindRealNameResultCallback(callback))
    }

    @ComboInvoke(funcName = "open_user_center")
    fun openUserCenterForInvoke(@ComboParam callback: IInvokeCallback) {
        openUserCenter(OpenUserCenterForInvokeCallback(callback))
    }

    /**
     * In a cloud game the exit goes straight to the cloud sub channel. That requires channelImpl
     * to be an MDKCNModule, and the cast throws otherwise. Success is reported even when the sub
     * channel is null. Outside the cloud, the module shows its own confirm dialog only for the two
     * exit types that leave confirmation to the module; every other type is handed to the
     * channel's exitGame.
     */
    @ComboInvoke(funcName = "exit")
    fun exitForInvoke(@ComboParam callback: IInvokeCallback) {
        if (ComboInternal.accountChannelInternal().isRunningCloud()) {
            (channelImpl as MDKCNModule).getCloudSubChannelImpl()?.exitCloud()
            callback.callbackSuccess("")
            ComboLoginManager.exitGameSuccess()
        } else {
            val type = channelImpl.exitType()
            if (type == IChannelModule.ExitType.EXIT_TYPE_NO_IMPLEMENT || type == IChannelModule.ExitType.EXIT_TYPE_NOT_DIALOG) {
                CommonUIManager.showDefaultConfirm(
                    PlatformTools.getString("combo_platform_ensure_exit"),
                    PlatformTools.getString("combo_platform_cancel"),
                    PlatformTools.getString("combo_platform_ensure"),
                    ExitConfirmAction(callback)
                )
            } else {
                exitGame(ExitCallback(callback))
            }
        }
    }

    @ComboInvoke(funcName = "list_goods")
    fun getListGoodsForInvoke(
        @ComboParam(paramName = "auth_key") authKey: String?,
        @ComboParam(paramName = "auth_version") authVersion: String?,
        @ComboParam currency: String?,
        @ComboParam(paramName = "goods_id_list") goodsIdList: String?,
        @ComboParam(paramName = "goods_type_list") goodsTypeList: String?,
        @ComboParam callback: IInvokeCallback
    ) {
        // The elapsed-realtime start is handed to GetListGoodsCallback, which subtracts it to
        // record how long the request took. Trace step 1 here pairs with step 2 in that callback's
        // success path.
        val startTime = SystemClock.elapsedRealtime()
        MDKTracker.traceGoodsPlatform(1)

        // Every request parameter is reported, including null ones, before the goods are fetched.
        GoodsPlatH5Report.payModuleKibanaReport(
            "pay_get_goods",
            mapOf(
                "msg" to "call function",
                "auth_key" to authKey,
                "auth_version" to authVersion,
                "currency" to currency,
                "goods_id_list" to goodsIdList,
                "goods_type_list" to goodsTypeList
            )
        )

        GoodsPlatform.fetchGoods(
            authKey,
            authVersion,
            currency,
            goodsIdList,
            goodsTypeList,
            GetListGoodsCallback(callback, startTime)
        )
    }

    /**
     * Kept for older callers; the price tier id is passed straight to the login manager, and
     * failures come back as GetPriceTierCallback's fixed -117.
     */
    @Deprecated("use GET_PRODUCT_LIST")
    @ComboInvoke(funcName = "get_price_tier")
    fun getPriceTierForInvoke(priceTierId: String?, @ComboParam callback: IInvokeCallback) {
        ComboLoginManager.fetchPriceTier(priceTierId, GetPriceTierCallback(callback))
    }

    @ComboInvoke(funcName = "get_product_list")
    fun getProductListForInvoke(
        @ComboParam productType: String?,
        @ComboParam region: String?,
        @ComboParam callback: IInvokeCallback
    ) {
        PriceTierManager.fetchProductList(
            productType,
            region,
            GetProductListCallback(callback)
        )
    }

    @ComboInvoke(funcName = "pay")
    fun payForInvoke(
        @ComboParam(paramName = "amount") amount: Int?,
        @ComboParam(paramName = "product_id") productId: String?,
        @ComboParam(paramName = "currency") currency: String?,
        @ComboParam(paramName = "product_name") productName: String?,
        @ComboParam(paramName = "product_desc") productDesc: String?,
        @ComboParam(paramName = "expend") expend: String?,
        @ComboParam(paramName = "order_id") orderId: String?,
        @ComboParam(paramName = "notify_url") notifyUrl: String?,
        @ComboParam(paramName = "price_tier") priceTier: String?,
        @ComboParam(paramName = "goods_plat") goodsPlat: String?,
        @ComboParam(paramName = "biz_meta") bizMeta: String?,
        @ComboParam callback: IInvokeCallback
    ) {
        // Payment takes one of three routes. A cloud game goes through the cloud sub channel. When
        // a pay platform module exists, reports that it is in use and the channel id is 1, the pay
        // platform handles the payment. Otherwise an order is created through the login manager.
        MDKTracker.tracePay(0, 4)

        // In a cloud game the payment goes through the cloud sub channel
        if (ComboInternal.accountChannelInternal().isRunningCloud()) {
            (channelImpl as MDKCNModule).getCloudSubChannelImpl()?.cloudPay(
                amount,
                productId,
                currency,
                productName,
                productDesc,
                expend,
                notifyUrl,
                priceTier,
                goodsPlat,
                bizMeta,
                callback
            )
            return
        }

        val payModule = ComboInternal.payPlatformInternal()
        if (payModule != null && payModule.didUsePayPlatform() && SDKInfo.channelId == 1) {
            payModule.startPay(
                amount,
                productId,
                currency,
                productName,
                productDesc,
                expend,
                orderId,
                notifyUrl,
                priceTier,
                goodsPlat,
                bizMeta,
                callback
            )
        } else {
            // The argument order differs from pay's own: expend comes after priceTier, followed by
            // the channel's extra order params. Any edit must keep these positions aligned with
            // createOrderId's parameters.
            ComboLoginManager.createOrderId(
                amount,
                productId,
                currency,
                productName,
                productDesc,
                orderId,
                notifyUrl,
                priceTier,
                expend,
                extensionCreateOrderParams(),
                goodsPlat,
                bizMeta,
                PayForInvokeCallback(
                    productId, productName, productDesc,
                    expend, currency, goodsPlat, bizMeta, amount, callback
                )
            )
        }
    }

    @ComboInvoke(funcName = "set_server_id")
    fun setServerIdForInvoke(serverId: String?) {
        // TextUtils.isEmpty is true for both null and "", so the assertion below cannot meet null.
        // An empty value leaves the stored server id and the notice module untouched.
        if (!TextUtils.isEmpty(serverId)) {
            SDKData.instance.gameData.serverId = serverId!!
            ComboInternal.noticeInternal()?.setServerID(serverId)
        }
    }

    @ComboInvoke(funcName = "check_device_limit")
    fun checkDeviceLimitForInvoke(deviceParams: String?, @ComboParam callback: IInvokeCallback) {
        ComboLoginManager.checkDeviceLimit(deviceParams, callback)
    }

    @ComboInvoke(funcName = "open_url_with_login_status")
    fun openUrlWithLoginStatusForInvoke(
        @ComboParam url: String,
        @ComboParam actionType: String
    ) {
        CrossTokenWebHandler.openUrlWithLoginStatus(url, actionType)
    }

    /**
     * 按方法名分发调用
     */
    @ComboDispatcher(dispatchPath = "login", moduleName = "account-mdk-cn")
    object Dispatcher : IComboDispatcher {
        /**
         * Null params become "". Params that are not valid JSON become an empty JSONObject, so
         * every opt lookup falls back to its default. For example, params "abc" sends pay an
         * amount of 0 and "" for every string. Some cases pass the raw params string instead of
         * parsed fields. Every matched case returns, so only unknown names reach the error reply
         * below.
         */
        override fun invoke(functionName: String, params: String?, callbackId: Int) {
            val callbackParams = params ?: ""
            val paramsJson = try {
                JSONObject(callbackParams)
            } catch (e: Exception) {
                JSONObject()
            }
            when (functionName) {
                "init" -> {
                    realInitForInvoke(DefaultInvokeCallback(callbackId, "init", "login"))
                    return
                }

                "login" -> {
                    loginForInvoke(DefaultInvokeCallback(callbackId, "login", "login"))
                    return
                }

                "enter_game" -> {
                    enterGameForInvoke(
                        callbackParams,
                        DefaultInvokeCallback(callbackId, "enter_game", "login")
                    )
                    return
                }

                "open_customer_service" -> {
                    // This case and the other no-callback cases below ignore callbackId, so the
                    // caller gets no reply.
                    openCustomerService()
                    return
                }

                "open_forum" -> {
                    openForum()
                    return
                }

                "open_user_center" -> {
                    openUserCenterForInvoke(DefaultInvokeCallback(callbackId, "open_user_center", "login"))
                    return
                }

                "exit" -> {
                    exitForInvoke(DefaultInvokeCallback(callbackId, "exit", "login"))
                    return
                }

                "pay" -> {
                    payForInvoke(
                        paramsJson.optInt("amount"),
                        paramsJson.optString("product_id"),
                        paramsJson.optString("currency"),
                        paramsJson.optString("product_name"),
                        paramsJson.optString("product_desc"),
                        paramsJson.optString("expend"),
                        paramsJson.optString("order_id"),
                        paramsJson.optString("notify_url"),
                        paramsJson.optString("price_tier"),
                        paramsJson.optString("goods_plat"),
                        paramsJson.optString("biz_meta"),
                        DefaultInvokeCallback(callbackId, "pay", "login")
                    )
                    return
                }

                "open_url_with_login_status" -> {
                    openUrlWithLoginStatusForInvoke(
                        paramsJson.optString("url"),
                        paramsJson.optString("actionType")
                    )
                    return
                }

                "will_enter_game" -> {
                    willEnterGameForInvoke(
                        callbackParams,
                        DefaultInvokeCallback(callbackId, "will_enter_game", "login")
                    )
                    return
                }

                "level_up" -> {
                    levelUpForInvoke(callbackParams)
                    return
                }

                "set_account" -> {
                    setAccount(
                        paramsJson.optString("uid"),
                        paramsJson.optString("token"),
                        paramsJson.optString("account")
                    )
                    return
                }

                "set_server_id" -> {
                    setServerIdForInvoke(callbackParams)
                    return
                }

                "logout" -> {
                    logoutForInvoke(DefaultInvokeCallback(callbackId, "logout", "login"))
                    return
                }

                "logout_without_confirm" -> {
                    logoutWithoutConfirmForInvoke(DefaultInvokeCallback(callbackId, "logout_without_confirm", "login"))
                    return
                }

                "switch_role" -> {
                    switchRoleForInvoke(DefaultInvokeCallback(callbackId, "switch_role", "login"))
                    return
                }

                "verify_email" -> {
                    verifyEmailForInvoke(DefaultInvokeCallback(callbackId, "verify_email", "login"))
                    return
                }

                "bind_email" -> {
                    bindEmailForInvoke(DefaultInvokeCallback(callbackId, "bind_email", "login"))
                    return
                }

                "bind_mobile" -> {
                    bindMobileForInvoke(DefaultInvokeCallback(callbackId, "bind_mobile", "login"))
                    return
                }

                "bind_real_name" -> {
                    bindRealNameForInvoke(DefaultInvokeCallback(callbackId, "bind_real_name", "login"))
                    return
                }

                "bind" -> {
                    guestBindPhoneForInvoke(DefaultInvokeCallback(callbackId, "bind", "login"))
                    return
                }

                "scan_code" -> {
                    openScanCode(callbackParams)
                    return
                }

                "open_personal_info" -> {
                    openPersonalInfo()
                    return
                }

                "close_user_center" -> {
                    closeUserCenter()
                    return
                }

                "list_goods" -> {
                    getListGoodsForInvoke(
                        paramsJson.optString("auth_key"),
                        paramsJson.optString("auth_version"),
                        paramsJson.optString("currency"),
                        paramsJson.optString("goods_id_list"),
                        paramsJson.optString("goods_type_list"),
                        DefaultInvokeCallback(callbackId, "list_goods", "login")
                    )
                    return
                }

                "get_product_list" -> {
                    getProductListForInvoke(
                        paramsJson.optString("currency"),
                        paramsJson.optString("data"),
                        DefaultInvokeCallback(callbackId, "get_product_list", "login")
                    )
                    return
                }

                "check_device_limit" -> {
                    checkDeviceLimitForInvoke(callbackParams, DefaultInvokeCallback(callbackId, "check_device_limit", "login"))
                    return
                }

                "create_role" -> {
                    createRoleForInvoke(callbackParams)
                    return
                }

                "get_price_tier" -> {
                    getPriceTierForInvoke(
                        callbackParams,
                        DefaultInvokeCallback(callbackId, "get_price_tier", "login")
                    )
                    return
                }

                else -> {
                    // ignore
                }
            }
            // An unknown function is answered with -10 only when the callback id is not negative;
            // a negative id gets no reply.
            if (callbackId >= 0) {
                DefaultInvokeCallback(callbackId, "", "").callback(
                    -10,
                    "no such method: $functionName found in combo."
                )
            }
        }

        /**
         * Answers are "true"/"false" for the flag functions and the raw string for the name and
         * bind-state getters. An unknown name returns a JSON error string whose ret is the string
         * "-10" and whose msg carries this object's Java class name, a name that ends in
         * AccountModule$Dispatcher. Callers must tell an answer from an error by its content.
         */
        override fun invokeReturn(functionName: String, params: String?): String {
            val callbackParams = params ?: ""
            val paramsJson = try {
                JSONObject(callbackParams)
            } catch (e: Exception) {
                JSONObject()
            }
            when (functionName) {
                "has_user_center" -> return hasUserCenter().toString()
                "has_forum" -> return hasForum().toString()
                "has_customer_service" -> return hasCustomerService().toString()
                "has_scan_func"-> return hasScanLogin().toString()
                "get_account_name" -> return accountName.toString()
                "get_asterisk_name" -> return asteriskAccountName.toString()
                "get_bind_state" -> return bindState.toString()
                "is_account_bind_mobile" -> return isAccountBindMobile().toString()
                "is_account_real_name" -> return isAccountRealName().toString()
                else -> {
                    // ignore
                }
            }
            return "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
        }
    }

    /**
     * On success the caller is answered first and the login manager is told about the exit after
     * that.
     */
    class ExitCallback(private val callback: IInvokeCallback) : IAccountModule.IExitCallback {
        override fun onSuccess(message: String) {
            callback.callbackSuccess(message)
            ComboLoginManager.exitGameSuccess()
        }

        override fun onFailed(code: Int, e: Exception) {}
    }

    /**
     * Backs the module's own exit confirm dialog. Each handler closes the "Common.Confirm"
     * interface before it replies or starts the exit.
     */
    class ExitConfirmAction(private val callback: IInvokeCallback) : CommonUIManager.IConfirmAction {
        override fun onLeftButtonClick(jsonObject: JSONObject?, normalCallback: INormalCallback?) {
            // The click event is recorded only when the game biz matches one of these two values.
            if (SDKInfo.gameBiz() == "bh3_cn" || SDKInfo.gameBiz() == "nxx_cn") {
                H5LogProxy.recordEvent(
                    mapOf(
                        "module" to "exit_game_or_logout",
                        "function" to "left_button_click",
                        "msg" to "click exit game confirm button"
                    )
                )
            }
            ReplaceableUIManager.closeUserInterface("Common.Confirm")
            // Cancelling with the left button replies with the EXIT_CANCEL constant.
            callback.callback(IAccountModule.EXIT_CANCEL, "exit cancel")
        }

        override fun onRightButtonClick(jsonObject: JSONObject?, normalCallback: INormalCallback?) {
            if (SDKInfo.gameBiz() == "bh3_cn" || SDKInfo.gameBiz() == "nxx_cn") {
                H5LogProxy.recordEvent(
                    mapOf(
                        "module" to "exit_game_or_logout",
                        "function" to "right_button_click",
                        "msg" to "click exit game confirm button"
                    )
                )
            }
            ReplaceableUIManager.closeUserInterface("Common.Confirm")
            // Confirming runs exitGame with an inline callback that behaves like ExitCallback's
            // success path.
            exitGame(object : IAccountModule.IExitCallback {
                override fun onSuccess(message: String) {
                    callback.callbackSuccess(message)
                    ComboLoginManager.exitGameSuccess()
                }

                override fun onFailed(code: Int, e: Exception) {}
            })
        }

        override fun onBackPressed() {
            ReplaceableUIManager.closeUserInterface("Common.Confirm")
            // The back key replies with the literal -112 rather than the EXIT_CANCEL constant that
            // the left button uses.
            callback.callback(
                -112,
                "exit cancel"
            )
        }
    }

    class GetProductListCallback(private val callback: IInvokeCallback) : ComboLoginManager.IFetchProductListCallback {
        override fun onSuccess(result: List<Any>) {
            callback.callbackSuccess("get_product_list_v2 success", result)
        }

        override fun onFailed(code: Int, e: Exception) {
            // A null exception message is sent as "", so the caller always gets a string.
            callback.callback(code, e.message ?: "")
        }
    }

    class GetListGoodsCallback(
        private val callback: IInvokeCallback,
        private val timeForRequestStart: Long
    ) : GoodsPlatformCallBack {
        /**
         * Marks trace step 2, answers the caller, then records the elapsed time since the request
         * started. For example, a start at 5000 ms and a reply at 5320 ms records 320.
         */
        override fun onSuccess(data: Any?) {
            MDKTracker.traceGoodsPlatform(2)
            callback.callbackSuccess("get goods list success", data)
            MDKTracker.traceGoodsPlatformRecordSuccess(SystemClock.elapsedRealtime() - timeForRequestStart)
        }

        override fun onFailed(code: Int, message: String, data: Any?) {
            // When the failure carries no data, the caller gets an object holding an empty
            // "goods_list" array, so the reply always has the same shape.
            callback.callback(code, message, data ?: JsonObject().also { it.add("goods_list", JsonArray()) })
            // Code 1000 adds its duration to the success timing, while every other code adds it to
            // the failed timing.
            if (code == 1000) {
                MDKTracker.traceGoodsPlatformRecordSuccess(SystemClock.elapsedRealtime() - timeForRequestStart)
            } else {
                MDKTracker.traceGoodsPlatformRecordFailed(SystemClock.elapsedRealtime() - timeForRequestStart)
            }
        }
    }

    class GetPriceTierCallback(private val callback: IInvokeCallback) : ComboLoginManager.IFetchPriceTierCallback {
        override fun onSuccess(data: Any?) {
            callback.callbackSuccess("fetch price tier success", data)
        }

        override fun onFailed(code: Int, e: Exception) {
            // Every failure is answered with -117 and a fixed message, and the channel's code and
            // exception are dropped.
            callback.callback(-117, "获取price tier失败")
        }

    }

    class BindRealNameResultCallback(
        private val callback: IInvokeCallback
    ) : IAccountModule.IResultCallback {
        /**
         * The result string is forwarded as plain text, and null is passed on unchanged.
         */
        override fun onResult(data: String?) {
            callback.callbackPlainText(data)
        }
    }

    class BindEmailResultCallback(
        private val callback: IInvokeCallback
    ) : IAccountModule.IResultCallback {
        /**
         * The bind-email result is forwarded as plain text in the same way as the real-name
         * result.
         */
        override fun onResult(data: String?) {
            callback.callbackPlainText(data)
        }
    }

    class BindMobileResultCallback(
        private val callback: IInvokeCallback
    ) : IAccountModule.IResultCallback {
        /**
         * The bind-mobile result is forwarded as plain text in the same way as the real-name
         * result.
         */
        override fun onResult(data: String?) {
            callback.callbackPlainText(data)
        }
    }
}
