/*
 * Shows phone registration inside an SdkActivity under the interface name Login.PhoneRegister. It
 * sets a PhoneRegisterLayout as the content, reads the root flag from the launching intent and
 * listens for UI element updates to keep the user-agreement checkbox in sync. Going back names the
 * account login screen as the target and sends the root flag inverted.
 */
package com.landaRen.sdk.platform.module.register

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaRen.sdk.platform.module.register.view.PhoneRegisterLayout
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class NewPhoneRegisterActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseInterfaceActivity("Login.PhoneRegister", sdkActivity, intent) {
    val mLayout: PhoneRegisterLayout = PhoneRegisterLayout(sdkActivity)
    /**
     * Replaced in init by the intent's root extra, and stays true when that extra is absent.
     */
    var root = true

    init {
        sdkActivity.setContentView(
            mLayout
        )
        root = intent.getBooleanExtra("root", true)
        ReplaceableUIManager.getInterfaceEvent("Login.PhoneRegister")
            .registerUpdateListener { comboElements: List<ComboElement> ->
                val runtimeDirector = userAgreementListenerRuntimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    return@registerUpdateListener runtimeDirector.invocationDispatch(0, null, arrayOf(comboElements)) as Unit
                }
                // Only the first element is read. Its checked state is copied to the agreement
                // icon's selection only when its id is the agreement checkbox id.
                val icon: ComboElement? = comboElements[0]
                if (mLayout != null && icon != null && icon.id == "Login.PhoneRegister.UserAgreementCheckBox") {
                    mLayout.userAgreement.icon?.isSelected = icon.isChecked
                }
            }
    }

    override fun getBackData(): Intent {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return runtimeDirector.invocationDispatch(
                3,
                this,
                arrayOf()
            ) as Intent
        }
        // Inverted on the way back, so a screen opened with root true returns root false, and vice
        // versa.
        return Intent().apply {
            putExtra("root", !root)
        }
    }

    override fun getBackModel(): String {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return runtimeDirector.invocationDispatch(
                4,
                this,
                arrayOf()
            ) as String
        }
        return "com.landaRen.sdk.platform.module.login.NewAccountLoginActivity"
    }

    /**
     * 伴生类
     * runtime director变量类
     */
    public companion object {
        /**
         * While null, getBackData and getBackModel run their own bodies. The update listener uses
         * the separate field below.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
        
                @JvmField
         var userAgreementListenerRuntimeDirector: RuntimeDirector? = null
                
    }

}
