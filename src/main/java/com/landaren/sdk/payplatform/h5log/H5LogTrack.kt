/*
 * Adds the current cashier, order and payment-selection state to H5 log entries, then forwards
 * them to the host's combo interface. It also holds an OkHttp interceptor that the host injects
 * for network reporting. reportH5Log reads CashierConfig, EventTrack, ContextUtils and
 * LasionConfig at call time, so each entry shows their state at that moment. NetRequest reads the
 * stored interceptor when it builds its client, so setNetInterceptor must run before NetRequest is
 * first used.
 */
package com.landaren.sdk.payplatform.h5log

import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.utils.ContextUtils
import com.landaren.sdk.payplatform.utils.InstallStateUtils
import okhttp3.Interceptor

internal object H5LogTrack {

    /** 网络上报拦截器,由应用宿主自己实现之后注入进来 */
    private var netReportInterceptor: Interceptor? = null

    /**
     * Adds lifecycle, order and pay-selection fields to a copy of the caller's map, then passes
     * it to the combo interface. A null map does nothing.
     */
    fun reportH5Log(report: Map<String, Any?>?) {
        // Copying into a LinkedHashMap leaves the caller's map unchanged and keeps its key order,
        // and the fields added below overwrite any caller keys with the same name.
        report?.let { LinkedHashMap<String, Any?>(it) }?.let { merge ->
            CashierConfig.let {
                merge["pay_platform_lifecycle_id"] = it.currentLifeCycle
                merge["pay_platform_cashier_model_id"] = it.cashierModelId
                merge["pay_platform_caller_order_id"] = it.currentOrderInfo?.orderId ?: ""

                merge["pay_platform_select_pay_type"] = EventTrack.currentSelectPayType
                merge["pay_platform_select_pay_plat"] = EventTrack.currentSelectPayPlat
                ContextUtils.getContext()?.apply {
                    merge["pay_platform_package_signature"] = InstallStateUtils.getSignature(this)
                }

                LasionConfig.let {

                    it.customPayInfo?.let { customPayInfo ->
                        customPayInfo.payFromType?.let { type ->
                            merge["pay_platform_select_pay_from_type"] = type
                        }
                    }

                    // With no combo interface set, the merged entry is dropped.
                    it.comboInterface?.h5LogReport(merge)
                }
            }
        }
    }

    fun reportH5LogSafely(report: Map<String, Any?>?) {
        // Any exception from the merge or from the host's callback is discarded.
        runCatching {
            reportH5Log(report)
        }
    }

    fun setNetInterceptor(callerNetReportInterceptor: Interceptor) {
        netReportInterceptor = callerNetReportInterceptor
    }

    fun getNetReportInterceptor() = netReportInterceptor
}
