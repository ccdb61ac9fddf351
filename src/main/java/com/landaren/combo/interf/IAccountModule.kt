/*
 * Defines the contract an account module implements: account identity properties, the init, login,
 * logout, role, pay and exit operations, and the callback interfaces each operation reports
 * through. Several members have default bodies (safeInit, canAutoLogin, currentAid, currentMid,
 * currentCookieToken), so implementers only need to override those they support. String constants
 * name notify events and invoke actions, and the companion object holds numeric result codes. A
 * successful login hands a ComboLoginResponseEntity to ILoginCallback, and its toResponseMap
 * flattens that entity into a string-keyed map.
 */
package com.landaren.combo.interf

import java.util.HashMap
import org.json.JSONObject

interface IAccountModule : IComboModuleInterfaceRoot {

    val serverId: String

    val roleId: String

    val roleLevel: String

    val accountId: String

    val passportAppId: String

    val accountType: String

    /**
     * Nullable, so callers must handle the case where no LoginData is available.
     */
    val loginData: LoginData?


    fun safeInit(callback: IAccountModuleInitCallback) {
        callback.onFailed(-999, RuntimeException("safeInit no implementation"))
    }

    fun realInit(callback: IAccountModuleInitCallback)

    fun login(callback: ILoginCallback)

    /**
     * Defaults to false, so auto-login is off unless a module overrides this.
     */
    fun canAutoLogin(): Boolean {
        return false
    }

    /**
     * The callback is nullable here but required for logoutWithoutConfirm, so implementations must
     * cope with a null listener on this path.
     */
    fun logout(callback: ILogoutCallback?)

    fun logoutWithoutConfirm(callback: ILogoutCallback)

    fun createRole()

    fun switchRole(callback: ISwitchRoleCallback)

    fun exitGame(callback: IExitCallback)

    fun levelUp()

    fun setAccount(accountName: String?, accountId: String?, passportAppId: String?)

    /**
     * Every argument except the callback is nullable, and price and quantity arrive as strings.
     * The outcome is reported through IPayCallback's success, cancel, failure or unknown methods.
     */
    fun pay(
        payType: Int?,
        productId: String?,
        productName: String?,
        productPrice: String?,
        currency: String?,
        roleId: String?,
        roleName: String?,
        serverId: String?,
        buyNumber: String?,
        extraInfo: String?,
        notifyUrl: String?,
        callback: IPayCallback
    )

    fun gameReconnection()

    /**
     * Returns null unless overridden, as does currentMid below.
     */
    fun currentAid(): String? {
        return null
    }

    fun currentMid(): String? {
        return null
    }

    fun guestBindPhone(callback: IGuestBindCallback)

    fun zennoRioLogin(callback: ILoginCallback)

    fun registerLoginStageListener(listener: ILoginStageListener?)

    fun registerAutoLoginLoadingListener(listener: IAutoLoginLoadingListener?)


    interface IMiHoYoSDKNotifyCallback {
        /**
         * 账号切换成功时候的回调
         */
        fun onAccountSwitch()

        /**
         * 绑定手机回调
         */
        fun onBindPhoneNotify(phone: String?)

        /**
         * 绑定回调
         */
        fun onBindUserCenterNotify(type: String?, msg: String?, channelId: String?)

        /**
         * 实名回调
         */
        fun onRealNameNotify(content: String?)

        /**
         * 打开“绑定”的回调
         */
        fun onOpenBind()

    }

    /**
     * String keys for events pushed to the game. LOGOUT has the same value, "logout", as
     * InvokeName.LOGOUT, so code that matches on raw strings cannot tell the two apart by value
     * alone.
     */
    object NotifyEvent {

        const val DOWNLOAD_OVER = "download_over"

        const val ERROR = "error"

        const val LOGOUT = "logout"

        const val REAL_NAME_ACCOUNT = "real_name_account"

        const val GUEST_BIND_UID = "guest_bind_uid"

        const val BIND_MOBILE_ACCOUNT = "bind_mobile_account"

        const val NOTIFY_FATIGUE_REMINDER = "fatigue_reminder"

        const val NOTIFY_ANTI_INDULGENCE = "anti_addiction"

        const val DOWNLOAD_ALL_PROGRESS = "download_all_progress"

        const val DOWNLOAD_STATE_CHANGE = "download_state_change"

        const val NOTIFY_RED_POINT = "info_red_point"

    }

    /**
     * String names for invokable actions. The HAS_* entries pair with an action constant such as
     * OPEN_USER_CENTER or SCAN_CODE, and are meant to be checked before that action is invoked.
     */
    object InvokeName {
        //sdk 核心
        const val HAS_USER_CENTER = "has_user_center"
        const val OPEN_USER_CENTER = "open_user_center"
        const val CLOSE_USER_CENTER = "close_user_center"
        const val OPEN_PERSONAL_INFO = "open_personal_info"
        const val OPEN_FORUM = "open_forum"
        const val HAS_FORUM = "has_forum"
        const val HAS_SCAN_FUNC = "has_scan_func"
        const val SCAN_CODE = "scan_code"
        const val OPEN_CUSTOMER_SERVICE = "open_customer_service"
        const val HAS_CUSTOMER_SERVICE = "has_customer_service"

