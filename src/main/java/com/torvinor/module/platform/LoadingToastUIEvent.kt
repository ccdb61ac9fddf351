/*
 * Shows and hides a ProgressDialog for the "Common.LoadingToast" UI event. show dismisses any
 * earlier dialog, builds a new one on the current activity and sets its text from the
 * "Common.LoadingToast.Notice" element or a localized fallback. close dismisses the dialog if it
 * is showing and drops the reference. The dialog lives in dismissDialog, shared by these calls and
 * the accessor pair, and each method defers first to the static RuntimeDirector.
 */
package com.torvinor.module.platform

import android.text.TextUtils
import com.torvinor.openapi.ComboApplication
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.dialog.ProgressDialog
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.DefaultElementsManager
import com.landaren.combo.plugin.ui.IUILifecycle
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class LoadingToastUIEvent(
    elementsManager: DefaultElementsManager
) : AbstractComboUIEvent<IUILifecycle>("Common.LoadingToast", elementsManager) {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Holds the dialog from the last successful show. It is null before the first show and after
     * close.
     */
    @JvmField
    var dismissDialog: ProgressDialog? = null

    fun getDismissDialog(): ProgressDialog? {
        m__m?.let { rd ->
            if (rd.isRedirect(0)) {
                return rd.invocationDispatch(0, this, EmptyArgs.EMPTY) as ProgressDialog?
            }
        }
        return dismissDialog
    }

    fun setDismissDialog(value: ProgressDialog?) {
        m__m?.let { rd ->
            if (rd.isRedirect(1)) {
                rd.invocationDispatch(1, this, arrayOf(value))
                return
            }
        }
        dismissDialog = value
    }

    override fun getLifecyclePresenter(): IUILifecycle {
        m__m?.let { rd ->
            if (rd.isRedirect(2)) {
                return rd.invocationDispatch(2, this, EmptyArgs.EMPTY) as IUILifecycle
            }
        }
        // Returns the NONE presenter; the dialog's life is handled by show and close below.
        return IUILifecycle.NONE
    }

    override fun show() {
        m__m?.let { rd ->
            if (rd.isRedirect(3)) {
                rd.invocationDispatch(3, this, EmptyArgs.EMPTY)
                return
            }
        }
        // Dismissing the earlier dialog first keeps two loading dialogs from being up at once. A
        // failure is logged and show carries on.
        try {
            dismissDialog?.dismiss()
        } catch (e: Exception) {
            LogUtils.e(e.stackTraceToString())
        }
        // Without a current activity the method stops here, and dismissDialog keeps pointing at
        // the old, already dismissed dialog.
        val currentActivity = ComboApplication.getCurrentActivity() ?: return
        dismissDialog = ProgressDialog(currentActivity)
        val msg = findElementById("Common.LoadingToast.Notice").text
        // Empty or null element text falls back to the localized "phone_message_request" string.
        // For example, an element holding "" shows the fallback, and one holding "Saving" shows
        // Saving.
        dismissDialog?.setLoadingText(if (TextUtils.isEmpty(msg)) MultiLangManager.getString("phone_message_request") else msg)
        dismissDialog?.show()
    }

    override fun close() {
        m__m?.let { rd ->
            if (rd.isRedirect(4)) {
                rd.invocationDispatch(4, this, EmptyArgs.EMPTY)
                return
            }
        }
        try {
            dismissDialog?.run {
                // Only a dialog that is still showing is dismissed.
                if (null != dismissDialog && dismissDialog!!.isShowing) {
                    dismissDialog?.dismiss()
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e.stackTraceToString())
        }
        // Cleared even when dismiss threw, so a later close does nothing and the next show builds
        // a new dialog.
        dismissDialog = null
    }
}
