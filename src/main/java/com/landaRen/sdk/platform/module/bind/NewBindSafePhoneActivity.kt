/*
 * Safe-phone binding screen under interface id "Login.SafePhone". It builds a
 * `BindSafePhoneLayout` with the bind title and enter-game text and shows it once constructed.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.bind.view.BindSafePhoneLayout
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity

class NewBindSafePhoneActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseInterfaceActivity("Login.SafePhone", sdkActivity, intent) {

    val mLayout: BindSafePhoneLayout = BindSafePhoneLayout(
        sdkActivity,
        MDKTools.getString("login_bind_mobile"),
        true,
        false,
        MDKTools.getString("enter_game")
    )

    /**
     * Runs after `mLayout` is initialised because property initialisers and init blocks run in
     * declaration order; placed above `mLayout` it would see null.
     */
    init {
        sdkActivity.setContentView(mLayout)
    }
}
