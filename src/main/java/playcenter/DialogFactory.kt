/*
 * Builds the dialogs used for errors, confirmations and lost connections. createErrorDialog asks
 * the service's error code mapper to build a dialog and gives it a callback: when isConfirm is
 * true the callback builds a confirm dialog, otherwise a disconnect dialog. It returns null when
 * getService or obtainErrorCodeMapper yields null. createConfirmDialog applies only the texts that
 * are non-empty, and createDialog routes through it. Both builders stop the dialog from closing on
 * an outside touch and send back presses to the supplied callback.
 */
package playcenter

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.dialog.BackPressDialog
import app.language2.MultiLanguageManager

object DialogFactory {

    fun createErrorDialog(
        activity: AppCompatActivity, errorCode: Int, title: String? = null,
        backPressed: (BackPressDialog) -> Boolean
    ): BackPressDialog? {
        // The mapper supplies isConfirm and the texts, while errorCode and backPressed come from
        // this call.
        return SdkHolder.getService()?.obtainErrorCodeMapper()?.buildErrorDialog(errorCode) { isConfirm, title, message, confirmText, cancelText ->
            if (isConfirm) {
                createConfirmDialog(
                    activity,
                    title,
                    message,
                    confirmText,
                    cancelText,
                    errorCode,
                    backPressed
                )
            } else {
                createDisconnectDialog(activity, errorCode, backPressed)
            }
        }
    }

    fun createConfirmDialog(
        activity: AppCompatActivity, title: String? = null, message: String? = null,
        confirmText: String? = null, cancelText: String? = null, errorCode: Int = 0,
        backPressed: (BackPressDialog) -> Boolean
    ): BackPressDialog =
        ConfirmDialog(activity, backPressed).apply {
            if (!TextUtils.isEmpty(title)) {
                // The !! cannot fail here, because TextUtils.isEmpty returns true for null.
                setTitleText(title!!)
            }
            if (!TextUtils.isEmpty(message)) {
                setMessage(message!!)
                // A non-zero code replaces the plain message with the game_common_error_message
                // template filled with the message and the code. Zero keeps the message as given,
                // and createDialog always passes zero.
                if (errorCode != 0) {
                    setMessage(
                        MultiLanguageManager.translate(
                            "game_common_error_message", message, errorCode
                        )
                    )
                }
            }
            if (!TextUtils.isEmpty(confirmText)) {
                setConfirmText(confirmText!!)
            }
            // A null or empty cancel text hides the cancel button, leaving one button;
            // createDialog relies on this by passing null.
            if (TextUtils.isEmpty(cancelText)) {
                setCancelVisible(false)
            } else {
                setCancelText(cancelText!!)
            }
            setCanceledOnTouchOutside(false)
        }

    /** A confirm dialog with one button, as the snapshot pages call it. */
    fun createDialog(
        activity: AppCompatActivity, title: String?, desc: String?, commit: String?,
        commitInterceptor: (BackPressDialog) -> Boolean
    ): BackPressDialog = createConfirmDialog(activity, title, desc, commit, null, 0, commitInterceptor)

    /**
     * All texts come from language keys, and the error code goes into the disconnect_notice text.
     * Only the confirm button, labelled with the exit text, stays visible.
     */
    fun createDisconnectDialog(
        activity: AppCompatActivity, errorCode: Int,
        backPressed: (BackPressDialog) -> Boolean
    ): BackPressDialog =
        DisconnectDialog(activity, backPressed).apply {
            setTitleText(MultiLanguageManager.getText("network_disconnect"))
            setMessage(
                MultiLanguageManager.translate(
                    "disconnect_notice",
                    errorCode
                )
            )
            setConfirmText(MultiLanguageManager.getText("exit"))
            setCanceledOnTouchOutside(false)
            setCancelVisible(false)
        }
}
