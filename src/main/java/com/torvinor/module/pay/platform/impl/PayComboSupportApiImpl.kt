package com.torvinor.module.pay.platform.impl

import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.trace.H5LogProxy
import com.landaren.combo.tracer.ComboTraceProxy
import com.landaren.sdk.payplatform.IComboSupportApi

/**
 * What the cashier library asks of the SDK: its H5 logs and event reports go to the SDK's own
 * reporters, the device's OAID comes from the OAID module, and the cashier's domains from the
 * config's url map (none there: the cashier's environment's own).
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

    override fun getH5CashierDomainUrl() = ConfigCenter.currentConfig().optUrl("h5CashierDomain")

    override fun getQRPageDomainUrl() = ConfigCenter.currentConfig().optUrl("qrPageDomain")

    override fun getApiDomainUrl() = ConfigCenter.currentConfig().optUrl("payApiDomain")
}
