/*
 * Applies a login switch-config reply. On success it picks the config that matches the app
 * version, stores it, and hands it to successAction on the main thread. A failed reply only logs a
 * warning with its code and message, and successAction is not called.
 */
package com.landaren.platform.account.sdk.login

import android.os.Handler
import android.os.Looper

internal class LoginManagerFetchLoginConfig1(
    private val successAction: (com.landaren.platform.account.sdk.entity.SwitchConfig?) -> Unit
) : (com.landaren.platform.account.sdk.network.CommonResponse<com.landaren.platform.account.sdk.entity.SwitchStatusEntity>) -> Unit {

    override fun invoke(
        it: com.landaren.platform.account.sdk.network.CommonResponse<com.landaren.platform.account.sdk.entity.SwitchStatusEntity>
    ) {
        if (it.isSuccess) {
            val sc = it.data?.matchSwitchConfig(
                com.landaren.platform.account.sdk.PorteInfo.appVersion
            )
            com.landaren.platform.account.sdk.config.LoginConfigUtils.saveOrUpdate(sc)
            // The config is saved before this post, so it is already stored when successAction
            // runs about 100 ms later. sc is null when the reply carries no data.
            Handler(Looper.getMainLooper()).postDelayed({
                successAction(sc)
            }, 100)
        } else {
            com.landaren.platform.account.sdk.utils.PorteLogUtils.reportWarning(
                "fetchSwitchConfig failed! code:" + it.retCode + " msg:" + it.message
            )
        }
    }

}
