/*
 * Loads images through Glide as ARGB_8888 bitmaps for widgets, and draws bitmaps derived from
 * them: rounded corners, stacked backgrounds and a vertical colour fade. getARGBBitmap is a
 * suspend function that starts a Glide request and waits on a deferred value that the target
 * callbacks complete. loadBitmap and getWidgetBackgroundBitmapById both route through
 * getARGBBitmap, and loadBitmap falls back to a drawable resource when the remote load yields
 * null. combineBgBitmap stacks up to three bitmaps and hands the result to radiusBitmap. Each
 * method first asks the shared runtimeDirector whether to hand over its call; if so, it returns
 * the result of invocationDispatch instead of running its own body.
 */
package com.landaren.combo.widget.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.Size
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.ui.ScreenTools
import kotlinx.coroutines.CompletableDeferred

/**
 * 组件图片管理类
 *
 */
object WidgetImageManager {

    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    /**
     * 获取ARGB格式的bitmap
     * @param isSkipMemoryCache 是否跳过内存缓存
     * @param isDiskCacheDisabled 是否跳过磁盘缓存
     */
    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    suspend fun getARGBBitmap(
        context: Context,
        model: Any,
        isSkipMemoryCache: Boolean = false,
        isDiskCacheDisabled: Boolean = false,
        overrideSize: Size? = null,
        transform: (RequestOptions.() -> RequestOptions) = { this }
    ): Bitmap? {
        // The index and all six arguments go to the director in declaration order, and its result
        // must cast to Bitmap or null.
        runtimeDirector?.let { manager ->
            if (manager.isRedirect(6)) {
                return manager.invocationDispatch(
                    6,
                    this@WidgetImageManager,
                    arrayOf(
                        context,
                        model,
                        isSkipMemoryCache,
                        isDiskCacheDisabled,
                        overrideSize,
                        transform
                    )
                ) as Bitmap?
            }
        }
        // Bridges Glide's callback into this suspend call. Only the callbacks below complete
        // it, so await resumes with the bitmap or with null on failure or clearing.
        val completableDeferred = CompletableDeferred<Bitmap?>()

        // The caller's transform runs before the size and cache settings below, so overrideSize
        // and the skip-memory flag replace whatever the transform set for those same options.
        var options = RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .let(transform)

        // When overrideSize is null, Glide keeps the size chosen by the transform, or its own
        // default.
        overrideSize?.let {
            options = options.override(it.width, it.height)
        }

        (context as? AppCompatActivity)?.let {
            // A finishing or destroyed activity yields null without starting a request; other
            // Context types skip this check.
            if (it.isDestroyed || it.isFinishing) {
                return null
            }
        }
        options = options
            .skipMemoryCache(isSkipMemoryCache)
            .let {
                // When disk caching is not disabled, the strategy chosen by the transform, or
                // Glide's default, is kept.
                if (isDiskCacheDisabled) {
                    it.diskCacheStrategy(DiskCacheStrategy.NONE)
                } else {
                    it
                }
            }
        // Glide delivers the result to the target below instead of returning it; the suspend call
        // resumes only through that target.
        Glide.with(context)
            .asBitmap()
            .apply(options)
            .load(model)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    runtimeDirector?.let { manager ->
                        if (manager.isRedirect(0)) {
                            manager.invocationDispatch(
                                0,
                                this,
                                arrayOf(resource, transition)
                            )
                            return
                        }
                    }
                    // A successful decode resumes await with the bitmap itself.
                    completableDeferred.complete(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    runtimeDirector?.let { manager ->
                        if (manager.isRedirect(1)) {
                            manager.invocationDispatch(
                                1,
                                this,
                                arrayOf(errorDrawable)
                            )
                            return
                        }
                    }
                    // The base handler runs first; the null result then lets loadBitmap try its
                    // fallback resource.
                    super.onLoadFailed(errorDrawable)
                    completableDeferred.complete(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    super.onLoadCleared(placeholder)
                    // A cleared request may get no other callback, so await is released with null.
                    completableDeferred.complete(null)
                }
            })
        // Suspends until one of the three callbacks completes the deferred; later calls to
        // complete are ignored.
        return completableDeferred.await()
    }

    suspend fun getWidgetBackgroundBitmapById(
        context: Context,
        @DrawableRes id: Int,
        size: Size? = null
    ): Bitmap? {
        runtimeDirector?.let { manager ->
            if (manager.isRedirect(1)) {
                return manager.invocationDispatch(
                    1,
                    this@WidgetImageManager,
                    arrayOf(context, id, size)
                ) as Bitmap?
            }
        }
        // Both caches are skipped for resource backgrounds, so each call decodes the drawable
        // again at the requested size.
        return getARGBBitmap(context, id, true, true, size)
    }

    /**
     * 根据图片url构建widget背景图片
     * @param context Context
     * @param url URL
     * @param feedbackId Int
     * @param overrideSize Size
     * @return Pair<Bitmap?, Boolean>
     * 第一个值为目标图片，第二个值为是否为远程图片，true为从远程加载，false为使用静态背景
     */

    suspend fun loadBitmap(
        context: Context,
        url: String,
        @DrawableRes feedbackId: Int = 0,
        overrideSize: Size? = null,
        transform: (RequestOptions.() -> RequestOptions) = { this }
    ): Pair<Bitmap?, Boolean> {
        runtimeDirector?.let { manager ->
            if (manager.isRedirect(0)) {
                return manager.invocationDispatch(
                    0,
                    this@WidgetImageManager,
                    arrayOf(context, url, feedbackId, overrideSize, transform)
                ) as Pair<Bitmap?, Boolean>
            }
        }
        // Example: if the url fails and feedbackId is 0, the result is (null, true); if it fails
        // and feedbackId is a drawable id, the result is (that drawable's bitmap or null, false).
        return getARGBBitmap(context, url, false, false, overrideSize, transform).let {
            if (it != null || feedbackId == 0) {
                it to true
            } else {
                getWidgetBackgroundBitmapById(context, feedbackId, overrideSize) to false
            }
        }
    }

    /**
     * 根据图片url构建widget背景图片，使用默认的加载配置
     * @return Pair<Bitmap?, Boolean>
     * 第一个值为目标图片，第二个值为是否为远程图片，true为从远程加载，false为使用静态背景
     */
    suspend fun loadBitmap(
        context: Context,
        url: String,
        @DrawableRes feedbackId: Int = 0,
        overrideSize: Size? = null
    ): Pair<Bitmap?, Boolean> {
        runtimeDirector?.let { manager ->
            if (manager.isRedirect(4)) {
                return manager.invocationDispatch(
                    4,
                    this@WidgetImageManager,
                    arrayOf(context, url, feedbackId, overrideSize)
                ) as Pair<Bitmap?, Boolean>
            }
        }
        // Same fallback rule as the overload with a transform, but the request keeps the default
        // RequestOptions apart from size and format.
        return getARGBBitmap(context, url, false, false, overrideSize).let {
            if (it != null || feedbackId == 0) {
                it to true
            } else {
                getWidgetBackgroundBitmapById(context, feedbackId, overrideSize) to false
            }
        }
    }

    /**
     * 图片转圆角
     */
    fun radiusBitmap(
        srcBmp: Bitmap,
        radius: Float
    ): Bitmap {
        runtimeDirector?.let { manager ->
            if (manager.isRedirect(3)) {
                return manager.invocationDispatch(
                    3,
                    this,
                    arrayOf(srcBmp, radius)
                ) as Bitmap
            }
        }
        // The output matches the source size, so the shader maps source pixels one to one onto the
        // canvas.
        val output = Bitmap.createBitmap(srcBmp.width, srcBmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, canvas.width, canvas.height)
        paint.isAntiAlias = true
        val rectF = RectF(rect)
        // With CLAMP and no shader matrix, the source is drawn at the origin; the round rect then
        // keeps only the pixels inside the corners and leaves the rest transparent.
        paint.shader = BitmapShader(srcBmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return output
    }

    fun combineBgBitmap(
        backGroundBitmap: Bitmap?,
        headBitmap: Bitmap?,
        infoBitmap: Bitmap?
    ): Bitmap? {
        runtimeDirector?.let { manager ->
            if (manager.isRedirect(2)) {
                return manager.invocationDispatch(
                    2,
                    this,
                    arrayOf(backGroundBitmap, headBitmap, infoBitmap)
                ) as Bitmap?
            }
        }
        var resultBitmap: Bitmap? = null
        try {
            val config: Bitmap.Config = Bitmap.Config.ARGB_8888
            // The head image decides the width and the base height, and the background is used
            // only when there is no head; for example, with no head and a 400x200 background, the
            // canvas is 400x200.
            val width: Int = headBitmap?.width ?: backGroundBitmap?.width ?: 0
            val height: Int = headBitmap?.height ?: backGroundBitmap?.height ?: 0
            // A zero side would make Bitmap.createBitmap throw, so this case returns null first.
            if (width == 0 || height == 0) {
                // 数据异常，直接返回空内容
                return null
            }
            // The info image adds its height below the head; for example, a 300x200 head with a
            // 300x100 info image gives a 300x300 canvas.
            resultBitmap = Bitmap.createBitmap(
                width,
                height + (infoBitmap?.height ?: 0),
                config
            )
            val canvas = Canvas(resultBitmap)
            // The background is drawn first at the origin, so the head paints over it; it is not
            // scaled to the canvas.
            backGroundBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            headBitmap?.let {
                canvas.drawBitmap(headBitmap, 0f, 0f, null)
                // 信息图只在头图存在时绘制，位于头图下方
                infoBitmap?.let {
                    canvas.drawBitmap(infoBitmap, 0f, headBitmap.height.toFloat(), null)
                }
            }

            // radiusBitmap copies the pixels into a new bitmap with 22 dp corners, so the
            // intermediate can be recycled in finally.
            return radiusBitmap(resultBitmap, ScreenTools.getDp2px(22).toFloat())
        } catch (e: Throwable) {
            return null
        } finally {
            // Runs on every exit path; only the intermediate canvas bitmap is freed, never the
            // input bitmaps.
            if (resultBitmap != null && !resultBitmap.isRecycled) {
                resultBitmap.recycle()
            }
        }
    }
    fun createGradientBitmap(color: Int, width: Int, height: Int): Bitmap {
        runtimeDirector?.let { manager ->
            if (manager.isRedirect(5)) {
                return manager.invocationDispatch(
                    5,
                    this,
                    arrayOf(color, width, height)
                ) as Bitmap
            }
        }
        // Only the red, green and blue of color are used; each stop sets its own alpha, so any
        // alpha in color has no effect.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val gradientRect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        // 逐段结束点透明度递增，梯度会更顺滑
        val gradientColors = intArrayOf(
            Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.09 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.17 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.26 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.36 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.44 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.53 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.62 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.70 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.77 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.83 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.89 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.94 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.97 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((0.99 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)),
            Color.argb((1.00 * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
        )

        // The sixteen positions pair one to one with the colours, as LinearGradient requires. The
        // first stop sits at 0.2, so CLAMP keeps the top fifth of the bitmap fully transparent
        // before the fade begins.
        val colorPositions = floatArrayOf(
            0.2f, 0.3f, 0.37f, 0.44f, 0.49f,
            0.54f, 0.57f, 0.61f, 0.64f, 0.67f,
            0.7f, 0.74f, 0.79f, 0.85f,
            0.92f, 1f
        )

        // The gradient runs top to bottom, from transparent to opaque, and horizontal position has
        // no effect.
        val linearGradient = LinearGradient(
            0f, 0f, 0f, height.toFloat(),
            gradientColors, colorPositions,
            Shader.TileMode.CLAMP
        )

        val paint = Paint()
        paint.shader = linearGradient
        // The rectangle covers the whole bitmap, so every pixel takes its colour from the
        // gradient.
        canvas.drawRect(gradientRect, paint)
        return bitmap
    }
}
