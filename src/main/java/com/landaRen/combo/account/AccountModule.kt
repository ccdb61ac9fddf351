package com.landaren.combo.account

import android.os.SystemClock
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.trace.MDKTracker
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.landaren.combo.account.goods.GoodsPlatformCallBack
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.trace.H5LogProxy
import org.json.JSONObject

object AccountModule {

    /**
     * 按方法名分发调用
     */
    @ComboDispatcher(dispatchPath = "login", moduleName = "account-mdk-cn")
    object Dispatcher : IComboDispatcher {
        /**
         * Entry point for calls by name. A branch that handles the name returns at once. Only
         * unknown names reach the error reply at the end.
         */
        override fun invoke(functionName: String, params: String?, callbackId: Int) {
            // A null params becomes "". JSONObject("") throws, so paramsJson is then empty and
            // every optInt/optString below gives 0 or "".
            val callbackParams = params ?: ""
            // Bad JSON never fails the call. It is swapped for an empty object, so a missing or
            // malformed field reaches the handler as 0 or "" instead of raising.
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
                    // This gets the raw params string, not paramsJson, so it sees the text exactly
                    // as it was passed.
                    enterGameForInvoke(
                        callbackParams,
                        DefaultInvokeCallback(callbackId, "enter_game", "login")
                    )
                    return
                }

                "open_customer_service" -> {
                    // This branch builds no DefaultInvokeCallback, so callbackId gets no reply
                    // here.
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
                    // A missing "amount" arrives as 0 and a missing text field as "". Nothing here
                    // checks for them.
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
            // The -10 reply goes out only when callbackId is zero or more. A negative id means an
            // unknown name produces no reply at all.
            if (callbackId >= 0) {
                DefaultInvokeCallback(callbackId, "", "").callback(
                    -10,
                    "no such method: $functionName found in combo."
                )
            }
        }

        /**
         * The synchronous form of invoke. Each result is turned into a string with toString().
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
                "get_account_name" -> return getAccountName().toString()
                "get_asterisk_name" -> return getAsteriskAccountName().toString()
                "get_bind_state" -> return getBindState().toString()
                "is_account_bind_mobile" -> return isAccountBindMobile().toString()
                "is_account_real_name" -> return isAccountRealName().toString()
                else -> {
                    // ignore
                }
            }
            // The error is returned as a JSON string. Here "ret" is the text "-10", not a number.
            return "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
        }
    }

    /**
     * Passes a successful exit on to the caller and then tells ComboLoginManager. A failure sends
     * no reply.
     */
    class ExitCallback(private val callback: IInvokeCallback) : IAccountModule.IExitCallback {
        override fun onSuccess(message: String) {
            callback.callbackSuccess(message)
            ComboLoginManager.exitGameSuccess()
        }

        override fun onFailed(code: Int, e: Exception) {}
    }

    /**
     * Actions for the exit confirm dialog. The left button and back press cancel with -112. The
     * right button goes on to exitGame.
     */
    class ExitConfirmAction(private val callback: IInvokeCallback) : CommonUIManager.IConfirmAction {
        override fun onLeftButtonClick(jsonObject: JSONObject?, normalCallback: INormalCallback?) {
            // The click event is recorded only for these two gameBiz values.
            if (SDKInfo.gameBiz() == "bh3_cn" || SDKInfo.gameBiz() == "nxx_cn") {
                H5LogProxy.recordEvent(
                    mapOf(
                        "module" to "exit_game_or_logout",
                        "function" to "left_button_click",
                        "msg" to "click exit game confirm button"
                    )
                )
            }
            // The dialog is closed before the caller hears the result, so the caller's handler
            // runs with the dialog already gone.
            ReplaceableUIManager.closeUserInterface("Common.Confirm")
            callback.callback(-112, "exit cancel")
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
            // The dialog closes before exitGame starts, so it is not left open while the exit
            // runs.
            ReplaceableUIManager.closeUserInterface("Common.Confirm")
            // Success reporting here matches ExitCallback: first the caller, then
            // ComboLoginManager.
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

    /**
     * timeForRequestStart must come from SystemClock.elapsedRealtime(), the same clock used below.
     * Example: a start of 5000 and a reply at 5320 records 320.
     */
    class GetListGoodsCallback(
        private val callback: IInvokeCallback,
        private val timeForRequestStart: Long
    ) : GoodsPlatformCallBack {
        override fun onSuccess(data: Any?) {
            // The trace is recorded before the caller gets the data. The duration is recorded
            // after.
            MDKTracker.traceGoodsPlatform(2)
            callback.callbackSuccess("get goods list success", data)
            MDKTracker.traceGoodsPlatformRecordSuccess(SystemClock.elapsedRealtime() - timeForRequestStart)
        }

        override fun onFailed(code: Int, message: String, data: Any?) {
            // With no data, the caller still gets an object holding an empty "goods_list" array,
            // so the list is always there to read.
            callback.callback(code, message, data ?: JsonObject().also { it.add("goods_list", JsonArray()) })
            // Code 1000 is timed as a success even though the caller got a failure reply.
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
            // Every failure is reported as -117. The original code and exception are dropped.
            callback.callback(-117, "获取price tier失败")
        }

    }

    class BindRealNameResultCallback(
        private val callback: IInvokeCallback
    ) : IAccountModule.IResultCallback {
        override fun onResult(data: String?) {
            // The result string is passed through as plain text, unchanged, and may be null.
            callback.callbackPlainText(data)
        }
    }

    class BindEmailResultCallback(
        private val callback: IInvokeCallback
    ) : IAccountModule.IResultCallback {
        override fun onResult(data: String?) {
            callback.callbackPlainText(data)
        }
    }

    class BindMobileResultCallback(
        private val callback: IInvokeCallback
    ) : IAccountModule.IResultCallback {
        override fun onResult(data: String?) {
            callback.callbackPlainText(data)
        }
    }
}
