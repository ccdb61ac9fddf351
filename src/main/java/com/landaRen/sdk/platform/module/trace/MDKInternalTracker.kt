/*
 * Defines the fixed trace events for the sign-up, activation, guest deletion, saved-account list
 * and binding flows, plus event classes for login, verification, one-key login, real-name and
 * real-person checks. Each event pairs a fixed action id and name with a type and a stage. Every
 * public trace function builds a field map, sometimes adding the login lifecycle id or SIM count,
 * and hands it to traceInternal. traceInternal stamps the passport app id and passes the event to
 * ComboTracker.log with the current role id and account type and id.
 */
package com.landaRen.sdk.platform.module.trace

import com.torvinor.module.platform.data.SDKData
import com.landaRen.sdk.platform.module.login.localphone.LocalPhoneLoginManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaren.combo.MHYCombo
import com.landaren.combo.tracer.ComboTraceEvent
import com.landaren.combo.tracer.ComboTracker
import com.landaren.platform.utilities.LifecycleIdHelper

import java.util.HashMap

/**
 * A singleton, so the predefined events below are single shared instances reused on every call.
 * Within one event class the action id, name and type stay fixed and only the stage changes.
 */
object MDKInternalTracker {

    @JvmField
    val REGISTER_REVEAL: RegisterEvent = RegisterEvent(stage = 1)

    /**
     * Register events always carry action id 101 and type 1. The seven constants use stages 1
     * through 7, from reveal through captcha to the request result.
     */
    class RegisterEvent(stage: Int) : ComboTraceEvent(
        actionId = 101,
        actionName = "register",
        type = 1,
        stage = stage
    )

    val REGISTER_CAPTCHA: RegisterEvent = RegisterEvent(stage = 2)

    @JvmStatic
    val REGISTER_CAPTCHA_SUCCESS: RegisterEvent = RegisterEvent(stage = 3)

    @JvmStatic
    val REGISTER_CAPTCHA_FAILED: RegisterEvent = RegisterEvent(stage = 4)

    val REGISTER_REQUEST: RegisterEvent = RegisterEvent(stage = 5)

    val REGISTER_REQUEST_SUCCESS: RegisterEvent = RegisterEvent(stage = 6)

    val REGISTER_REQUEST_FAILED: RegisterEvent = RegisterEvent(stage = 7)

    val ACTIVE_REVEAL: ActiveEvent = ActiveEvent(stage = 1)

    val ACTIVE_REQUEST: ActiveEvent = ActiveEvent(stage = 2)

    val ACTIVE_REQUEST_SUCCESS: ActiveEvent = ActiveEvent(stage = 3)

    val ACTIVE_REQUEST_FAILED: ActiveEvent = ActiveEvent(stage = 4)

    val ACTIVE_CLOSE: ActiveEvent = ActiveEvent(stage = 5)

    /**
     * Action id 103 with type 0. Stages 1 to 5 cover reveal, request, its result and closing.
     */
    class ActiveEvent(stage: Int) : ComboTraceEvent(
        actionId = 103,
        actionName = "active",
        type = 0,
        stage = stage
    )

    val VISITOR_DELETE_SUCCESS: VisitorDeleteEvent = VisitorDeleteEvent(stage = 1)

    val VISITOR_DELETE_FAILED: VisitorDeleteEvent = VisitorDeleteEvent(stage = 2)

    class VisitorDeleteEvent(stage: Int) : ComboTraceEvent(
        actionId = 104,
        actionName = "visitorDelete",
        type = 0,
        stage = stage
    )

    @JvmField
    val ACCOUNT_LIST_REVEAL: AccountListEvent = AccountListEvent(stage = 1)

    val ACCOUNT_LIST_CHOSE: AccountListEvent = AccountListEvent(stage = 2)

    val ACCOUNT_LIST_DELETE: AccountListEvent = AccountListEvent(stage = 3)

    val ACCOUNT_LIST_LOGIN_REQUEST: AccountListEvent = AccountListEvent(stage = 4)

