/*
 * Shows a single, non-cancellable login-expired dialog and, when its button is pressed, runs the
 * caller's callback, clears the account's login state and closes the dialog. The isShowing flag,
 * shared across calls, keeps a second dialog from opening while one is up.
 */
package com.torvinor.module.platform

import android.app.Activity
import android.app.Dialog
import com.landaren.combo.MHYCombo
import com.landaren.combo.dialog.OneButtonDialog
import com.landaren.combo.interf.IAccountModuleInternal
import com.landaren.combo.language.MultiLangManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 描述：登录过期弹框
 */
object TokenInvalidAction {
    @JvmField
    var isShowing = false // 标记弹框是否显示，防止重复弹出

    @JvmField
    var m__m: RuntimeDirector? = null
    operator fun invoke(
        activity: Activity, errorMessage: String?,
        callback: (() -> Unit)? = null
    ) {
        if (m__m?.isRedirect(0) == true) {
            m__m?.invocationDispatch(
                0,
                this,
                arrayOf<Any?>(
                    activity,
                    errorMessage,
                    callback
                )
            ) ?: return
            return
        }
        // Traced before the isShowing check, so repeat calls while the dialog is open are still
        // counted.
        CommonTracker.tracePayment(
            CommonTracker.PaymentEvent(2, 1)
        )
        if (isShowing) return
        // Declared first as null so the button lambda can capture it and dismiss the dialog built
        // on the next line.
        var dialog: Dialog? = null
        dialog = OneButtonDialog(activity,
            {
                if (m__m?.isRedirect(1) == true) {
                    m__m?.invocationDispatch(
                        1,
                        null,
                        arrayOf<Any?>(
                            callback,
                            dialog
                        )
                    )
                    return@OneButtonDialog
                }
                callback?.invoke()
                // 清空账号信息
                (MHYCombo.accountModule() as IAccountModuleInternal).invalidLoginState()
                dialog?.dismiss()
                isShowing = false
                CommonTracker.tracePayment(
                    CommonTracker.PaymentEvent(2, 2)
                )
            }, errorMessage ?: "", MultiLangManager.getString("login_again")
        ).apply { show() }
        // With both cancel paths blocked, the button is the only way to close the dialog and reset
        // isShowing.
        dialog.setCanceledOnTouchOutside(false) // 点击外面不消失
        dialog.setCancelable(false) // 返回键不消失
        isShowing = true
    }
}
