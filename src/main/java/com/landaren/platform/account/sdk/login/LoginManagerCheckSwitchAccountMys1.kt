/*
 * Adapts the switch-account callback to two plain functions. Each outcome is posted to the main
 * looper, so successProcess or failedProcess runs on the main thread, whatever thread fired the
 * callback.
 */
package com.landaren.platform.account.sdk.login

import android.os.Handler
import android.os.Looper

class LoginManagerCheckSwitchAccountMys1(
    private val successProcess: () -> Unit,
    private val failedProcess: () -> Unit
) : com.landaren.platform.account.sdk.ui.ISwitchAccountMysCallback {
    override fun onSuccess() {
        Handler(Looper.getMainLooper()).post { successProcess() }
    }

    override fun onFailed() {
        Handler(Looper.getMainLooper()).post { failedProcess() }
    }
}
