/*
 * Coordinates the SDK's game lifecycle, login, notification prompt and payment calls from one
 * singleton. Lifecycle methods forward each event to every module from ModulesManager that
 * implements IGameLifecycle and to every module from ExternModulesManager. Login and payment
 * methods build parameter maps from SDKInfo, SDKData.userData and SDKData.gameData and queue them
 * through ComboNetClient, and the results go to the given callback objects. The methods share that
 * state: gameInitStart must run before gameInitSuccess, and enterGameSuccess fills gameData, which
 * later order and before-verify requests read. The auto-login loading calls form a small state
 * machine guarded by autoLoginState.
 */
package com.landaren.combo.account

import android.Manifest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.torvinor.framework.toIntSafely
import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.framework.utils.ComboLog
import com.torvinor.framework.view.ProgressViewUtils
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.PlatformApiServer
import com.torvinor.module.platform.data.GameData
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.module.devicelimit.DeviceLimitManager
import com.torvinor.module.platform.trace.MDKTracker
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.BaseInfo
import com.torvinor.support.base.utils.SPUtils
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.Tools
import com.landaren.combo.PermissionWithTips
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.ModulesManager
import com.landaren.combo.framework.extern.ExternModulesManager
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IChannelModule
import com.landaren.combo.interf.IGameLifecycle
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.trace.H5LogProxy
import com.landaren.platform.sdk.branomex.ConfigBuilder
import com.landaren.platform.sdk.branomex.Env
import com.landaren.platform.utilities.LifecycleIdHelper
import com.landaren.platform.utilities.LogRetentionHelper
import com.landaren.platform.utilities.permissions.PermissionV2ShowInfo
import com.landaren.platform.utilities.permissions.XPermissionV2Utils

import org.json.JSONArray
import org.json.JSONObject

object ComboLoginManager {

    /**
     * Bound to the main looper, so anything posted through runOnUiThread runs on the main thread
     * whichever thread called in.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Moves to LOADING_START on every start call, and to LOADING_STOP only from LOADING_START. A
     * stop with no start before it, or a second stop, is ignored. No shown method sets it back to
     * NONE.
     */
    private var autoLoginState = AutoLoginState.NONE

    /**
     * Must be set through setAccountModuleImpl before it is read, or the lateinit access throws.
     */
    internal lateinit var accountModule: IChannelModule
    /**
     * The callback and the two listeners below are nullable and are called with ?., so leaving one
     * unset makes that notification a no-op.
     */
    private var comboLogoutCallback: IComboLogoutCallback? = null
    private var autoLoginLoadingListener: IAccountModule.IAutoLoginLoadingListener? = null
    private var loginStageListener: IAccountModule.ILoginStageListener? = null

    /**
     * 登录校验结果
     */
    var loginVerifyEntity: PlatformApiServer.LoginVerifyEntity? = null

    /**
     * 是否调用了login
     */
    var loginCalled = false


    fun setAccountModuleImpl(accountModule: IChannelModule) {
        this.accountModule = accountModule
    }

    fun setComboLogoutCallback(logoutCallback: IComboLogoutCallback) {
        this.comboLogoutCallback = logoutCallback
    }

    /**
     * Asks for POST_NOTIFICATIONS with request code 1200 and two localized tip texts. exitProcess
     * is not called here; it is handed to OsNotificationPermissionCallback.
     */
    private fun requestNotificationForOS(requestCode: Int, exitProcess: () -> Unit) {
        val notifyTip =
            PermissionWithTips.NewGotoSettingUIParam(
                MultiLangManager.getString("go_to_setting_notification_tips"))
        val tipsUIParam = PermissionWithTips.NewTipsUIParam(
            MultiLangManager.getString("reason_for_open_notification"))
        PermissionWithTips.requestPermission(ComboApplication.getCurrentActivity(),
            PermissionWithTips.NewRequestPermissionParam(requestCode,
                Manifest.permission.POST_NOTIFICATIONS,
                OsNotificationPermissionCallback(exitProcess),
                tipsUIParam, notifyTip))
    }

