/*
 * Immutable pair of a name and a string payload, with a static runtimeDirector hook.
 */
package com.landaren.telsalia.torvinor

import com.landaren.hotfix.runtime.patch.RuntimeDirector

data class WebviewDataEntity(
    val name: String,
    val data: String,
) {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

}
