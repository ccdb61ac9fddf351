/*
 * Opens the face-verification screen inside SdkActivity and runs the passport real-person check
 * for minors. It turns the check's outcome into either a login result or a failure path. On
 * success or skip it closes the current SDK screen unless that screen hosts a PorteWebActivity,
 * reports the current account to LoginManager, then calls passedAction. On failure it shows a
 * toast, marks the user logged out and runs failedAction after a short delay.
 */
package com.landaRen.sdk.platform.module.shiren

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.platform.account.sdk.login.realperson.IPorteRealPersonCallback
import com.landaren.platform.account.sdk.login.realperson.RealPersonType
import com.rentezo.ui.custom.PorteWebActivity
import kotlin.jvm.JvmStatic

object RealPersonManager {
    /**
     * RealPeopleService.requestRealPerson compares its opt argument against VERIFY_REALPEOPLE_OPT
     * to choose between verify and bind.
     */
    val BIND_REALPEOPLE_OPT = "BindRealperson"
    val VERIFY_REALPEOPLE_OPT = "VerifyRealperson"

    @JvmStatic
    fun open(entity: PhoneLoginEntity, previousViewId: String? = null) {
        // SdkActivity loads the screen named by the "model" extra, here FaceVerifyActivity, along
        // with the login entity and the id of the view to return to; a null id is sent as an empty
        // string.
        val intent = Intent(
            MDKConfig.getInstance().activity,
            SdkActivity::class.java
        )
        intent.putExtra(
            "model",
            "com.landaRen.sdk.platform.module.shiren.FaceVerifyActivity"
        )
        intent.putExtra(
            "entity",
            entity
        )
        intent.putExtra(
            "previous_view_id",
            previousViewId ?: ""
        )
        // With CLEAR_TOP, an SdkActivity already in the task has the screens above it cleared, so
        // the face screen does not stack on top of them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        MDKConfig.getInstance().activity.startActivity(intent)
    }

    @JvmStatic
    fun passportRealPeron(passedAction: () -> Unit, failedAction: (() -> Unit)?) {
        // When passportPlatform returns null, nothing runs and neither passedAction nor
        // failedAction is ever invoked.
        MDKInternal.passportPlatform()?.realPerson(
            ComboApplication.getCurrentActivity(),
            RealPersonType.GAME_MINOR,
            object : IPorteRealPersonCallback {
                override fun onSuccess(gameBiz: String?, message: String?) {
                    checkFinishCurrentActivity()
                    val user = MDKInternal.passportPlatform()?.getCurrentAccount()
                    // When no current account is available, the login result is given an empty aid
                    // and token; the third argument is false here and in the skip path alike.
                    LoginManager.getInstance().loginResult(
                        user?.aid ?: "",
                        user?.tokenStr ?: "",
                        false
                    )
                    passedAction.invoke()
                }

                override fun onFailed(code: Int, msg: String) {
                    ReplaceableUIManager.showToast(
                        PassportBridge.toastMessage(code, msg)
                    )
                    MDKAccountManager.setLoginStatus(false)
                    // failedAction runs on the main thread 100 ms after the toast and the logout,
                    // and it is skipped when null.
                    Handler(
                        Looper.getMainLooper()
                    ).postDelayed(
                        {
                            failedAction?.invoke()
                        },
                        100
                    )
                }

                // Skipping is handled the same way as success, so passedAction runs here too.
                override fun onSkip() {
                    checkFinishCurrentActivity()
                    val user = MDKInternal.passportPlatform()?.getCurrentAccount()
                    LoginManager.getInstance()
                        .loginResult(
                            user?.aid ?: "", user?.tokenStr ?: "",
                            false
                        )
                    passedAction.invoke()
                }
            }
        )
    }

    /**
     * Finishes the current SDK activity, except when it is an SdkActivity whose hosted model is a
     * PorteWebActivity; that screen stays open.
     */
    private fun checkFinishCurrentActivity() {
        val activity = ComboApplication.getCurrentActivity()
        if (activity is SdkActivity) {
            val baseModel = activity.baseModel
            if (baseModel is PorteWebActivity) {
                return
            }
        }
        ComboApplication.finishCurrentSDKActivity()
    }
}
