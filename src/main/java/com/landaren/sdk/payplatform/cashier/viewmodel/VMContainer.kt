/*
 * Holds the cashier flow's observable state and builds the H5 cashier address from the launching
 * Intent. parseCurrentParam reads the token, order JSON and lifecycle id. It passes them, with
 * LasionConfig, CashierConfig, install checks and device data, to completeH5Url to build the query
 * string. It then stores the result through CashierConfig.setCurrentPayInfo and reports the
 * request. needShowH5 chooses between the H5 and native cashier from CashierConfig alone.
 */
package com.landaren.sdk.payplatform.cashier.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.caller.CallerInfo
import com.landaren.sdk.payplatform.caller.CustomPayInfo
import com.landaren.sdk.payplatform.caller.LasionOrderInfo
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.entry.PayPlat
import com.landaren.sdk.payplatform.constant.H5UrlQueryOrderInfo
import com.landaren.sdk.payplatform.constant.H5UrlQuerySySInfo
import com.landaren.sdk.payplatform.h5log.H5LogTrack
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.utils.DeviceParams
import com.landaren.sdk.payplatform.utils.GsonUtils
import com.landaren.sdk.payplatform.utils.InstallStateUtils
import com.landaren.sdk.payplatform.utils.LasionLog
import java.net.URLEncoder
import java.util.UUID
import org.json.JSONObject

/**
 * @Description:   订单流程数据容器
 */
class VMContainer : ViewModel() {

    val userH5Cashier = MutableLiveData<Boolean>()

    val paySuccessFragment = MutableLiveData<Boolean>()

    val arPayFragment = MutableLiveData<PayPlat>()

    val closeActivity = MutableLiveData<Boolean>()

    /**
     * Carries a function rather than a plain value, so observers receive an action to run.
     */
    val payResultFunc = MutableLiveData<() -> Unit>()

    val showLoading = MutableLiveData<Boolean>()

    /**
     * 根据CashierConfig.blockH5Cashier 与 CashierConfig.currentH5CashierURL 判断是否需要使用h5收银台支付
     * true:使用H5收银台
     * false:使用原生收银台
     *
     * @return Boolean
     */
    fun needShowH5(): Boolean {
        LasionLog.i("needShowH5 " + !CashierConfig.blockH5Cashier + "  | " + (CashierConfig.currentH5CashierURL.isNotEmpty()))
        // Both conditions must hold: a set block flag or an empty URL each select the native
        // cashier.
        return !CashierConfig.blockH5Cashier && CashierConfig.currentH5CashierURL.isNotEmpty()
    }

    override fun onCleared() {
        super.onCleared()
        LasionLog.d("onCleared")
    }

    fun parseCurrentParam(intent: Intent) {
        // 只记录参数名，避免jwtToken写入日志
        LasionLog.v("parseCurrentParam " + intent.extras?.keySet())

        //jwtToken与orderInfo不需要进行url编码，原始数据传出
        val jwtToken = intent.getStringExtra("jwtToken")

        val comboInterface = LasionConfig.comboInterface
        // The combo interface's domain is used when present; otherwise the environment's h5Url
        // template is formatted with gameBiz.
        val h5CallBackUrl =
            comboInterface?.getH5CashierDomainUrl() ?: LasionConfig.run {

                val env = currentNativeInnerEnv

                String.format(
                    env.h5Url, gameBiz
                )
            }

        var customPayInfo: CustomPayInfo?


        val orderInfoJson = intent.getStringExtra("orderInfo")
        // The parsed order is treated as nullable, and each field taken from it below has a
        // default for that case.
        val orderInfo =
            GsonUtils.toBean(orderInfoJson, LasionOrderInfo::class.java)

        var lifeCycle = intent.getStringExtra("cashierLifeCycle")
        // A missing or empty lifecycle id becomes deviceId, an underscore and a random UUID, so
        // each such launch gets a fresh id.
        if (lifeCycle.isNullOrEmpty()) {
            lifeCycle = DeviceParams.deviceId + "_" + UUID.randomUUID().toString()
        }

        // The amount is passed twice with different defaults, so with no order the fourth argument
        // is 0 and the seventh is 1.
        val h5OrderInfo = H5UrlQueryOrderInfo(
            orderInfo?.orderId ?: "",
            orderInfo?.productName ?: "",
            orderInfo?.productAmount ?: 0,
            orderInfo?.productId ?: "",
            CallerInfo.accountId,
            CallerInfo.roleId,
            orderInfo?.productAmount ?: 1,
            orderInfo?.priceTier ?: ""
        )

        customPayInfo = orderInfo?.customPayInfo ?: CustomPayInfo()


        // The URL is built before setCurrentPayInfo, so the stored pay info holds the complete
        // address.
        val fullH5Url = completeH5Url(
            jwtToken,
            lifeCycle,
            h5CallBackUrl,
            h5OrderInfo
        )

        //补全数据
        CashierConfig.setCurrentPayInfo(
            jwtToken, lifeCycle, fullH5Url, orderInfo
        )

        EventTrack.reportReceivePayRequest()
        // Reports the receive_pay stage, with the block flag and full cashier URL serialized as a
        // JSON string under stage_param.
        H5LogTrack.reportH5Log(mutableMapOf<String, Any>().apply {
            put("pay_platform_stage", "receive_pay")

            val blockH5Cashier = CashierConfig.blockH5Cashier

            put(
                "stage_param",
                JSONObject().apply {
                    put("pay_platform_block_h5_cashier", blockH5Cashier)
                    put("pay_platform_h5_cashier_url", fullH5Url)
                }.toString()
            )
        })
    }

