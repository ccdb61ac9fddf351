package com.landaren.sora.sdk.abtest.bean

/**
 * An experiment the app registers by name, with its id in the debug and the release
 * environment; [data] holds the latest result fetched or cached for it.
 */
class RegisterExpBean(
    val name: String,
    val debugId: Int,
    val releaseId: Int
) {
    var data: AbTestBean? = null
}
