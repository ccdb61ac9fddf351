package com.torvinor.module.pay.platform.impl

import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.trace.H5LogProxy
import com.landaren.combo.tracer.ComboTraceProxy
import com.landaren.sdk.payplatform.IComboSupportApi

/**
 * What the cashier library asks of the SDK: its H5 logs and event reports go to the SDK's own
 * reporters, and the device's OAID comes from the OAID module.
 */
class PayComboSupportApiImpl : IComboSupportApi {

    override fun h5LogReport(statisticsInfo: Map<String, Any?>?) {
        H5LogProxy.recordEvent(statisticsInfo)
    }

    override fun dataUploadReport(eventString: String) {
        ComboTraceProxy.recordEvent(eventString)
    }

    override val oaid: String?
        get() = ComboInternal.oaidInternal()?.validOAID ?: ""
}
