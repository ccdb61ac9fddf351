// Stands in for the TapTap SDK's sign-in, which is not in the app: a sign-in answers "not
// available" through the callback's onFail, and no account is ever signed in.
package com.taptap.sdk.login

import android.app.Activity
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

object TapTapLogin {
    const val ERROR_NOT_AVAILABLE = -1

    @JvmStatic
    fun loginWithScopes(activity: Activity, scopes: Array<String>, callback: TapTapCallback<TapTapAccount>) {
        activity.runOnUiThread {
            callback.onFail(TapTapException(ERROR_NOT_AVAILABLE, "TapTap sign-in not available"))
        }
    }

    @JvmStatic
    fun getCurrentTapAccount(): TapTapAccount? = null

    @JvmStatic
    fun logout() {
    }
}
