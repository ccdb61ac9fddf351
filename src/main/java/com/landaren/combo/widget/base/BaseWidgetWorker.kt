/*
 * Base class for coroutine workers: doWork runs the subclass's update on the worker's input data
 * and maps true to success and false to failure, unless index 0 is redirected to a hotfix patch.
 */
package com.landaren.combo.widget.base

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

abstract class BaseWidgetWorker(@JvmField val context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    companion object {
        // When set, calls may be redirected to a hotfix patch
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    abstract suspend fun update(context: Context, inputData: Data?): Boolean

    override suspend fun doWork(): Result {
        if (runtimeDirector?.isRedirect(0) ?: false) {
            // The patch receives the continuation and may suspend
            return suspendCoroutineUninterceptedOrReturn { continuation ->
                runtimeDirector?.invocationDispatch(0, this, arrayOf<Any>(continuation))
            }
        }
        val result = update(context, inputData)
        return if (result) Result.success() else Result.failure()
    }
}
