package com.landaren.sora.share.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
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

    private fun prepare(image: ImageEntity): String? {
        val source = image.localFile(context) ?: return null
        val file = if (keepOriginal || source.length() <= maxSize) source else shrink(source) ?: return null
        return LocalImageSource(file.absolutePath).getSharePath(context, useContentUri, packages)
    }

    /** Re-encodes as JPEG at falling quality, then at half size, until it fits. */
    private fun shrink(source: File): File? {
        var bitmap = BitmapFactory.decodeFile(source.absolutePath) ?: return null
        val target = File(File(context.cacheDir, "share_images").apply { mkdirs() }, "compressed_" + source.nameWithoutExtension + ".jpg")
        var quality = 90
        while (true) {
            target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            if (target.length() <= maxSize || bitmap.width <= 1) return target
            if (quality > 30) {
                quality -= 20
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, maxOf(1, bitmap.height / 2), true)
            }
        }
    }

    companion object {
        const val DEFAULT_MAX_SIZE = 10L * 1024 * 1024
        private val executor = Executors.newSingleThreadExecutor()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
