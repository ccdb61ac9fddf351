/*
 * Reads the AppsFlyer dev key from the app's own manifest meta-data entry "apps_flyer_dev_key" and
 * returns it, or null when it is missing, empty or unreadable. Each outcome is logged through
 * AppsFlyerLogUtil. When runtimeDirector is set and reports a redirect for slot 0, the whole call
 * is handed to it instead, with the application as the only argument, and its result is cast to
 * String?.
 */
package com.landaren.combo.attribution.appsFlyer.combo.config

import android.app.Application
import android.content.pm.PackageManager
import com.landaren.combo.attribution.appsFlyer.utils.AppsFlyerLogUtil
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * @Description:读取模块配置
 */
object ComboConfigHandler {
    /**
     * Stays null unless assigned from outside, so by default the manifest lookup below always
     * runs.
     */
    @JvmField
    var runtimeDirector: RuntimeDirector? = null
    fun analyzeComboAppsFlyerConfig(application: Application): String? {
        if (runtimeDirector != null && runtimeDirector!!.isRedirect(0)) {
            val arrayOfNulls = arrayOfNulls<Any>(1)
            arrayOfNulls[0] = application
            return runtimeDirector!!.invocationDispatch(
                0,
                this,
                arrayOfNulls
            ) as String?
        } else {

            try {
                val buildInPackageName = application.packageName

                val buildInApplicationInfo = application.packageManager.getApplicationInfo(
                    buildInPackageName,
                    PackageManager.GET_META_DATA
                )

                // If the manifest declares no meta-data, metaData is null and this call throws;
                // the catch below turns that into a logged failure and a null result.
                val buildInAppsFlyerDevKey: String? =
                    buildInApplicationInfo.metaData.getString("apps_flyer_dev_key")

                // An empty string counts as missing, so callers never receive "" as a key.
                return if (buildInAppsFlyerDevKey.isNullOrEmpty()) {
                    AppsFlyerLogUtil.e(
                        message = "Load module config failed",
                        stage = "module_config_load_failed",
                        errMsg = "appsFlyerDevKey is null or empty",
                        code = -1,
                    )
                    null
                } else {
                    AppsFlyerLogUtil.i(
                        message = "Load module config success",
                        stage = "module_config_load_success",
                    )
                    buildInAppsFlyerDevKey
                }
            } catch (t: Exception) {
                AppsFlyerLogUtil.e(
                    message = "Unexpected error occurred while reading appsFlyerDevKey from AndroidManifest.xml",
                    stage = "module_config_load_failed",
                    errMsg = t.message,
                    code = -1,
                )
            }
            // Reached only after an exception, since both branches above return directly.
            return null
        }
    }
}
