/*
 * Acts as one shared entry point for platform login, payment, product lists, lifecycle and logout
 * or exit calls. It turns caller maps into signed requests sent through ComboNetClient, and the
 * enqueued callback objects finish each flow. Results reach callers through CallbackManager or the
 * listeners passed in. map2extData writes server and role fields into the shared SDKData game
 * data, and willEnterGame and createOrderId read those fields later, so their requests carry
 * whatever it last stored. Logout and exit either go straight to the PlatformTemp or confirm first
 * with a two-button dialog kept in a field, so a second call while it shows does nothing.
 */
package com.torvinor.module.platform

import android.content.Context
import android.text.TextUtils
import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.framework.utils.ComboLog
import com.torvinor.framework.view.EnsureTwoBtnDialog
import com.torvinor.framework.view.ProgressViewUtils
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.module.ai.AntiIndulgenceManagerV2
import com.torvinor.module.platform.module.fatigue.FatigueRemindManager
import com.torvinor.module.platform.trace.MDKTracker
import com.torvinor.module.platform.utils.PlatformTools
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.Text
import com.torvinor.support.base.utils.ComboDataReportUtils
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.StringUtils
import com.landaRen.support.utils.Tools
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IUAModule
import com.landaren.combo.language.MultiLangManager
import com.torvinor.module.platform.constants.PlatformConst
import org.json.JSONArray
import org.json.JSONObject

/**
 * One shared instance is reached through instance; the private constructor leaves
 * PlatformHolder.holder as the only place it is built.
 */
@Deprecated(message = "逻辑迁移至com.mihoyo.combo.account.ComboLoginManager")
class PlatformHandler private constructor() {
    /**
     * Set by attachBaseContext. While it is null, init skips text sizing, and willEnterGame and
     * setLanguage log an error and return.
     */
    var context: Context? = null
    var loginVerifyEntity: PlatformApiServer.LoginVerifyEntity? = null
    /**
     * Overwritten on every network loginVerify call with that call's paramsListener, null
     * included.
     */
    var paramsGetListener: ParamsGetListener? = null
    /**
     * Holds the logout confirmation while it is up. The cancel button, confirm button and dismiss
     * each reset it to null, so the next logout builds a fresh dialog.
     */
    var logoutDialog: EnsureTwoBtnDialog? = null
    private var exitDialog: EnsureTwoBtnDialog? = null
    /**
     * When non-null, loginVerify sends no request and reports this map as a successful login
     * through justCallbackVerify.
     */
    var cloudLoginCallback: Map<String, Any>? = null
    private var isShow = false

    // 静态内部类实现单例
    object PlatformHolder {
        /**
         * Created when PlatformHolder is first touched; the companion reads it, so loading
         * PlatformHandler creates it.
         */
        val holder = PlatformHandler()
    }

    companion object {
        const val LANGUAGE_S = "language_s"

        val instance: PlatformHandler = PlatformHolder.holder
    }

    /**
     * Returns the value's toString, or an empty string when the map is null, the key is missing or
     * its value is null. For example, amount 600 gives "600", and a map with no currency gives "".
     */
    private fun getParams(params: Map<String, Any>?, key: String): String {
        return if (params == null) {
            ""
        } else if (params.containsKey(key)) {
            params[key]?.let { p -> params[key].toString() } ?: ""
        } else ""
    }

    /**
     * Posts to the activity held by SDKConfig, so that activity must be set. The block runs at
     * once only when already on the UI thread.
     */
    private fun runOnUiThread(runnable: () -> Unit) {
        SDKConfig.getInstance().activity.runOnUiThread { runnable() }
    }

    val gameResType: String
        get() = SDKInfo.targetGame()

    fun getString(str: String): String? {
        return MultiLangManager.getString(str)
    }

    /**
     * Anti-indulgence is initialised even without a context. With a context, config_combo.json may
     * resize text: word_size_add "2" calls Text.changeSize(ADD, 2), a null value counts as "0",
     * and a non-numeric value throws NumberFormatException from toInt.
     */
    fun init() {
        AntiIndulgenceManagerV2.instance.init()
        val context = context
        context?.let {
            val configMap = com.torvinor.support.base.Tools.getConfigMapJson(it, "config_combo.json")
            if (configMap.containsKey("word_size_add")) {
                Text.changeSize(Text.Type.ADD, (configMap["word_size_add"] ?: "0").toInt())
            }
            if (configMap.containsKey("word_size_sub")) {
                Text.changeSize(Text.Type.SUB, (configMap["word_size_sub"] ?: "0").toInt())
            }
        }
    }

