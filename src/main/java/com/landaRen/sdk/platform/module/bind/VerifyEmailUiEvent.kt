/*
 * UI event for "Login.SafePhoneEmailVerify" that opens the email verify screen by launching
 * SdkActivity with NewVerifyEmailActivity's class name as "model". It passes uid, token and email
 * as extras and hands back the presenter given at construction.
 */
package com.landaRen.sdk.platform.module.bind

import android.app.Activity
import android.content.Intent
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.SdkActivity
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent

internal class VerifyEmailUiEvent(
    private val presenter: NewVerifyEmailPresenter,
    private val uid: String,
    private val token: String,
    private val email: String
) :
    BaseActivityComboUIEvent<NewVerifyEmailPresenter>("Login.SafePhoneEmailVerify") {

    override fun show() {

        val intent = Intent(ComboApplication.getCurrentActivity(), SdkActivity::class.java)
        intent.putExtra(
            "model",
            NewVerifyEmailActivity::class.java.name
        )
        intent.putExtra("uid", uid)
        intent.putExtra("token", token)
        intent.putExtra("email", email)
        intent.apply {
            // Only NEW_TASK is set here, unlike the phone-bind event, so activities above an
            // existing SdkActivity are not cleared.
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ComboApplication.getCurrentActivity().startActivity(intent)
    }

    override fun closeActivity(activity: Activity) {
        activity.finish()
    }

    override fun getLifecyclePresenter(): NewVerifyEmailPresenter {
        return presenter
    }

}
