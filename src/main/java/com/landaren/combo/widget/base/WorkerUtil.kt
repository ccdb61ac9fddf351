/*
 * Schedules and cancels WorkManager jobs keyed by a worker class's simple name. Periodic work uses
 * the bare name and one-time work appends "_one_time". The reified inline overloads forward to the
 * Class-based functions, and cancel clears both names. Because the names are unique per class,
 * enqueueing the same worker again replaces or updates the existing job rather than adding a
 * second one.
 */
package com.landaren.combo.widget.base

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object WorkerUtil {

    inline fun <reified T : ListenableWorker> enqueueOneTime(context: Context, data: Data? = null) {
        enqueueOneTime(context, T::class.java, data)
    }

    inline fun <reified T : ListenableWorker> enqueuePeriodic(context: Context, data: Data? = null) {
        enqueuePeriodic(context, T::class.java, data)
    }

    // Cancels the unique periodic and one-time work registered for the worker's simple class name
    inline fun <reified T : ListenableWorker> cancel(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(T::class.java.simpleName)
        WorkManager.getInstance(context).cancelUniqueWork("${T::class.java.simpleName}_one_time")
    }

    fun <T : ListenableWorker> enqueueOneTime(context: Context, clazz: Class<T>, data: Data?) {
        val name = "${clazz.simpleName}_one_time"
        val b = OneTimeWorkRequest.Builder(clazz)
        if (data != null) {
            b.setInputData(data)
        }
        // REPLACE cancels any pending or running one-time request under this name before
        // enqueueing the new one.
        WorkManager
            .getInstance(context)
            .enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, b.build())
    }

    fun <T : ListenableWorker> enqueuePeriodic(context: Context, clazz: Class<T>, data: Data?) {
        val name = clazz.simpleName
        // 15 * 60 * 1000 ms is 15 minutes, which is WorkManager's minimum periodic interval.
        // UPDATE changes the spec of existing work under this name instead of cancelling it.
        val b = PeriodicWorkRequest.Builder(clazz, 15 * 60 * 1000, TimeUnit.MILLISECONDS)
        if (data != null) {
            b.setInputData(data)
        }
        WorkManager
            .getInstance(context)
            .enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.UPDATE, b.build())
    }
}
