/*
 * Shows the email verification screen for "Login.SafePhoneEmailVerify". The layout is built from
 * the "email" extra, with an empty string when the extra is absent, and is set as content while
 * the property initialises. Every read and write of mLayout checks the director first, using index
 * 0 for the getter and 1 for the setter.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.bind.view.VerifyEmailLayout
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class NewVerifyEmailActivity(
    sdkActivity: SdkActivity,
    intent: Intent
) : BaseInterfaceActivity("Login.SafePhoneEmailVerify", sdkActivity, intent) {

    /**
     * The also block runs once during construction, so the content view is set even when later
     * getter or setter calls are redirected; a redirected setter leaves the backing field
     * unchanged.
     */
    var mLayout: VerifyEmailLayout? =
        VerifyEmailLayout(sdkActivity, intent.getStringExtra("email") ?: "", true).also {
            sdkActivity.setContentView(it)
        }
        get() {
            val runtimeDirector = director
            return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(0, this, EmptyArgs.args) as VerifyEmailLayout?
            } else {
                field
            }
        }
        set(mLayout) {
            val runtimeDirector = director
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, arrayOf(mLayout))
            } else {
                field = mLayout
            }
        }

    companion object {
        @JvmStatic
        var director: RuntimeDirector? = null
    }
}
