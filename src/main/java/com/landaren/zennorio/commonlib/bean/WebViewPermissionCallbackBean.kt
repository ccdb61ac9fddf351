/*
 * Holds one boolean flag, false by default, which Gson reads and writes under the JSON key
 * "authorized".
 */
package com.landaren.zennorio.commonlib.bean

import com.google.gson.annotations.SerializedName

data class WebViewPermissionCallbackBean(
    @SerializedName("authorized")
    val isGranted: Boolean = false
)
