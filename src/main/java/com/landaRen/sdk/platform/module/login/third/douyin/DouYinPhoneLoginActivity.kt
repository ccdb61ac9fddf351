/*
 * Hosts the phone-login screen for the "Login.DouYinLogin" interface. On construction it reads
 * whether that interface's back-button element is visible, builds a DouYinPhoneLoginLayout with
 * that flag and installs it as the content view of the host SdkActivity. A registered update
 * listener then copies changes of the agreement checkbox element into the layout. After a state
 * restore, the interface event is pushed back onto UIStack if it is missing.
 */
package com.landaRen.sdk.platform.module.login.third.douyin

import android.content.Intent
import android.os.Bundle
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack

class DouYinPhoneLoginActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseInterfaceActivity("Login.DouYinLogin", sdkActivity, intent) {
    private var mLayout: DouYinPhoneLoginLayout? = null

    init {
        ReplaceableUIManager.getInterfaceEvent("Login.DouYinLogin").apply {
            val needBack = this.elementsManager().getElement(
                "Login.DouYinLogin.BackButton"
            ).visible
            mLayout = DouYinPhoneLoginLayout(sdkActivity, needBack)
            sdkActivity.setContentView(mLayout)
            this.registerUpdateListener {
                if (mLayout != null && !it.isNullOrEmpty()) {
                    it[0]?.apply {
                        when (id) {
                            "Login.DouYinLogin.UserAgreementCheckBox" -> {
                                mLayout?.setAgreementCheck(isChecked)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // The contains check stops a restore from pushing a second entry for the same screen.
        if (!UIStack.contains("Login.DouYinLogin")) {
            UIStack.push(ReplaceableUIManager.getInterfaceEvent("Login.DouYinLogin"))
        }
    }
}
