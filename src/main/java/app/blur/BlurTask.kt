package app.blur

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

/**
 * Blurs what a view shows: draws it scaled down by [sampling], box-blurs the pixels with [radius],
 * lays [overlayColor] over them and hands the bitmap on (null when the view has no size yet).
 */
class BlurTask private constructor(private val activity: Activity) {
    private var radius = 1
    private var sampling = 1
    private var overlayColor = Color.TRANSPARENT
    private var target: View? = null

    fun radius(radius: Int) = apply { this.radius = radius }
    fun sampling(sampling: Int) = apply { this.sampling = maxOf(1, sampling) }
    fun overlayColor(color: Int) = apply { overlayColor = color }
    fun targetView(view: View) = apply { target = view }

    fun into(onBlurred: (Bitmap?) -> Unit) {
        val view = target ?: activity.window.decorView
        val width = view.width / sampling
        val height = view.height / sampling
        if (width <= 0 || height <= 0) return onBlurred(null)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(1f / sampling, 1f / sampling)
        view.draw(canvas)
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        boxBlur(pixels, width, height, 1, width)
        boxBlur(pixels, height, width, width, 1)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        Canvas(bitmap).drawColor(overlayColor)
        onBlurred(bitmap)
    }

    /** Averages each pixel with its [radius] neighbours along one direction ([step] apart), line by line. */
    private fun boxBlur(pixels: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[l * lineStep + i * step]
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (j in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
                    val c = line[j]
                    a += Color.alpha(c); r += Color.red(c); g += Color.green(c); b += Color.blue(c); n++
                }
                pixels[l * lineStep + i * step] = Color.argb(a / n, r / n, g / n, b / n)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = BlurTask(activity)
    }
}
