package com.landaren.combo.attribution.appsFlyer.combo.box

import com.landaren.combo.config.ComboProdConfig
import com.landaren.combo.config.ConfigCenter

/**
 * Waits for the remote ("box") config: AppsFlyer is set up once it has answered, read or not.
 */
object BoxConfigHandler {
    fun analyzeComboBoxConfig(onAnalyzed: () -> Unit) {
        ConfigCenter.prodConfig().registerConfigReadyCallback(object : ComboProdConfig.IConfigReadyCallback {
            override fun whenReady(config: Map<String, Any?>) = onAnalyzed()

            override fun whenFail(config: Map<String, Any?>) = onAnalyzed()
        })
    }
}
