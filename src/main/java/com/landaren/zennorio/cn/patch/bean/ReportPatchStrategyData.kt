/*
 * A plain data holder for six report values (ids, time, step, channel, app version) plus a shared,
 * nullable static runtimeDirector.
 */
package com.landaren.zennorio.cn.patch.bean

import com.landaren.hotfix.runtime.patch.RuntimeDirector

data class ReportPatchStrategyData(
    val app_id: Int,
    val patch_strategy_id: Int,
    val time: Long,
    val step: Int,
    val channel: String,
    val app_version: String
) {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
