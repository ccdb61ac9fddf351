/*
 * UI event for "Login.PhoneBind" that opens the guest phone-binding screen by launching
 * SdkActivity with NewGuestBindPhoneActivity's class name as the "model" extra. It hands back the
 * presenter given at construction.
 */
package com.landaRen.sdk.platform.module.bind

import android.app.Activity
import android.content.Intent
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.SdkActivity
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent

internal class GuestBindPhoneUiEvent(private val presenter: NewGuestBindPhonePresenter) :
    BaseActivityComboUIEvent<NewGuestBindPhonePresenter>("Login.PhoneBind") {

    override fun show() {

        val intent = Intent(ComboApplication.getCurrentActivity(), SdkActivity::class.java)
        intent.putExtra(
            "model",
            NewGuestBindPhoneActivity::class.java.name
        )
        intent.apply {
            // NEW_TASK lets the launch work from the current activity in any state, and CLEAR_TOP
            // closes activities above an existing SdkActivity in that task.
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        ComboApplication.getCurrentActivity().startActivity(intent)
    }

    override fun closeActivity(activity: Activity) {
        activity.finish()
    }

    override fun getLifecyclePresenter(): NewGuestBindPhonePresenter {
        return presenter
    }

}
