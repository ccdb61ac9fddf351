package com.landaren.aerial.os

import com.landaren.aerial.core.AbstractAerial
import com.landaren.aerial.core.AerialConfig

/**
 * The attribution SDK for overseas builds: the common core with the parameter providers the
 * host app registered, and no mainland-only providers.
 */
object AerialOS : AbstractAerial() {
    override fun init(config: AerialConfig) {
        doInit(AerialConfig.Builder(config).setArea("os").build())
    }

    override fun reportAttribution(json: String) = doReportAttribution(json)

    override fun reportAttribution(map: Map<String, String>) = doReportAttribution(map)

    override fun updateProviderValue(key: String, value: String) = doUpdateProviderValue(key, value)

    override fun updateProviderValueInWhiteList(key: String, value: String) = doUpdateProviderValueInWhiteList(key, value)
}
