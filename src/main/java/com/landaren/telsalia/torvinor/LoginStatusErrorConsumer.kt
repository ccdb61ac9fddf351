/*
 * Handles API errors for login-bound requests. Code -100 logs out through SdkLoginManager without
 * confirmation, shows the exception message and then passes the error to the callback. Every other
 * code falls through to ToastErrorHandler's default handling.
 */
package com.landaren.telsalia.torvinor

import app.net.error.ApiException
import app.net.error.ToastErrorHandler

import com.landaren.zennorio.commonlib.utils.showToast

class LoginStatusErrorConsumer(
    private val mShowApiToast: Boolean = true,
    private val mShowBaseToast: Boolean = true,
    private val mBlock: (Int, String, Throwable) -> Unit = { _: Int, _: String, _: Throwable -> }
) : ToastErrorHandler(mShowApiToast, mShowBaseToast, mBlock) {

    override fun onApiExceptionCall(apiException: ApiException) {
        if (apiException.code == -100) {
            SdkLoginManager.instance.logoutWithoutConfirm()
            showToast(apiException.message)
            // The toast above is shown whatever mShowApiToast says, and the callback still gets
            // the code, error message and exception.
            mBlock(apiException.code, apiException.errorMessage, apiException)
        } else {
            super.onApiExceptionCall(apiException)
        }
    }

    // Errors are not logged by this consumer.
    override fun logError(e: Throwable) {
    }

}
