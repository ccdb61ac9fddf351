package com.landaRen.sdk.webview.entity

import com.google.gson.annotations.SerializedName

/** The preload web view's remote config: whether preloading is on and the page to preload. */
class ConfigApiEntity {
    var vals: Vals? = null

    class Vals {
        @SerializedName("enable")
        var isEnable: Boolean = false
        var url: String? = null
    }
}
