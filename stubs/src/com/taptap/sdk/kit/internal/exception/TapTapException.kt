// Stands in for the TapTap SDK's error; the SDK itself is not in the app (see TapTapLogin).
package com.taptap.sdk.kit.internal.exception

class TapTapException(val code: Int, message: String) : Exception(message)
