package com.landaren.combo.framework

import java.util.UUID

/**
 * Combo 每次启动时生成的一个 Id 标记。
 */
object LaunchTrace {
    /**
     * Created once, when the object is first accessed, and kept for the process lifetime.
     */
    @get:JvmName("launchTraceIdProperty")
    val launchTraceId: String = UUID.randomUUID().toString()

    /** The id in the getter form most callers use. */
    @JvmStatic
    fun getLaunchTraceId(): String = launchTraceId
}
