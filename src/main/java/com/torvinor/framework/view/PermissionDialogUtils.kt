/*
 * Shows confirmation dialogs for an activity, keeping at most one one-button and one two-button
 * dialog in static fields so a new request replaces the earlier one. Each show method dismisses a
 * dialog still showing on a live activity, builds a new one, and wires its buttons to dismiss it,
 * clear the field, then run the caller's callback. Any exception is printed and swallowed, leaving
 * no dialog and no callback.
 */
package com.torvinor.framework.view

import android.annotation.SuppressLint
import android.app.Activity

object PermissionDialogUtils {

    /**
     * Button listeners clear this after dismissing; while set, the static field keeps its activity
     * reachable.
     */
    @JvmField
    @SuppressLint("StaticFieldLeak")
    var oneButtonDialog: EnsureTipsDialog? = null

    @JvmField
    @SuppressLint("StaticFieldLeak")
    var twoButtonDialog: EnsureTwoBtnDialog? = null

    fun showOneButtonDialog(
        activity: Activity,
        notice: String?,
        confirmBtnText: String?,
        confirmAction: (() -> Unit)?,
        closeAction: (() -> Unit)?,
    ) {
        try {
            // Close a dialog that is still showing on a live activity before creating a new one
            if (oneButtonDialog != null
                && oneButtonDialog?.isShowing == true
                && oneButtonDialog?.activity != null
                && oneButtonDialog?.activity?.isDestroyed != true
                && oneButtonDialog?.activity?.isFinishing != true
            ) {
                oneButtonDialog?.dismiss()
                oneButtonDialog = null
            }
            // The field is replaced even when the old dialog was not showing or its activity was
            // gone, and such a dialog is not dismissed here.
            oneButtonDialog = EnsureTipsDialog(
                activity,
                notice, confirmBtnText,
            )
            oneButtonDialog?.setCancelable(true)
            oneButtonDialog?.show()
            oneButtonDialog?.setEnsureListener {
                oneButtonDialog?.dismiss()
                oneButtonDialog = null
                confirmAction?.invoke()
            }
            oneButtonDialog?.setCloseable(true)
            // dismiss() does not fire the cancel listener, so closeAction runs once per
            // close-button tap.
            oneButtonDialog?.setCloseListener {
                oneButtonDialog?.dismiss()
                oneButtonDialog = null
                closeAction?.invoke()
            }
            // Back press or outside touch runs closeAction but leaves the field set until the next
            // show call replaces it.
            oneButtonDialog?.setOnCancelListener {
                closeAction?.invoke()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showTwoButtonDialog(
        activity: Activity,
        notice: String?,
        cancelButtonText: String?,
        confirmBtnText: String?,
        confirmAction: (() -> Unit)?,
        cancelAction: (() -> Unit)?
    ) {
        try {
            // Close a dialog that is still showing on a live activity before creating a new one
            if (twoButtonDialog != null &&
                twoButtonDialog?.isShowing == true &&
                twoButtonDialog?.activity != null &&
                twoButtonDialog?.activity?.isFinishing != true &&
                twoButtonDialog?.activity?.isDestroyed != true
            ) {
                twoButtonDialog?.dismiss()
                twoButtonDialog = null
            }
            // Null texts are passed on as empty strings.
            twoButtonDialog = EnsureTwoBtnDialog(
                activity,
                notice ?: "", cancelButtonText ?: "",
                confirmBtnText ?: "",
                true,
            )
            twoButtonDialog?.leftCallback = {
                twoButtonDialog?.dismiss()
                twoButtonDialog = null
                cancelAction?.invoke()
            }
            twoButtonDialog?.rightCallback = {
                twoButtonDialog?.dismiss()
                twoButtonDialog = null
                confirmAction?.invoke()
            }
            // Cancelling runs the same cancelAction as the left button but does not clear the
            // field.
            twoButtonDialog?.cancelCallback = {
                cancelAction?.invoke()
            }
            // Shown only after all three callbacks are assigned, unlike the one-button dialog,
            // whose listeners are set after show().
            twoButtonDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
