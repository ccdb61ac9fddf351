/*
 * Shows the server's errorMessage as a toast when showApiErrorToast is set, then forwards the
 * exception's own code and message to the callback; showBaseToast controls only the base-class
 * toasts.
 */
package app.net.error

import com.landaren.zennorio.commonlib.utils.showToastMessage

open class ToastErrorHandler(
    private val showApiErrorToast: Boolean = true,
    private val showBaseToast: Boolean = true,
    private val mBlock: (Int, String, Throwable) -> Unit = { _, _, _ -> }
) : NetErrorHandler(showBaseToast, mBlock) {

    override fun logError(e: Throwable) {
    }

    override fun onApiExceptionCall(apiException: ApiException) {
        if (showApiErrorToast) {
            showToastMessage(apiException.errorMessage)
        }
        mBlock.invoke(apiException.code, apiException.errorMessage, apiException)
    }
}
