/*
 * Holds the options for a V2 permission request. Every field is nullable and mutable:
 * silenceRequest defaults to false and both descriptions default to empty strings, and as a data
 * class it compares by these three values.
 */
package com.landaren.combo.interf

import com.landaren.hotfix.runtime.patch.RuntimeDirector

data class PermissionRequestInfoV2(
    var silenceRequest : Boolean? = false,
    var requestDescription : String? = "",
    var rejectDescription : String? = "",
) {
    companion object {
        @JvmStatic
        var runtimeDirector: RuntimeDirector? = null
    }
}
