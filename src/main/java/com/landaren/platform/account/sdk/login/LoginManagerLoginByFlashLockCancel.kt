/*
 * Reports cancel code -20082 to the login callback when dealAccountLock runs its cancel step.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ILoginCallback

internal class LoginManagerLoginByFlashLockCancel(
    private val callback: ILoginCallback?
): () -> Unit {
    override fun invoke() {
        callback?.onCancel(-20082)
    }
}
