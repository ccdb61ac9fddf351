/*
 * Takes the VerifyConfig stored under the "entity" intent extra and shows a PhoneVerifyLayout
 * built from it as the activity's content.
 */
package com.landaRen.sdk.platform.module.realname.modify

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity

/**
 * @Description 手机验证
 */
class ModifyRealNamePhoneVerifyActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseInterfaceActivity("Login.ModifyRealNamePhoneVerify", sdkActivity, intent) {
    init {
        // When the extra is absent, the cast to the non-null VerifyConfig type throws.
        var config = intent.extras?.getSerializable("entity") as VerifyConfig
        sdkActivity.setContentView(PhoneVerifyLayout(sdkActivity, config))
    }
}
