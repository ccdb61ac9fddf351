// Stands in for the TapTap SDK's result callback; the SDK itself is not in the app (see TapTapLogin).
package com.taptap.sdk.kit.internal.callback

import com.taptap.sdk.kit.internal.exception.TapTapException

interface TapTapCallback<T> {
    fun onSuccess(result: T)

    fun onFail(exception: TapTapException)

    fun onCancel()
}