    fun attachBaseContext(context: Context) {
        this.context = context
    }

    /**
     * Copies the five known server and role keys into the game data and removes each from a
     * working copy, leaving the caller's map untouched. Every leftover entry is cast to String
     * into extData. For example, server_id 1 and vip "3" give serverId "1" and extData vip "3". A
     * key present with a null value stores the text "null". account_id is not removed, so it also
     * lands in extData; when it is absent, accountId becomes an empty string.
     */
    fun map2extData(paramsMap: Map<String, Any?>?) {
        paramsMap?.let {
            val params = it.toMutableMap()
            val gameData = SDKData.getInstance().gameData
            if (params.containsKey("server_id")) {
                gameData.serverId = params["server_id"].toString()
                params.remove("server_id")
            }
            if (params.containsKey("server_name")) {
                gameData.serverName = params["server_name"].toString()
                params.remove("server_name")
            }
            if (params.containsKey("role_id")) {
                gameData.roleId = params["role_id"].toString()
                params.remove("role_id")
            }
            if (params.containsKey("role_name")) {
                gameData.roleName = params["role_name"].toString()
                params.remove("role_name")
            }
            if (params.containsKey("role_level")) {
                gameData.roleLevel = params["role_level"].toString()
                params.remove("role_level")
            }
            for ((key, value) in params) {
                gameData.extData[key] = value as String
            }
            SDKInfo.callerInfo.accountId = it["account_id"] as String? ?: ""
        }
    }

    /**
     * Builds the beforeVerify body from the app, channel and session, with region and uid taken
     * from the game data that map2extData fills. paramsMap is not sent; it goes with params and
     * this handler to WillEnterGameCallback. With no logged-in user, open_id and combo_token are
     * null.
     */
    fun willEnterGame(params: PlatformTemp?, paramsMap: Map<String, Any>?) {
        if (paramsMap == null) {
            return
        }
        if (context == null) {
            ComboLog.e("willEnterGame failed because context is null!")
            return
        }

        val root = hashMapOf<String, Any?>()
        root["app_id"] = SDKInfo.envInfo.appId
        root["channel_id"] = SDKInfo.channelId
        root["open_id"] = SDKData.getInstance().userData?.openId
        root["combo_token"] = SDKData.getInstance().userData?.token
        val roleMap = hashMapOf<String, Any?>()
        roleMap["region"] = SDKData.getInstance().gameData.serverId
        roleMap["uid"] = SDKData.getInstance().gameData.roleId
        root["role"] = roleMap
        ComboNetClient.default()
            .requestWithUrlId("beforeVerify")
            .withRequestConfig(WillEnterGameRequestConfigurer(root))
            .enqueue(WillEnterGameCallback(params, paramsMap, this))
    }

    val version: String
        get() = PlatformModule.moduleVersion

    @Deprecated(message = "请勿使用")
    fun loginVerify(data: JSONObject) {
        loginVerify(null, data)
    }

    fun loginVerify(params: PlatformTemp? = null, data: JSONObject) {
        loginVerify(params, data, null)
    }

    fun loginVerify(params: PlatformTemp?, data: JSONObject, listener: LoginListener? = null) {
        loginVerify(params, data, listener, null)
    }

    fun loginVerify(data: JSONObject, listener: LoginListener? = null) {
        loginVerify(null, data, listener, null)
    }

    fun loginVerify(data: JSONObject, listener: LoginListener? = null, paramsListener: ParamsGetListener? = null) {
        loginVerify(null, data, listener, paramsListener)
    }

    fun loginVerify(params: PlatformTemp?, data: JSONObject, listener: LoginListener? = null, paramsListener: ParamsGetListener? = null) {
        // Supplies CallbackManager's loginCallback, so every shorter overload reports through it.
        loginVerify(params, data, listener, paramsListener, CallbackManager.instance.loginCallback)
    }