    val ACCOUNT_LIST_LOGIN_SUCCESS: AccountListEvent = AccountListEvent(stage = 5)

    val ACCOUNT_LIST_LOGIN_FAILED: AccountListEvent = AccountListEvent(stage = 6)

    val ACCOUNT_LIST_LOGIN_OTHER: AccountListEvent = AccountListEvent(stage = 7)

    val ACCOUNT_LIST_CLOSE: AccountListEvent = AccountListEvent(stage = 8)

    /**
     * Action id 108 with type 0. The eight stages run from showing the saved-account list through
     * choosing, deleting and logging in to closing it.
     */
    class AccountListEvent(stage: Int) : ComboTraceEvent(
        actionId = 108,
        actionName = "listAccount",
        type = 0,
        stage = stage
    )

    val BIND_REVEAL: BindEvent = BindEvent(stage = 1)

    val BIND_CAPTCHA: BindEvent = BindEvent(stage = 2)

    val BIND_CAPTCHA_SUCCESS: BindEvent = BindEvent(stage = 3)

    val BIND_CAPTCHA_FAILED: BindEvent = BindEvent(stage = 4)

    val BIND_REQUEST: BindEvent = BindEvent(stage = 5)

    val BIND_REQUEST_SUCCESS: BindEvent = BindEvent(stage = 6)

    val BIND_REQUEST_FAILED: BindEvent = BindEvent(stage = 7)

    /**
     * Action id 1001 with type 1. Its seven stages mirror the register flow, from reveal through
     * captcha to the request result.
     */
    class BindEvent(stage: Int) : ComboTraceEvent(
        actionId = 1001,
        actionName = "bind",
        type = 1,
        stage = stage
    )

    /**
     * Sends the event with no fields besides the passport app id that traceInternal adds.
     */
    @JvmStatic
    fun trace(event: ComboTraceEvent) {
        traceInternal(event)
    }

    @JvmStatic
    fun traceAccountListLogin(event: ComboTraceEvent, accountId: String? = "") {
        // The lifecycle id is read at call time, so events traced in the same login run share it.
        traceInternal(
            event, hashMapOf<String, Any>(
                "lifecycle_id" to LifecycleIdHelper.loginLifecycleId,
                "chosen_account_id" to (accountId ?: "")
            )
        )
    }

    @JvmStatic
    @JvmOverloads
    fun traceLogin(type: Int, stage: Int, extra: Map<String, Any?> = hashMapOf()) {
        // body copies the caller's map, so the caller's map is never changed. Null values are
        // dropped first.
        val ext = body(extra)
        // Set after the copy, so any lifecycle_id the caller passed is overwritten.
        ext["lifecycle_id"] = LifecycleIdHelper.loginLifecycleId
        traceInternal(LoginEvent(type, stage), ext)
    }

    @JvmStatic
    @JvmOverloads
    fun traceOneKeyLogin(stage: Int, extra: Map<String, Any?> = hashMapOf()) {
        val ext = body(extra)
        ext["lifecycle_id"] = LifecycleIdHelper.loginLifecycleId
        // The SIM count is sent as a string and replaces any caller value under sim_count.
        ext["sim_count"] = LocalPhoneLoginManager.simCount.toString()
        traceInternal(OneKeyLoginEvent(stage), ext)
    }

    @JvmStatic
    fun traceRealName(type: Int, stage: Int) {
        traceInternal(RealNameEvent(type, stage))
    }

    @JvmStatic
    fun traceRealPeople(stage: Int) {
        traceInternal(RealPeopleEvent(stage))
    }

