package com.landaren.sora.share.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Turns a list of images into share results off the main thread with [load], dropping those
 * that give null, and hands the list to [callback] on the main thread (null when none succeeds).
 */
class ImageBatchLoader<T, R>(
    private val loader: (T) -> R?,
    private val callback: (List<R>?) -> Unit
) {
    fun load(items: List<T>) {
        executor.execute {
            val results = items.mapNotNull { runCatching { loader(it) }.getOrNull() }
            mainHandler.post { callback(results.ifEmpty { null }) }
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