    /**
     * The whole flow runs on the UI thread. A stored cloud login short-circuits it: the stored map
     * is reported, the listener is told of success, and no progress view or request happens.
     */
    fun loginVerify(params: PlatformTemp?, data: JSONObject, listener: LoginListener? = null, paramsListener: ParamsGetListener? = null, callback: IAccountModule.ILoginCallback?) {
        runOnUiThread {
            if (cloudLoginCallback != null) {
                justCallbackVerify()
                listener?.onSuccess()
                return@runOnUiThread
            }
            val paramsMap = hashMapOf<String, Any?>()
            paramsMap["app_id"] = SDKInfo.envInfo.appId
            paramsMap["channel_id"] = SDKInfo.channelId
            paramsMap["device"] = SDKInfo.deviceId()
            paramsMap["data"] = data.toString()
            // The sign covers app_id, channel_id, device and data, keyed by the app key. It is
            // computed before the sign key exists, so it never covers itself.
            paramsMap["sign"] = Tools.signNew(paramsMap, SDKInfo.envInfo.appKey)

            // This is the singleton, the same object as this.
            instance.paramsGetListener = paramsListener

            ProgressViewUtils.show(SDKConfig.getInstance().activity)
            FrameworkTracker.log(FrameworkTracker.COMBO_LOGIN)
            // Taken before the request and handed, with the raw data, to LoginVerifyCallback.
            val channelModule = ComboInternal.accountChannelInternal()
            // The listener hears a verified login after the callback does.
            val loginCallback = if (listener == null) callback else object : IAccountModule.ILoginCallback {
                override fun onSuccess(token: String, response: IAccountModule.ComboLoginResponseEntity) {
                    callback?.onSuccess(token, response)
                    listener.onSuccess()
                }

                // Failure and cancel reach only callback, because LoginListener has just
                // onSuccess.
                override fun onFailed(code: Int, exception: Exception) {
                    callback?.onFailed(code, exception)
                }

                override fun onCancel() {
                    callback?.onCancel()
                }
            }
            ComboNetClient.default()
                .requestWithUrlId("comboLogin")
                .withRequestConfig(LoginVerifyRequestConfig(paramsMap))
                .enqueue(LoginVerifyCallback(loginCallback, this, data, channelModule))
        }
    }

    fun justLoginVerify(data: JSONObject, listener: LoginListener? = null, paramsListener: ParamsGetListener? = null) {
        // Posts JustLoginVerifyAction with data and paramsListener to the UI thread.
        runOnUiThread(JustLoginVerifyAction(data, paramsListener, this))
    }

    fun justCallbackVerify() {
        // Reports the stored cloud map as success with code 0.
        CallbackManager.instance.callLoginResult(0, "login success!!", cloudLoginCallback)

    }

    fun getPriceTier(priceTier: String?) {}

    /**
     * Needs a non-null map and a logged-in user; otherwise it returns without calling back. Absent
     * fields become empty strings. amount is null when absent or not an integer, for example "6.5"
     * or "". The order is created first, and PayAction receives the order id, amount, price tier
     * and notify URL once the order exists.
     */
    fun pay(params: PlatformTemp?, paramsMap: Map<String, Any>?) {
        if (paramsMap == null) {
            return
        }
        if (SDKData.getInstance().userData == null) {
            ComboLog.e("未登录")
            return
        }
        // 先创建订单
        val amount = getParams(paramsMap, "amount").toIntOrNull()
        val productId = getParams(paramsMap, "product_id")
        val productName = getParams(paramsMap, "product_name")
        val productDesc = getParams(paramsMap, "product_desc")
        val orderId = getParams(paramsMap, "order_id")
        val currency = getParams(paramsMap, "currency")
        val notifyUrl = getParams(paramsMap, "notify_url")
        val priceTier = getParams(paramsMap, "price_tier")
        val platform = getParams(paramsMap, "goods_plat")
        val bizMeta = getParams(paramsMap, "biz_meta")
        val expend = getParams(paramsMap, "expend")
        val createOrderSpecialInfo = params?.createOrderSpecialInfo

        createOrderId(amount, productId, currency, productName, productDesc, orderId, notifyUrl, priceTier, expend, createOrderSpecialInfo, PayAction(params, productId, productName, productDesc, expend, currency, platform, bizMeta))
    }