    /**
     * Adds passport_app_id to the given map in place, overwriting any caller value. A missing account module is logged as empty type and id rather than skipped.
     */
    /** The caller's fields as a report body; fields without a value are left out. */
    private fun body(extra: Map<String, Any?>?): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        extra?.forEach { (key, value) -> if (value != null) map[key] = value }
        return map
    }

    /**
     * The map is filled in place. Each caller passes a fresh map, and the default is built anew on
     * each call.
     */
    private fun traceInternal(event: ComboTraceEvent, map: HashMap<String, Any> = hashMapOf()) {
        // Put last, so a caller's passport_app_id is always replaced.
        map["passport_app_id"] = PassportBridge.getAppId()
        // The role id and the account details are read again on every call, so each event reflects
        // the state at the moment it is traced.
        ComboTracker.log(
            event,
            SDKData.getInstance().gameData.roleId,
            MHYCombo.accountModule()?.accountType ?: "",
            MHYCombo.accountModule()?.accountId ?: "",
            map
        )
    }

    /**
     * Action id 102. The caller picks the type from the TYPE constants and the stage from the
     * STAGE constants, for example type 3 with stage 6 for a successful automatic login.
     */
    class LoginEvent(type: Int, stage: Int) : ComboTraceEvent(
        102, "login", type, stage
    ) {
        companion object {
            const val TYPE_CAPTCHA = 1
            const val TYPE_ACCOUNT = 2
            const val TYPE_AUTO = 3
            const val TYPE_TAPTAP = 4
            const val TYPE_MYS_AUTH = 10
            const val TYPE_DOUYIN = 16

            const val STAGE_REVEAL = 1
            const val STAGE_CAPTCHA = 2
            const val STAGE_CAPTCHA_SUCCESS = 3
            const val STAGE_CAPTCHA_FAILED = 4
            const val STAGE_LOGIN = 5
            const val STAGE_LOGIN_SUCCESS = 6
            const val STAGE_LOGIN_FAILED = 7
            const val STAGE_LOGIN_AUTH = 8
        }
    }

    @JvmStatic
    fun traceVerify(type: Int, stage: Int, map: Map<String, Any?>? = hashMapOf()) {
        traceInternal(
            VerifyEvent(type, stage), body(map)
        )
    }

    /**
     * Action id 1003. Stages 1–7 cover email, 8–14 phone, 15–17 the dialog and 18–21 the risk
     * view.
     */
    class VerifyEvent(type: Int, stage: Int) : ComboTraceEvent(
        1003, "verify", type, stage
    ) {
        companion object {
            const val TYPE_NEW_DEVICE = 1
            const val TYPE_SAFE_MOBILE = 2
            const val TYPE_PROTECT_BAN = 3
            const val TYPE_RISK_VERIFY = 4

            const val STAGE_EMAIL_REVEAL = 1
            const val STAGE_EMAIL_CAPTCHA = 2
            const val STAGE_EMAIL_CAPTCHA_SUCCESS = 3
            const val STAGE_EMAIL_CAPTCHA_FAILED = 4
            const val STAGE_EMAIL_VERIFY = 5
            const val STAGE_EMAIL_VERIFY_SUCCESS = 6
            const val STAGE_EMAIL_VERIFY_FAILED = 7

            const val STAGE_PHONE_REVEAL = 8
            const val STAGE_PHONE_CAPTCHA = 9
            const val STAGE_PHONE_CAPTCHA_SUCCESS = 10
            const val STAGE_PHONE_CAPTCHA_FAILED = 11
            const val STAGE_PHONE_VERIFY = 12
            const val STAGE_PHONE_VERIFY_SUCCESS = 13
            const val STAGE_PHONE_VERIFY_FAILED = 14

            const val STAGE_PASSPORT_DIALOG_SHOW = 15
            const val STAGE_PASSPORT_DIALOG_ENSURE = 16
            const val STAGE_PASSPORT_DIALOG_CLOSE = 17

            const val STAGE_PASSPORT_RISK_VIEW_OPEN = 18
            const val STAGE_PASSPORT_RISK_VIEW_CLOSE = 19
            const val STAGE_PASSPORT_RISK_FAILED = 20
            const val STAGE_PASSPORT_RISK_SUCCESS = 21
        }
    }

    /**
     * Action id 1021, with the type fixed at 1. Stage 7 comes after the login outcomes even though
     * it records the button reveal.
     */
    class OneKeyLoginEvent(stage: Int) : ComboTraceEvent(
        1021, "oneKeyLogin", 1, stage
    ) {
        companion object {
            const val STAGE_CALL = 1
            const val STAGE_REVEAL = 2
            const val STAGE_CLICK_LOGIN = 3
            const val STAGE_LOGIN_SUCCESS = 4
            const val STAGE_LOGIN_FAILED = 5
            const val STAGE_LOGIN_CANCEL = 6
            const val STAGE_ONEKEY_BUTTON_REVEAL = 7
        }
    }

    /**
     * Action id 1004. Phone steps use stages 2–8, email steps 9–15, and stages 16–18 cover the
     * submission and its result.
     */
    class RealNameEvent(type: Int, stage: Int) : ComboTraceEvent(
        1004, "realname", type, stage
    ) {
        companion object {
            const val TYPE_REALNAME = 1
            const val TYPE_MODIFY_REALNAME = 2
            const val TYPE_REALPEOPLE_REALNAME = 3

            const val STAGE_REVEAL = 1
            const val STAGE_PHONE_VERIFY_REVEAL = 2
            const val STAGE_PHONE_CAPTCHA = 3
            const val STAGE_PHONE_CAPTCHA_SUCCESS = 4
            const val STAGE_PHONE_CAPTCHA_FAILED = 5
            const val STAGE_PHONE_VERIFY = 6
            const val STAGE_PHONE_VERIFY_SUCCESS = 7
            const val STAGE_PHONE_VERIFY_FAILED = 8

            const val STAGE_EMAIL_VERIFY_REVEAL = 9
            const val STAGE_EMAIL_CAPTCHA = 10
            const val STAGE_EMAIL_CAPTCHA_SUCCESS = 11
            const val STAGE_EMAIL_CAPTCHA_FAILED = 12
            const val STAGE_EMAIL_VERIFY = 13
            const val STAGE_EMAIL_VERIFY_SUCCESS = 14
            const val STAGE_EMAIL_VERIFY_FAILED = 15

            // 实名信息提交方式
            const val STAGE_REALNAME_REQUEST = 16
            // 实名信息提交成功
            const val STAGE_REALNAME_REQUEST_SUCCESS = 17
            // 实名信息提交失败
            const val STAGE_REALNAME_REQUEST_FAILED = 18
        }
    }

    /**
     * Action id 1010, with the type fixed at 1 by the constructor. TYPE_REALPEOPLE has the same
     * value but is not passed anywhere in this file.
     */
    class RealPeopleEvent(stage: Int) : ComboTraceEvent(
        1010, "realuser", 1, stage
    ) {
        companion object {
            const val TYPE_REALPEOPLE = 1
            //实名认证界面展示曝光
            const val STAGE_VIEW = 1
            //实名认证界面点击认证按钮
            const val STAGE_AGREEMENT = 2
            //触发实名认证
            const val STAGE_START_VERIFY = 3
            //支付宝sdk唤起验证
            const val STAGE_ALISDK_INVOKE = 4
            //实名认证通过
            const val STAGE_ALISDK_VERIFY_PASS = 5
            //实名认证成功
            const val STAGE_VERIFY_SUCCESS = 6
            //实名认证失败
            const val STAGE_VERIFY_FAILED = 7
            //支付宝ID异常
            const val STAGE_ALISDK_ID_ERROR = 8
            //点击退出界面弹窗
            const val STAGE_BACK_DIALOG = 9
            //点击退出界面
            const val STAGE_BACK = 10
            //点击继续验证
            const val STAGE_CONTINUE_DIALOG = 11
            //点击继续登录
            const val STAGE_CONTINUE_LOGIN = 12
            //点击实名词条
            const val STAGE_WEB_RULE = 13
            //点击实名认证帮助
            const val STAGE_WEB_HELP = 14
        }
    }

}
