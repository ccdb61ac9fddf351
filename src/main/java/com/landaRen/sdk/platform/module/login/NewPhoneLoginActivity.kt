/*
 * Shows the phone login form as the activity's content and passes each update of the
 * "Login.PhoneLogin" interface on to it; unlike the account screen, it fills nothing in from the
 * intent.
 */
package com.landaRen.sdk.platform.module.login

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.login.view.BackViewStack
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaRen.sdk.platform.module.login.view.PhoneLoginLayout
import com.landaren.combo.plugin.ui.ReplaceableUIManager

/** The phone and captcha login screen of "Login.PhoneLogin". */
class NewPhoneLoginActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseInterfaceActivity(INTERFACE_ID, sdkActivity, intent) {

    /**
     * The flag is true only when BackViewStack has a view.
     */
    val layout = PhoneLoginLayout(sdkActivity, BackViewStack.getBackStackView() != null)

    init {
        sdkActivity.setContentView(layout)
        ReplaceableUIManager.getInterfaceEvent(INTERFACE_ID).registerUpdateListener { layout.update(it) }
    }

    companion object {
        const val INTERFACE_ID = "Login.PhoneLogin"
    }
}
