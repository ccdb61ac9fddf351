/*
 * Image helpers on one stateless object. It loads images into an ImageView through Glide with
 * optional rounded corners, scales a Bitmap to cover a target box, writes a Bitmap as a PNG to the
 * public Pictures folder, reads a resource's pixel size without decoding its pixels, and fetches
 * two URLs as Glide cache files on a background coroutine. No method uses another or any shared
 * state, so they can be called in any order.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.widget.ImageView
import app.log.SoraLog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils2 {

    fun loadImage(imageView: ImageView, model: Any?, radius: Int = -1, topLeft: Float = -1f, topRight: Float = -1f, bottomRight: Float = -1f, bottomLeft: Float = -1f) {
        // Any other model, including null, is ignored and the view is left unchanged.
        if (model !is String && model !is Int) return
        var options = RequestOptions()
        if (radius >= 0) {
            options = options.transform(CenterCrop(), RoundedCorners(radius))
        }
        // When all four corner radii are non-negative, this later transform call takes precedence
        // over the uniform radius set above.
        if (topLeft >= 0f && topRight >= 0f && bottomRight >= 0f && bottomLeft >= 0f) {
            // 自定义每个角的弧度
            options = options.transform(CenterCrop(), GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft))
        }
        Glide.with(imageView).load(model).apply(options).into(imageView)
    }

    fun scaleBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val aspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
        val targetAspectRatio = targetWidth.toFloat() / targetHeight.toFloat()
        val width: Int
        val height: Int
        // This picks the scale that makes the result cover the target box. For example, a 200x100
        // bitmap (ratio 2.0) aimed at 100x100 (ratio 1.0) takes the else branch and gives 200x100,
        // so one side may exceed the target. Fractional sizes are truncated by toInt.
        if (aspectRatio < targetAspectRatio) {
            width = targetWidth
            height = (width.toFloat() / aspectRatio).toInt()
        } else {
            height = targetHeight
            width = (height.toFloat() * aspectRatio).toInt()
        }
        SoraLog.debug("scaleBitmapMaintainingAspectRatio: bitmapSize = ${bitmap.width}x${bitmap.height}, targetSize = ${targetWidth}x$targetHeight, aspectRatio = $aspectRatio, targetAspectRatio = $targetAspectRatio, size = ${width}x${height}")
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    fun saveBitmapToPictures(bitmap: Bitmap, fileName: String): String? {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // FileOutputStream overwrites any existing file with the same name.
        val file = File(path, "$fileName.png")
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            return file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            // The stream is closed on both success and failure. Only IOException is turned into
            // null; other exceptions still propagate after the close.
            out?.close()
        }
    }

    fun getImageSize(resId: Int, context: Context): Pair<Int, Int>? {
        return try {
            val options = BitmapFactory.Options().apply {
                // With bounds-only decoding, only outWidth and outHeight are filled, so no pixel
                // memory is allocated. A resource that can't be decoded yields -1 values rather
                // than a null result.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeResource(context.resources, resId, options)
            Pair(options.outWidth, options.outHeight)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 使用Glide下载两张图片到缓存，并返回文件
     */
    fun downloadImagesWithGlide(context: Context, url1: String, url2: String, callback: (File?, File?) -> Unit) {
        // The new scope is not tied to any lifecycle, so the work continues even if the caller
        // goes away.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val target1 = Glide.with(context)
                    .asFile()
                    .load(url1)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

                val target2 = Glide.with(context)
                    .asFile()
                    .load(url2)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

                // Both requests are submitted before either get blocks, so the two downloads can
                // proceed at the same time while this IO thread waits.
                val file1 = target1.get()
                val file2 = target2.get()

                withContext(Dispatchers.Main) {
                    callback(file1, file2)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    callback(null, null)
                }
            }
        }
    }

}
