/*
 * Adds three extra parameter providers to the caller's config before initializing the shared base,
 * then passes attribution reports and provider value updates unchanged to the base class's
 * do-methods.
 */
package com.landaren.aerial.cn

import app.params.CarrierProvider
import app.params.OaidProvider
import app.params.TimezoneProvider
import com.landaren.aerial.core.AbstractAerial
import com.landaren.aerial.core.AerialConfig

object AerialCN : AbstractAerial() {
    override fun init(config: AerialConfig) {
        val builder = AerialConfig.Builder(config)
            .addExtraParamProvider(OaidProvider())
            .addExtraParamProvider(TimezoneProvider())
            .addExtraParamProvider(CarrierProvider())
        // The built config, not the original, must go to doInit, or the three added providers
        // would be left out.
        doInit(builder.build())
    }

    override fun reportAttribution(json: String) = doReportAttribution(json)

    override fun updateProviderValue(key: String, value: String) {
        doUpdateProviderValue(key, value)
    }

    override fun updateProviderValueInWhiteList(key: String, value: String) {
        doUpdateProviderValueInWhiteList(key, value)
    }
    override fun reportAttribution(map: Map<String, String>) {
        doReportAttribution(map)
    }
}