    /**
     * Builds the dialog texts from localized strings, keyed by the permission's request and reject
     * descriptions, and hands callback to CnNotificationPermissionCallback instead of calling it.
     */
    private fun requestNotificationForCN(callback: () -> Unit) {
        val cancel = MultiLangManager.getString("permission_go_setting_cancel")
        val determine = MultiLangManager.getString("permission_go_setting_confirm")
        val summaryText =
            MultiLangManager.getString(
                XPermissionV2Utils.getPermissionRequestDescriptionKey(Manifest.permission.POST_NOTIFICATIONS))
        val rejectText =
            MultiLangManager.getString(
                XPermissionV2Utils.getPermissionRejectDescriptionKey(Manifest.permission.POST_NOTIFICATIONS))

        val permissionUIInfo = PermissionV2ShowInfo(false,
            summaryText,
            "",
            rejectText,
            cancel,
            determine,
            CnPermissionTipsFactory,
        )

        XPermissionV2Utils.requestPermission(ComboApplication.getCurrentActivity(),
            Manifest.permission.POST_NOTIFICATIONS,
            permissionUIInfo,
            CnNotificationPermissionCallback(callback))
    }

    /**
     * 校验是否申请通知权限
     */
    fun checkNotification(callback: () -> Unit) {
        // Tells the finally block whether a permission request took over the callback. While
        // false, the callback is called directly, so the flow continues either way.
        var hasPermissionRequestEvent = false
        try {
            val context = ComboApplication.getContext()
            /**
             * 展示弹窗前置条件：系统为Android 13及以上，且targetSdkVersion为33及以上
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                /**
                 * 初始化配置中开启了通知栏开关
                 */
                if (SDKData.getInstance().initData.notificationEnable == true) {
                    /**
                     * 另外两个条件需满足：
                     * 1. 通知权限暂无授权
                     * 2. 组件未申请过
                     */
                    if (!PermissionWithTips.checkSelfPermission(ComboApplication.getCurrentActivity(),
                            Manifest.permission.POST_NOTIFICATIONS)) {
                        // This flag is kept in the "sdkOperationCache" preferences and set true
                        // right after a request starts, so this method asks for the permission at
                        // most once while that store keeps the flag.
                        val hasCheckNotification =
                            SPUtils.getInstance(context, "sdkOperationCache")
                                .getBoolean("hasCheckNotification",
                                    false)
                        if (!hasCheckNotification) {
                            /**
                             * 海外配置使用海外的显示策略，否则为中国版本的显示策略
                             */
                            val isHGChannel = ConfigCenter.currentConfig().isOversea()
                            // Oversea configs use the OS flow with its own request code. All other
                            // configs use the CN dialog.
                            if (isHGChannel) {
                                requestNotificationForOS(1200, callback)
                            } else {
                                requestNotificationForCN(callback)
                            }
                            // Set before the preferences write, so if that write throws, finally
                            // still leaves the callback to the permission flow that already
                            // started.
                            hasPermissionRequestEvent = true
                            SPUtils.getInstance(context, "sdkOperationCache")
                                .put("hasCheckNotification", true)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable is only logged. finally then runs the callback unless a request had
            // already started.
            LogUtils.e("checkNotification exception:${e.message}")
        } finally {
            // Example: on an Android 12 device the first check fails, nothing is requested, and
            // the callback runs here at once.
            if(!hasPermissionRequestEvent) {
                callback.invoke()
            }
        }
    }

    /**
     * 初始化设备指纹
     */
    private fun initBranoMex() {
        // Maps SDKInfo.envInfo.env to a fingerprint environment. A value with no entry falls back
        // to Env.DEV. For example, 11 gives RELEASE_OS and 13 gives DEV.
        val envMapping = hashMapOf(
            0 to Env.RELEASE,
            9 to Env.RELEASE,
            4 to Env.PRE,
            10 to Env.PRE,
            8 to Env.PTS,
            1 to Env.DEV,
            6 to Env.DEV,
            7 to Env.DEV_OS,
            3 to Env.DEV_OS,
            12 to Env.PTS_OS,
            5 to Env.PRE_OS,
            11 to Env.RELEASE_OS,
            2 to Env.RELEASE_OS,
        )
        // getInstance can return null. Both calls then do nothing and the fingerprint is not
        // generated.
        BranoMexProxy.getInstance()?.setLogger(BranoMexLogger()) //设置日志
        // Reads SDKInfo.deviceId(), which gameInitStart sets, so this only gets the device id
        // after that start step has run.
        BranoMexProxy.getInstance()?.generateWithConfig(
            ConfigBuilder(SDKInfo.gameBiz())
                .deviceId(SDKInfo.deviceId())
                .platform(SDKInfo.clientType.toString())
                .env(envMapping[SDKInfo.envInfo.env] ?: Env.DEV)
                .sdkVersion(SDKInfo.comboVersion)
                .initOAID(false)
                .build()
        )
    }

    /**
     * Role level and role id go through toIntSafely before being sent. The request is queued
     * asynchronously and its result goes to GetRedPointCallback.
     */
    private fun getRedPoint(extGameData: GameData) {
        val param = hashMapOf(
            "game_biz" to SDKInfo.gameBiz(),
            "player_level" to extGameData.roleLevel.toIntSafely(),
            "region" to extGameData.serverId,
            "uid" to extGameData.roleId.toIntSafely(),
        )
        ComboNetClient.default().requestWithUrlId("getRedPoint")
            .withRequestConfig(GetRedPointRequestBuilder(param))
            .enqueue(GetRedPointCallback())
    }

    /**
     * in runOnUiThread实现
     * @param callback Function0<Unit>
     */
    private fun runOnUiThread(callback: () -> Unit) {
        // post always queues the block, even on the main thread, so the callback runs after the
        // current message and not inside the caller.
        mainHandler.post {
            callback()
        }
    }

    /**
     * in base
     */
    fun gameInitStart() {
        BaseInfo.getInstance().gameInit()
        // The device id is set here. initBranoMex in gameInitSuccess reads SDKInfo.deviceId(), so
        // this start step has to come first.
        SDKInfo.initDeviceId(ComboApplication.getContext())

        // 注册通用UI事件
        CommonUIManager.registerCommonUIEvents()

        LifecycleIdHelper.reset()

        // Internal modules are notified only if they implement IGameLifecycle. Extern modules are
        // all called directly. Every lifecycle method below follows this order.
        ModulesManager.comboModules().forEach {
            if (it is IGameLifecycle) {
                it.onGameInitStart()
            }
        }

        ExternModulesManager.comboModules()
            .forEach { it.onGameInitStart() }
        // Logged only after every module has handled the init start.
        FrameworkTracker.log(FrameworkTracker.COMBO_INIT)
    }

    /**
     * in base
     */
    fun gameInitSuccess() {
        // 注册通用UI事件
        CommonUIManager.registerCommonUIEvents()
        // Runs after CommonUIManager registration and before any module gets onGameInitSuccess.
        initBranoMex()
        ModulesManager.comboModules()
            .forEach {
                if (it is IGameLifecycle) {
                    it.onGameInitSuccess()
                }
            }

        ExternModulesManager.comboModules().forEach {
            it.onGameInitSuccess()
        }
    }

    /**
     * in base
     */
    fun gameReconnection() {
        ModulesManager.comboModules().forEach {
            if (it is IGameLifecycle) {
                it.onGameReconnection()
            }
        }

        ExternModulesManager.comboModules().forEach { it.onGameReconnection() }
    }

    /**
     * in login
     * 登出成功、切换角色成功时的公共处理
     */
    private fun quitGameSuccess() {
        // Shared by logoutSuccess and switchRoleSuccess. The external logout callback runs first,
        // then UA and notice are closed, gameData is cleared and the caller account id becomes an
        // empty string.
        comboLogoutCallback?.onLogout()

        ComboInternal.uaInternal()?.hide()
        ComboInternal.noticeInternal()?.logout()
        //退出后清空游戏数据
        SDKData.getInstance().gameData.clear()

        //日志透传自定义参数
        SDKInfo.callerInfo.accountId = ""
    }

    /**
     * in login
     */
    fun logoutSuccess() {
        // Unlike a role switch, logout also clears userData below. After that, requests that read
        // userData send null open id and token values.
        quitGameSuccess()
        //海外退出时需要清空lrsag
        if (ConfigCenter.currentConfig().isOversea()) {
            LogRetentionHelper.resetLrsag()
        }

        // 退出SDK登录相关账号后清空”用户账号“层级的参数
        SDKData.getInstance().userData = null
        // Runs after userData is nulled, so the widget refresh sees the signed-out state.
        ComboInternal.widgetModuleInternal()?.refreshInternal("ACCOUNT_OUT")
    }

    /**
     * in login
     */
    fun enterGameSuccess(extGameData: String?) {
        // Must run first: the red point request and the onGameEnter notifications below read the
        // roleId and serverId it has just written into gameData.
        resolveUserData(extGameData)
        //登录并进入游戏后一次拉取，不反复请求
        getRedPoint(SDKData.getInstance().gameData)
        //game enter
        ModulesManager.comboModules().forEach {
            if (it is IGameLifecycle) {
                it.onGameEnter(SDKData.getInstance().gameData.roleId,
                    SDKData.getInstance().gameData.serverId)
            }
        }
        ExternModulesManager.comboModules().forEach {
            it.onGameEnter(SDKData.getInstance().gameData.roleId,
                SDKData.getInstance().gameData.serverId)
        }

        // The widget is refreshed only after every module has been told about the game entry.
        ComboInternal.widgetModuleInternal()?.refreshInternal("ROLE_IN")
    }

    /**
     * in login
     */
    fun switchRoleSuccess() {
        // Only the shared cleanup runs; userData stays set, unlike logoutSuccess.
        quitGameSuccess()
    }

    /**
     * in login
     */
    fun exitGameSuccess() {
        ModulesManager.comboModules().forEach {
            if (it is IGameLifecycle) {
                it.onGameExit()
            }
        }
        ExternModulesManager.comboModules().forEach {
            it.onGameExit()
        }
    }

    fun onAutoLoginLoadingStart() {
        // A start call always moves the state, even if a stop already happened, so a later stop is
        // honored again.
        autoLoginState = AutoLoginState.LOADING_START
        autoLoginLoadingListener?.onLoadingStart()
        H5LogProxy.recordEvent(hashMapOf("module" to "login",
            "function" to "onAutoLoginLoadingStart"))
    }

    fun onAutoLoginLoadingStop() {
        // Guards against a stop with no matching start, so the listener and H5 log never see an
        // unpaired stop.
        if (autoLoginState != AutoLoginState.LOADING_START) {
            return
        }
        autoLoginState = AutoLoginState.LOADING_STOP
        autoLoginLoadingListener?.onLoadingStop()
        H5LogProxy.recordEvent(hashMapOf("module" to "login",
            "function" to "onAutoLoginLoadingStop"))
    }

    fun onShowLoginView() {
        loginStageListener?.onShowLoginView()
        H5LogProxy.recordEvent(hashMapOf("module" to "login",
            "function" to "onShowLoginView"))
    }

    fun hasRegisterAutoLoginLoadingListener(): Boolean {
        return autoLoginLoadingListener != null
    }


    /**
     * 显示登录loading，云游戏且已注册自动登录loading监听时不显示
     */
    internal fun comboLoginLoadingStart() {
        // The spinner is skipped only when both checks hold: the device is a ZennoRio one and an
        // auto-login listener is registered. In that case the listener owns the loading UI.
        if (!SDKInfo.isZennoRio() || !hasRegisterAutoLoginLoadingListener()) {
            ProgressViewUtils.show(com.torvinor.framework.base.SDKConfig.getInstance().activity)
        }
    }

    /**
     * 停止登录loading，云游戏且已注册自动登录loading监听时通知监听者
     */
    internal fun comboLoginLoadingStop() {
        // Mirrors comboLoginLoadingStart. In the listener case the stop goes through
        // onAutoLoginLoadingStop, which acts only if onAutoLoginLoadingStart set LOADING_START
        // earlier.
        if (SDKInfo.isZennoRio() && hasRegisterAutoLoginLoadingListener()) {
            onAutoLoginLoadingStop()
        } else {
            ProgressViewUtils.hide(com.torvinor.framework.base.SDKConfig.getInstance().activity)
        }
    }

    fun resolveUserData(extGamaDataStr: String?) {
        // A null string returns at once. A string that is not a JSON object throws JSONException
        // from the JSONObject constructor to the caller.
        extGamaDataStr ?: return

        val extGamaData = jsonToMap(JSONObject(extGamaDataStr))
        val extGameData = SDKData.getInstance().gameData

        // Each known key present is moved into its typed gameData field and removed from the map.
        // A key that is absent leaves the earlier field value unchanged.
        if (extGamaData["server_id"] != null) {
            extGameData.serverId = extGamaData["server_id"].toString()
            extGamaData.remove("server_id")
        }
        if (extGamaData["server_name"] != null) {
            extGameData.serverName = extGamaData["server_name"].toString()
            extGamaData.remove("server_name")
        }
        if (extGamaData["role_id"] != null) {
            extGameData.roleId = extGamaData["role_id"].toString()
            extGamaData.remove("role_id")
        }
        if (extGamaData["role_name"] != null) {
            extGameData.roleName = extGamaData["role_name"].toString()
            extGamaData.remove("role_name")
        }
        if (extGamaData["role_level"] != null) {
            extGameData.roleLevel = extGamaData["role_level"].toString()
            extGamaData.remove("role_level")
        }
        // Every remaining key goes into extData, and account_id is among them because it is never
        // removed. Example: {"server_id":"1","role_id":"42","account_id":"a7","vip":"3"} sets
        // serverId "1" and roleId "42", puts account_id and vip into extData, and sets accountId
        // to "a7".
        for (it in extGamaData) {
            // The cast holds because jsonToMap stores every value through getString.
            extGameData.extData[it.key] = it.value as String
        }
        val accountId = extGamaData["account_id"] as String?
        if (!accountId.isNullOrEmpty()) {
            SDKInfo.callerInfo.accountId = accountId
        } else {
            ComboLog.w("resolveUserData but account id is isNullOrEmpty:${accountId}")
        }
    }

    /**
     * getString coerces each value to text, so a JSON number 5 is stored as "5" and nested objects
     * become their JSON text.
     */
    private fun jsonToMap(jsonObject: JSONObject): HashMap<String, Any> {
        return HashMap<String, Any>().also {
            val keysItr: Iterator<String> = jsonObject.keys()
            while (keysItr.hasNext()) {
                val key = keysItr.next()
                it[key] = jsonObject.getString(key)
            }
        }
    }

    fun fetchProductList(
        currency: String?,
        productIdListString: String?,
        callback: IFetchProductListCallback,
    ) {
        try {
            // A string that JSONArray cannot parse throws here, and the catch below reports -118
            // with tracePay(0, 3).
            val productIdList = JSONArray(productIdListString)
            // A null or empty currency becomes "CNY", and that value is sent in the request and
            // passed to the response callback.
            val curCurrency =
                if (TextUtils.isEmpty(currency)) "CNY" else currency

            // An empty array also fails with -118 but returns before any tracePay call.
            if (productIdList.length() == 0) {
                callback.onFailed(-118,
                    RuntimeException("getProductList failed: param data is empty"))
                return
            }

            MDKTracker.tracePay(0, 1)

            val cfgParam = hashMapOf<String, Any?>("currency" to curCurrency)

            // Only the currency goes into the request. The product id list is passed to
            // FetchProductListResponseCallback to be used with the response.
            ComboNetClient.default().requestWithUrlId("listPriceTier")
                .withRequestConfig(FetchProductListRequestBuilder(cfgParam))
                .enqueue(
                    FetchProductListResponseCallback(
                        callback,
                        productIdList, curCurrency
                    )
                )
        } catch (e: Exception) {
            callback.onFailed(-118,
                RuntimeException("getProductList failed: param productId_list does not exists"))
            MDKTracker.tracePay(0, 3)
            ComboLog.w("getProductList failed: param productId_list does not exists", e)
        }
    }

    fun createOrderId(
        amount: Int?,
        productId: String?,
        currency: String?,
        productName: String?,
        productDesc: String?,
        outOrderNo: String?,
        extraInfo: String?,
        priceTier: String?,
        productPriceDesc: String?,
        customInfo: Map<String, Any>?,
        plat: String?,
        goodsMeta: String?,
        createOrderIdCallback: ICreateOrderIdCallback,
    ) {
        //Board 没有走combo 创单 流程
        if (SDKInfo.channelId == 1) {
            // When channelId is 1, the caller's outOrderNo is handed back as the order id at once,
            // with no request, spinner or trace.
            ComboLog.i("mdk does not create order in combo sdk!")
            createOrderIdCallback.onSuccess(outOrderNo, amount, priceTier, extraInfo)
            return
        }
        // The "who" block carries the channel and login identity. The "order" block below carries
        // the purchase, with region and uid taken from gameData as enterGameSuccess set it.
        val whoParams = hashMapOf(
            "channel_id" to SDKInfo.channelId,
            "account" to SDKData.getInstance().userData?.openId.toString(),
            "token" to SDKData.getInstance().userData?.token
        )
        val orderParams = hashMapOf<String, Any?>(
            "app_id" to SDKInfo.envInfo.appId,
            "channel_id" to SDKInfo.channelId,
            "account" to SDKData.getInstance().userData?.openId.toString(),
            "country" to SDKInfo.countryCode(),
            "currency" to currency,
            "amount" to amount,
            "region" to SDKData.getInstance().gameData.serverId,
            "uid" to SDKData.getInstance().gameData.roleId,
            "goods_num" to 1,
            "goods_id" to productId,
            "goods_title" to productName,
            "goods_extra" to productDesc,
            "client_type" to SDKInfo.clientType,
            "device" to SDKInfo.deviceId(),
            "note" to productPriceDesc,
            "delivery_url" to extraInfo,
            "price_tier" to priceTier
        )
        val createOrderParams = hashMapOf<String, Any?>(
            "who" to whoParams,
            "order" to orderParams
        ).apply {
            // special_info is the customInfo map serialized by Gson and sits at the top level,
            // outside the signed order map.
            customInfo?.also {
                this["special_info"] = GsonUtils.toString(it)
            }
            // The sign is computed before goods_plat and biz_meta are added, so those two fields
            // travel in the order map but are not part of what was signed. Moving them above this
            // line changes the signature input.
            this["sign"] = Tools.sign(orderParams, (SDKInfo.envInfo.appKey))
            if (!plat.isNullOrEmpty()) {
                orderParams["goods_plat"] = plat
            }
            if (!goodsMeta.isNullOrEmpty()) {
                orderParams["biz_meta"] = goodsMeta
            }
        }

        // The spinner is shown here, and nothing in this method hides it.
        ProgressViewUtils.show(com.torvinor.framework.base.SDKConfig.getInstance().activity)

        MDKTracker.tracePay(0, 11)

        ComboNetClient.default().requestWithUrlId("comboCreateOrder")
            .withRequestConfig(CreateOrderIdRequestBuilder(createOrderParams))
            .enqueue(CreateOrderIdResponseCallback(createOrderIdCallback, productId))
    }

    /**
     * 获取计费点
     */
    fun fetchPriceTier(tierId: String?, callback: IFetchPriceTierCallback) {

    }

    fun comboLoginVerify(extensionParams: JSONObject, result: IComboLoginCallback) {
        // Returns at once; the verify action runs later on the main thread through mainHandler.
        this.runOnUiThread(
            ComboLoginVerifyAction(extensionParams, result)
        )
    }

    fun loginVerify(extensionParams: JSONObject, callback: IComboLoginVerifyCallback) {
        val cfgParam = HashMap<String, Any?>()
        cfgParam["app_id"] = SDKInfo.envInfo.appId
        cfgParam["channel_id"] = SDKInfo.channelId
        cfgParam["device"] = SDKInfo.deviceId()
        // The whole extension object is sent as one JSON string under "data", and it is also given
        // to LoginVerifyCallback.
        val data = extensionParams.toString()
        cfgParam["data"] = data
        // Signed over app_id, channel_id, device and data with signNew. The sign is added
        // afterwards, so it does not cover itself.
        val sign = Tools.signNew(cfgParam, (SDKInfo.envInfo.appKey))
        cfgParam["sign"] = sign

        ComboNetClient.default().requestWithUrlId("comboLogin")
            .withRequestConfig(LoginVerifyRequestConfigurer(cfgParam))
            .enqueue(LoginVerifyCallback(callback, extensionParams))
    }

    fun startWillEnterGame(willEnterGameCallback: IWillEnterGameCallback) {
        val cfgParam = HashMap<String, Any?>()
        cfgParam["app_id"] = SDKInfo.envInfo.appId
        cfgParam["channel_id"] = SDKInfo.channelId
        // Reads the current login and role state, so it expects login and enterGameSuccess to have
        // filled userData and gameData. Missing values are sent as nulls.
        cfgParam["open_id"] = SDKData.getInstance().userData?.openId
        cfgParam["combo_token"] = SDKData.getInstance().userData?.token

        val role = HashMap<String, Any?>()
        role["region"] = SDKData.getInstance().gameData.serverId
        role["uid"] = SDKData.getInstance().gameData.roleId
        // The role is sent as a nested map holding region and uid.
        cfgParam["role"] = role

        ComboNetClient.default().requestWithUrlId("beforeVerify")
            .withRequestConfig(WillEnterGameRequestConfigurer(cfgParam))
            .enqueue(WillEnterGameResponseCallback(willEnterGameCallback))
    }

    fun checkDeviceLimit(extParams: String?, callback: IInvokeCallback) {
        // Passes straight through to DeviceLimitManager; the result goes to callback from there.
        DeviceLimitManager.checkDeviceLimit(extParams, callback)
    }

    fun loadConfigWhenSetEnvironment() {
        ComboNetClient.default().requestWithUrlId("comboConfig")
            .withRequestConfig(EnvConfigRequestConfigurer)
            .enqueue(InitConfigCallback())
    }

    /**
     * Passing null unregisters the listener, so comboLoginLoadingStart and comboLoginLoadingStop
     * fall back to the progress spinner.
     */
    fun registerAutoLoginLoadingListener(listener: IAccountModule.IAutoLoginLoadingListener?) {
        autoLoginLoadingListener = listener
    }

    /**
     * Passing null removes the listener, so onShowLoginView then only records the H5 event.
     */
    fun registerLoginStageListener(listener: IAccountModule.ILoginStageListener?) {
        this.loginStageListener = listener
    }

    enum class AutoLoginState {
        NONE, LOADING_START, LOADING_STOP
    }

    interface IComboLogoutCallback {
        fun onLogout()
    }

    interface IComboLoginVerifyCallback {
        fun onFailed(code: Int, msg: String)
        fun onSuccess(verifyEntity: PlatformApiServer.LoginVerifyEntity)
    }

    interface IComboLoginCallback : IComboLoginVerifyCallback {
        fun onCanceled()
    }

    interface ICreateOrderIdCallback {
        fun onSuccess(
            orderId: String?,
            amount: Int?,
            priceTier: String?,
            productExtraInfo: String?,
        )

        fun onFailure(code: Int, msg: String)
    }

    interface IFetchProductListCallback {
        fun onFailed(code: Int, e: Exception)
        fun onSuccess(result: List<Any>)
    }

    interface IFetchPriceTierCallback {
        fun onFailed(code: Int, e: Exception)
        fun onSuccess(result: Any?)
    }

    interface IWillEnterGameCallback {
        fun onSuccess()
        fun needGuardian()
        fun needVNRealnameWebV4()
        fun needAntiIndulgence(url: String?)
        fun needRealName()
    }
}
