package com.landaren.sora.share.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Prepares one image for another app off the main thread: fetches it, shrinks it below
 * [maxSize] bytes unless [keepOriginal] is set, and hands the share path (a file path, or a
 * content URI granted to [packages]) to [callback] on the main thread; null when it fails.
 */
class ImageCompressTask(
    private val context: Context,
    private val packages: List<String>,
    private val maxSize: Long = DEFAULT_MAX_SIZE,
    private val keepOriginal: Boolean = false,
    private val useContentUri: Boolean = true,
    private val callback: (String?) -> Unit
) {
    fun compress(image: ImageEntity) {
        executor.execute {
            val result = runCatching { prepare(image) }.getOrNull()
            mainHandler.post { callback(result) }
        }
    }

    fun execute(image: ImageEntity) = compress(image)

    private fun prepare(image: ImageEntity): String? =
        image.loadImage(context, useContentUri, packages, if (keepOriginal) 0 else maxSize)

    companion object {
        const val DEFAULT_MAX_SIZE = 10L * 1024 * 1024
        private val executor = Executors.newSingleThreadExecutor()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