    /**
     * Appends key=value pairs in a fixed order after a ? on the base URL, joined by &. Only
     * order_info and sys_info are URL-encoded; other values go in as their string form, so a null
     * jwtToken appears as the text null.
     */
    private fun completeH5Url(
        jwtToken: String?,
        lifeCycle: String,
        baseH5Url: String,
        orderInfo: H5UrlQueryOrderInfo
    ): String {

        //sys_info
        val sysInfoJson =
            GsonUtils.toString(H5UrlQuerySySInfo())

        val lasionConfig = LasionConfig
        // customGameBiz overrides gameBiz only when it is non-empty; null or empty falls back to
        // gameBiz.
        val gameBiz = if (lasionConfig.customGameBiz.isNullOrEmpty()) {
            lasionConfig.gameBiz
        } else {
            lasionConfig.customGameBiz
        }

        val encodeOrderInfo = URLEncoder.encode(GsonUtils.toString(orderInfo), "utf-8")

        // A null sys_info serialization becomes an empty parameter value.
        val encodeSysInfo = URLEncoder.encode(sysInfoJson ?: "", "utf-8")

        return StringBuilder(baseH5Url).apply {
            append("?")

            //token
            append("jwt")
            append("=")
            append(jwtToken)
            append("&")

            //weChat appId
            append("wechat_app_id")
            append("=")
            append(lasionConfig.weChatAppId)
            append("&")

            //lifeCycleId
            append("lifecycle_id")
            append("=")
            append(lifeCycle)
            append("&")

            //alipay_available
            append("alipay_available")
            append("=")
            // Install checks run at build time, so the URL shows which apps were installed at that
            // moment, as true or false.
            append(InstallStateUtils.aliPayInstalled())
            append("&")

            //wechat_available
            append("wechat_available")
            append("=")
            append(InstallStateUtils.weChatInstalled())
            append("&")

            //语言
            append("lang")
            append("=")
            append(CashierConfig.cashierLang)
            append("&")

            //cashierModelId
            append("cashier_id")
            append("=")
            append(CashierConfig.cashierModelId)
            append("&")


            //gameBiz
            append("game_biz")
            append("=")
            append(gameBiz)
            append("&")

            //order_info
            append("order_info")
            append("=")
            append(encodeOrderInfo)
            append("&")

            //sys_info
            append("sys_info")
            append("=")
            append(encodeSysInfo)
            append("&")

            //折叠其余支付方式
            append("fold_other")
            append("=")
            append(CashierConfig.foldCashierABResult)
            append("&")

            //closeUserMarketing
            append("disable_market")
            append("=")
            // The last pair gets no trailing &, so the URL ends with this value.
            append(CashierConfig.disableUserMarketingABResult)
        }.apply {
            // 完整地址带有jwt，只记录基础地址
            LasionLog.v("completeH5Url finished $baseH5Url")
        }.toString()
    }

}