    fun onAppForward() {
        // Resumes the fatigue reminder with the stored context; onAppBackground pauses it.
        FatigueRemindManager.resume(context)
    }

    fun onAppBackground() {
        FatigueRemindManager.pause()
    }

    fun setEnv(params: String?) {
        // Requests comboConfig. SetEnvRequestConfigurer supplies the request setup, and
        // SetEnvCallback handles the reply.
        ComboNetClient.default()
            .requestWithUrlId("comboConfig")
            .withRequestConfig(SetEnvRequestConfigurer)
            .enqueue(SetEnvCallback())
    }

    fun login(params: PlatformTemp?) {
        params?.login()
    }

    /**
     * Shows the agreement with paramsMap as JSON. Accept and skip act alike: the verified entity,
     * built into a map with paramsListener's extra params, is reported as success code 0, the
     * login listener is notified and the account is set for data reports. Refusal reports
     * LOGIN_CANCEL and, when the channel id is 1, also logs out through PlatformModule.mTemp.
     * Every path hides the progress view.
     */
    private fun showUserAgreement(paramsMap: Map<String, String>, result: PlatformApiServer.LoginVerifyEntity, paramsListener: ParamsGetListener?, listener: LoginVerifyWithParamsListener?, loginListener: LoginListener?) {
        val uaInternal = ComboInternal.uaInternal()
        uaInternal?.showWithToken(GsonUtils.toString(paramsMap), object : IUAModule.IUACallback {
            override fun onShown() {
                isShow = true
                ProgressViewUtils.hide(SDKConfig.getInstance().activity)
            }

            override fun onAccept() {
                val accountMap = result.toMap(paramsListener?.addParams())
                CallbackManager.instance.callLoginResult(0, "login success!!", accountMap)
                loginListener?.onSuccess()
                ComboDataReportUtils.setAccount(accountMap)
                ProgressViewUtils.hide(SDKConfig.getInstance().activity)
            }

            override fun onSkip(reason: String) {
                val accountMap = result.toMap(paramsListener?.addParams())
                CallbackManager.instance.callLoginResult(0, "login success!!", accountMap)
                loginListener?.onSuccess()
                ComboDataReportUtils.setAccount(accountMap)
                ProgressViewUtils.hide(SDKConfig.getInstance().activity)
            }

            override fun onRefuse() {
                CallbackManager.instance.callLoginResult(IAccountModule.LOGIN_CANCEL, "login cancel!")
                ProgressViewUtils.hide(SDKConfig.getInstance().activity)
                if (SDKInfo.channelId == 1) {
                    PlatformModule.mTemp?.logout()
                }
            }
        })
    }

    /**
     * Logs an error when StringUtils.isEmpty reports the server or role id empty. It sends nothing
     * and does not stop the caller.
     */
    fun enterGame() {
        val gameData = SDKData.getInstance().gameData
        if (StringUtils.isEmpty(gameData.serverId, gameData.roleId)) {
            ComboLog.e("region or role id is empty,please check it")
        }
    }

    fun logout(temp: PlatformTemp?) {
        if (temp == null) {
            return
        }
        val logoutType = temp.logoutType
        // Logout types NO_IMPLEMENT and NOT_DIALOG ask for confirmation first. Any other type
        // logs out at once.
        if (logoutType == PlatformConst.LogoutInfo.LOGOUT_TYPE_NOT_DIALOG || logoutType == PlatformConst.LogoutInfo.LOGOUT_TYPE_NO_IMPLEMENT) {
            val dialog = logoutDialog
            // A dialog already on screen absorbs repeated calls.
            if (dialog?.isShowing == true) {
                return
            }
            val activity = SDKConfig.getInstance().activity
            val content = PlatformTools.getString("combo_account_ensure_logout")
            val leftStr = PlatformTools.getString("combo_platform_cancel")
            val rightStr = PlatformTools.getString("combo_platform_ensure")
            val ensureTwoBtnDialog = EnsureTwoBtnDialog(activity, content, leftStr, rightStr, true)
            // The cancel button and dismiss both report LOGOUT_CANCEL. The confirm button reports
            // nothing here and leaves the result to temp.logout().
            ensureTwoBtnDialog.leftCallback = {
                ensureTwoBtnDialog.dismiss()
                CallbackManager.instance.callLogoutResult(IAccountModule.LOGOUT_CANCEL, "user logout cancel in combo")
                logoutDialog = null
            }
            ensureTwoBtnDialog.rightCallback = {
                ensureTwoBtnDialog.dismiss()
                logoutDialog = null
                temp.logout()
            }
            ensureTwoBtnDialog.cancelCallback = {
                logoutDialog = null
                CallbackManager.instance.callLogoutResult(IAccountModule.LOGOUT_CANCEL, "user logout cancel in combo")
            }
            ensureTwoBtnDialog.show()
            // Stored right after show; the button callbacks that clear it fire on later user
            // input.
            logoutDialog = ensureTwoBtnDialog
        } else {
            temp.logout()
        }
    }

