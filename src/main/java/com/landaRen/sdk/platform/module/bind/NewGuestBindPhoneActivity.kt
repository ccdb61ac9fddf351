/*
 * Sets up the guest phone-binding screen. The constructor sets a GuestBindPhoneLayout as the
 * content view and reads the "from_model" extra. When that extra equals "real_name", it prefills
 * the layout with the temp account's login account and the "code" extra, then tells the presenter
 * attached to "Login.PhoneBind" to start binding. It also listens for element updates on that
 * interface. Back presses go through the director check before the default handling runs.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.bind.view.GuestBindPhoneLayout
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class NewGuestBindPhoneActivity(
    sdkActivity: SdkActivity,
    intent: Intent
) : BaseInterfaceActivity("Login.PhoneBind", sdkActivity, intent) {
    private val mLayout: GuestBindPhoneLayout = GuestBindPhoneLayout(sdkActivity)

    companion object {
        @JvmStatic
        var director: RuntimeDirector? = null
    }

    init {
        sdkActivity.setContentView(mLayout)

        val fromModel = intent.extras?.getString("from_model")

        val interfaceEvent = ReplaceableUIManager.getInterfaceEvent("Login.PhoneBind")
        // The presenter comes from the interface event's lifecycle and may be null, in which case
        // the prefill still happens but startBinding is skipped.
        val presenter: NewGuestBindPhonePresenter? =
            interfaceEvent.getLifecyclePresenter() as NewGuestBindPhonePresenter?
        if ("real_name" == fromModel) {
            val phone = MDKConfig.getInstance().tempAccount.loginAccount
            val code = intent.extras?.getString("code")
            mLayout.setPhoneAndCode(phone, code)
            presenter?.startBinding()
        }

        interfaceEvent.registerUpdateListener { updateElement ->
            if (updateElement.isNotEmpty()) {
                // Only the first updated element is checked, so a captcha-input update later in
                // the list does not reset the captcha.
                val item = updateElement[0]
                if ("Login.PhoneBind.CaptchaInput" == item?.id) {
                    mLayout.resetCaptcha()
                }
            }
        }
    }

    override fun onBackPressed(flag: Boolean) {
        val runtimeDirector = director
        // When the director redirects index 0, neither the base back handling nor BindManager's
        // failure callback runs.
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(flag))
        } else {
            super.onBackPressed(flag)
            BindManager.getInstance().callbackFailed()
        }
    }
}
