package com.landaren.sora.share.core

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.ByteArrayOutputStream

/**
 * Share helpers: the app's manifest meta-data (platform keys, file provider) and thumbnails.
 */
object ShareUtils {
    @JvmStatic
    fun getMetaData(context: Context, key: String): String? = runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    }.getOrNull()

    @JvmStatic
    fun readMetaData(context: Context, key: String): String? = getMetaData(context, key)

    /** The app's icon as a thumbnail, for a link shared without an image of its own. */
    @JvmStatic
    fun loadDefaultThumb(context: Context): Bitmap {
        val icon = context.packageManager.getApplicationIcon(context.applicationInfo)
        val size = 120
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        icon.setBounds(0, 0, size, size)
        icon.draw(Canvas(bitmap))
        return bitmap
    }

    /** JPEG bytes of [bitmap] at falling quality until they fit in [maxBytes]; the bitmap is recycled after if [recycle]. */
    @JvmStatic
    fun compress(bitmap: Bitmap, maxBytes: Long, recycle: Boolean): ByteArray {
        var quality = 100
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > maxBytes && quality > 0)
        if (recycle) bitmap.recycle()
        return bytes
    }
}