    fun exit(temp: PlatformTemp?) {
        if (temp == null) {
            return
        }
        val exitType = temp.exitType
        // Exit types NO_IMPLEMENT and NOT_DIALOG ask for confirmation. Any other type exits at
        // once.
        if (exitType == PlatformConst.ExitInfo.EXIT_TYPE_NO_IMPLEMENT || exitType == PlatformConst.ExitInfo.EXIT_TYPE_NOT_DIALOG) {
            val dialog = exitDialog
            if (dialog?.isShowing == true) {
                return
            }
            val ensureExit = PlatformTools.getString("combo_platform_ensure_exit")
            // If the lookup returns the key itself, the text is treated as missing. The exit is
            // then reported as cancelled (EXIT_CANCEL) instead of showing a dialog with the raw key.
            if (ensureExit == "combo_platform_ensure_exit") {
                CallbackManager.instance.callExitResult(IAccountModule.EXIT_CANCEL, "user exit cancel in combo")
                return
            }
            val activity = SDKConfig.getInstance().activity
            // Fetches the same string as ensureExit.
            val content = PlatformTools.getString("combo_platform_ensure_exit")
            val leftStr = PlatformTools.getString("combo_platform_cancel")
            val rightStr = PlatformTools.getString("combo_platform_ensure")
            val ensureTwoBtnDialog = EnsureTwoBtnDialog(activity, content, leftStr, rightStr, true)
            // These callbacks reach the dialog through exitDialog, which is set just after show.
            ensureTwoBtnDialog.leftCallback = {
                exitDialog?.dismiss()
                CallbackManager.instance.callExitResult(IAccountModule.EXIT_CANCEL, "user exit cancel in combo")
                exitDialog = null
            }
            ensureTwoBtnDialog.rightCallback = {
                exitDialog?.dismiss()
                exitDialog = null
                temp.exit()
            }
            ensureTwoBtnDialog.cancelCallback = {
                CallbackManager.instance.callExitResult(IAccountModule.EXIT_CANCEL, "user exit cancel in combo")
                exitDialog = null
            }
            ensureTwoBtnDialog.show()
            exitDialog = ensureTwoBtnDialog
        } else {
            temp.exit()
        }
    }

    @Deprecated(message = "这里逻辑看起来无用，先不管了")
    fun setLanguage(temp: PlatformTemp?, data: Map<String, Any>?) {
        if (data == null) {
            ComboLog.e("set language but the param is null!")
            return
        }
        if (context == null) {
            ComboLog.e("parse language failed because context is null!")
            return
        }
        MultiLangManager.setLanguage(ComboApplication.getContext(), data["default_key"].toString(), false) { _, _ -> }
    }