        //account
        const val INIT = "init"
        const val LOGIN = "login"
        const val LOGOUT = "logout"
        const val VERIFY_EMAIL = "verify_email"
        const val GET_ACCOUNT_NAME = "get_account_name"
        const val IS_ACCOUNT_REAL_NAME = "is_account_real_name"
        const val IS_ACCOUNT_BIND_MOBILE = "is_account_bind_mobile"

        const val CREATE_ROLE = "create_role"
        const val SWITCH_ROLE = "switch_role"
        const val LEVEL_UP = "level_up"

        const val GET_PRICE_TIER = "get_price_tier"
        const val LIST_GOODS = "list_goods"
        const val PAY = "pay"

        const val BIND = "bind"
        const val BIND_REAL_NAME = "bind_real_name"
        const val BIND_EMAIL = "bind_email"
        const val BIND_MOBILE = "bind_mobile"

        const val ENTER_GAME = "enter_game"
        const val WILL_ENTER_GAME = "will_enter_game"
        const val GAME_RECONNECTION = "game_reconnection"

        const val EXIT = "exit"


        const val SET_PRODUCTS = "set_products"
        const val GET_PRODUCT_LIST = "get_product_list"

        const val SET_SERVER_ID = "set_server_id"
        const val SET_ACCOUNT = "set_account"

        const val OPEN_URL_WITH_LOGIN_STATUS = "open_url_with_login_status"

        const val GET_BIND_STATE = "get_bind_state"

        const val GET_ASTERISK_NAME = "get_asterisk_name"

        const val CHECK_DEVICE_LIMIT = "check_device_limit"

        const val SHOW_PROMOTIONAL_MESSAGE = "show_promotional_message"

        const val LOGOUT_WITHOUT_CONFIRM = "logout_without_confirm"
    }

    /**
     * On success the token comes together with the full response entity. Failure carries a numeric
     * code such as LOGIN_FAILED.
     */
    interface ILoginCallback {
        fun onSuccess(token: String, response: ComboLoginResponseEntity)
        fun onFailed(code: Int, exception: Exception)
        fun onCancel()
    }

    interface ILogoutCallback : INormalCallback {
        fun onCancel()
    }

    interface ISwitchRoleCallback : INormalCallback

    interface IAccountModuleInitCallback : INormalCallback

    interface IExitCallback : INormalCallback

    interface IGuestBindCallback : INormalCallback

    interface IUserCenterCallback {
        fun onSuccess(result: String)
        fun onFailed(code: Int, message: String)
    }

    interface IResultCallback {
        fun onResult(result: String?)
    }

    /**
     * onSuccess returns the product id, a nullable token and a free-form result map.
     */
    interface IPayCallback {
        fun onSuccess(productId: String, token: String?, result: Map<String, Any?>)
        fun onCancel(message: String?)
        fun onFailure(code: Int, exception: Exception)
        fun onUnknown(message: String?)
    }

    interface ILoginStageListener {
        fun onShowLoginView()
    }

    interface IAutoLoginLoadingListener {
        fun onLoadingStart()
        fun onLoadingStop()
    }

    /**
     * accountType is an Int here, while the module property accountType is a String. isNewAccount
     * is nullable, unlike the non-null flag in ChannelLoginResponseEntity.
     */
    data class LoginData(
        val comboId: Long,
        val openId: String,
        val token: String,
        val heartBeat: Boolean,
        val guest: Boolean,
        val isNewAccount: Boolean?,
        val accountType: Int,
        val channelToken: String,
        val data: String
    )

    data class ComboLoginResponseEntity(
        val channel: ChannelLoginResponseEntity,
        val openId: String,
        val comboToken: String,
        val deviceId: String,
        val channelId: Int,
        val appId: Int,
        val accountType: Int,
        val extensionParams: JSONObject
    ) {

        /**
         * Builds a fresh map with snake_case keys, pulling channel_token, guest and
         * is_new_register from the nested channel entity. channel_token may be null. login_method
         * is added only when present. Extension params are copied last, so any key they share
         * wins. For example, extensionParams {"open_id":"x"} leaves open_id = "x" in the result,
         * replacing the entity's openId.
         */
        fun toResponseMap(): HashMap<String, Any?> {
            return HashMap<String, Any?>().apply {
                put("app_id", appId)
                put("channel_id", channelId)
                put("channel_token", channel.channelToken)
                put("account_type", accountType)
                put("open_id", openId)
                put("combo_token", comboToken)
                put("device_id", deviceId)
                put("guest", channel.isGuest)
                put("is_new_register", channel.isNewAccount)

                if (channel.loginMethod !== null) {
                    put("login_method", channel.loginMethod)
                }

                // Each key comes from the object itself, so the lookup always finds it. A JSON
                // null is stored as the JSONObject null marker, not as a Kotlin null.
                extensionParams.keys().forEach { key ->
                    put(key, extensionParams[key])
                }
            }
        }
    }

