/*
 * Hosts the email verification step under the interface id "Login.ModifyRealNameEmailVerify". It
 * reads the VerifyConfig passed in the "entity" extra and shows an EmailVerifyLayout built from
 * it.
 */
package com.landaRen.sdk.platform.module.realname.modify

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity

class ModifyRealNameEmailVerifyActivity(
    sdkActivity: SdkActivity,
    intent: Intent
) :
    BaseInterfaceActivity("Login.ModifyRealNameEmailVerify",sdkActivity,intent) {

    override fun getBackData(): Intent {
        return super.getBackData()
    }

    init {
        val config = (intent.extras?.getSerializable("entity") as VerifyConfig)
        sdkActivity.setContentView(EmailVerifyLayout(sdkActivity, config))
    }
}
