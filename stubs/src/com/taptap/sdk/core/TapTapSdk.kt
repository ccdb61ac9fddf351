// Stands in for the TapTap SDK's entry point, which is not in the app: init only records the
// options; every login through it answers "not available" (see TapTapLogin).
package com.taptap.sdk.core

import android.content.Context

object TapTapSdk {
    @Volatile
    var options: TapTapSdkOptions? = null
        private set

    @JvmStatic
    fun init(context: Context, options: TapTapSdkOptions) {
        this.options = options
    }

    @JvmStatic
    fun isInitialized(): Boolean = options != null
}
