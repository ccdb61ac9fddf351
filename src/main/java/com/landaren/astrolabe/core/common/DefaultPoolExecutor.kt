/*
 * Lazily creates two shared executors: a scheduled pool with one core thread per available
 * processor, and an internal single-thread executor that runs tasks in submission order.
 */
package com.landaren.astrolabe.core.common

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor

val executor: ScheduledExecutorService by lazy {
  ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
}

internal val singleExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
