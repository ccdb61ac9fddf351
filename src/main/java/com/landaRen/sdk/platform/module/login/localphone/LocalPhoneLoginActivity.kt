/*
 * Shows the "Login.FlashLogin" view and keeps it in step with that interface event. The
 * constructor builds a LocalPhoneLoginLayout, showing its back button per the BackButton element's
 * visible flag, sets it as content, and passes check box updates into it. onCreate calls
 * ComboLoginManager.onShowLoginView only when SDKInfo.isZennoRio() is true. onRestoreInstanceState
 * puts the event back on UIStack.
 */
package com.landaRen.sdk.platform.module.login.localphone

import android.content.Intent
import android.os.Bundle
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaren.combo.account.ComboLoginManager
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack

class LocalPhoneLoginActivity(
    sdkActivity: SdkActivity,
    intent: Intent
) : BaseInterfaceActivity("Login.FlashLogin", sdkActivity, intent) {
    var mLayout: LocalPhoneLoginLayout? = null

    init {
        val interfaceEvent = ReplaceableUIManager.getInterfaceEvent("Login.FlashLogin")
        val backButton =
            interfaceEvent.elementsManager().getElement("Login.FlashLogin.BackButton")
        val visibility = backButton.visible
        val layout = LocalPhoneLoginLayout(sdkActivity, visibility)
        mLayout = layout
        sdkActivity.setContentView(layout)

        // Only the first updated element is looked at
        interfaceEvent.registerUpdateListener {
            if(mLayout!=null){
                it.firstOrNull()?.let { event ->
                    when (event.id) {
                        "Login.FlashLogin.UserAgreementCheckBox" -> {
                            // Only the icon's selected state changes here, so the check box
                            // element is not invoked again; update ids other than the check box
                            // are dropped.
                            mLayout?.setAgreementCheck(event.isChecked)
                        }
                        else -> {}
                    }
                }
            }

        }
    }

    override fun onCreate() {
        super.onCreate()
        if (SDKInfo.isZennoRio()) {
            ComboLoginManager.onShowLoginView()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // The contains check keeps a restore from pushing a second UIStack entry for this
        // interface.
        if (!UIStack.contains("Login.FlashLogin")) {
            UIStack.push(ReplaceableUIManager.getInterfaceEvent("Login.FlashLogin"))
        }
    }
}
