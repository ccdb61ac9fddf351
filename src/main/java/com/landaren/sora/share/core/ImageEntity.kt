package com.landaren.sora.share.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import java.security.MessageDigest
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * An image to share: a file on the device or a network address. [getSharePath] makes it
 * something another app can open: a local file path, or (when shared to another app) a content
 * URI granted to the given packages. Network images are downloaded into the cache first.
 */
abstract class ImageEntity {

    /** The file on the device holding the image, downloaded first when needed; null if it can't be had. */
    abstract fun localFile(context: Context): File?

    /** Where the image is: its network address or its path on the device. */
    abstract fun resolve(context: Context): String?

    /** The image's bytes as stored on the device; null if it can't be had. */
    fun toByteArray(context: Context): ByteArray? = runCatching { localFile(context)?.readBytes() }.getOrNull()

    /**
     * [getSharePath] of the image once it is below [maxSize] bytes (re-encoded smaller when it is
     * larger; 0 keeps it as it is). Blocks while a network image downloads.
     */
    fun loadImage(context: Context, isShareToTarget: Boolean, installedPackages: List<String>, maxSize: Long): String? {
        val source = localFile(context) ?: return null
        val file = if (maxSize <= 0 || source.length() <= maxSize) source else shrink(context, source, maxSize) ?: return null
        return LocalImageSource(file.absolutePath).getSharePath(context, isShareToTarget, installedPackages)
    }

    fun getSharePath(context: Context, isShareToTarget: Boolean, installedPackages: List<String>): String? {
        val file = localFile(context)?.takeIf { it.isFile } ?: return null
        if (!isShareToTarget || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return file.absolutePath
        }
        val uri = FileProvider.getUriForFile(context, fileProviderAuthority(context), file)
        for (pkg in installedPackages) {
            context.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return uri.toString()
    }

    companion object {
        /** Re-encodes as JPEG at falling quality, then at half size, until the file fits. */
        internal fun shrink(context: Context, source: File, maxSize: Long): File? {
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

        fun fromUrl(url: String): ImageEntity = UrlImageSource(url)

        fun fromLocal(path: String): ImageEntity = LocalImageSource(path)

        /** The share file provider named in the manifest meta-data, else the package's own. */
        fun fileProviderAuthority(context: Context): String =
            ShareUtils.getMetaData(context, "ShareFileProvider") ?: "${context.packageName}.fileProvider"
    }
}

/**
 * An image already on the device.
 */
class LocalImageSource(val path: String) : ImageEntity() {
    override fun localFile(context: Context): File? = File(path).takeIf { it.exists() }

    override fun resolve(context: Context): String = path
}

/**
 * An image at a network address; it is downloaded into the cache the first time it is needed.
 */
class UrlImageSource(val url: String) : ImageEntity() {
    override fun resolve(context: Context): String = url

    override fun localFile(context: Context): File? {
        val dir = File(context.cacheDir, "share_images").apply { mkdirs() }
        val ext = Uri.parse(url).lastPathSegment.orEmpty().substringAfterLast('.', "").filter { it.isLetterOrDigit() }
        val name = MessageDigest.getInstance("SHA-256").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        val target = File(dir, if (ext.isEmpty()) name else "$name.$ext")
        if (target.isFile && target.length() > 0) return target
        return runCatching {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) return null
                val part = File(dir, target.name + ".part")
                part.outputStream().use { out -> body.byteStream().copyTo(out) }
                if (!part.renameTo(target)) return null
                target
            }
        }.onFailure { File(dir, target.name + ".part").delete() }.getOrNull()
    }

    private companion object {
        val client = OkHttpClient()
    }
}