    /**
     * A null map reports -118 under login_get_product_list. Overseas configurations hand the map
     * to the PlatformTemp; otherwise the list is fetched here.
     */
    fun getProductList(params: PlatformTemp?, paramsMap: Map<String, Any>?) {
        if (paramsMap == null) {
            CallbackManager.instance.callOtherResult("login_get_product_list", -118, "getProductList failed | params are empty")
            return
        }
        val isOversea = ConfigCenter.currentConfig().isOversea
        if (isOversea) {
            params?.getProductList(paramsMap)
        } else {
            try {
                // A data value that is not a JSONArray throws ClassCastException, which the catch
                // below reports.
                var currency = paramsMap["currency"] as String?
                var productIdList = paramsMap["data"] as JSONArray?
                if (TextUtils.isEmpty(currency)) {
                    // Chosen when currency is absent, null or empty.
                    currency = "CNY"
                }
                // A null or empty product list reports -118 and sends no request.
                if (productIdList == null || productIdList.length() == 0) {
                    CallbackManager.instance.callOtherResult("login_get_product_list", -118, "getProductList failed | param data is empty")
                    return
                }
                // Only currency goes into the request. The product ids go to ProductListCallback,
                // together with the currency in an ObjectRef holder.
                var requestParams = hashMapOf<String, Any?>("currency" to currency)
                MDKTracker.tracePay(0, 1)
                ComboNetClient.default()
                    .requestWithUrlId("listPriceTier")
                    .withRequestConfig(ProductListRequestConfig(requestParams))
                    .enqueue(ProductListCallback(productIdList, kotlin.jvm.internal.Ref.ObjectRef<String?>().also { it.element = currency }))
            } catch (e: Exception) {
                // Any exception while building or enqueuing the request gets the same -118 code,
                // its own trace call and a warning log.
                CallbackManager.instance.callOtherResult("login_get_product_list", -118, "getProductList failed | param productId_list does not exists")
                MDKTracker.tracePay(0, 3)
                ComboLog.w("getProductList failed | param productId_list does not exists", e)
            }
        }
    }

    /**
     * On channel 1 the callback runs at once with the caller's own order id and no request is
     * made. Otherwise the order is sent to comboCreateOrder, and CreateOrderCallback later invokes
     * callback.
     */
    private fun createOrderId(amount: Int?, productId: String, currency: String, productName: String, productDesc: String, orderId: String,
                              notifyUrl: String, priceTier: String, expend: String, createOrderSpecialInfo: Map<String, Any>?, callback: (orderId: String, amount: Int?, priceTier: String, notifyUrl: String) -> Unit) {
        if (SDKInfo.channelId == 1) {
            ComboLog.i("mdk does not create order in combo sdk!")
            callback(orderId, amount, priceTier, notifyUrl)
            return
        }
        // openId goes through toString, so with no user the account is the text "null". The token
        // may be null.
        val roleMap = hashMapOf<String, Any?>("channel_id" to SDKInfo.channelId, "account" to SDKData.getInstance().userData?.openId.toString(), "token" to SDKData.getInstance().userData?.token)
        // goods_num is fixed at 1. amount is null when the caller's value was not an integer.
        val orderMap =
            mapOf(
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
                "note" to expend,
                "delivery_url" to notifyUrl,
                "price_tier" to priceTier
            )

        val createOrderMap = hashMapOf<String, Any?>("who" to roleMap, "order" to orderMap)
        createOrderSpecialInfo?.let {
            // The special info is sent as one JSON string.
            createOrderMap["special_info"] = GsonUtils.toString(it) as Any
        }
        // Only orderMap is signed; who and special_info sit outside the signature.
        createOrderMap["sign"] = Tools.sign(orderMap, SDKInfo.envInfo.appKey)
        ProgressViewUtils.show(SDKConfig.getInstance().activity)// 显示等待框

        ComboNetClient.default()
            .requestWithUrlId("comboCreateOrder")
            .withRequestConfig(CreateOrderRequestConfig(createOrderMap))
            .enqueue(CreateOrderCallback(callback))
    }

    fun ping() {
        // Starts the anti-indulgence manager that init initialises.
        AntiIndulgenceManagerV2.instance.start()
    }

    /**
     * Hears only success; failures and cancels go through the ILoginCallback.
     */
    interface LoginListener {
        fun onSuccess()
    }

    /**
     * Its JSONObject goes into LoginVerifyEntity.toMap when the agreement is accepted or skipped,
     * shaping the reported account map.
     */
    interface ParamsGetListener {
        fun addParams(): JSONObject
    }

    interface LoginVerifyWithParamsListener {
        fun onSuccess(result: PlatformApiServer.LoginVerifyEntity)
        fun onFailed(code: Int, message: String)
    }

}
