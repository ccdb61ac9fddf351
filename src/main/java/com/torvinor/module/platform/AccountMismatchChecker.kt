/*
 * Detects when the account id the caller supplied differs from the logged-in user's openId, traces
 * that, and shows a native alert whose dismissal invalidates the login state after a short delay.
 * The isShowing flag keeps a second alert from being started while one is pending. gatherAlterInfo
 * first registers a UI event for "Common.AlertNative" and then asks CommonUIManager to show the
 * alert. Every button action closes that interface, and the confirm callback runs from
 * onDestroyed.
 */
package com.torvinor.module.platform

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.data.SDKData
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.AlertActivity
import com.landaren.combo.MHYCombo
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModuleInternal
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

object AccountMismatchChecker {
    /**
     * Set to true only in show() and back to false only inside the delayed logout. An alert that
     * is already closed therefore still blocks new alerts for about 200 ms.
     */
    @JvmField
    var isShowing = false
    private fun gatherAlterInfo(
        title: String,
        message: String,
        confirmButtonAction: () -> Unit
    ) {
        val uiEvent = object : BaseActivityComboUIEvent<CommonPresenter>("Common.AlertNative") {
            override fun onDestroyed() {
                super.onDestroyed()
                // The action is tied to the interface being destroyed, not to one button. Confirm,
                // close and back all close the interface, and any of them can lead here.
                confirmButtonAction()
            }

            override fun getLifecyclePresenter(): CommonPresenter {
                return CommonPresenter(interfaceId)
            }

            override fun show() {
                // With no current activity nothing starts and isShowing stays false, so a later
                // check can try again.
                val activity = ComboApplication.getCurrentActivity() ?: return
                val intent = Intent(activity, AlertActivity::class.java)
                intent.putExtra("ALTER_CLASS", "Common.AlertNative")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(activity, intent)
                isShowing = true
            }

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }
        }
        // The event is registered before the alert is requested.
        ReplaceableUIManager.registerDefaultInterfaceImpl(uiEvent)
        val alertAction = object : CommonUIManager.IAlertAction {
            override fun onConfirmButtonClick(
                json: JSONObject?,
                callback: INormalCallback?
            ) {
                ReplaceableUIManager.closeUserInterface("Common.AlertNative")
            }

            override fun onCloseButtonClick(
                json: JSONObject?,
                callback: INormalCallback?
            ) {
                ReplaceableUIManager.closeUserInterface("Common.AlertNative")
            }

            override fun onBackPressed() {
                ReplaceableUIManager.closeUserInterface("Common.AlertNative")
            }
        }
        CommonUIManager.showNativeAlert(title, message, alterAction = alertAction)

    }

    fun isMismatch(activity: Activity): Boolean {
        val identifier = SDKInfo.getCallerInfo().accountId
        // An empty or null caller id means there is nothing to compare, so it is never treated as
        // a mismatch.
        if (TextUtils.isEmpty(identifier)) {
            return false
        }
        // A missing user or openId counts as "". For example, caller id "123" with no user gives
        // "123" != "", which is a mismatch.
        val currentOpenId = SDKData.instance.userData?.openId ?: ""
        if (identifier == currentOpenId) {
            return false
        }

        // This is traced on every mismatch call, even when an alert is already showing and no new
        // one is created.
        CommonTracker
                .tracePayment(
                        CommonTracker.PaymentEvent(
                                CommonTracker.PaymentEvent.TYPE_AID_UID_MISMATCH,
                                CommonTracker.PaymentEvent.STAGE_DIALOG_REVEAL
                        )
                )


        if (!isShowing) {
            this.gatherAlterInfo(
                    MultiLangManager.getString("pay_aid_uid_mismatch_tips"),
                    MultiLangManager.getString("login_again")
            ) {
                ComboLog.d("account mismatch confirmButtonAction")
                // Log out shortly after the alert has been dismissed
                Handler(Looper.getMainLooper()).postDelayed({
                    ComboLog.d("account mismatch call logout")
                    val accountModule = MHYCombo.accountModule() as IAccountModuleInternal
                    accountModule.invalidLoginState()
                    isShowing = false

                    CommonTracker
                            .tracePayment(
                                    CommonTracker.PaymentEvent(
                                            CommonTracker.PaymentEvent.TYPE_AID_UID_MISMATCH,
                                            CommonTracker.PaymentEvent.STAGE_CLICK_RELOGIN
                                    )
                            )

                }, 200)
            }
        }
        // Returns true for any mismatch, whether or not this call showed a new alert.
        return true
    }

}
