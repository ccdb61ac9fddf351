package com.landaren.combo.attribution.appsFlyer

import com.landaren.combo.config.ConfigCenter

/**
 * The uninstall report (AppsFlyer's silent push token) is off when the remote config says so.
 */
object AppsFlyerSilentPushReporter {
    fun disableUninstallReport(): Boolean = ConfigCenter.prodConfig().config["disable_uninstall_report"] == true
}
