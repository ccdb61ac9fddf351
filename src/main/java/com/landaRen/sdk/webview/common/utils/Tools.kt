package com.landaRen.sdk.webview.common.utils

import android.content.Context
import com.torvinor.support.base.utils.DeviceUtils

/** Small helpers of the named web views. */
object Tools {

    /** The current network type ("wifi", "4g", ...), or "" without a context. */
    @JvmStatic
    fun getNetworkType(context: Context?): String =
        if (context == null) "" else DeviceUtils.getNetworkType(context)
}