    /**
     * loginMethod defaults to null, which makes toResponseMap omit the login_method key.
     */
    data class ChannelLoginResponseEntity(
        val channelToken: String?,
        val uuid: String,
        val isGuest: Boolean,
        val isNewAccount: Boolean,
        val loginMethod: String? = null
    )

    /**
     * The default body is empty, so the callback is never invoked unless a module overrides this.
     */
    fun currentCookieToken(resultCallback: (String) -> Unit) {

    }

    /**
     * Module codes count down from LOGIN_BASE (-100): LOGIN_FAILED is -101, LOGOUT_ERROR is -106
     * and INIT_ERROR is -115. PAY_SET_PRODUCTS_FAILED, PAY_GET_GOODS_COMMON_ERROR and
     * PAY_SHOW_PROMOTIONAL_MESSAGE_FAILED all equal -1, so a handler needs to know which call
     * produced that value.
     */
    companion object {
        const val LOGIN_BASE = -100
        const val LOGIN_FAILED = LOGIN_BASE - 1
        const val LOGIN_CANCEL = LOGIN_BASE - 2
        const val LOGIN_ERROR = LOGIN_BASE - 3

        const val LOGOUT_FAILED = LOGIN_BASE - 4
        const val LOGOUT_CANCEL = LOGIN_BASE - 5
        const val LOGOUT_ERROR = LOGIN_BASE - 6

        const val PAY_CANCEL = LOGIN_BASE - 8
        const val PAY_ERROR = LOGIN_BASE - 9
        /**
         * Declared after PAY_ERROR but worth -107, filling the gap between LOGOUT_ERROR (-106) and
         * PAY_CANCEL (-108).
         */
        const val PAY_FAILED = LOGIN_BASE - 7

        // 账号模块错误码信息，module层面
        const val EXIT_FAILED = LOGIN_BASE - 10
        /**
         * Continues the sequence, so EXIT_FAILED through EXIT_ERROR run from -110 to -113.
         */
        const val EXIT_NO_DIALOG = LOGIN_BASE - 11
        const val EXIT_CANCEL = LOGIN_BASE - 12
        const val EXIT_ERROR = LOGIN_BASE - 13

        const val INIT_FAILED = LOGIN_BASE - 14
        const val INIT_ERROR = LOGIN_BASE - 15


        // 超时等未知业务异常
        const val PAY_ERROR_COMMON = -999

        /**
         * Written as a literal, yet it continues the LOGIN_BASE sequence right after INIT_ERROR
         * (-115). PAY_PRICE_TIER_FAILED (-117) and PAY_GET_PRODUCT_LIST_FAILED (-118) follow it.
         */
        const val PAY_UNKONWEN = -116
        const val PAY_GET_GOODS_COMMON_ERROR = -1
        // h5 拉取商品，返回格式错误
        const val PAY_GET_GOODS_SERVER_RESPONSE_ERROR = 103

        /**
         * Unlike the negative module codes, these pay causes are positive values, alongside 103,
         * 135 and 115 nearby.
         */
        const val PAY_ERROR_CAUSE_AI = 122

        const val PAY_ERROR_CAUSE_GOODS_PLATFORM = 141

        // 风控，请重试
        const val PAY_ERROR_CAUSE_RISK = 135

        // token失效的错误码
        const val PAY_ERROR_CAUSE_LOGIN_TOKEN_INVALID = 115

        const val ERROR_NATIVE_GET_PAY_LIST_EMPTY = 7000
        // h5 返回的渠道不包含在默认的支付渠道中
        const val ERROR_H5_INVALID_PAY_PLATS = 5200


        const val PAY_SET_PRODUCTS_FAILED = -1
        const val PAY_GET_PRODUCT_LIST_FAILED = -118
        const val PAY_PRICE_TIER_FAILED = -117
        const val PAY_LAUNCH = -120
        const val PAY_SHOW_PROMOTIONAL_MESSAGE_FAILED = -1
        /**
         * Together with the -1 failure code, this gives three results for the promotional message:
         * -1 failed, 0 navigate to store, 1 no action needed.
         */
        const val PAY_SHOW_PROMOTIONAL_MESSAGE_NAVIGATE_TO_STORE = 0
        const val PAY_SHOW_PROMOTIONAL_MESSAGE_NO_ACTION_NEEDED = 1

    }


}
