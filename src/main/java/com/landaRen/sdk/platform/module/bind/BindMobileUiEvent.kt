/*
 * Ties the "Login.SafePhone" screen key to an activity launch. show starts SdkActivity from the
 * current activity, passing the target class name, uid and token as extras. Element handlers reach
 * the presenter given here through getLifecyclePresenter, and closeActivity simply finishes the
 * activity it is handed.
 */
package com.landaRen.sdk.platform.module.bind

import android.app.Activity
import android.content.Intent
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.SdkActivity
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent

class BindMobileUiEvent(
    private val presenter: NewBindSafePhonePresenter,
    private val uid: String,
    private val token: String
) : BaseActivityComboUIEvent<NewBindSafePhonePresenter>("Login.SafePhone") {
    override fun show() {
        val intent = Intent(ComboApplication.getCurrentActivity(), SdkActivity::class.java)
        intent.putExtra("model", "com.landaRen.sdk.platform.module.bind.NewBindSafePhoneActivity")
        intent.putExtra("uid", uid)
        intent.putExtra("token", token)
        // Assigning flags replaces any flags set earlier on this intent.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ComboApplication.getCurrentActivity().startActivity(intent)
    }

    override fun closeActivity(activity: Activity) {
        activity.finish()
    }

    override fun getLifecyclePresenter(): NewBindSafePhonePresenter {
        return presenter
    }
}
