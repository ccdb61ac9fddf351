/*
 * Samples memory figures for the current process and for the device, converts them to whole
 * megabytes and wraps them in AppMemInfo and SysMemInfo. Each method can be replaced through
 * runtimeDirector index 0 or 1. Any Throwable thrown while sampling yields an object whose two
 * fields both hold INVALID_MEM_VALUE.
 */
package com.landaRen.sdk.inner.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import com.torvinor.openapi.ComboApplication
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

object MemTools {

    /**
     * Value of -1 that both fields take when sampling fails. It is distinct from any real reading,
     * which is zero or more.
     */
    const val INVALID_MEM_VALUE = -1
    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    fun getAppMemInfo(): AppMemInfo {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(0) == true) {
            return runtimeDirector.invocationDispatch(0, this, EmptyArgs.args) as AppMemInfo
        }
        return try {
            val info = Debug.MemoryInfo()
            Debug.getMemoryInfo(info)
            // The java-heap stat is a string in kilobytes, and a non-numeric value becomes 0. The
            // division truncates, so "51300" gives 50.
            val javaHeapSize = (info.getMemoryStat("summary.java-heap").toLongOrNull()
                ?: 0L) / 1024
            // totalPss is also in kilobytes, so 153600 becomes 150.
            val memInfo = AppMemInfo(pss = (info.totalPss / 1024), javaHeap = javaHeapSize.toInt())
            memInfo
        } catch (throwable: Throwable) {
            AppMemInfo(INVALID_MEM_VALUE, INVALID_MEM_VALUE)
        }
    }

    fun getSysMemInfo(): SysMemInfo {
        val runtimeDirector = runtimeDirector

        if (runtimeDirector?.isRedirect(1) == true) {
            return runtimeDirector.invocationDispatch(1, this, EmptyArgs.args) as SysMemInfo
        }
        return try {
            val systemService: ActivityManager = ComboApplication.getContext().getSystemService(
                Context.ACTIVITY_SERVICE
            ) as ActivityManager
            val info: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
            systemService.getMemoryInfo(info)
            // availMem and threshold are in bytes, and two divisions by 1024 give whole megabytes,
            // so 3221225472 becomes 3072. The threshold is stored as lowMemRuntimeMemLimit.
            val memInfo: SysMemInfo = SysMemInfo(
                ((info.availMem / 1024) / 1024).toInt(),
                ((info.threshold / 1024) / 1024).toInt()
            )
            memInfo
        } catch (throwable: Throwable) {
            SysMemInfo(INVALID_MEM_VALUE, INVALID_MEM_VALUE)
        }
    }

}
